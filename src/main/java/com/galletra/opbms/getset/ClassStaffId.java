/*
 * Holds class and staff details: a course id, a list of strings, class and section names and a
 * staff id. SectionId and FirstName are static, so one value of each is shared by every instance,
 * while the other fields belong to each object.
 */
package com.galletra.opbms.getset;

import java.util.ArrayList;

public class ClassStaffId {



    public String courseId;
    public ArrayList<String>strings;

    /**
     * Static, so setSectionId overwrites the one value that every caller of getSectionId sees.
     */
    public static int SectionId;
    public String Classname,SectionName;

    public int StaffId;

    public static String FirstName;


    public static int getSectionId() {
        return SectionId;
    }

    public static void setSectionId(int sectionId) {
        SectionId = sectionId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public ArrayList<String> getStrings() {
        return strings;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getStrings.
     */
    public void setStrings(ArrayList<String> strings) {
        this.strings = strings;
    }

    public String getClassname() {
        return Classname;
    }

    public void setClassname(String classname) {
        Classname = classname;
    }

    public static String getFirstName() {
        return FirstName;
    }

    public static void setFirstName(String firstName) {
        FirstName = firstName;
    }


    public String getSectionName() {
        return SectionName;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public int getStaffId() {
        return StaffId;
    }

    public void setStaffId(int staffId) {
        StaffId = staffId;
    }
}
