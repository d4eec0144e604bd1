/*
 * Shows a dark-grey snackbar on the activity's content root saying there is no internet
 * connection. It stays until dismissed, and its action opens the system Wi-Fi settings screen. Any
 * exception while building or showing it is swallowed, so callers get no error and may see no
 * snackbar.
 */
package com.galletra.opbms.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;

public class AlertMessageHelper {

    public static void showInternetSnackbar(final Activity activity) {
        try {
            Snackbar sb = Snackbar.make(activity.findViewById(android.R.id.content), "No Internet Connection", Snackbar.LENGTH_INDEFINITE);
            sb.setAction("Open Wifi settings", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            }).getView().setBackgroundColor(Color.DKGRAY);
            sb.show();
        } catch (Exception e) {
        }
    }
}
