/*
 * Holds session state in public static fields that any class reads and writes directly; the values
 * last only while the process lives. Strings other than the four contact fields start as null.
 */
package com.galletra.opbms.commons;

public class Helpers {
    public static String userName;
    public static int studentId;
    public static int sectionId, classId;
    public static String year;
    public static String userRole;
    public static String userAdmNum;
    public static String admissionNumber;
    public static String studentName;
    public static String classSectionName;
    public static int childLength;
    public static int userId;
    public static String branch;
    public static boolean isAlreadyLogged;
    public static String mobileNumber = "", add1 = "", add2 = "", city = "";
}
