/*
 * Shows the signed-in user's events for one day, starting with today and changeable through a date
 * picker. onCreate fills currentDateString and then getEventsByDate sends a Volley GET request
 * whose URL ends with that date, while a blocking progress dialog is shown. The response goes to
 * getEventsdataJson, which either builds GetEvents rows for an EventsAdapter or shows the no-data
 * text in place of the list. Successful responses, empty results, JSON parse errors and network
 * errors each dismiss mProgressDialog. The toolbar arrow, the back key and the home menu item all
 * start HomeActivity.
 */
package com.galletra.opbms.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galletra.opbms.R;
import com.galletra.opbms.adapters.EventsAdapter;
import com.galletra.opbms.application.AppController;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.getset.GetEvents;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is displays the list of events with title
 */

public class EventActivity extends BaseActivity {


    private String TAG = EventActivity.class.getSimpleName();
    private FloatingActionButton fab;
    private boolean hasNetwork;

    private ImageButton mDateImage;
    /**
     * Last URL segment of every request: "dd-MM-yyyy" when set by getCurrentDate, or
     * day-month-year without zero padding when set by the date picker.
     */
    private String currentDateString;
    /**
     * Replaced on every getEventsByDate call and dismissed by whichever callback ends that
     * request.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Rebuilt from scratch for each response, so rows from a previously chosen date never carry
     * over.
     */
    private ArrayList<GetEvents> mGetEventsDataArry;
    private ListView listview;
    private TextView mNoDataTv;
    private DatePicker mDatePicker;
    private Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        toolBar = findViewById(R.id.toolbar);
        // The title is the user name from ServiceName, not a fixed screen title.
        toolBar.setTitle(ServiceName.getUserName());
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.drawable.left_arrow);
        mDateImage = findViewById(R.id.date_image);
        mNoDataTv = findViewById(R.id.noeventsid);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Connectivity is checked only once, here; later picks from the date picker call
        // getEventsByDate without checking again, and a failed request then ends in the error
        // listener's toast.
        hasNetwork = NetworkConnection.hasNetworkConnection(this);

        // This must run before getEventsByDate, because the request URL ends with
        // currentDateString.
        getCurrentDate();
        if (hasNetwork) {
            getEventsByDate();
        } else {
            // Without a network no request is made, so the screen keeps its initial layout.
            Toast.makeText(getApplicationContext(), "No internet", Toast.LENGTH_LONG).show();
        }

        listview = findViewById(R.id.listView);
        fab = findViewById(R.id.fab);
        // Parents only view events. INVISIBLE hides the button but keeps its layout space, and a
        // hidden view receives no clicks.
        if (Helpers.userRole.equals("PARENT")) {
            fab.setVisibility(View.INVISIBLE);
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens GiveEventActivity so that non-parent users can create an event.
                Intent intent = new Intent(EventActivity.this, GiveEventActivity.class);
                startActivity(intent);
            }
        });

        mDateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date every time, not on the date last chosen.
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog mDatePicker;

                mDatePicker = new DatePickerDialog(EventActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear,
                                          int selectedmonth, int selectedday) {
                        // DatePicker months are zero-based, hence the +1. Parts are not
                        // zero-padded, so day 5 of month index 2 gives "5-3-" plus the year, where
                        // getCurrentDate would write "05-03-".
                        String strDate = selectedday + "-" + (selectedmonth+1) + "-" + selectedyear;
                        currentDateString = strDate;
                        // Each pick starts a fresh request with its own progress dialog.
                        getEventsByDate();
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });
    }

    /**
     * Formats the current device time as a two-digit day, two-digit month and four-digit year.
     */
    public void getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy");
        currentDateString = mdformat.format(cal.getTime());
        Log.e(TAG, "CurrentDate:-:" + currentDateString);
    }

    private void getEventsByDate() {
        // The dialog is not cancelable, so the user waits until one of the callbacks below
        // dismisses it.
        mProgressDialog = ProgressDialog.show(this, "Loading", "Please wait.....data is loading");
        mProgressDialog.setCancelable(false);
        String strMethodName = "GetEventsByDates";
        // The path segments are the method name, token, subscription id, role, login name and
        // date, each separated by "/", so the order must match what the service expects.
        String urlVolley = ServiceName.strWebServiceName + strMethodName + "/"
                + ServiceName.getnTokenNumber() + "/"
                + ServiceName.getnSubscriptionId() + "/"
                + Helpers.userRole + "/"
                + ServiceName.getLoginUserName() + "/" + currentDateString;

        Log.e(TAG, "urlVolley:-:" + urlVolley);

        StringRequest strRequest = new StringRequest(Request.Method.GET, urlVolley,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The body must be a JSON object. Any other body throws JSONException,
                            // which is only logged before the dialog is dismissed.
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "response" + response);
                            getEventsdataJson(jsonObject);

                        } catch (JSONException e) {
                            Log.e(TAG, "JSONException:-:" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the current list is left untouched; only a toast is
                // shown.
                Toast.makeText(getApplicationContext(), "Server Issue.. Please try again", Toast.LENGTH_LONG).show();
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }
        );
        // The request goes onto AppController's shared queue, and the listeners above run when it
        // completes.
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Users with more than one child get a menu with an extra switch entry.
        if (Helpers.childLength > 1) {
            inflater.inflate(R.menu.home_logout_switch, menu);
        } else {
            inflater.inflate(R.menu.home_logout, menu);
        }
        Log.e(TAG, "entered options menu");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home_button:
                Intent i = new Intent(EventActivity.this, HomeActivity.class);
                startActivity(i);
                break;
            case R.id.home_menu_logout:
                // display message
                LogoutConfirmation.alertDialogShow(EventActivity.this);
                break;
            case R.id.home_menu_switch:
                // SwitchActivity lets the user change which child is shown.
                Intent switchIntent = new Intent(EventActivity.this, SwitchActivity.class);
                startActivity(switchIntent);

                break;
            default:
                break;
        }
        // Every item, handled here or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished. HomeActivity is
        // started on top of it instead.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    private void getEventsdataJson(JSONObject jsonObject) {

        mGetEventsDataArry = new ArrayList<GetEvents>();
        // A missing or JSON-null "Events" key means there are no events for the date, so the
        // no-data text replaces the list.
        if (jsonObject.isNull("Events")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    mNoDataTv.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);

                    Toast.makeText(EventActivity.this, "Events are not available ", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            try {
                try {
                    JSONArray eventsArray = jsonObject.getJSONArray("Events");
                    // Every field read with getString, getInt or getBoolean is required. A missing
                    // key throws JSONException and stops parsing the remaining events.
                    for (int j = 0; j < eventsArray.length(); j++) {
                        JSONObject eventObject = eventsArray.getJSONObject(j);
                        GetEvents getEvents = new GetEvents();
                        getEvents.setEndDate(eventObject.getString("EndDate"));
                        getEvents.setEvent(eventObject.getString("Event"));
                        getEvents.setEventId(eventObject.getInt("EventId"));
                        getEvents.setPriority(eventObject.getString("Priority"));
                        getEvents.setSendSMSWise(eventObject.getString("SendSMSWise"));
                        getEvents.setStartDate(eventObject.getString("StartDate"));
                        getEvents.setStatus(eventObject.getBoolean("Status"));
                        getEvents.setSubject(eventObject.getString("Subject"));
                        getEvents.setWingId(eventObject.getInt("WingId"));

                        mGetEventsDataArry.add(getEvents);

                    }
                    // An empty "Events" array takes the else branch and shows the no-data text.
                    if(mGetEventsDataArry != null && !mGetEventsDataArry.isEmpty()) {
                        Log.e(TAG, "ListView" + mGetEventsDataArry.size());
                        // A new adapter is built for each response, replacing the rows of the
                        // previous date.
                        EventsAdapter adapter = new EventsAdapter(this, mGetEventsDataArry);
                        listview.setAdapter(adapter);
                        mNoDataTv.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }else{
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        mNoDataTv.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                        Log.e(TAG, "Empty ListView");
                    }

                } catch (JSONException jsonExcep1) {

                    // Rows parsed before the failure are never shown, and the list keeps whatever
                    // adapter it already had.
                    Log.e(TAG, "json Exception1");
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }
                catch(Exception e1){
                    // Any other exception is only logged, and this branch leaves mProgressDialog
                    // as it is.
                    Log.e(TAG, "json Exception2");
                }
            }
        }

    }
