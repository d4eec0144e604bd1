package com.galletra.opbms.commons;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.galletra.opbms.activities.LoginActivity;

/**
 * Asks before logging out. Yes ends the session and shows the login screen, which clears the
 * saved session when it starts.
 */
public class LogoutConfirmation {

    public static void alertDialogShow(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to logout?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
