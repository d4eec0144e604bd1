/*
 * Carries one class record: class number, course id, code and name, section, grading system, user
 * name, and insert and update times. Each private field is reachable only through its getter and
 * setter, which store and return values unchanged. Its fields match GetClassesByWingIdModel
 * exactly, yet the two types are unrelated, so one cannot be passed where the other is expected.
 */
package com.galletra.opbms.getset;

public class ClassesForHomeWork {

    /**
     * The ints default to 0 and the strings to null until set.
     */
    private int ClassNumber;
    private String CourseCode;
    private int CourseId;
    private String CourseName;
    /**
     * Timestamps are plain strings; no parsing or format check happens here.
     */
    private String FirstInserted;
    private String GradingSystem;
    private String LastUpdated;
    private String SectionName;
    private String UserName;

    public int getClassNumber() {
        return ClassNumber;
    }

    public void setClassNumber(int ClassNumber) {
        this.ClassNumber = ClassNumber;
    }

    public String getCourseCode() {
        return CourseCode;
    }

    public void setCourseCode(String CourseCode) {
        this.CourseCode = CourseCode;
    }

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int CourseId) {
        this.CourseId = CourseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public String getFirstInserted() {
        return FirstInserted;
    }

    public void setFirstInserted(String FirstInserted) {
        this.FirstInserted = FirstInserted;
    }

    public String getGradingSystem() {
        return GradingSystem;
    }

    public void setGradingSystem(String GradingSystem) {
        this.GradingSystem = GradingSystem;
    }

    public String getLastUpdated() {
        return LastUpdated;
    }

    public void setLastUpdated(String LastUpdated) {
        this.LastUpdated = LastUpdated;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setSectionName(String SectionName) {
        this.SectionName = SectionName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

}
