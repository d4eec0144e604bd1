/*
 * Holds one class entry: class number, course id, code and name, section, grading system, user
 * name, and insert and update times, each passed through its getter and setter unchanged. It
 * declares the same fields as ClassesForHomeWork, but the two are separate types with no shared
 * parent, so converting between them means copying field by field.
 */
package com.galletra.opbms.getset;

public class GetClassesByWingIdModel {

    /**
     * ClassNumber and CourseId are ints and read as 0 when unset; the strings read as null.
     */
    private int ClassNumber;
    private String CourseCode;
    private int CourseId;
    private String CourseName;
    /**
     * FirstInserted and LastUpdated are stored as text with no date parsing or format check.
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
