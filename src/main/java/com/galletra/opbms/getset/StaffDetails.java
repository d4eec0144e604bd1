/*
 * Plain holder for one staff member's first name and staff, section and subscription ids, which
 * come back as null and 0 until their setters are called.
 */
package com.galletra.opbms.getset;

public class StaffDetails {
    private String FirstName;
    private int StaffId;
    private int SectionId;
    private int SubscriptionId;

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public int getStaffId() {
        return StaffId;
    }

    public void setStaffId(int staffId) {
        StaffId = staffId;
    }

    public int getSubscriptionId() {
        return SubscriptionId;
    }

    public void setSubscriptionId(int subscriptionId) {
        SubscriptionId = subscriptionId;
    }

    public int getSectionId() {
        return SectionId;
    }

    public void setSectionId(int sectionId) {
        SectionId = sectionId;
    }
}
