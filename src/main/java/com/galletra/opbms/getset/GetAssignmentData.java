/*
 * Carries one assignment of a section as plain fields, filled through setters and read back
 * through the getters the class has: title, dates, SectionId and SubjectName. No setter checks or
 * converts its input. The layout is the same as WorkSheetData, keyed by AssignmentId instead of
 * WorkSheetId.
 */
package com.galletra.opbms.getset;

/**
 * One assignment of a section.
 */
public class GetAssignmentData {
    /**
     * The int id fields (AssignmentId, SectionId, SubjectId, StaffId) read 0 until their setters
     * run.
     */
    private int AssignmentId;
    private String Title;
    /**
     * The dates are Strings kept exactly as set, with no parsing and no check that StartDate comes
     * before EndDate.
     */
    private String StartDate;
    private String EndDate;
    private int SectionId;
    private int SubjectId;
    /**
     * Each display name sits beside its id (SubjectName beside SubjectId, StaffName beside
     * StaffId), and the class does nothing to keep the pairs consistent.
     */
    private String SubjectName;
    private int StaffId;
    private String StaffName;
    /**
     * Only the attachment's name text is held here, not the file itself.
     */
    private String AttachmentName;
    private String UserName;
    /**
     * The FirstInserted and LastUpdated stamps are kept as text, as given.
     */
    private String FirstInserted;
    private String LastUpdated;

    public void setAssignmentId(int AssignmentId) {
        this.AssignmentId = AssignmentId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public int getSectionId() {
        return SectionId;
    }

    public void setSectionId(int SectionId) {
        this.SectionId = SectionId;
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

    public void setStaffId(int StaffId) {
        this.StaffId = StaffId;
    }

    public void setStaffName(String StaffName) {
        this.StaffName = StaffName;
    }

    public void setAttachmentName(String AttachmentName) {
        this.AttachmentName = AttachmentName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setFirstInserted(String FirstInserted) {
        this.FirstInserted = FirstInserted;
    }

    public void setLastUpdated(String LastUpdated) {
        this.LastUpdated = LastUpdated;
    }
}
