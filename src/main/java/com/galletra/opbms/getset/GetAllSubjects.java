/*
 * Describes one subject: ids for the subject and its batch, name, code, description, an order
 * value, a weekly class limit, four yes-or-no flags, and user and timestamp strings. Each private
 * field is read and written only through its accessor pair, which passes values through unchanged
 * with no range or consistency checks.
 */
package com.galletra.opbms.getset;

public class GetAllSubjects {

    /**
     * BatchId, MaxWeeklyClasses, OrderId and SubjectId are ints, so an unset one reads as 0 rather
     * than null.
     */
    private int BatchId;
    /**
     * FirstInserted and LastUpdated are plain strings with no date parsing.
     */
    private String FirstInserted;
    /**
     * The four flags default to false; their accessors drop the Is prefix, so IsCoCurricular is
     * read with isCoCurricular and written with setCoCurricular.
     */
    private boolean IsCoCurricular;
    private boolean IsElective;
    private boolean IsMergable;
    private boolean IsNoExam;
    private String LastUpdated;
    /**
     * No limit is enforced here; a negative or zero count is stored as given.
     */
    private int MaxWeeklyClasses;
    /**
     * Stored as given; nothing here sorts subjects by it or checks for duplicates.
     */
    private int OrderId;
    private String SubDescription;
    private String SubjectCode;
    private int SubjectId;
    private String SubjectName;
    private String UserName;

    public int getBatchId() {
        return BatchId;
    }

    public void setBatchId(int BatchId) {
        this.BatchId = BatchId;
    }

    public String getFirstInserted() {
        return FirstInserted;
    }

    public void setFirstInserted(String FirstInserted) {
        this.FirstInserted = FirstInserted;
    }

    public boolean isCoCurricular() {
        return IsCoCurricular;
    }

    public void setCoCurricular(boolean IsCoCurricular) {
        this.IsCoCurricular = IsCoCurricular;
    }

    public boolean isElective() {
        return IsElective;
    }

    public void setElective(boolean IsElective) {
        this.IsElective = IsElective;
    }

    public boolean isMergable() {
        return IsMergable;
    }

    public void setMergable(boolean IsMergable) {
        this.IsMergable = IsMergable;
    }

    public boolean isNoExam() {
        return IsNoExam;
    }

    public void setNoExam(boolean IsNoExam) {
        this.IsNoExam = IsNoExam;
    }

    public String getLastUpdated() {
        return LastUpdated;
    }

    public void setLastUpdated(String LastUpdated) {
        this.LastUpdated = LastUpdated;
    }

    public int getMaxWeeklyClasses() {
        return MaxWeeklyClasses;
    }

    public void setMaxWeeklyClasses(int MaxWeeklyClasses) {
        this.MaxWeeklyClasses = MaxWeeklyClasses;
    }

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int OrderId) {
        this.OrderId = OrderId;
    }

    public String getSubDescription() {
        return SubDescription;
    }

    public void setSubDescription(String SubDescription) {
        this.SubDescription = SubDescription;
    }

    public String getSubjectCode() {
        return SubjectCode;
    }

    public void setSubjectCode(String SubjectCode) {
        this.SubjectCode = SubjectCode;
    }

    public int getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(int SubjectId) {
        this.SubjectId = SubjectId;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String SubjectName) {
        this.SubjectName = SubjectName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

}
