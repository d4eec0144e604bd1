/*
 * Keeps a process-wide reference to the running Application and one Volley request queue that is
 * built lazily. getInstance returns null until onCreate has run; after that, every request added
 * goes into the same queue.
 */
package com.galletra.opbms.application;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application. It owns the one Volley request queue that the screens' requests join.
 */
public class AppController extends Application{

    /**
     * Set in onCreate, so getInstance returns null if it is called before the Application is
     * created.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // The queue is built on the first request, with the application context, so it is not tied
        // to any one screen.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(request);
    }

}
