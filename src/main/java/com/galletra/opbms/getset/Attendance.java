/*
 * Carries one day's attendance entry: date, weekday, attendance value and reason as strings, plus
 * Sunday and holiday flags. Setters store values and getters return them unchanged. Every field is
 * public, so callers can bypass the accessors.
 */
package com.galletra.opbms.getset;

public class Attendance {

    public static String SAttendance = "Attendance";
    public String sDate;
    public String sDayOfWeek;
    public String sAttendance;
    public String sReason;
    /**
     * These instance strings start as fixed literals equal to their own field names. They are not
     * final, so any instance may reassign them, and they are separate from the s-prefixed data
     * fields.
     */
    public String Date = "Date";
    public String Attendance = "Attendance";
    public String Reason = "Reason";
    public String DayOfWeek = "DayOfWeek";
    public String IsSunday = "IsSunday";
    public String IsHoliday = "IsHoliday";
    /**
     * Both flags default to false until their setters run.
     */
    public boolean bIsSunday;
    public boolean bIsHoliday;

    public boolean isbIsHoliday() {
        return bIsHoliday;
    }

    public void setbIsHoliday(boolean bIsHoliday) {
        this.bIsHoliday = bIsHoliday;
    }

    public boolean isbIsSunday() {
        return bIsSunday;
    }

    public void setbIsSunday(boolean bIsSunday) {
        this.bIsSunday = bIsSunday;
    }


    public String getsDate() {
        return sDate;
    }

    public void setsDate(String sDate) {
        this.sDate = sDate;
    }

    public String getsAttendance() {
        return sAttendance;
    }

    public void setsAttendance(String sAttendance) {
        this.sAttendance = sAttendance;
    }

    public String getsReason() {
        return sReason;
    }

    public void setsReason(String sReason) {
        this.sReason = sReason;
    }

    public String getsDayOfWeek() {
        return sDayOfWeek;
    }

    public void setsDayOfWeek(String sDayOfWeek) {
        this.sDayOfWeek = sDayOfWeek;
    }


}
