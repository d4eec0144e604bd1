/*
 * Collects a homework title, a from date, a to date and a description for one section, checks the
 * title and both dates, and posts them as a one-element JSON array to the SaveStudentHomeWorklist
 * service. onCreate fills the form from the launching intent and wires both date icons to the
 * shared pickDate. The submit listener then builds the payload for sendVolleyPostReq. That method
 * shows a progress dialog, which the response or error callback closes, and on a 200 code it opens
 * the homework list.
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
 * Staff screen that posts homework for the section it is opened with: a title, a date range and
 * a description.
 */
public class GiveHomeWorkActivity extends BaseActivity {

    private static final String TAG = "GiveHomeWorkActivity";
    private EditText mWorktitle, mDescription;
    private TextView mFromDate, mTodate;
    private ProgressDialog mProgressDialog;
    /**
     * The section id is read once from the intent in onCreate and sent as SectionId on every
     * submit.
     */
    private int section;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_home_work);

        Toolbar toolBar = findViewById(R.id.toolbar);
        toolBar.setTitle(ServiceName.getUserName());
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.drawable.left_arrow);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mWorktitle = findViewById(R.id.worktitle);
        mFromDate = findViewById(R.id.frome_daye_et);
        mTodate = findViewById(R.id.to_data);
        mDescription = findViewById(R.id.descrition_et);
        TextView refferedName = findViewById(R.id.reffered);
        Button submitBtn = findViewById(R.id.submit);

        // The edit icon of a homework row passes its values; the add button passes the section only.
        Intent intent = getIntent();
        // The extra is keyed "sectionNme". If it is absent, section is 0, and 0 is what gets sent.
        section = intent.getIntExtra("sectionNme", 0);
        // Absent string extras come back null, which leaves the fields empty, so the add path
        // starts with a blank form.
        mWorktitle.setText(intent.getStringExtra("worktitle"));
        mFromDate.setText(intent.getStringExtra("fromdate"));
        mTodate.setText(intent.getStringExtra("todate"));
        mDescription.setText(intent.getStringExtra("description"));
        // The referred-by label shows the user name, while the payload's ReferredBy carries the
        // logged id.
        refferedName.setText(ServiceName.getUserName());

        findViewById(R.id.fromimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both icons share pickDate, which writes into whichever view it is given.
                pickDate(mFromDate);
            }
        });
        findViewById(R.id.toimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDate(mTodate);
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strWorkTitle = mWorktitle.getText().toString();
                String strFromDate = mFromDate.getText().toString();
                String strToDate = mTodate.getText().toString();
                // Only emptiness is checked, without trim, so a field of spaces passes. The
                // description is optional, and the two dates are not compared with each other.
                if (TextUtils.isEmpty(strWorkTitle)) {
                    mWorktitle.requestFocus();
                    mWorktitle.setError("WorkTitle Required");
                } else if (TextUtils.isEmpty(strFromDate)) {
                    mFromDate.requestFocus();
                    mFromDate.setError("From Date Required");
                } else if (TextUtils.isEmpty(strToDate)) {
                    mTodate.requestFocus();
                    mTodate.setError("ToDate Required");
                } else {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // HomeworkId is the fixed string "1" on both the add and the edit path,
                        // because no id is read from the intent.
                        jsonObject.put("HomeworkId", "1");
                        jsonObject.put("SectionId", section);
                        // StaffId and ReferredBy both take the logged id.
                        jsonObject.put("StaffId", ServiceName.getLoggedId());
                        jsonObject.put("ReferredBy", ServiceName.getLoggedId());
                        jsonObject.put("FromDate", strFromDate);
                        jsonObject.put("ToDate", strToDate);
                        jsonObject.put("Title", strWorkTitle);
                        jsonObject.put("Discription", mDescription.getText().toString());
                        jsonObject.put("AttachmentName", "");
                        jsonObject.put("UserName", ServiceName.getUserName());
                        // FirstInserted and LastUpdated both repeat the from date.
                        jsonObject.put("FirstInserted", strFromDate);
                        jsonObject.put("LastUpdated", strFromDate);
                        // Unlike the holiday and news payloads, this one also carries the token.
                        jsonObject.put("Token", ServiceName.getnTokenNumber());
                        jsonObject.put("SubscriptionId", ServiceName.getnSubscriptionId());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This call sits after the catch, so a put that threw still leads to a
                    // request.
                    sendVolleyPostReq(jsonArray);
                }
            }
        });
    }

    /**
     * Opens a picker preset to today and writes the pick as an unpadded day-month-year string.
     * Month index 2 becomes "3" because the picker month is zero-based.
     */
    private void pickDate(final TextView dateTv) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                dateTv.setText(day + "-" + (month + 1) + "-" + year);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void sendVolleyPostReq(final JSONArray jsonArray) {
        // Each call opens a new dialog, and only the callbacks below dismiss it.
        mProgressDialog = ProgressDialog.show(this, "Loading", "Please wait.....data is loading");
        String url = ServiceName.strWebServiceName + "SaveStudentHomeWorklist";
        StringRequest strRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so a JSONException still closes it.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                try {
                    // getString coerces a numeric Code, so 200 matches too. A missing Code throws
                    // and is only logged, with no toast.
                    if (new JSONObject(response).getString("Code").equalsIgnoreCase("200")) {
                        Toast.makeText(getApplicationContext(), "HomeWork successfully added!", Toast.LENGTH_LONG).show();
                        // This form is not finished, so it stays on the back stack under the
                        // homework list.
                        startActivity(new Intent(GiveHomeWorkActivity.this, HomeWorkActivity.class));
                    } else {
                        Toast.makeText(getApplicationContext(), "HomeWork adding failed, Please try again!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException:-:" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are logged without telling the user; the only visible effect is that the
                // dialog closes.
                Log.e(TAG, "POST Error:-:" + error.getMessage());
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                // This replaces Volley's form-encoded default, so the body is labelled as JSON.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // The anonymous request captures jsonArray as final and serializes it as UTF-8
                // each time Volley asks for the body.
                return jsonArray.toString().getBytes(Charset.forName("utf-8"));
            }
        };
        AppController.getInstance().addToRequestQueue(strRequest);
    }
}
