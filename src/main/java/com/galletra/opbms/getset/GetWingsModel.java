/*
 * Holds one wing: its id and name, a Classes string, and user, insert and update strings, each
 * read and written through an accessor pair that passes values through unchanged.
 */
package com.galletra.opbms.getset;

public class GetWingsModel {

    /**
     * Classes is one string rather than a list, so splitting out individual classes is left to
     * callers.
     */
    private String Classes;
    private String FirstInserted;
    private String LastUpdated;
    private String UserName;

    private int WingId;

    private String WingName;

    public String getClasses() {
        return Classes;
    }

    public void setClasses(String Classes) {
        this.Classes = Classes;
    }

    public String getFirstInserted() {
        return FirstInserted;
    }

    public void setFirstInserted(String FirstInserted) {
        this.FirstInserted = FirstInserted;
    }

    public String getLastUpdated() {
        return LastUpdated;
    }

    public void setLastUpdated(String LastUpdated) {
        this.LastUpdated = LastUpdated;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public int getWingId() {
        return WingId;
    }

    public void setWingId(int WingId) {
        this.WingId = WingId;
    }

    public String getWingName() {
        return WingName;
    }

    public void setWingName(String WingName) {
        this.WingName = WingName;
    }

}
