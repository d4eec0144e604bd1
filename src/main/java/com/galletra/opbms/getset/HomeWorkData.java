/*
 * Stores one homework entry's title, description, attachment name and date range, ids for the
 * homework, section, staff and referrer, plus staff and user names and timestamps. Accessors store
 * and return values as given. The fields are not checked against each other, so a StaffName can
 * disagree with StaffId.
 */
package com.galletra.opbms.getset;

/**
 * Homework record; each record keeps its own fields, StaffName and ReferredBy included.
 */
public class HomeWorkData {

    private String AttachmentName;

    private String Discription;

    /**
     * FirstInserted and LastUpdated are plain strings with no date handling.
     */
    private String FirstInserted;

    /**
     * FromDate and ToDate are strings; nothing here parses them or checks that ToDate is not
     * before FromDate.
     */
    private String FromDate;

    /**
     * HomeworkId, SectionId, StaffId and ReferredBy are ints, so an unset one reads as 0 rather
     * than null.
     */
    private int HomeworkId;

    private String LastUpdated;


    private int SectionId;

    /**
     * Public, so any code can set it directly, without going through setStaffName.
     */
    public String StaffName;

    /**
     * Held as an int id, not a name, and separate from StaffId; both default to 0.
     */
    private int ReferredBy;

    public int getReferredBy() {
        return ReferredBy;
    }

    public void setReferredBy(int referredBy) {
        ReferredBy = referredBy;
    }

    private int StaffId;

    public int getStaffId() {
        return StaffId;
    }

    public void setStaffId(int staffId) {
        StaffId = staffId;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
    }

    /**
     * Title and UserName default to null until set; no length or emptiness check is made.
     */
    private String Title;

    private String ToDate;

    private String UserName;

    public String getAttachmentName() {
        return AttachmentName;
    }

    public void setAttachmentName(String AttachmentName) {
        this.AttachmentName = AttachmentName;
    }

    public String getDiscription() {
        return Discription;
    }

    public void setDiscription(String Discription) {
        this.Discription = Discription;
    }

    public String getFirstInserted() {
        return FirstInserted;
    }

    public void setFirstInserted(String FirstInserted) {
        this.FirstInserted = FirstInserted;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String FromDate) {
        this.FromDate = FromDate;
    }

    public int getHomeworkId() {
        return HomeworkId;
    }

    public void setHomeworkId(int HomeworkId) {
        this.HomeworkId = HomeworkId;
    }

    public String getLastUpdated() {
        return LastUpdated;
    }

    public void setLastUpdated(String LastUpdated) {
        this.LastUpdated = LastUpdated;
    }


    public int getSectionId() {
        return SectionId;
    }

    public void setSectionId(int SectionId) {
        this.SectionId = SectionId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String ToDate) {
        this.ToDate = ToDate;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

}
