/*
 * Holds process-wide session state in static fields: the web service base address, the logged-in
 * user's names and id, the chosen subscription id, a token string and a network flag. It also
 * offers a helper that shows a one-button message dialog. The static getters and setters read and
 * write these fields directly, so a value set by one caller is seen by every later caller until
 * something overwrites it.
 */
package com.galletra.opbms.getset;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class ServiceName
{
    public static String strWebServiceName;
     public static String LoginUserName;
     public static String UserName;
    public static int loggedId;
    public static int nSubscriptionId;
    public static String nTokenNumber;
    public static boolean isNetworkAvailable;
    static {
        // Runs once when the class loads, so the base address is in place before any getter reads
        // it.
        strWebServiceName="http://api.example/OPBMSMobile/Service1.svc/";
    }

    public static String getLoginUserName() {
        return LoginUserName;
    }

    public static void setLoginUserName(String loginUserName) {
        LoginUserName = loginUserName;
    }

    public static String getUserName() {
        return UserName;
    }

    public static void setUserName(String userName) {
        UserName = userName;
    }

    public static int getLoggedId() {
        return loggedId;
    }

    public static void setLoggedId(int loggedId) {
        ServiceName.loggedId = loggedId;
    }
    public static int getnSubscriptionId() {
        return nSubscriptionId;
    }

    public static void setnSubscriptionId(int nSubscriptionId) {
        ServiceName.nSubscriptionId = nSubscriptionId;
    }

    /**
     * Although these are instance methods, they read and write the shared static field, so a
     * change made through any instance is seen by all callers.
     */
    public String getStrWebServiceName() {
        return strWebServiceName;
    }

    public void setStrWebServiceName(String strWebServiceName) {
        ServiceName.strWebServiceName = strWebServiceName;
    }

    public static String getnTokenNumber() {
        // Logs at error level on every read of the token, not only when something goes wrong.
        Log.e("Getting ", "Token Value requested");
        return nTokenNumber;
    }

    public static void setnTokenNumber(String nTokenNumberValue) {
        nTokenNumber = nTokenNumberValue;
    }

    /*****************************************Message Dialog********************************************************/
    public static void showMessageDialog(String Message,Context context)
    {
        AlertDialog.Builder Alertbox;
        // Builds a dialog titled "OPBMS " with the given message; the Context passed in must be
        // able to show a window.
        Alertbox = new AlertDialog.Builder(context);
        Alertbox.setTitle("OPBMS ");
        Alertbox.setMessage(Message);

        // The listener body is empty, so pressing OK only closes the dialog through the button's
        // default dismissal.
        Alertbox.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
        // show() returns at once and does not wait for the user to press OK.
        Alertbox.show();
    }

}
