/*
 * Collects a news name, date and description, checks that none is blank after trimming, and posts
 * them as a one-element JSON array to the SaveNews service. When it is opened with the extras of
 * an existing item, the form is prefilled and that item's id is sent with the payload; otherwise
 * the id "0" goes out. sendVolleyPostReq shows a progress dialog, which the response or error
 * callback closes, and on a 200 code it opens the news list.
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
 * Staff screen that posts a news item, or changes the one whose extras it is opened with.
 */
public class GiveNewsActivity extends BaseActivity {

    private static final String TAG = "GiveNewsActivity";
    private EditText mNameEt, mDescriptionEt;
    private TextView mDateTv;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the string form of the id extra. It is fixed in onCreate and sent as NewsId.
     */
    private String mNewsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_news);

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

        mNameEt = findViewById(R.id.worktitle);
        mDateTv = findViewById(R.id.start_date_tv);
        mDescriptionEt = findViewById(R.id.descrition_et);
        ImageButton dateImg = findViewById(R.id.start_date_image);
        Button submit = findViewById(R.id.submit);

        // The edit icon of a news row passes its values; "0" posts a new item.
        Intent intent = getIntent();
        // getIntExtra returns 0 when "id" is absent, and an extra of 42 becomes "42".
        mNewsId = String.valueOf(intent.getIntExtra("id", 0));
        // Missing string extras are null and leave the fields empty.
        mNameEt.setText(intent.getStringExtra("name"));
        mDateTv.setText(intent.getStringExtra("date"));
        mDescriptionEt.setText(intent.getStringExtra("desc"));

        dateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(GiveNewsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picker month is zero-based, hence + 1. There is no padding, so day 9
                        // with month index 8 gives "9-9-" followed by the year.
                        mDateTv.setText(day + "-" + (month + 1) + "-" + year);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strName = mNameEt.getText().toString().trim();
                String strDate = mDateTv.getText().toString().trim();
                String strDescription = mDescriptionEt.getText().toString().trim();
                // The first blank field gets focus and the error. Later fields are not checked
                // until it is filled.
                if (TextUtils.isEmpty(strName)) {
                    mNameEt.requestFocus();
                    mNameEt.setError("Name Required");
                } else if (TextUtils.isEmpty(strDate)) {
                    mDateTv.requestFocus();
                    mDateTv.setError("Date Required");
                } else if (TextUtils.isEmpty(strDescription)) {
                    mDescriptionEt.requestFocus();
                    mDescriptionEt.setError("Description Required");
                } else {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject json = new JSONObject();
                    try {
                        // NewsId is sent as the string held in mNewsId, not as a number.
                        json.put("NewsId", mNewsId);
                        json.put("Name", strName);
                        json.put("Description", strDescription);
                        // The picked date fills NewsDate, FirstInserted and LastUpdated alike.
                        json.put("NewsDate", strDate);
                        json.put("FirstInserted", strDate);
                        json.put("LastUpdated", strDate);
                        json.put("UserName", ServiceName.getUserName());
                        json.put("SubscriptionId", ServiceName.getnSubscriptionId());
                        jsonArray.put(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This runs after the catch, so a put that threw still sends the array as it
                    // stands.
                    sendVolleyPostReq(jsonArray);
                }
            }
        });
    }

    private void sendVolleyPostReq(final JSONArray jsonArray) {
        // Each call opens a new dialog and overwrites the field, and the callbacks close whichever
        // dialog the field holds when they run.
        mProgressDialog = ProgressDialog.show(this, "Loading", "Please wait.....data is loading");
        String url = ServiceName.strWebServiceName + "SaveNews";
        StringRequest strRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Closing first also covers the JSONException path below, which only logs.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                try {
                    // getString coerces a numeric Code, so 200 and "200" both count as success.
                    // Any other code shows the failure toast.
                    if (new JSONObject(response).getString("Code").equalsIgnoreCase("200")) {
                        Toast.makeText(getApplicationContext(), "News saved successfully!", Toast.LENGTH_LONG).show();
                        // Opens the news list on top of this form, which is not finished.
                        startActivity(new Intent(GiveNewsActivity.this, NewsActivity.class));
                    } else {
                        Toast.makeText(getApplicationContext(), "News saving failed, Please try again!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException:-:" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only logs and closes the dialog; no toast is shown.
                Log.e(TAG, "POST Error:-:" + error.getMessage());
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                // This overrides Volley's form-encoded default, so the server reads the body as
                // JSON.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // Serializes the captured array as UTF-8, the charset that the content type
                // declares.
                return jsonArray.toString().getBytes(Charset.forName("utf-8"));
            }
        };
        AppController.getInstance().addToRequestQueue(strRequest);
    }
}
