/*
 * Describes a student in two ways. One group of String fields starts out holding key-name text
 * such as "StudentId" or "DisplayName". A second group, mostly prefixed s or n, starts empty and
 * holds the student's actual values, such as admission number, birth date, address and parents'
 * contacts. Each getter and setter touches a single field, with no checks or conversion, so unset
 * Strings in the second group stay null and unset ints stay 0.
 */
package com.galletra.opbms.getset;

public class Student
{
    /**
     * Static, so this one value is shared by the whole class rather than held per student.
     */
    public static String Student="Student";
    public String StudentId = "StudentId";
    public String Section = "Section";
    public String AdmissionNumber = "AdmissionNumber";
    /**
     * The field is named Name but its text is "DisplayName", so the key text and the field name
     * differ here.
     */
    public String Name = "DisplayName";
    /**
     * The text uses a lowercase o ("DateofBirth"), unlike the field name; DateOfJoin below follows
     * the same spelling.
     */
    public String DateOfBirth = "DateofBirth";
    public String DateOfJoin="DateofJoin";
    public String BloodGroupName = "BloodGroupName";
    public String AddressLineOne = "AddressLineOne";
    public String AddressLineTwo = "AddressLineTwo";
    public String City = "City";
    public String Photo = "Photo";
    public String FatherName = "FatherName";
    public String MotherName = "MotherName";
    public String FatherMobileNumber = "FatherMobileNumber";
    public String MotherMobileNumber = "MotherMobileNumber";
    public String BatchId = "BatchId";
    public String Gender="Gender";
    public String LegacyNumber="LegacyNumber";
    public String AadharNumber="AadharNumber";
    public String Income="Income";
    public String Pincode="Pincode";
    public String State="State";
    public String RollNumber="RollNumber";
    public int mClassid;
    public int nSectionId;
    public String sSection;
    /**
     * Returns the Section field, which holds "Section" until setSection replaces it. The Pincode,
     * State, Income, DateOfJoin, LegacyNumber, AadharNumber, Gender and RollNumber accessors work
     * the same way, so on a fresh object they return the key text rather than null.
     */
    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getIncome() {
        return Income;
    }

    public void setIncome(String income) {
        Income = income;
    }

    public String getDateOfJoin() {
        return DateOfJoin;
    }

    public void setDateOfJoin(String dateOfJoin) {
        DateOfJoin = dateOfJoin;
    }

    public String getLegacyNumber() {
        return LegacyNumber;
    }

    public void setLegacyNumber(String legacyNumber) {
        LegacyNumber = legacyNumber;
    }

    public String getAadharNumber() {
        return AadharNumber;
    }

    public void setAadharNumber(String aadharNumber) {
        AadharNumber = aadharNumber;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getRollNumber() {
        return RollNumber;
    }

    public void setRollNumber(String rollNumber) {
        RollNumber = rollNumber;
    }

    /**
     * Unlike getSection, this reads sSection, which has no starting text and is null until set.
     */
    public String getsSection() {
        return sSection;
    }

    public void setsSection(String sSection) {
        this.sSection = sSection;
    }

    /**
     * Package-private, unlike most fields here, so code outside this package reaches it only
     * through its getter and setter; className below is the same.
     */
    String sectionName;
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    String className;

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * Class id, 0 until set; it is separate from nSectionId and nothing here keeps the two
     * consistent.
     */
    public int getmClassid() {
        return mClassid;
    }

    public void setmClassid(int mClassid) {
        this.mClassid = mClassid;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String sName;
    public String sPhoto;
    public String sCity;


    public int getnSectionId() {
        return nSectionId;
    }

    public void setnSectionId(int nSectionId) {
        this.nSectionId = nSectionId;
    }

    /**
     * Kept apart from the sBloodGroup text, so setting one leaves the other unchanged.
     */
    public int getnBloodGroupId() {
        return nBloodGroupId;
    }

    public void setnBloodGroupId(int nBloodGroupId) {
        this.nBloodGroupId = nBloodGroupId;
    }

    public int nBloodGroupId;

    public int getnStudentId() {
        return nStudentId;
    }

    public void setnStudentId(int nStudentId) {
        this.nStudentId = nStudentId;
    }

    public int nStudentId;

    public String getsAdmissionNumber() {
        return sAdmissionNumber;
    }

    public void setsAdmissionNumber(String sAdmissionNumber) {
        this.sAdmissionNumber = sAdmissionNumber;
    }

    public String sAdmissionNumber;

    public String getsDateOfBirth() {
        return sDateOfBirth;
    }

    public void setsDateOfBirth(String sDateOfBirth) {
        this.sDateOfBirth = sDateOfBirth;
    }

    public String sDateOfBirth;

    /**
     * Holds text rather than an id, and is separate from className and mClassid.
     */
    public String getStdClasses() {
        return stdClasses;
    }

    public void setStdClasses(String stdClasses) {
        this.stdClasses = stdClasses;
    }

    public String stdClasses;

    public String getsBloodGroup() {
        return sBloodGroup;
    }

    public void setsBloodGroup(String sBloodGroup) {
        this.sBloodGroup = sBloodGroup;
    }

    public String sBloodGroup;

    public String getsAddressLineOne() {
        return sAddressLineOne;
    }

    public void setsAddressLineOne(String sAddressLineOne) {
        this.sAddressLineOne = sAddressLineOne;
    }

    public String getsAddressLineTwo() {
        return sAddressLineTwo;
    }

    public void setsAddressLineTwo(String sAddressLineTwo) {
        this.sAddressLineTwo = sAddressLineTwo;
    }

    public String getsCity() {
        return sCity;
    }

    public void setsCity(String sCity) {
        this.sCity = sCity;
    }

    public String getsPhoto() {
        return sPhoto;
    }

    public void setsPhoto(String sPhoto) {
        this.sPhoto = sPhoto;
    }

    public String getsFatherName() {
        return sFatherName;
    }

    public void setsFatherName(String sFatherName) {
        this.sFatherName = sFatherName;
    }

    public String getsMotherName() {
        return sMotherName;
    }

    public void setsMotherName(String sMotherName) {
        this.sMotherName = sMotherName;
    }

    public String getsFatherMobileNumber() {
        return sFatherMobileNumber;
    }

    public void setsFatherMobileNumber(String sFatherMobileNumber) {
        this.sFatherMobileNumber = sFatherMobileNumber;
    }

    public String getsMotherMobileNumber() {
        return sMotherMobileNumber;
    }

    public void setsMotherMobileNumber(String sMotherMobileNumber) {
        this.sMotherMobileNumber = sMotherMobileNumber;
    }

    /**
     * These value fields are declared after their accessors; in Java, where a field is declared
     * has no effect on how the methods behave.
     */
    public String sAddressLineOne;
    public String sAddressLineTwo;
    public String sFatherName;
    public String sMotherName;
    public String sFatherMobileNumber;
    public String sMotherMobileNumber;
}
