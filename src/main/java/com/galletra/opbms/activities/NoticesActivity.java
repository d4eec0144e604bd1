/*
 * Shows the notices for one date, filtered by role and login user, defaulting to today and
 * re-queried whenever the user picks a date. onCreate fills currentDateString through
 * getCurrentDate, then getNoticesByDate sends a GET whose last path segment is that date. The
 * response is parsed in getNoticesDataJson, which binds GetNoticesModel rows through
 * NoticeAdapter. Each outcome toggles between the list and the "no data" text view and dismisses
 * the shared mProgressDialog. Back navigation from the arrow, the key or the home item leads to
 * HomeActivity.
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
import com.galletra.opbms.adapters.NoticeAdapter;
import com.galletra.opbms.application.AppController;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.getset.GetNoticesModel;
import com.galletra.opbms.getset.ServiceName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticesActivity extends BaseActivity {
    private String TAG = NoticesActivity.class.getSimpleName();

    private Toolbar toolBar;
    private ProgressDialog mProgressDialog;
    private ArrayList<GetNoticesModel> mGetNoticesDataArry;
    private ListView listview;

    private FloatingActionButton fab;
    private ImageButton mDateImga;
    private TextView mNoDataTv;
    /**
     * Date sent as the last URL segment. getCurrentDate writes it zero-padded as dd-MM-yyyy. The
     * picker writes it unpadded, so day 5 of month index 2 becomes "5-3-" followed by the year,
     * where today's default would give "05-03-".
     */
    private String currentDateString;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notices);

        toolBar = findViewById(R.id.toolbar);

        toolBar.setTitle(ServiceName.getUserName());
        setSupportActionBar(toolBar);

        toolBar.setNavigationIcon(R.drawable.left_arrow);
        mNoDataTv = findViewById(R.id.nodate_tv);

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }

        });


        // Must run before getNoticesByDate. Otherwise currentDateString is still null and string
        // concatenation puts "null" into the URL.
        getCurrentDate();
        getNoticesByDate();

        mDateImga = findViewById(R.id.date_image);

        fab = findViewById(R.id.fab);
        // Hidden with the same exact "PARENT" match as the news screen, before the click listener
        // is attached.
        if (Helpers.userRole.equals("PARENT")) {
            fab.setVisibility(View.INVISIBLE);
        }
        listview = findViewById(R.id.listView);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(NoticesActivity.this, GiveNoticeActivity.class);
                startActivity(intent);
            }
        });

        mDateImga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker always opens on today's date, not on the date last chosen.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);

                DatePickerDialog datePickerDialog =
                        new DatePickerDialog(NoticesActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker reports months from 0, hence the +1 to get calendar month
                        // numbers.
                        currentDateString = day + "-" + (month + 1) + "-" + year;

                        // Each pick shows a fresh progress dialog and sends a new request. The
                        // list is replaced only when that response arrives.
                        getNoticesByDate();

                    }
                },year,month,day);
                datePickerDialog.show();
            }
        });
    }

    public void getCurrentDate() {

        Calendar calendar = Calendar.getInstance();
        // Formats with the device's default locale and time zone, so "today" is the local date.
        SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy");
        currentDateString = mdformat.format(calendar.getTime());

        Log.e(TAG, "CurrentDate:-:" + currentDateString);
    }

    private void getNoticesByDate() {

        mProgressDialog = ProgressDialog.show(NoticesActivity.this, "Loading",
                "Please wait.....data is loading");
        mProgressDialog.setCancelable(false);
        String strMethodName = "GetNoticessByDates";
        // Path segments in order: method name, token, subscription id, role, login user name, then
        // the date string. The server receives the date exactly as currentDateString holds it,
        // padded or not.
        final String url = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber() + "/" + ServiceName.getnSubscriptionId() + "/" + Helpers.userRole + "/" + ServiceName.getLoginUserName() + "/" + currentDateString;

        // Only the method and date are logged, not the full URL with token and user.
        Log.e(TAG, "urlVolley:-:" + strMethodName + "/" + currentDateString);
        //Creating a string request
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);

                            Log.e(TAG, "response" + response);
                            getNoticesDataJson(jsonObject);


                        } catch (JSONException e) {

                            Log.e(TAG, "JSONException:-:" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure only closes the dialog. The list and the no-data text keep
                        // whichever visibility they had from the previous load.
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    }

                });

        //Adding request to the queue
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    private void getNoticesDataJson(JSONObject jsonObject) {

        mGetNoticesDataArry = new ArrayList<GetNoticesModel>();
        // A missing or null "Noticess" key hides the list, shows the no-data text and raises a
        // toast.
        if (jsonObject.isNull("Noticess")) {
            // runOnUiThread runs the block at once when already on the main thread and posts it
            // otherwise, so the view changes happen on the UI thread either way.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    mNoDataTv.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                    Toast.makeText(NoticesActivity.this, "Notices are not available ", Toast.LENGTH_SHORT).show();
                }
            });

        } else {

            try {


                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("Noticess");

                    // Each element needs all eleven keys, with NoticeId and WingId as integers.
                    // One missing or mistyped field aborts the loop, and none of the rows are
                    // shown.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject noticeJson = jsonArray.getJSONObject(j);
                        GetNoticesModel noticeModel = new GetNoticesModel();

                        noticeModel.setAttachmentName(noticeJson.getString("AttachmentName"));
                        noticeModel.setDiscription(noticeJson.getString("Discription"));
                        noticeModel.setName(noticeJson.getString("Name"));
                        noticeModel.setNoticeDate(noticeJson.getString("NoticeDate"));
                        noticeModel.setNoticeEndDate(noticeJson.getString("NoticeEndDate"));

                        noticeModel.setNoticeId(noticeJson.getInt("NoticeId"));
                        noticeModel.setReceipentsList(noticeJson.getString("ReceipentsList"));
                        noticeModel.setSelectionList(noticeJson.getString("SelectionList"));

                        noticeModel.setSubscriptionId(noticeJson.getString("SubscriptionId"));

                        noticeModel.setWingId(noticeJson.getInt("WingId"));
                        noticeModel.setUsername(noticeJson.getString("username"));

                        mGetNoticesDataArry.add(noticeModel);
                    }

                    // A non-empty result replaces the adapter and swaps the no-data text for the
                    // list.
                    if (mGetNoticesDataArry != null && !mGetNoticesDataArry.isEmpty()) {

                        Log.e(TAG, "ListView" + mGetNoticesDataArry.size());
                        NoticeAdapter adapter = new NoticeAdapter(NoticesActivity.this, mGetNoticesDataArry);
                        listview.setAdapter(adapter);
                        mNoDataTv.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();

                    } else {
                        // An empty array gives the same views as the null case but without a
                        // toast.
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                        mNoDataTv.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                        Log.e(TAG, "Empty ListView");
                    }


                } catch (JSONException e1) {
                    // On a field error only the dialog is closed. The list and text visibility
                    // stay as the previous load left them.
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    Log.e(TAG, "json Exception1::"+e1.getMessage());

                }

            } catch (Exception e1) {

                // Any other exception from parsing or binding is only logged.
                Log.e(TAG, "json Exception2");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // More than one child adds the switch item. Otherwise the menu has only home and logout.
        if (Helpers.childLength > 1) {
            inflater.inflate(R.menu.home_logout_switch, menu);
        } else {
            inflater.inflate(R.menu.home_logout, menu);
        }
        Log.e(TAG,"entered options menu");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action-bar up item goes through onBackPressed, the same path as the toolbar
            // arrow's listener.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.home_button:
                Intent i = new Intent(this, HomeActivity.class);
                startActivity(i);
                break;

            case R.id.home_menu_logout:
                LogoutConfirmation.alertDialogShow(this);
                break;
            case R.id.home_menu_switch:
                Intent switchIntent = new Intent(this,SwitchActivity.class);
                startActivity(switchIntent);
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Starts HomeActivity instead of calling super, so the default finish of this screen is
        // not run here.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

}
