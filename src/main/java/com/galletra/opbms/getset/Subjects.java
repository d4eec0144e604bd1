/*
 * Holds one subject with an int id, a text name, a separate text id and an elective flag.
 */
package com.galletra.opbms.getset;

/**
 * A subject of the student's section, and whether it is elective.
 */
public class Subjects {
    private int SubId;
    private String SubName;
    /**
     * Text, separate from the int SubId, and it has no getter here.
     */
    private String SubNameId;
    /**
     * isElective returns false until setElective runs.
     */
    private boolean Elective;

    public int getSubId() {
        return SubId;
    }

    public void setSubId(int SubId) {
        this.SubId = SubId;
    }

    public String getSubName() {
        return SubName;
    }

    public void setSubName(String SubName) {
        this.SubName = SubName;
    }

    public void setSubNameId(String SubNameId) {
        this.SubNameId = SubNameId;
    }

    public boolean isElective() {
        return Elective;
    }

    public void setElective(boolean Elective) {
        this.Elective = Elective;
    }
}
