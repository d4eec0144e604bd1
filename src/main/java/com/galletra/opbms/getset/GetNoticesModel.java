/*
 * Holds one notice: name, description, attachment name, start and end dates, recipient and
 * selection lists, a subscription id, a notice id, a wing id and a user name. Each private field
 * has a getter and setter that store and return the value unchanged; nothing links the fields or
 * checks them.
 */
package com.galletra.opbms.getset;

public class GetNoticesModel {

    private String AttachmentName;
    private String Discription;
    private String Name;
    /**
     * NoticeDate and NoticeEndDate are plain strings; no date parsing or order check happens here.
     */
    private String NoticeDate;
    private String NoticeEndDate;
    /**
     * ReceipentsList and SelectionList are single strings, not collections, so any list format
     * inside them is up to the code that builds and reads them.
     */
    private String ReceipentsList;
    private String SubscriptionId;
    private String SelectionList;

    /**
     * NoticeId and WingId are ints and read as 0 until set.
     */
    private int NoticeId;

    public String getSelectionList() {
        return SelectionList;
    }

    public void setSelectionList(String selectionList) {
        SelectionList = selectionList;
    }

    private int WingId;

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

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getNoticeDate() {
        return NoticeDate;
    }

    public void setNoticeDate(String NoticeDate) {
        this.NoticeDate = NoticeDate;
    }

    public String getNoticeEndDate() {
        return NoticeEndDate;
    }

    public void setNoticeEndDate(String NoticeEndDate) {
        this.NoticeEndDate = NoticeEndDate;
    }

    public int getNoticeId() {
        return NoticeId;
    }

    public void setNoticeId(int NoticeId) {
        this.NoticeId = NoticeId;
    }

    public String getReceipentsList() {
        return ReceipentsList;
    }

    public void setReceipentsList(String ReceipentsList) {
        this.ReceipentsList = ReceipentsList;
    }

    public String getSubscriptionId() {
        return SubscriptionId;
    }

    public void setSubscriptionId(String SubscriptionId) {
        this.SubscriptionId = SubscriptionId;
    }

    public int getWingId() {
        return WingId;
    }

    public void setWingId(int WingId) {
        this.WingId = WingId;
    }

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }



}
