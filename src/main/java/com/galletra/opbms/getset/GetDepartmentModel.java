/*
 * Holds one department: its id, name, code, a status flag and record stamps, all filled through
 * setters. Only the id and the name have getters.
 */
package com.galletra.opbms.getset;

/**
 * A department that a notice or event can be sent to.
 */
public class GetDepartmentModel {
    /**
     * 0 until setDepartmentId runs.
     */
    private int DepartmentId;
    private String DepartmentName;
    private String DepartmentCode;
    /**
     * A primitive boolean, so it reads false until setStatus runs.
     */
    private boolean Status;
    /**
     * The stamps are text, stored as given with no parsing.
     */
    private String FirstInserted;
    private String LastUpdated;
    private String UserName;

    public int getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(int DepartmentId) {
        this.DepartmentId = DepartmentId;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public void setDepartmentCode(String DepartmentCode) {
        this.DepartmentCode = DepartmentCode;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public void setFirstInserted(String FirstInserted) {
        this.FirstInserted = FirstInserted;
    }

    public void setLastUpdated(String LastUpdated) {
        this.LastUpdated = LastUpdated;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
