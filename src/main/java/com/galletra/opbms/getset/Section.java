package com.galletra.opbms.getset;

/**
 * A section of a class as the attendance register lists it.
 */
public class Section {
    private String SectionId;
    private String SectionName;

    public String getSectionId() {
        return SectionId;
    }

    public void setSectionId(String SectionId) {
        this.SectionId = SectionId;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setSectionName(String SectionName) {
        this.SectionName = SectionName;
    }
}
