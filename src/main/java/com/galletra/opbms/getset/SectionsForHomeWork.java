/*
 * Holds one section row, plus a class name shared by every instance. setmClassName writes that
 * static value once for all sections, and getmClassName returns whatever was set last, or null
 * before any call. The per-instance ClassName field is separate from it and has no getter.
 */
package com.galletra.opbms.getset;

/**
 * A section of the chosen class. The class name is static: the list adapters read it for every row.
 */
public class SectionsForHomeWork {
    /**
     * Static, so a call from any screen replaces it for all instances. It keeps its value until it
     * is set again.
     */
    private static String mClassName;
    /**
     * Not linked to mClassName: setClassName changes only this instance.
     */
    private String ClassName;
    /**
     * 0 until setClassNumber runs.
     */
    private int ClassNumber;
    private String FirstInserted;
    private String GradingSystem;
    private String LastUpdated;
    private String SectionCode;
    /**
     * An int here, whereas Section holds its SectionId as a String.
     */
    private int SectionId;
    private String SectionName;
    private String UserName;

    public static String getmClassName() {
        return mClassName;
    }

    public static void setmClassName(String mClassName) {
        SectionsForHomeWork.mClassName = mClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public void setClassNumber(int ClassNumber) {
        this.ClassNumber = ClassNumber;
    }

    public void setFirstInserted(String FirstInserted) {
        this.FirstInserted = FirstInserted;
    }

    public void setGradingSystem(String GradingSystem) {
        this.GradingSystem = GradingSystem;
    }

    public void setLastUpdated(String LastUpdated) {
        this.LastUpdated = LastUpdated;
    }

    public void setSectionCode(String SectionCode) {
        this.SectionCode = SectionCode;
    }

    public int getSectionId() {
        return SectionId;
    }

    public void setSectionId(int SectionId) {
        this.SectionId = SectionId;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setSectionName(String SectionName) {
        this.SectionName = SectionName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
