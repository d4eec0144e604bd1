/*
 * Shows a form where a staff user creates a worksheet for one section, then posts it to a web
 * service. onCreate reads the prefill extras and the section number from the launching intent,
 * then loads that section's subjects with a Volley GET and fills the subject spinner. Two image
 * buttons open one date dialog, and the isFromDate flag decides which field gets the picked date.
 * Submit checks the title, from date and to date in that order, wraps the form and session values
 * from ServiceName in a one-element JSON array, and posts it. A reply whose Code is "200" returns
 * to WorkSheetsActivity. The handlers share section, SubjectID, hasNetwork, isFromDate and the
 * single mProgressDialog field.
 */
package com.galletra.opbms.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.galletra.opbms.R;
import com.galletra.opbms.application.AppController;
import com.galletra.opbms.getset.GetAllSubjects;
import com.galletra.opbms.getset.SectionsForHomeWork;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class
GiveWorkSheetsActivity extends BaseActivity {
    private DatePicker mDatePicker;
    /**
     * The last picked or current date as Calendar fields; mMonth is zero-based, so every formatter
     * adds 1 before display.
     */
    private int mYear, mMonth, mDay;
    /**
     * Day-month-year text with no zero padding, written by onDateSet into whichever date field
     * isFromDate selects.
     */
    private String finalSelctedDate;
    String[] datearry;
    /**
     * Set by the image click handlers just before showDialog(100), and read later in onDateSet to
     * choose the target field.
     */
    private boolean isFromDate;

    EditText mWorktitle,mDescription;
    Spinner mSubSpinner;
    TextView mFromDate,mTodate,mRefferedname;
    ImageView mFromImage,mToImage;
    Button submitBtn;
    String strWorkTitle,strToDate,strDescription,strFromDate,strReffered;
    private ProgressDialog mProgressDialog;
    /**
     * Stays 0 until the spinner reports a selection; this value is posted as SubjectId.
     */
    private int SubjectID;
    /**
     * Read by the submit handler and the spinner listener; only onCreate assigns it, so it is
     * never refreshed after the form opens.
     */
    private boolean hasNetwork;
    /**
     * Comes from the intent extra "sectionNme" (default 0); it is appended to the subjects URL and
     * posted as SectionId.
     */
    int section;
    private String TAG = GiveWorkSheetsActivity.class.getSimpleName();
    String strFinalDate,strFinalDate2;

    /**
     * Intent extras used only to prefill the form; any of them may be null when the launcher did
     * not supply it.
     */
    private String strTitleExtra;
    private String strFromDateExtra;
    private String strTodateExtra;
    private String strDescripExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_work_sheets);
        initializationViews();
        Toolbar toolBar= findViewById(R.id.toolbar);
        toolBar.setTitle(ServiceName.getUserName());
        setSupportActionBar(toolBar);
        // Extras must be read before getSubjects runs below, because the subjects URL ends with
        // the section value assigned here.
        if (getIntent()!= null){
            strTitleExtra = getIntent().getStringExtra("worktitle");
            strFromDateExtra = getIntent().getStringExtra("fromdate");
            strTodateExtra = getIntent().getStringExtra("todate");
            strDescripExtra = getIntent().getStringExtra("description");
            section = getIntent().getIntExtra("sectionNme", 0);
            Log.e(TAG,"Title:-:"+strTitleExtra);
        }
        // Valid only after setSupportActionBar above; calling it earlier would return no action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The up arrow goes through onBackPressed, so it also starts WorkSheetsActivity rather
        // than simply popping this screen.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // When offline, subjects are never requested, so the spinner stays empty and SubjectID
        // stays 0.
        hasNetwork = NetworkConnection.hasNetworkConnection(GiveWorkSheetsActivity.this);
        if (hasNetwork) {
            getSubjects();
        } else {
            AlertMessageHelper.showInternetSnackbar(this);
        }
        // This second reading is the one the submit and spinner handlers see later.
        hasNetwork = NetworkConnection.hasNetworkConnection(GiveWorkSheetsActivity.this);
        // Dates are prefilled only when a to-date extra exists; the from-date extra is copied in
        // the same branch even if it is null.
        if (strTodateExtra != null) {
            mTodate.setText(strTodateExtra);
            mFromDate.setText(strFromDateExtra);
        } else {
            mTodate.setText("");
            mFromDate.setText("");
        }

        mTodate.setText(strTodateExtra);
        // The referred-by field always shows the session user name, and submit reads it back into
        // strReffered.
        mRefferedname.setText(ServiceName.getUserName());
        Log.e(TAG,"section:-:"+section);

        // Both image handlers use dialog id 100. Activity-managed dialogs are created once per id
        // and then reused, so onCreateDialog, and with it the minimum date, runs only on the first
        // open.
        mToImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFromDate = false;
                showDialog(100);
            }
        });
        mFromImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFromDate = true;
                showDialog(100);
            }
        });
        Log.e(TAG,"Title NAme:-:"+strTitleExtra);
        // The title is prefilled when either the title or the description extra is present;
        // nothing here fills the description field.
        if (strTitleExtra != null || strDescripExtra != null){
            mWorktitle.setText(strTitleExtra);
        }

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies every field into the activity's string fields, which getSubmitSaveWork
                // reads when building the JSON body.
                strWorkTitle = mWorktitle.getText().toString();
                strToDate = mTodate.getText().toString();
                strFromDate = mFromDate.getText().toString();
                strReffered = mRefferedname.getText().toString();
                strDescription = mDescription.getText().toString();

                // Checks run title, then from date, then to date; only the first empty field gets
                // focus and an error, and the description may stay empty.
                if (!TextUtils.isEmpty(strWorkTitle) && mWorktitle != null) {
                    if (!TextUtils.isEmpty(strFromDate) && mFromDate != null) {
                        if (!TextUtils.isEmpty(strToDate) && mTodate != null) {
                            // Uses the network state recorded in onCreate, not a fresh check at
                            // click time.
                            if (hasNetwork)
                                getSubmitSaveWork();
                            else
                                Toast.makeText(getApplicationContext(), "Please connect internet", Toast.LENGTH_LONG).show();
                        } else {
                            mTodate.requestFocus();
                            mTodate.setError("WorkTitle Required");
                        }
                    } else {
                        mFromDate.requestFocus();
                        mFromDate.setError("WorkTitle Required");
                    }
                } else {
                    mWorktitle.requestFocus();
                    mWorktitle.setError("WorkTitle Required");
                }

            }
        });


    }
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 100 builds a dialog; any other id returns null.
        DatePickerDialog dialog = null;
        switch (id) {
            case 100:
                /**
                 * setting calendar to DatePickerDialog
                 */
                final Calendar calender = Calendar.getInstance();
                // The dialog opens on today's date, taken from the same Calendar instance that
                // later sets the minimum.
                int cyear = calender.get(Calendar.YEAR);
                int cmonth = calender.get(Calendar.MONTH);
                int cday = calender.get(Calendar.DAY_OF_MONTH);
                /*
                 * firing DatePickerDialog with the current date
                 * initially selected from the calender object and
                 * restricting selection of past dates
                 * */
                dialog = new DatePickerDialog(GiveWorkSheetsActivity.this, datePickerListener, cyear, cmonth, cday);
                // The minimum date is set to now, so no earlier day can be picked. Both branches
                // make the same call, and if the reflective field lookup throws, setMinDate is
                // skipped and the dialog is returned without a minimum.
                try {
                    java.lang.reflect.Field datePickerField = dialog.getClass().getDeclaredField("mDatePicker");
                    datePickerField.setAccessible(true);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        dialog.getDatePicker().setMinDate(calender.getTimeInMillis());
                    } else {
                        dialog.getDatePicker().setMinDate(calender.getTimeInMillis());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
        return dialog;
    }
    /**
     * Runs when the user confirms a date in the dialog built by onCreateDialog.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            mYear = selectedYear;
            mMonth = selectedMonth;
            mDay = selectedDay;

            // The new DatePicker is only initialised to the chosen date and is not added to any
            // layout here.
            mDatePicker = new DatePicker(GiveWorkSheetsActivity.this);
            // For example, selectedDay 7 and selectedMonth 0 give "7-1-" followed by the year,
            // because the month index becomes one-based.
            finalSelctedDate = String.valueOf(mDay) + "-"
                    + (mMonth + 1) + "-" + mYear;
            if (isFromDate)
            {
                mFromDate.setText(finalSelctedDate);
            }
            else
            {
                mTodate.setText(finalSelctedDate);
            }
            mDatePicker.init(mYear, mMonth,mDay, null);
        }
    };

    /**
     * Starts WorkSheetsActivity instead of calling super, and finishes this form. The toolbar's up
     * arrow follows the same path.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(GiveWorkSheetsActivity.this,WorkSheetsActivity.class));
        finish();
    }

    /**
     * Builds the POST body for SaveStudentWorkSheetlist from the strings captured at submit time
     * and the session values from ServiceName.
     */
    private void getSubmitSaveWork(){
        JSONArray mJsonArray = new JSONArray();
        JSONObject mJsonObject = new JSONObject();

        try {
            // WorkSheetId is always the string "1", and both timestamps below reuse the from-date
            // text, so they are sent in the same day-month-year form the user picked.
            mJsonObject.put("WorkSheetId","1");
            mJsonObject.put("SectionId",section);
            mJsonObject.put("SubjectId",SubjectID);
            mJsonObject.put("StaffId",ServiceName.getLoggedId());
            mJsonObject.put("StartDate",strFromDate);
            mJsonObject.put("EndDate",strToDate);
            mJsonObject.put("Title",strWorkTitle);
            mJsonObject.put("Discription",strDescription);
            mJsonObject.put("AttachmentName","");
            mJsonObject.put("UserName",ServiceName.getUserName());
            mJsonObject.put("FirstInserted",strFromDate);
            mJsonObject.put("LastUpdated",strFromDate);
            mJsonObject.put("Token",ServiceName.getnTokenNumber());
            mJsonObject.put("SubscriptionId",ServiceName.getnSubscriptionId());


            // The object joins the array only after all puts succeed, so a JSONException here
            // leaves the array empty.
            mJsonArray.put(mJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The array is never null here; the length test is what stops sending when building the
        // JSON failed, and in that case no message is shown.
        if (mJsonArray!=null && mJsonArray.length()>0) {
            sendVolleyPostReq(mJsonArray);
        }

    }
    /**
     * Opens the progress dialog before queueing; the success and error callbacks both dismiss it.
     * The URL is the service base plus the method name, with no trailing slash.
     */
    private void sendVolleyPostReq(final JSONArray mArray) {
        mProgressDialog = ProgressDialog.show(GiveWorkSheetsActivity.this, "Loading", "Please wait.....data is loading");
        String strMethodName = "SaveStudentWorkSheetlist";
        String url = ServiceName.strWebServiceName + strMethodName;
        Log.e(TAG,"POST url:-:"+url);
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String mData) {
                        Log.e(TAG,"POST response:-:"+mData);
                        if (mProgressDialog!=null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                        try {
                            JSONObject response = new JSONObject(mData);
                            // getString throws JSONException when Code is missing, which leads to
                            // the catch below and its failure toast.
                            String mValue = response.getString("Code");
                            // Success requires the string field "Code" to equal "200", ignoring
                            // case. A missing Code or non-JSON body shows the failure toast.
                            if (mValue.equalsIgnoreCase("200")){
                                Toast.makeText(getApplicationContext(), "Worksheet successfully added!", Toast.LENGTH_LONG).show();
                                // On success the list screen is started and this form finishes, so
                                // going back does not reopen the filled form.
                                startActivity(new Intent(GiveWorkSheetsActivity.this, WorkSheetsActivity.class));
                                finish();
                            }else {
                                Toast.makeText(getApplicationContext(), "Worksheet adding failed, Please try again!", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            Log.e(TAG,"JSONException:-:"+e.getMessage());
                            Toast.makeText(getApplicationContext(), "Worksheet adding failed, Please try again!", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG,"POST Error:-:"+error.getMessage());
                        // mProgressDialog was assigned when this request started, so it is
                        // non-null here.
                        mProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Worksheet adding failed, Please try again!", Toast.LENGTH_LONG).show();
                    }
                }

        ) {

            // Marks the body as JSON so the service parses the array text returned by getBody.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Sends the array's JSON text, for example [{"WorkSheetId":"1",...}], encoded
                    // as UTF-8.
                    return mArray == null ? null : mArray.toString().getBytes("utf-8");
                } catch (Exception uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mArray.toString(), "utf-8");
                    return null;
                }
            }

        };
        AppController.getInstance().addToRequestQueue(mStringRequest);

    }
    /**
     * Writes today into the from-date field, formatted day-month-year with a one-based month, and
     * initialises a detached DatePicker to the same day.
     */
    private void setCurrentDate() {

        mDatePicker = new DatePicker(GiveWorkSheetsActivity.this);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mFromDate.setText(new StringBuilder().append(mDay).append("-").append(mMonth + 1).append("-").append(mYear));
        mDatePicker.init(mYear, mMonth,mDay, null);

    }

    /**
     * Writes today's day number plus one into the to-date field with a one-based month; only the
     * day number is incremented, and month and year are taken as they are.
     */
    private void selectedadate() {

        mDatePicker = new DatePicker(GiveWorkSheetsActivity.this);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mDatePicker.init(mYear, mMonth,mDay, null);
        mTodate.setText(new StringBuilder().append(mDay + 1).append("-").append(mMonth + 1).append("-").append(mYear));
    }

    /**
     * Must run after setContentView and before any field is used, since onCreate and the listeners
     * dereference these views directly.
     */
    private void initializationViews() {
        mWorktitle = findViewById(R.id.worktitle);
        mSubSpinner = findViewById(R.id.subject_spi);
        mFromDate = findViewById(R.id.frome_daye_et);
        mTodate = findViewById(R.id.to_data);
        mDescription = findViewById(R.id.descrition_et);
        mRefferedname = findViewById(R.id.reffered);
        submitBtn = findViewById(R.id.submit);
        mFromImage = findViewById(R.id.fromimage);
        mToImage = findViewById(R.id.toimage);
    }

    /**
     * Fetches this section's subjects; the progress dialog is dismissed on a JSON failure, on a
     * network error, or inside getSubjectsData.
     */
    private void getSubjects()
    {
        mProgressDialog = ProgressDialog.show(GiveWorkSheetsActivity.this, "Loading", "Please wait.....data is loading");
        String strMethodName = "GetSubjects/";
        String methodUrl = ServiceName.strWebServiceName + strMethodName;
        // The URL is base + "GetSubjects/" + token + "/" + subscription id + "/" + section; with a
        // section of 0 the path ends in "/0".
        String url = methodUrl + ServiceName.getnTokenNumber() + "/" + ServiceName.getnSubscriptionId() + "/" + section;
        Log.e(TAG, "urlVolley:-:" + url);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "jsonObject enter" + jsonObject);
                            // A valid JSON reply is handed over whole; errors inside
                            // getSubjectsData are caught there, not here.
                            getSubjectsData(jsonObject);
                        } catch (JSONException e) {
                            Log.e(TAG, "JSONException:-" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

            }


        });

        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(strRequest);

    }
    /**
     * Turns the reply's "Subjects" array into GetAllSubjects objects, puts their names in the
     * spinner, and links the spinner selection to SubjectID.
     */
    private void getSubjectsData(JSONObject jsonObject) {
        ArrayList<GetAllSubjects> subjects = new ArrayList<>();

        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();

        // isNull is true both for a missing key and for a JSON null, and either case shows the
        // toast and leaves the spinner empty.
        if (jsonObject.isNull("Subjects")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    Toast.makeText(GiveWorkSheetsActivity.this, "Classes are not available ", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            try {
                JSONArray jsonSubsArry = jsonObject.getJSONArray("Subjects");

                // Each field is read with a getter that throws on a missing or mistyped key, so
                // one malformed entry aborts the whole list and the spinner is left without an
                // adapter.
                for (int i = 0; i < jsonSubsArry.length(); i++) {
                    JSONObject jsonObj = jsonSubsArry.getJSONObject(i);
                    GetAllSubjects subject = new GetAllSubjects();
                    subject.setBatchId(jsonObj.getInt("BatchId"));
                    subject.setFirstInserted(jsonObj.getString("FirstInserted"));
                    subject.setCoCurricular(jsonObj.getBoolean("IsCoCurricular"));
                    subject.setElective(jsonObj.getBoolean("IsElective"));
                    subject.setNoExam(jsonObj.getBoolean("IsNoExam"));
                    subject.setLastUpdated(jsonObj.getString("LastUpdated"));
                    subject.setMaxWeeklyClasses(jsonObj.getInt("MaxWeeklyClasses"));
                    subject.setSubDescription(jsonObj.getString("SubDescription"));
                    subject.setSubjectCode(jsonObj.getString("SubjectCode"));
                    subject.setSubjectId(jsonObj.getInt("SubjectId"));
                    subject.setSubjectName(jsonObj.getString("SubjectName"));
                    subject.setUserName(jsonObj.getString("UserName"));
                    subjects.add(subject);
                }
                ArrayList<String> subjectNames = new ArrayList<>();
                Log.e(TAG, "subjectNames" + subjectNames.size());

                // A new adapter is set on each pass, so the last one holds every name; an empty
                // array sets no adapter, but the listener below is still installed.
                for (int i = 0; i < subjects.size(); i++) {
                    subjectNames.add(subjects.get(i).getSubjectName());
                    ArrayAdapter<String> subAdapter = new ArrayAdapter<String>(GiveWorkSheetsActivity.this, android.R.layout.simple_list_item_1, subjectNames);
                    mSubSpinner.setAdapter(subAdapter);
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                }
                Log.e(TAG, "enterForloop" + subjectNames.size());
                // A Spinner normally reports position 0 once an adapter is in place, so SubjectID
                // usually gets the first subject's id without any user action.
                mSubSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Spinner positions map one-to-one onto subjects,
                        // because the name list was built from that list in the same order.
                        // Reordering or filtering either list without the other would store the
                        // wrong SubjectID.
                        SubjectID = subjects.get(position).getSubjectId();
                        String subjectName = mSubSpinner.getSelectedItem().toString();
                        // The selected name is stored through SectionsForHomeWork.setmClassName.
                        SectionsForHomeWork.setmClassName(subjectName);
                        // Uses the onCreate network state, so the snackbar repeats on each
                        // selection while that state was offline.
                        if (!hasNetwork) {
                            AlertMessageHelper.showInternetSnackbar(GiveWorkSheetsActivity.this);
                        }

                    }


                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } catch (Exception e) {
                // Catches parse failures from the loop above; the progress dialog was already
                // dismissed at the start of this method.
                Log.e(TAG, "Json Exception" + e);
            }
        }


    }

}
