/*
 * Holds one subscription record: role name, numeric subscription ids, institute, database path,
 * academic year, an exists flag and a central flag, plus a login token. As in Student, some String
 * fields start out holding key-name text such as "Institute" or "IsCentral", while the value
 * fields stay null, false or 0 until their setters are called.
 */
package com.galletra.opbms.getset;

public class Subscriptions
{

    public String RoleName;
    public int SubscriptionId;
    /**
     * The boolean isCentral and the String IsCentral differ only in case; isCentral() and
     * setCentral() touch only the boolean.
     */
    private boolean isCentral;

    public String getNewsubscriptionID() {
        return newsubscriptionID;
    }

    public void setNewsubscriptionID(String newsubscriptionID) {
        this.newsubscriptionID = newsubscriptionID;
    }

    public String newsubscriptionID;
    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public int getSubscriptionId() {
        return SubscriptionId;
    }

    public void setSubscriptionId(int subscriptionId) {
        SubscriptionId = subscriptionId;
    }

    public String getLoginTokenNumber() {
        return loginTokenNumber;
    }

    public void setLoginTokenNumber(String loginTokenNumber) {
        this.loginTokenNumber = loginTokenNumber;
    }

    /**
     * Starts as "Token", so a record that was never filled in returns that text rather than null.
     */
    public String loginTokenNumber = "Token";

    public boolean isCentral() {
        return isCentral;
    }

    public void setCentral(boolean central) {
        isCentral = central;
    }

    public static String Subscriptions="Subscriptions";
    /**
     * The text "SubscriptionId" lives here, not in the int SubscriptionId, which starts at 0.
     */
    public String SubscriptionIdNew = "SubscriptionId";
    public String Institute = "Institute";
    public String DataBasePath = "DataBasePath";
    public String IsExists = "IsExists";
    public String AcademicYear="AcademicYear";
    public String IsCentral="IsCentral";
    /**
     * Declared as Integer, unlike the int SubscriptionId, so it is null until set, and unboxing it
     * into an int before then throws NullPointerException.
     */
    public Integer nSubscriptionId;

    public Integer getnSubscriptionId() {
        return nSubscriptionId;
    }

    public void setnSubscriptionId(Integer nSubscriptionId) {
        this.nSubscriptionId = nSubscriptionId;
    }

    public String getsInstitute() {
        return sInstitute;
    }

    public void setsInstitute(String sInstitute) {
        this.sInstitute = sInstitute;
    }

    public String getsDataBasePath() {
        return sDataBasePath;
    }

    public void setsDataBasePath(String sDataBasePath) {
        this.sDataBasePath = sDataBasePath;
    }

    /**
     * Reads the boolean bIsExists, which is false until set; the String IsExists holds only key
     * text.
     */
    public boolean isbIsExists() {
        return bIsExists;
    }

    public void setbIsExists(boolean bIsExists) {
        this.bIsExists = bIsExists;
    }

    public String sInstitute;
    public String sDataBasePath;
    public boolean bIsExists;

    public String getNacademicYear() {
        return nacademicYear;
    }

    public void setNacademicYear(String nacademicYear) {
        this.nacademicYear = nacademicYear;
    }

    public String nacademicYear;
}
