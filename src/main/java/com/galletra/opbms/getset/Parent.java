/*
 * Holds the contact details of a student's father, mother and guardian as separate String fields,
 * each with its own accessors. Nothing links the fields, so any of them may be null while others
 * are set. No setter checks or reformats the numbers or addresses.
 */
package com.galletra.opbms.getset;

/**
 * The parents and guardian of a student: f for father, m for mother, g for guardian.
 */
public class Parent {
    /**
     * The student's name is stored next to the parents' details. Of all the fields, it is the only
     * one with a setter and no getter.
     */
    private String Sname;
    /**
     * The father has six fields: name, mobile, email, qualification, company and designation.
     */
    private String fName;
    /**
     * Mobile numbers are Strings, so leading zeros, spaces or a plus sign are kept exactly as
     * given.
     */
    private String fMobile;
    private String fEmail;
    private String fQualification;
    private String fCompanyName;
    private String fDesignation;
    /**
     * The mother's six fields mirror the father's, one for one.
     */
    private String mName;
    private String mMobile;
    private String mEmail;
    private String mQualification;
    private String mCompanyName;
    private String mDesignation;
    /**
     * The guardian has four fields (name, mobile, relation, occupation) and lacks the email,
     * qualification, company and designation that the father and mother have.
     */
    private String gName;
    private String gMobile;
    private String gRelation;
    private String gOccupation;

    public void setSname(String Sname) {
        this.Sname = Sname;
    }

    /**
     * The accessor names keep the lower-case one-letter prefix straight after get or set, as in
     * getfName, matching the field names exactly.
     */
    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getfMobile() {
        return fMobile;
    }

    public void setfMobile(String fMobile) {
        this.fMobile = fMobile;
    }

    public String getfEmail() {
        return fEmail;
    }

    public void setfEmail(String fEmail) {
        this.fEmail = fEmail;
    }

    public String getfQualification() {
        return fQualification;
    }

    public void setfQualification(String fQualification) {
        this.fQualification = fQualification;
    }

    public String getfCompanyName() {
        return fCompanyName;
    }

    public void setfCompanyName(String fCompanyName) {
        this.fCompanyName = fCompanyName;
    }

    public String getfDesignation() {
        return fDesignation;
    }

    public void setfDesignation(String fDesignation) {
        this.fDesignation = fDesignation;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmMobile() {
        return mMobile;
    }

    public void setmMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmQualification() {
        return mQualification;
    }

    public void setmQualification(String mQualification) {
        this.mQualification = mQualification;
    }

    public String getmCompanyName() {
        return mCompanyName;
    }

    public void setmCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }

    public String getmDesignation() {
        return mDesignation;
    }

    public void setmDesignation(String mDesignation) {
        this.mDesignation = mDesignation;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getgMobile() {
        return gMobile;
    }

    public void setgMobile(String gMobile) {
        this.gMobile = gMobile;
    }

    public String getgRelation() {
        return gRelation;
    }

    public void setgRelation(String gRelation) {
        this.gRelation = gRelation;
    }

    public String getgOccupation() {
        return gOccupation;
    }

    public void setgOccupation(String gOccupation) {
        this.gOccupation = gOccupation;
    }
}
