/*
 * Holds one calendar entry, made up of a date string, a message and an absent flag, plus two
 * static lists named absent and leave that all code in the process shares.
 */
package com.galletra.opbms.adapters;

import java.util.ArrayList;

public class CalendarCollection {

    public static ArrayList<CalendarCollection> absent;
    public static ArrayList<CalendarCollection> leave;
    public String date = "";
    public String event_message = "";
    public boolean isAbsent;

    public CalendarCollection(String date, String event_message,boolean isAbsent) {
        this.date = date;
        this.event_message = event_message;
        this.isAbsent = isAbsent;
    }

}
