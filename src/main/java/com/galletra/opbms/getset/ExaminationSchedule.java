/*
 * Holds one exam row as plain fields with accessors. The dates stay as Strings, exactly as set.
 */
package com.galletra.opbms.getset;

/**
 * One exam of the class: its name and start and end dates.
 */
public class ExaminationSchedule {
    /**
     * 0 until setExamId runs, because it is a primitive int.
     */
    private int ExamId;
    private String ExamName;
    /**
     * Start and end dates are stored as given, with no format check and no check of their order.
     */
    private String StartDate;
    private String EndDate;

    public void setExamId(int ExamId) {
        this.ExamId = ExamId;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String ExamName) {
        this.ExamName = ExamName;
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
}
