/*
 * Lists role names as String fields with fixed text: eleven unprefixed names such as "admin" and
 * "staff_accounts", the same eleven under each of the prefixes g_, p_ and s_, plus "Super
 * Administrator" and "Teacher". These are instance fields, so callers read them through an object;
 * for example, new UserRoles().Admin gives "admin".
 */
package com.galletra.opbms.getset;

public class UserRoles {
    /**
     * Unlike the other entries, this text has capitals and a space, so a case-sensitive
     * String.equals against "super administrator" would not match it.
     */
    public String Super_Administrator = "Super Administrator";
    public String Admin = "admin";
    public String G_Admin = "g_admin";
    public String G_Parent = "g_parent";
    public String G_Sitemaster = "g_sitemaster";
    public String G_Staff_academics = "g_staff_academics";

    public String G_Staff_accounts = "g_staff_accounts";
    public String G_Staff_admin = "g_staff_admin";
    public String G_Staff_nonteaching = "g_staff_nonteaching";
    public String G_Staff_superadmin = "g_staff_superadmin";
    public String G_Student = "g_student";
    public String G_Trial = "g_trial";
    public String G_User = "g_user";
    public String P_Admin = "p_admin";
    public String P_Parent = "p_parent";
    public String P_Sitemaster = "p_sitemaster";
    public String P_Staff_academics = "p_staff_academics";
    public String P_Staff_accounts = "p_staff_accounts";
    public String P_Staff_admin = "p_staff_admin";
    public String P_Staff_nonteaching = "p_staff_nonteaching";
    public String P_Staff_superadmin = "p_staff_superadmin";
    public String P_Student = "p_student";
    public String P_Trial = "p_trial";
    public String P_User = "p_user";
    public String Parent = "parent";
    public String S_Admin = "s_admin";
    public String S_Parent = "s_parent";
    public String S_Sitemaster = "s_sitemaster";
    public String S_Staff_academics = "s_staff_academics";
    public String S_Staff_accounts = "s_staff_accounts";
    public String S_Staff_admin = "s_staff_admin";
    public String S_Staff_nonteaching = "s_staff_nonteaching";
    public String S_Staff_superadmin = "s_staff_superadmin";
    public String S_Student = "s_student";
    public String S_Trial = "s_trial";
    public String S_User = "s_user";
    public String Sitemaster = "sitemaster";
    public String Staff_Academics = "staff_academics";
    public String Staff_Accounts = "staff_accounts";
    public String Staff_Admin = "staff_admin";
    public String Staff_Nonteaching = "staff_nonteaching";
    public String Staff_Superadmin = "staff_superadmin";
    public String Student = "student";
    public String Trial = "trial";
    public String User = "user";
    /**
     * The field name gmsteacher does not appear in its text, which is "Teacher" with a capital T.
     */
    public String gmsteacher = "Teacher";

}
