package com.galletra.opbms.commons;

import android.app.Application;

/**
 * onCreate only delegates to the superclass and adds no setup.
 */
public class MyApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
