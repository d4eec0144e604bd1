/*
 * Lets a staff user create an assignment for one section. It loads that section's subjects into a
 * spinner, collects a title, a description and a date range picked from dialogs, and posts them to
 * a web service. onCreate first reads prefilled values and the section id from the launching
 * intent, then calls getSubjects, whose Volley GET reply is parsed by getSubjectsData; choosing a
 * subject sets SubjectID. On submit, title, from date and to date are checked in that order, then
 * getSubmitSaveWork builds a one-element JSON array and sendVolleyPostReq posts it. Both requests
 * share the mProgressDialog field and dismiss it in their callbacks.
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below hold the form views, the values copied from them on submit, and the extras from
 * the launching intent; the request methods read these fields rather than taking parameters.
 */
public class GiveAssignmentActivity extends BaseActivity{

    Spinner mSubSpinner;
    EditText mWorktitle, mDescription;
    TextView mFromDate, mTodate, mRefferedname;
    Button submitBtn;
    String strFinalDate,strFinalDate2;
    private ProgressDialog mProgressDialog;
    /**
     * Copied from the form each time submit is pressed, and read later by getSubmitSaveWork, so
     * they must be filled before that method runs.
     */
    String strDescription, strToDate,strFromDate, strWorkTitle,strReffered;
    /**
     * Last picked or current date; mMonth is 0-based like Calendar.MONTH, so every displayed form
     * adds 1 to it.
     */
    private int mYear,mMonth,mDay;
    private DatePicker mDatePicker;
    /**
     * isFromDate is set by the image click listeners just before showDialog(100), so the single
     * shared date listener knows which text view to fill.
     */
    private boolean hasNetwork,isFromDate;
    private String finalSelectedDate;
    ImageView mFromImage,mToImage;
    /**
     * Section id from the "sectionId" extra, 0 when absent; it ends the GetSubjects URL and is
     * sent as SectionId when saving.
     */
    int section;
    String[] datearry;
    /**
     * Prefill values from the intent extras; each is null when its extra is missing.
     */
    private String strTitleInt,strFromDateInt,strTodateInt,strDescripInt;
    /**
     * Stays 0 until the spinner's selection listener sets it from the subject list.
     */
    private int SubjectID;
    /**
     * Passed back as extras to SectionAssignmentsActivity after a successful save.
     */
    private String selectedClassName, selectedSectionName;
    private String TAG = "GiveAssignmentActivity";

