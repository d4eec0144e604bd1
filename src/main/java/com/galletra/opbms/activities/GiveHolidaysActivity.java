/*
 * Collects a holiday date from a date picker and a description, checks that neither is blank, and
 * posts them as a one-element JSON array to the SaveHolidays service through the shared Volley
 * queue. The submit listener builds the payload and hands it to sendVolleyPostReq. That method
 * shows a progress dialog, which the response or error callback closes, and on a 200 code it opens
 * the Holidays screen.
 */
package com.galletra.opbms.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galletra.opbms.R;
import com.galletra.opbms.application.AppController;

import java.nio.charset.Charset;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Staff screen that posts a holiday: a date and a description.
 */
public class GiveHolidaysActivity extends BaseActivity {

    private static final String TAG = "GiveHolidaysActivity";
    private EditText mDescriptionEt;
    private TextView mDateTv;
    /**
     * Set by each sendVolleyPostReq call and read by both callbacks, which dismiss only the dialog
     * it holds when they run.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_holidays);

        Toolbar toolBar = findViewById(R.id.toolbar);
        // ServiceName resolves to the nested class inherited from BaseActivity, so its static
        // getters are those of the app's ServiceName.
        toolBar.setTitle(ServiceName.getUserName());
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.drawable.left_arrow);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mDateTv = findViewById(R.id.start_date_tv);
        mDescriptionEt = findViewById(R.id.descrition_et);
        ImageButton dateImg = findViewById(R.id.start_date_image);
        Button submit = findViewById(R.id.submit);

        dateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(GiveHolidaysActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picker month is zero-based, hence month + 1. The parts are not
                        // zero-padded, so day 5 with month index 2 gives "5-3-" followed by the
                        // year.
                        mDateTv.setText(day + "-" + (month + 1) + "-" + year);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strDate = mDateTv.getText().toString().trim();
                String strDescription = mDescriptionEt.getText().toString().trim();
                // Checks run in order and stop at the first blank field, which gets focus and the
                // error. Because of trim, an entry of only spaces counts as blank.
                if (TextUtils.isEmpty(strDate)) {
                    mDateTv.requestFocus();
                    mDateTv.setError("Date Required");
                } else if (TextUtils.isEmpty(strDescription)) {
                    mDescriptionEt.requestFocus();
                    mDescriptionEt.setError("Description Required");
                } else {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject json = new JSONObject();
                    try {
                        // The server receives an array holding this single object, and HolidayId
                        // goes out as the string "0".
                        json.put("HolidayId", "0");
                        json.put("Date", strDate);
                        json.put("Description", strDescription);
                        json.put("DayOfWeek", "");
                        json.put("UserName", ServiceName.getUserName());
                        json.put("SubscriptionId", ServiceName.getnSubscriptionId());
                        jsonArray.put(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This call sits after the catch, so the request is sent even if one of the
                    // puts above threw.
                    sendVolleyPostReq(jsonArray);
                }
            }
        });
    }

    private void sendVolleyPostReq(final JSONArray jsonArray) {
        // Each call opens a new dialog, and only the two callbacks below dismiss it.
        mProgressDialog = ProgressDialog.show(this, "Loading", "Please wait.....data is loading");
        String url = ServiceName.strWebServiceName + "SaveHolidays";
        StringRequest strRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissing before parsing means every outcome of this callback closes the
                // dialog, including the JSONException path, which only logs.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                try {
                    // A missing "Code" throws and is only logged. getString coerces a numeric
                    // Code, so 200 and "200" both match.
                    if (new JSONObject(response).getString("Code").equalsIgnoreCase("200")) {
                        Toast.makeText(getApplicationContext(), "Holiday saved successfully!", Toast.LENGTH_LONG).show();
                        // This form is not finished, so it stays under the Holidays screen on the
                        // back stack.
                        startActivity(new Intent(GiveHolidaysActivity.this, Holidays.class));
                    } else {
                        Toast.makeText(getApplicationContext(), "Holiday saving failed, Please try again!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException:-:" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged and close the dialog, and the user sees
                // no toast.
                Log.e(TAG, "POST Error:-:" + error.getMessage());
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                // This replaces StringRequest's form-encoded default, so the server parses the
                // body as JSON.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // The captured array is serialized on each call, as UTF-8 bytes that match the
                // declared charset.
                return jsonArray.toString().getBytes(Charset.forName("utf-8"));
            }
        };
        AppController.getInstance().addToRequestQueue(strRequest);
    }
}
