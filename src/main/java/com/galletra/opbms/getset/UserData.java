/*
 * Holds one user's id, name, employee or admission number and role name in private fields. Its
 * public String fields, such as Id and RoleName, hold key text, and the getters and setters read
 * and write only the private fields.
 */
package com.galletra.opbms.getset;

public class UserData
{
    public static String UserData="UserData";
    public String EmpNum_AdminNum = "EmpNum_AdminNum";
    public String Id = "Id";
    public String Name = "Name";
    public String RoleName = "RoleName";
    private int userId;
    private String userName;
    private String userEmpNumber;
    private String userRoleName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmpNumber() {
        return userEmpNumber;
    }

    public void setUserEmpNumber(String userEmpNumber) {
        this.userEmpNumber = userEmpNumber;
    }

    public String getUserRoleName() {
        return userRoleName;
    }

    public void setUserRoleName(String userRoleName) {
        this.userRoleName = userRoleName;
    }
}
