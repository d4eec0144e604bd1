package com.galletra.opbms.getset;

/**
 * One subscription offered on the login screen: institute, subscription id and academic year.
 */
public class SubModel {
    private String InSt;
    private int SubId;
    private String Year;

    public String getInSt() {
        return InSt;
    }

    public void setInSt(String InSt) {
        this.InSt = InSt;
    }

    public int getSubId() {
        return SubId;
    }

    public void setSubId(int SubId) {
        this.SubId = SubId;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String Year) {
        this.Year = Year;
    }
}