    /**
     * Shared by both date dialogs. The text is day-month-year with no zero padding, for example
     * day 5 with selectedMonth 2 gives "5-3-" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            mYear = selectedYear;
            mMonth = selectedMonth;
            mDay = selectedDay;
            mDatePicker = new DatePicker(GiveAssignmentActivity.this);
            finalSelectedDate = mDay +"-"+  (mMonth + 1)+"-"+ mYear;
            // The target field depends on whichever image was clicked last.
            if(isFromDate){
                mFromDate.setText(finalSelectedDate);
            }else{
                mTodate.setText(finalSelectedDate);
            }
            mDatePicker.init(mYear, mMonth, mDay, null);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_assignment);
        // Must run before anything else here, since every later step uses the view fields it
        // fills.
        initializeViews();
        Toolbar toolBar = findViewById(R.id.toolbar);
        // The toolbar title is the logged user name held in ServiceName.
        toolBar.setTitle(ServiceName.getUserName());
        Log.e(TAG, "userName:-:" + ServiceName.getUserName());
        setSupportActionBar(toolBar);
        // getStringExtra returns null for a missing key and getIntExtra returns the default 0, so
        // all of these can be empty values.
        if (getIntent() != null) {
            strTitleInt = getIntent().getStringExtra("worktitle");
            strFromDateInt = getIntent().getStringExtra("fromdate");
            strTodateInt = getIntent().getStringExtra("todate");
            strDescripInt = getIntent().getStringExtra("description");
            section = getIntent().getIntExtra("sectionId",0);
            selectedClassName = getIntent().getStringExtra("className");
            selectedSectionName = getIntent().getStringExtra("sectionName");
            Log.e(TAG, "selectedClassName:-:" + selectedClassName);
            Log.e(TAG, "selectedSectionName:-:" + selectedSectionName);
            Log.e(TAG,"Title:-:"+strTitleInt);
        }

        // Called only after section is read, because the request URL ends with that id.
        getSubjects();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Network state is read once here; both the submit button and the spinner listener use
        // this stored value, not a fresh check.
        hasNetwork = NetworkConnection.hasNetworkConnection(this);
        hasNetwork = NetworkConnection.hasNetworkConnection(this);
        // The presence of the "todate" extra decides whether both date fields are prefilled.
        if(strTodateInt!=null){
            mTodate.setText(strTodateInt);
            mFromDate.setText(strFromDateInt);
        }else {
            mTodate.setText("");
            mFromDate.setText("");
        }

        mTodate.setText(strTodateInt);

        // The referred-by field shows the logged user name, or is blank when ServiceName has none.
        if(ServiceName.getUserName() != null){
            mRefferedname.setText(ServiceName.getUserName());
        }else{
            mRefferedname.setText("");
        }

        Log.e(TAG,"section:-:"+section);

        // Both images open the same dialog id 100; the flag set first tells datePickerListener
        // which date field to fill.
        mToImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFromDate= false;
                showDialog(100);
            }
        });

        mFromImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFromDate= true;
                showDialog(100);
            }
        });
        Log.e(TAG,"Title NAme:-:"+strTitleInt);

        // Prefills the title from the "worktitle" extra.
        if(mWorktitle!=null || mDescription!=null){
            mWorktitle.setText(strTitleInt);
        }

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               strWorkTitle = mWorktitle.getText().toString();
               strToDate = mTodate.getText().toString();
                strFromDate= mFromDate.getText().toString();
                strReffered = mRefferedname.getText().toString();
                // The description is optional and is never validated.
                strDescription = mDescription != null ? mDescription.getText().toString() : null;

                // Checks run title, then from date, then to date. Only the first empty one gets
                // focus and an error, and the request is sent only when all three are non-empty
                // and hasNetwork is true.
                if (!TextUtils.isEmpty(strWorkTitle) && mWorktitle != null) {
                    if (!TextUtils.isEmpty(strFromDate) && mFromDate != null) {
                            if (!TextUtils.isEmpty(strToDate) && mTodate != null) {
                                if (hasNetwork) {
                                    // Shown here and dismissed by the callbacks in
                                    // sendVolleyPostReq.
                                    mProgressDialog = ProgressDialog.show(GiveAssignmentActivity.this, "Loading", "Please wait.....data is loading");

                                    getSubmitSaveWork();
                                } else {
                                    // Without network nothing is sent and no progress dialog
                                    // appears.
                                    Toast.makeText(getApplicationContext(), "Please connect internet", Toast.LENGTH_LONG).show();

                                }
                            } else {
                                mTodate.requestFocus();
                                mTodate.setError("ToDate Required");

                            }
                    } else {
                        mFromDate.requestFocus();
                        mFromDate.setError("From Date Required");

                    }
                } else {
                    mWorktitle.requestFocus();
                    mWorktitle.setError("WorkTitle Required");
                }
            }

                   });
    }
    /**
     * Back always opens SectionAssignmentsActivity rather than closing this screen, and it passes no
     * class or section names.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(this, SectionAssignmentsActivity.class);
        startActivity(in);
    }
    /**
     * Reached through showDialog(100). The Activity keeps the created dialog for that id, so later
     * opens reuse it; any other id returns null.
     */
    @Override
    @SuppressWarnings("deprecated")
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog datePicker = null;
        switch (id) {
            case 100:
                // The picker opens on today, and setMinDate blocks earlier days, so either date
                // can only be today or later.
                Calendar currentDate = Calendar.getInstance();
                int year,month,day;

                 year = currentDate.get(Calendar.YEAR);
                 month = currentDate.get(Calendar.MONTH);
                 day = currentDate.get(Calendar.DAY_OF_MONTH);
                datePicker = new DatePickerDialog(this, datePickerListener, year, month, day);
                // Any exception in this block is only printed; the dialog is still returned.
                try {
                    // If this field lookup throws, the setMinDate calls below are skipped.
                    Field datePickerField     = datePicker.getClass().getDeclaredField("mDatePicker");
                    datePickerField.setAccessible(true);
                    if (Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT){
                        datePicker.getDatePicker().setMinDate(currentDate.getTimeInMillis());
                    } else {
                        datePicker.getDatePicker().setMinDate(currentDate.getTimeInMillis());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        return datePicker;
    }
    /**
     * Builds one JSON object from the values captured on submit, wraps it in a one-element array,
     * and hands the array to sendVolleyPostReq.
     */
    private void getSubmitSaveWork(){
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // AssignmentId is always the fixed string "1".
            jsonObject.put("AssignmentId","1");
            jsonObject.put("SectionId",section);
            jsonObject.put("SubjectId",SubjectID);
            jsonObject.put("StaffId",ServiceName.getLoggedId());
            // Dates go out as the text shown in the fields, in the day-month-year form written by
            // datePickerListener; FirstInserted and LastUpdated reuse the from date.
            jsonObject.put("StartDate",strFromDate);
            jsonObject.put("EndDate",strToDate);
            jsonObject.put("Title",strWorkTitle);
            jsonObject.put("Discription",strDescription);
            jsonObject.put("AttachmentName","");
            jsonObject.put("UserName",ServiceName.getUserName());
            jsonObject.put("FirstInserted",strFromDate);
            jsonObject.put("LastUpdated",strFromDate);
            // Token and subscription id come from ServiceName, the same values used in the
            // GetSubjects URL.
            jsonObject.put("Token",ServiceName.getnTokenNumber());
            jsonObject.put("SubscriptionId",ServiceName.getnSubscriptionId());

            jsonArray.put(jsonObject);
            // the object carries the token, so only its presence is logged
            Log.e(TAG,"Json Object prepared");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException before jsonArray.put leaves the array empty, and then nothing is posted.
        if (jsonArray != null && jsonArray.length() > 0) {
            sendVolleyPostReq(jsonArray);
        }
    }
    /**
     * Posts the array as JSON to SaveStudentAssignmentlist. The reply must be a JSON object whose
     * "Code" equals "200", ignoring case. Only then does it open SectionAssignmentsActivity with the
     * class and section names from the incoming intent.
     */
    private void sendVolleyPostReq(final JSONArray jsonArray) {
        String methodeName = "SaveStudentAssignmentlist";
        // The endpoint is the base address in ServiceName followed by the method name.
        String url = ServiceName.strWebServiceName + methodeName;
        Log.e(TAG, "POST url:-:" + url);

        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "POST response:-:" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when "Code" is missing, which leads
                            // to the catch below with the same failure toast.
                            String strCode = jsonObject.getString("Code");

                            if (strCode.equalsIgnoreCase("200")) {
                                Toast.makeText(getApplicationContext(), "Assignment successfully added!", Toast.LENGTH_LONG).show();
                                // Success starts a new SectionAssignmentsActivity; this activity
                                // is not finished.
                                Intent intent = new Intent(GiveAssignmentActivity.this, SectionAssignmentsActivity.class);
                                intent.putExtra("className",selectedClassName);
                                intent.putExtra("sectionName",selectedSectionName);
                                startActivity(intent);

                                if (mProgressDialog != null && mProgressDialog.isShowing())
                                    mProgressDialog.dismiss();

                            } else {
                                if (mProgressDialog != null && mProgressDialog.isShowing())
                                    mProgressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Assignment adding failed, Please try again!", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            Log.e(TAG, "JSONException:-:" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Assignment adding failed, Please try again!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "POST Error:-:" + error.getMessage());
                mProgressDialog.dismiss();

            }
        }) {

            @Override
            public String getBodyContentType() {
                // Tells the server the body is UTF-8 JSON, matching the bytes produced by getBody.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body is the array's JSON text, such as a single object inside square
                    // brackets.
                    return jsonArray == null ? null : jsonArray.toString().getBytes("utf-8");
                } catch (Exception uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonArray.toString(), "utf-8");
                }
                return null;
            }
        };

        // The request goes onto the app-wide queue held by AppController; Volley delivers both
        // callbacks on the main thread.
        AppController.getInstance().addToRequestQueue(strRequest);
    }
    /**
     * Writes today's date into the from-date field as day-month-year and stores it in mYear,
     * mMonth and mDay; for example, month index 0 is shown as 1.
     */
    private void setCurrentDate() {
        mDatePicker = new DatePicker(this);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mFromDate.setText(new StringBuilder()
                // Month is 0 based, just add 1
                .append(mDay).append("-").append(mMonth + 1).append("-")
                .append(mYear));


        mDatePicker.init(mYear, mMonth, mDay, null);
    }
    /**
     * Writes the to-date text with mDay+1 as the day and the current month and year; only the
     * displayed day is increased, and mDay keeps today's value.
     */
    private void setNextDayToDate() {
        mDatePicker = new DatePicker(this);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mDatePicker.init(mYear, mMonth, mDay, null);
        mTodate.setText(new StringBuilder()
                // Month is 0 based, just add 1
                .append(mDay+1).append("-").append(mMonth + 1).append("-")
                .append(mYear));
    }
    /**
     * Binds every view field used by onCreate and the listeners, so it must run before they are
     * touched.
     */
    private void initializeViews() {
        mWorktitle  = findViewById(R.id.worktitle);
        mSubSpinner = findViewById(R.id.subject_spi);
        mFromDate = findViewById(R.id.frome_daye_et);
        mTodate=findViewById(R.id.to_data);
        mDescription=findViewById(R.id.descrition_et);
        mRefferedname=findViewById(R.id.reffered);
        submitBtn = findViewById(R.id.submit);
        mFromImage = findViewById(R.id.fromimage);
        mToImage = findViewById(R.id.toimage);
    }
    /**
     * Shows the shared progress dialog, which is dismissed on every path of this request and of
     * getSubjectsData.
     */
    private void getSubjects() {
        mProgressDialog = ProgressDialog.show(this, "Loading", "Please wait.....data is loading");

        String strMethodName = "GetSubjects";
        // The URL path is GetSubjects/token/subscriptionId/section; section must already be set
        // from the intent.
        String url = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber() + "/" + ServiceName.getnSubscriptionId()+"/"+section;
        // the url carries the token, so only the method and section are logged
        Log.e(TAG, "urlVolley:-:" + strMethodName + "/" + section);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "jsonObject enter" + jsonObject);
                            // Parsing and spinner setup are delegated; that method also dismisses
                            // the dialog.
                            getSubjectsData(jsonObject);

                        } catch (JSONException e) {
                            // A reply that is not a JSON object only dismisses the dialog and
                            // leaves the spinner empty.
                            Log.e(TAG, "JSONException:-" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog is dismissed and no message is shown.
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

            }
        });

        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Turns the "Subjects" array into GetAllSubjects objects, fills the spinner with their names,
     * and sets SubjectID whenever the selection changes.
     */
    private void getSubjectsData(JSONObject jsonObject) {


        final ArrayList<GetAllSubjects> getSubjectsForAssignmentsArray = new ArrayList<GetAllSubjects>();
        // isNull is true when the key is missing or holds JSON null; then a toast is shown and the
        // spinner is left empty.
        if (jsonObject.isNull("Subjects")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    Toast.makeText(GiveAssignmentActivity.this, "Classes are not available ", Toast.LENGTH_SHORT).show();
                }
            });
        } else {

            try {
                // Each element must carry all nine keys with the right types; a missing key or a
                // bad value throws and ends in the catch below, before any adapter is set.
                JSONArray jsonArray = jsonObject.getJSONArray("Subjects");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    GetAllSubjects getSubjectsForAssignment = new GetAllSubjects();

                    getSubjectsForAssignment.setBatchId(jsonObject2.getInt("BatchId"));
                    getSubjectsForAssignment.setFirstInserted(jsonObject2.getString("FirstInserted"));
                    getSubjectsForAssignment.setLastUpdated(jsonObject2.getString("LastUpdated"));
                    getSubjectsForAssignment.setMaxWeeklyClasses(jsonObject2.getInt("MaxWeeklyClasses"));
                    getSubjectsForAssignment.setSubDescription(jsonObject2.getString("SubDescription"));
                    getSubjectsForAssignment.setSubjectCode(jsonObject2.getString("SubjectCode"));
                    getSubjectsForAssignment.setSubjectId(jsonObject2.getInt("SubjectId"));
                    getSubjectsForAssignment.setSubjectName(jsonObject2.getString("SubjectName"));
                    getSubjectsForAssignment.setUserName(jsonObject2.getString("UserName"));

                    getSubjectsForAssignmentsArray.add(getSubjectsForAssignment);
                }

                Log.e("Error:::", "" + getSubjectsForAssignmentsArray.size());
                // With an empty array the list stays empty, no adapter is set, and the dialog is
                // dismissed here.
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                ArrayList<String> subjectNames = new ArrayList<String>();
                Log.e(TAG, "subjectNames" + subjectNames.size());
                // Names are added in list order, so spinner position k matches list index k, which
                // onItemSelected relies on.
                for (int k = 0; k < getSubjectsForAssignmentsArray.size(); k++) {
                    subjectNames.add(getSubjectsForAssignmentsArray.get(k).getSubjectName());
                    ArrayAdapter<String> subAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, subjectNames);
                    mSubSpinner.setAdapter(subAdapter);
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                }
                mSubSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Maps the chosen position back to its subject id; for example, picking
                        // the second name reads element 1 of the list.
                        SubjectID = getSubjectsForAssignmentsArray.get(position).getSubjectId();
                        String selectedSubject = mSubSpinner.getSelectedItem().toString();
                        new SectionsForHomeWork();
                        // The selected subject name is stored through SectionsForHomeWork's static
                        // setter.
                        SectionsForHomeWork.setmClassName(selectedSubject);
                        // Uses the network state read in onCreate and shows a snackbar when it was
                        // offline.
                        if (!hasNetwork) {
                            AlertMessageHelper.showInternetSnackbar(GiveAssignmentActivity.this);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } catch (Exception e) {

                // Any parsing or adapter error is only logged and the dialog dismissed; the
                // spinner keeps whatever it already had.
                Log.e(TAG, "Json Exception" + e.getMessage());
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

            }
        }
    }
    }
