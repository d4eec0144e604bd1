package com.galletra.opbms.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of every screen: an AppCompat activity, so each can set its own v7 Toolbar.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The android-all jar that the build compiles against gives Context a hidden member type named
     * ServiceName, which would hide the imported class inside every screen. This points the simple
     * name back at the app's class.
     */
    public static class ServiceName extends com.galletra.opbms.getset.ServiceName {
    }
}
