/*
 * Holds one event: its text, subject, priority, start and end dates, a SendSMSWise value, an id, a
 * status flag and a wing id. Fields are private and read through accessors that pass values
 * through unchanged.
 */
package com.galletra.opbms.getset;

public class GetEvents {
    /**
     * Start and end dates are strings, so nothing here checks their format or that EndDate falls
     * after StartDate.
     */
    private String EndDate;
    private String Event;
    private String Priority;
    private String SendSMSWise;
    private String StartDate;
    private String Subject;

    private int EventId;

    /**
     * Status defaults to false and is read with isStatus; EventId and WingId default to 0.
     */
    private boolean Status;

    private int WingId;

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getEvent() {
        return Event;
    }

    public void setEvent(String event) {
        Event = event;
    }

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    public int getEventId() {
        return EventId;
    }

    public void setEventId(int eventId) {
        EventId = eventId;
    }

    public String getSendSMSWise() {
        return SendSMSWise;
    }

    public void setSendSMSWise(String sendSMSWise) {
        SendSMSWise = sendSMSWise;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public int getWingId() {
        return WingId;
    }

    public void setWingId(int wingId) {
        WingId = wingId;
    }


}
