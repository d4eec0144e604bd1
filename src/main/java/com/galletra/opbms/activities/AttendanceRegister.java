/*
 * Runs a staff attendance screen with two panels: a selection panel holding class and section
 * spinners and a date field, and an attendance panel listing students. onCreate queues a GET for
 * the staff member's classes. Choosing a class queues a section request, and choosing a section
 * stores selectedSectionId. The Get Data button fetches the students for that section and date
 * into mGetClassStudentsArraList. Popup choices and the select-all checkbox edit that list in
 * place, and the Save button posts it back as JSON. All requests share mProgressDialog, which each
 * completion path dismisses.
 */
package com.galletra.opbms.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.galletra.opbms.Interface.OnItemClickListener;
import com.galletra.opbms.R;
import com.galletra.opbms.adapters.GetAttendanceStudentsAdapter;
import com.galletra.opbms.application.AppController;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.getset.ClassStaffId;
import com.galletra.opbms.getset.ClassStudentsByStaffId;
import com.galletra.opbms.getset.Section;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener so that the student adapter, which receives this activity as
 * mListener, can pass a row tap to onItemClick along with the row position.
 */
public class AttendanceRegister extends BaseActivity implements OnItemClickListener {
    TextView mDateTv;
    /*setting current date*/
    private int mMonth;
    /**
     * mYear, mMonth and mDay hold the chosen date. mMonth is zero-based as in Calendar, which is
     * why every place that formats it adds 1.
     */
    private int mDay;
    private int mYear;
    private DatePicker mDatePicker;
    private int strDate;
    private TextView mTxtDate;
    /**
     * One dialog reference serves every request. Each show replaces it, and completion paths
     * dismiss it only when it is non-null and showing, so a second dismissal does nothing.
     */
    private ProgressDialog mProgressDialog;
    /**
     * This is the id onCreateDialog answers with a date picker. A tap on the date text passes it
     * to showDialog.
     */
    static final int DATE_DIALOG_ID = 100;
    static final int DATE_DIALOG_ID2 = 100;
    private ArrayList<String> mStrArrLstClasses;
    private ArrayList<ClassStaffId> mClassesArrLst;
    private ArrayList<String> mStrArrLstSections;
    /*get staff data*/
    private ArrayList<ClassStaffId> mGetStaffArry;
    /**
     * The student rows behind the list adapter. Each student fetch swaps in a new list, the popup
     * menu and the checkbox replace entries by index, and Save reads the entries in order to build
     * the request body.
     */
    private ArrayList<ClassStudentsByStaffId>mGetClassStudentsArraList = new ArrayList<>();
    private GetAttendanceStudentsAdapter mStudentsAdapter;
    private Context context;
    private GetAttendanceStudentsAdapter.ViewHolder viewHolder;
    private String mStrClassName, mStrSectionName;
    private int mIntClassNumber, mIntSectionId;
    private boolean mBoolHasConnection;
    Spinner mSpiClass;
    Spinner mSpiSection;
    Button mBtnGetData;
    Button mBtnSaveData;
    private String TAG="AttendanceRegister";
    private String mdate;
    /**
     * Sampled once in onCreate. It decides whether the class list, and later each Get Data click,
     * makes a request at all.
     */
    private boolean hasNetwork;
    TextView mSectionNameTv;
    ClassStaffId aClass;
    ClassStudentsByStaffId studentsByStaffId;
    private int selectedStudentId;
    private int attendanceCode;
    private String attendanceLabel;
    /**
     * Copied from the date text when Get Data is clicked. Save sends this copy as ARDate,
     * FirstInserted and LastUpdated.
     */
    private String attendanceDate;
    RelativeLayout mSpinnerLayout;
    RelativeLayout mAttendenceLayout;
    /**
     * Set to this activity in onCreate and handed to each new student adapter.
     */
    private OnItemClickListener mListener;
    Toolbar toolBar;
    CheckBox mCheckBoxSelection;
    RelativeLayout mRelativeListview;
    ListView mListView;
    private int[] mTempBtnBgResource;
    private String[] mTempBtnText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_register);
        toolBar = findViewById(R.id.toolbar);/*get toolbar id*/
        toolBar.setTitle(ServiceName.getUserName());
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.drawable.left_arrow);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG,"On Back pressed");
                onBackPressed();
            }
        });
        // Must be set before any student adapter is built, because getStudentsClassWiseData passes
        // it to the adapter constructor after a network reply.
        mListener=this;
        mBoolHasConnection=NetworkConnection.hasNetworkConnection(AttendanceRegister.this);
        mSpinnerLayout=findViewById(R.id.spinner_layout);//spinner layout
        mAttendenceLayout=findViewById(R.id.attendence_layout);//attendence layout
        // The activity starts on the selection panel. Get Data and onBackPressed swap the
        // visibility of the two panels.
        mSpinnerLayout.setVisibility(View.VISIBLE);
        mAttendenceLayout.setVisibility(View.GONE);
        mSpiClass=findViewById(R.id.spinner_class);//class spinner
        mSpiSection=findViewById(R.id.spinner_section);//section spinner
        mTxtDate=findViewById(R.id.txtview_date);//text date
        // Stays hidden until getClassByStaffIdData has parsed the class list.
        mTxtDate.setVisibility(View.GONE);//Initially gone
        mListView=findViewById(R.id.listViewStu);//Listview
        mBtnGetData=findViewById(R.id.btn_getStuDetails);//details button
        mBtnSaveData=findViewById(R.id.button_save_data);//save data button
        mSectionNameTv=findViewById(R.id.textView_class);//section title
        mDateTv=findViewById(R.id.textView);//Date
        mCheckBoxSelection=findViewById(R.id.checkbox_select);//Checkbox
        mRelativeListview=findViewById(R.id.rel1);//relative layout
        // Listener
        final DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                mYear = selectedYear;
                mMonth = selectedMonth;
                mDay = selectedDay;
                mDatePicker = new DatePicker(AttendanceRegister.this);
                // set selected date into textview
                mTxtDate.setText(new StringBuilder().append(mDay)
                        .append("-").append(mMonth + 1).append("-")
                        .append(mYear));
                // set selected date into datepicker also
                mDatePicker.init(mYear, mMonth, mDay, null);
                // mDateTv keeps its earlier text, so each pick makes it longer.
                mDateTv.setText(mDateTv.getText().toString()+mTxtDate.getText().toString());
            }
        };

                /*setting current date*/
        setCurrentDate();/*call setcurrentdate()*/
        // A tap calls showDialog, which asks onCreateDialog for the date picker on first use and
        // reuses that dialog afterwards.
        mTxtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(DATE_DIALOG_ID);
            }
        });
        hasNetwork=NetworkConnection.hasNetworkConnection(this);
        // Without a network the class request is skipped, so the spinners stay empty and only a
        // toast appears.
        if (hasNetwork){
            // Shown before the request is queued. getClassByStaffIdData or the error listener
            // dismisses it.
            mProgressDialog = ProgressDialog.show(AttendanceRegister.this, "Loading", "Please wait.....data is loading");//display progress dialog
            getClassByStaffId();
        }else {
            Toast.makeText(getApplicationContext(), "Internet or wifi connection not available", Toast.LENGTH_LONG).show();
        }
        mBtnGetData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG,"enter onclick button");
                // The panels switch even when hasNetwork is false. In that case no student request
                // is made.
                mSpinnerLayout.setVisibility(View.GONE);
                mAttendenceLayout.setVisibility(View.VISIBLE);
                Log.e(TAG,String.valueOf(mDay)+"-"+(mMonth+1)+"-"+mYear);
                // Captured at the same moment the fetch reads the date text, so Save later sends
                // the date the list was fetched for.
                attendanceDate = mTxtDate.getText().toString();
                // Resetting the label to Date before appending keeps repeated clicks from stacking
                // dates. The label ends up as Date : followed by the date text, for example Date :
                // 5-3- and the year.
                mDateTv.setText("Date");
                mDateTv.setText(mDateTv.getText().toString() + " : " + attendanceDate);
                if (hasNetwork){
                    mProgressDialog = ProgressDialog.show(AttendanceRegister.this, "Loading", "Please wait.....data is loading");//display progress dialog
                    // The request uses selectedSectionId, which only the section spinner's
                    // listener sets, together with the current date text.
                    getStudentsClassWise();
                }

            }

        });
        mBtnSaveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before the body is built. The listeners in sendVolleyPostReq or the
                // empty-list branch below dismiss it.
                mProgressDialog = ProgressDialog.show(AttendanceRegister.this, "Loading", "Please wait.....data is loading");//display progress dialog
                JSONArray jsonArray = new JSONArray();/**JSON array to publish */
                // Builds one JSON object per student, in list order. A JSONException while filling
                // an object drops only that student, because the put into jsonArray is the last
                // step in the try.
                for (int i = 0; i < mGetClassStudentsArraList.size(); i++) {
                    JSONObject object = new JSONObject();
                    try {
                        // BatchId carries the section id that came with the server's student
                        // record.
                        object.put("BatchId", mGetClassStudentsArraList.get(i).getSectionId());
                        Log.e(TAG,"BatchId::"+mGetClassStudentsArraList.get(i).getSectionId());
                        object.put("StudentId", mGetClassStudentsArraList.get(i).getStudentId());
                        Log.e(TAG,"getStudentId::"+mGetClassStudentsArraList.get(i).getStudentId());
                        object.put("ARDate", attendanceDate);
                        // The session field is the fixed string 1 for every student.
                        object.put("ASession", "1");
                        // AbsenseType is the row's numeric code (0 Present, 1 Absent, 2 Leave, 3
                        // Late), and Remarks is the text label currently held in the row.
                        object.put("AbsenseType", mGetClassStudentsArraList.get(i).getTypeOfAbsent());
                        Log.e(TAG,"TypeOfAbsent::"+mGetClassStudentsArraList.get(i).getTypeOfAbsent());
                        object.put("Remarks",mGetClassStudentsArraList.get(i).getAttendenceVar());
                        object.put("UserName",ServiceName.getUserName());
                        Log.e(TAG,"UserName"+ServiceName.getUserName());
                        object.put("FirstInserted",attendanceDate);
                        object.put("LastUpdated",attendanceDate);
                        // The token and subscription id go into each object here, and also into
                        // the GET URLs.
                        object.put("Token",ServiceName.getnTokenNumber());
                        object.put("SubscriptionId",ServiceName.getnSubscriptionId());
                        jsonArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // When the student list is empty, the array is empty, no request is made and the
                // dialog is closed.
                if (jsonArray!=null&&jsonArray.length()>0)
                {
                    // From here on, sendVolleyPostReq's listeners are responsible for closing the
                    // dialog.
                    sendVolleyPostReq(jsonArray);
                }
                else if (mProgressDialog != null && mProgressDialog.isShowing())
                {
                    mProgressDialog.dismiss();
                }
            }
        });
        // Each toggle rewrites every row, so any per-row popup choices made before it are
        // overwritten.
        mCheckBoxSelection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 Toast.makeText(AttendanceRegister.this," Selected All Students",Toast.LENGTH_LONG).show();
                 setAllPresent(isChecked);
             }
         });

    }

    /**
     * Replaces each row with a new object. When isChecked is true the row is marked Present with
     * code 0; when false it is labelled Abscent with code 1. Does nothing on a null or empty list.
     */
    private void setAllPresent(boolean isChecked) {
        if (mGetClassStudentsArraList!=null&&!mGetClassStudentsArraList.isEmpty()) {
            for (int i=0;i<mGetClassStudentsArraList.size();i++) {
                studentsByStaffId  = new ClassStudentsByStaffId();
                studentsByStaffId.setAdmissionNumber(mGetClassStudentsArraList.get(i).getAdmissionNumber());
                studentsByStaffId.setStudentId(mGetClassStudentsArraList.get(i).getStudentId());
                studentsByStaffId.setStudentName(mGetClassStudentsArraList.get(i).getStudentName());
                studentsByStaffId.setSectionId(mGetClassStudentsArraList.get(i).getSectionId());
                // Only these five fields carry over from the old row. Any other field of the new
                // object keeps the value a fresh ClassStudentsByStaffId starts with.
                studentsByStaffId.setIsAbscent(mGetClassStudentsArraList.get(i).getIsAbscent());
                if (isChecked) {
                    studentsByStaffId.setAttendenceVar("Present");
                    studentsByStaffId.setTypeOfAbsent(0);
                }else{
                    studentsByStaffId.setAttendenceVar("Abscent");
                    studentsByStaffId.setTypeOfAbsent(1);
                }
                // Replacing by index keeps the list order, so adapter positions and the order Save
                // uses still match.
                mGetClassStudentsArraList.set(i,studentsByStaffId);
            }mStudentsAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Setting the name of current user at top of the window
     */
    private void setToolBar(){
        // Falls back to the title Attendance when no user name is stored. It also turns on the up
        // arrow, which reports as android.R.id.home.
        toolBar = findViewById(R.id.toolbar);/*get toolbar id*/
        if (ServiceName.getUserName()==null){
            toolBar.setTitle("Attendance");
        }
        else {
            toolBar.setTitle(ServiceName.getUserName());
        }
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * An options menu is created on selection of '3dot' icon located at the up right corner of the task bar
     * @param menu : layout used for '3dot' icon (here it's the home_logout.xml)
     * @return flag : true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_logout, menu);/*cal home_logout.xml*/
        return true;
    }
    /**
     * getStudentsClassWise() method to get class students based on class,section and date
     */
    private void getStudentsClassWise() {
        // Builds a GET path from the base address, the method name, the token, the subscription
        // id, the section id and the date, separated by slashes. The date goes in exactly as
        // shown, unpadded, for example 5-3- followed by the year.
        String strMethodName ="GetStudentDataSectionWise";
        String url= ServiceName.strWebServiceName+strMethodName+"/"+ ServiceName.getnTokenNumber()+"/"+ServiceName.getnSubscriptionId()+"/"+selectedSectionId+ "/" + mTxtDate.getText().toString();
        Log.e(TAG, "urlVolley:-:" + strMethodName);

        StringRequest strRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e(TAG, "response" + response);
                    // The parsed object goes to getStudentsClassWiseData. A body that is not a
                    // JSON object ends in the catch with only a log line.
                    getStudentsClassWiseData(jsonObject);
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException:-:" + e.getMessage());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a failed request the list is empty and the view has no adapter, so Save
                // then finds nothing to send.
                mGetClassStudentsArraList=new ArrayList<>();
                mListView.setAdapter(null);
                if (mProgressDialog!=null&&mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();}
            }
        });
        AppController.getInstance().addToRequestQueue(strRequest);
    }
    /**
     * Rebuilds the student list from StudentDataSectionWise. A missing or null key clears the view
     * and shows a toast. Otherwise each entry becomes a row and a fresh adapter is installed, or
     * the view is cleared if no rows result.
     */
    private void getStudentsClassWiseData(JSONObject jsonObject) {
        // A new list on every call keeps rows from an earlier section or date from mixing in.
        mGetClassStudentsArraList=new ArrayList<>();
        if (jsonObject.isNull("StudentDataSectionWise")){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListView.setAdapter(null);
                    if (mProgressDialog!=null&&mProgressDialog.isShowing()){
                        mProgressDialog.dismiss();}
                    Toast.makeText(AttendanceRegister.this, "Classes are not available ", Toast.LENGTH_SHORT).show();
                }
            });}else{
            // The inner catch handles JSON read errors such as a missing field, and the outer
            // catch logs any other exception. In either case, rows parsed before the failure
            // remain in the list.
            try {try {
                JSONArray jsonStudentsArray = jsonObject.getJSONArray("StudentDataSectionWise");
                for (int j = 0; j < jsonStudentsArray.length(); j++) {
                    JSONObject jsonStudent = jsonStudentsArray.getJSONObject(j);
                    studentsByStaffId = new ClassStudentsByStaffId();
                    studentsByStaffId.setAdmissionNumber(jsonStudent.getString("AdmissionNumber"));
                    studentsByStaffId.setStudentId(jsonStudent.getInt("StudentId"));
                    studentsByStaffId.setStudentName(jsonStudent.getString("StudentName"));
                    studentsByStaffId.setSectionId(jsonStudent.getInt("SectionId"));
                    // The server's isAbscent value gives both the code and the text label, so
                    // saving a row nobody touched sends what was stored. Values outside 0–3 leave
                    // the label unset.
                    studentsByStaffId.setIsAbscent(jsonStudent.getInt("isAbscent"));
                    // The same value is stored twice: as isAbscent, and as the type code that Save
                    // sends as AbsenseType.
                    int status=jsonStudent.getInt("isAbscent");
                    studentsByStaffId.setTypeOfAbsent(status);
                    switch (status)
                    {
                        case 0:
                            studentsByStaffId.setAttendenceVar("Present");
                            break;
                        case 1:
                            studentsByStaffId.setAttendenceVar("Absent");
                            break;
                        case 2:
                            studentsByStaffId.setAttendenceVar("Leave");
                            break;
                        case 3:
                            studentsByStaffId.setAttendenceVar("Late");
                            break;
                    }
                    mGetClassStudentsArraList.add(studentsByStaffId);
                }
                if (mGetClassStudentsArraList!=null&&!mGetClassStudentsArraList.isEmpty()) {
                    Log.e(TAG, "ListView" + mGetClassStudentsArraList.size());
                    // The adapter receives this activity, the row layout, this list and mListener,
                    // so row taps come back to onItemClick.
                    mStudentsAdapter = new GetAttendanceStudentsAdapter(this, R.layout.single_item_att, mGetClassStudentsArraList, mListener);
                    mListView.setAdapter(mStudentsAdapter);
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    mStudentsAdapter.notifyDataSetChanged();
                } else {
                    Log.e(TAG, "Empty ListView");
                    mListView.setAdapter(null);
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                }
            }catch(JSONException e){
                Log.e(TAG,"json Exception1");}}catch(Exception e){Log.e(TAG,"json Exception2");}
        }
    }
    /**
     * An options item can be selected from '3dot' Toolbar menu
     * @param item : Option from '3dot' menu item (home, home button or "Logout")
     * @return : result of super.onOptionsItemSelected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//Methond to navigate from home page to logout page
        // Each branch falls through to the superclass call, whose result is returned whichever
        // item was picked.
        switch (item.getItemId()) {
            case android.R.id.home:
                //calling onBackPressed()
                onBackPressed();
                break;
            case R.id.home_button:
                // Starts HomeActivity without finishing this one.
                startActivity(new Intent(AttendanceRegister.this,HomeActivity.class));
                break;
            case R.id.home_menu_logout:
                LogoutConfirmation.alertDialogShow(AttendanceRegister.this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * On back pressed method to navigate from present activity to previous activity
     */
    @Override
    public void onBackPressed() {
        // Acts as a two-level back. From the attendance panel it returns to the selection panel,
        // and from the selection panel it opens HomeActivity. The superclass method is never
        // called here, and both the toolbar arrow and the home menu item route through this
        // method.
        if (mSpinnerLayout.getVisibility()== View.VISIBLE){
            Intent intent=new Intent(AttendanceRegister.this,HomeActivity.class);
            startActivity(intent);
        }else if (mAttendenceLayout.getVisibility()==View.VISIBLE){
            mAttendenceLayout.setVisibility(View.GONE);
            mSpinnerLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Empty the Section names if a different class is selected
     */
    private void clearSectionData() {
        // Does nothing when mStrArrLstSections is null or empty. Otherwise it resets the stored
        // section id and name and gives the section spinner an adapter over the now empty list.
        if (mStrArrLstSections != null && mStrArrLstSections.size()>0) {
            mIntSectionId=0;
            mStrSectionName="";
            mStrArrLstSections.clear();
            mSpiSection.setAdapter(new ArrayAdapter<>(AttendanceRegister.this, R.layout.spinnertext,mStrArrLstSections));
        }
    }
    /**
     * Setting the current date on selection of date field
     */
    public void setCurrentDate() {
        // Reads today's date from Calendar and writes it as day-month-year with no zero padding. A
        // separate DatePicker object is initialised to the same date.
        mDatePicker = new DatePicker(this);
        Calendar cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        // set current date into textview
        mTxtDate.setText(new StringBuilder().append(mDay)
                .append("-").append(mMonth + 1).append("-")
                .append(mYear));
        // set current date into datepicker also
        mDatePicker.init(mYear, mMonth, mDay, null);

    }
    /**
     * A Dialog is created for selecting the Date of attendance
     * @param id : int type of dialog id
     * @return : Dialog window to select the date of Attendance
     */
    @NonNull
    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than DATE_DIALOG_ID yields null.
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker as current date
                final Calendar mcalender = Calendar.getInstance();
                // The dialog opens on the current day rather than on the last date picked.
                final int mYearsfrom =mcalender.get(Calendar.YEAR);
                final int mMonthsfrom =mcalender.get(Calendar.MONTH);
                final int mDaysfrom =mcalender.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListener, mYearsfrom, mMonthsfrom, mDaysfrom);
                try {
                    // The reflective lookup runs before the maximum date is set, so if it throws,
                    // the catch skips setMaxDate and the picker gets no upper limit.
                    Field mDatePickerField = datePickerDialog.getClass().getDeclaredField("mDatePicker");
                    mDatePickerField.setAccessible(true);
                    Log.e(TAG,"mdate"+mdate);
                    Log.e(TAG, "mDatePickerField:-:" + mDatePickerField);
                    // Above KITKAT, the limit is today plus five days, and Calendar rolls over
                    // month and year ends; for example, day 28 of a 30-day month gives day 3 of
                    // the next month. On other versions, the limit is the current day and time.
                    if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT)
                    {mcalender.add(Calendar.DAY_OF_MONTH,5);
                        datePickerDialog.getDatePicker().setMaxDate(mcalender.getTimeInMillis());
                    }
                    else
                    {
                        datePickerDialog.getDatePicker().setMaxDate(mcalender.getTimeInMillis());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // showDialog keeps this dialog after the first call, so these limits are computed
                // once per activity instance.
                return datePickerDialog;
        }
        return null;
    }
    // Listener
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            mYear = selectedYear;
            mMonth = selectedMonth;
            mDay = selectedDay;
            mDatePicker = new DatePicker(AttendanceRegister.this);
            // set selected date into textview
            mTxtDate.setText(new StringBuilder().append(mDay)
                    .append("-").append(mMonth + 1).append("-")
                    .append(mYear));
            // set selected date into datepicker also
            mDatePicker.init(mYear, mMonth, mDay, null);
        }
    };
    /**
     * Getting all the classes assigned to a staff
     */
    private void getClassByStaffId() {
        // Builds a GET path from the base address, the method name, the token, the subscription
        // id, the logged-in id and the user role, separated by slashes. It is called only from
        // onCreate, after mProgressDialog has been shown.
        String strMethodName= "GetClassesbyStaff";
        String url= ServiceName.strWebServiceName+strMethodName+"/"+ ServiceName.getnTokenNumber()+"/"+ServiceName.getnSubscriptionId()+"/"+ServiceName.getLoggedId()+"/"+ Helpers.userRole;
        Log.e(TAG,"urlVolley:-:"+strMethodName);
        StringRequest strRequest= new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    getClassByStaffIdData(jsonObject);
                } catch (JSONException e) {
                    Log.e(TAG,"JSONException:-"+e.getMessage());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only closes the dialog. The spinners stay empty and the date
                // field stays hidden.
                if (mProgressDialog!=null&&mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();}
            }
        });
        AppController.getInstance().addToRequestQueue(strRequest);
    }
    /**
     * Parses ClassByStaff into mGetStaffArry, one ClassStaffId per entry holding the course name,
     * section name and course id as text. It then fills the class spinner with the course names in
     * the same order; repeated names are not merged.
     */
    private void getClassByStaffIdData(JSONObject jsonObject) {
        mGetStaffArry=new ArrayList<>();
        if (jsonObject.isNull("ClassByStaff")){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog!=null&&mProgressDialog.isShowing()){
                        mProgressDialog.dismiss();}
                    Toast.makeText(AttendanceRegister.this, "Classes are not available ", Toast.LENGTH_SHORT).show();
                }
            });}else{
            try {try {
                JSONArray jsonArray = jsonObject.getJSONArray("ClassByStaff");//getting data from "ClassByStaff" Obj name of json
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    ClassStaffId aClass = new ClassStaffId();
                    String className = jsonObject1.getString("CourseName");
                    String sectionName = jsonObject1.getString("SectionName");
                    // CourseId is read as an int and kept as text so it can go straight into the
                    // section request path.
                    String courseId = String.valueOf(jsonObject1.getInt("CourseId"));
                    aClass.setClassname(className);/*set class name*/
                    aClass.setSectionName(sectionName);
                    aClass.setCourseId(courseId);
                    mGetStaffArry.add(aClass);
                }
                ArrayList<String>sectionNames=new ArrayList<>();
                ArrayList<String>classNames=new ArrayList<>();
                for (int j=0;j<mGetStaffArry.size();j++){
                    classNames.add(mGetStaffArry.get(j).getClassname());
                    Log.e(TAG,"classNames:::"+mGetStaffArry.get(j).getClassname());
                    sectionNames.add(mGetStaffArry.get(j).getSectionName());
                }
                Log.e(TAG,"S:-:"+mGetStaffArry);
                // Spinner position i matches mGetStaffArry index i because classNames is built in
                // the same order, and the item listener below relies on this.
                ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, classNames);
                mSpiClass.setAdapter(classAdapter);
                Log.e(TAG,"mGetStaffArry1::"+mGetStaffArry.toString());
                Log.e(TAG,"mGetStaffArry::"+mGetStaffArry);
                Log.e(TAG,"classNames"+classNames);
                getSupportActionBar().setTitle(ServiceName.getUserName());
                // mProgressDialog was created in onCreate before this request was queued, so it is
                // non-null here.
                mProgressDialog.dismiss();

                // Spinner reports its initial selection once it is laid out, so the first class's
                // sections load without a tap. Each later choice queues a new section request.
                mSpiClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        String selectedCourseId = mGetStaffArry.get(i).getCourseId();

                        getSectionNames(selectedCourseId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                if (mGetStaffArry!=null){
                    mTxtDate.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                Log.e(TAG,"JSONException:-:"+e.getMessage());
            }
            } catch (Exception e) {
                Log.e(TAG,"Exception:-:"+e.getMessage());
            }
        }
    }
    /**
     * Empty until a section is picked. getStudentsClassWise puts it into the URL as it is.
     */
    String selectedSectionId = "";

    /**
     * Builds a GET path from the base address, the method name, the token, the subscription id,
     * the course id, the logged-in id and the role. The reply's SectionsByClassId entries fill two
     * parallel lists: names for the spinner and Section objects for the ids.
     */
    private void getSectionNames(String selectedCourseId) {
        String strMethodName ="GetSectionsByClassId";
        String url= ServiceName.strWebServiceName+strMethodName+"/"+ ServiceName.getnTokenNumber()+"/"+ServiceName.getnSubscriptionId()+"/"+selectedCourseId +"/"
                + ServiceName.getLoggedId() + "/" + Helpers.userRole;
        Log.v("AttendanceRegister", "Url : " + strMethodName);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null response is ignored. A body without SectionsByClassId ends in the catch
                // and leaves the section spinner unchanged.
                if (response != null) {
                    Log.v("AttendanceRegister", "sections response : " +response);
                    try {
                        ArrayList<String> list_sectionNames = new ArrayList<>();
                        ArrayList<Section> list_Section = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonSectionsArray =jsonObject.getJSONArray("SectionsByClassId");
                        for (int i = 0; i < jsonSectionsArray.length(); i++) {
                            Section section = new Section();
                            JSONObject jsonObject1 = jsonSectionsArray.getJSONObject(i);
                            // SectionCode is the text the spinner shows. SectionId, read as an int
                            // and kept as text, is what the student request sends.
                            String sectionName = jsonObject1.getString("SectionCode");
                            String sectionId = String.valueOf(jsonObject1.getInt("SectionId"));
                            section.setSectionId(sectionId);
                            section.setSectionName(sectionName);
                            list_sectionNames.add(sectionName);
                            list_Section.add(section);
                        }
                        ArrayAdapter<String> sectionAdapter = new ArrayAdapter<String>(AttendanceRegister.this, android.R.layout.simple_list_item_1, list_sectionNames);
                        mSpiSection.setAdapter(sectionAdapter);
                        // A new listener is attached for each response and closes over that
                        // response's list_Section. Picking spinner position i takes entry i, which
                        // sets selectedSectionId and the section title.
                        mSpiSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                selectedSectionId = list_Section.get(i).getSectionId();
                                mSectionNameTv.setText("Section :" + list_Section.get(i).getSectionName());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("AttendanceRegister", "SectionsUrl : " + error);
            }
        });

        AppController.getInstance().addToRequestQueue(stringRequest);
    }




    @Override
    public void onItemClick(View view, final int position) {
        // Shows a popup anchored to the tapped row. The chosen item replaces the row at position
        // with a new object carrying code 0 to 3 and the matching label.
        PopupMenu popup = new PopupMenu(getApplicationContext(),view);
        popup.getMenuInflater().inflate(R.menu.popup_menu,popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the section id, date, admission number, name and student id carry over.
                // isAbscent is not copied into the new row.
                studentsByStaffId  = new ClassStudentsByStaffId();
                studentsByStaffId.setSectionId(mGetClassStudentsArraList.get(position).getSectionId());
                studentsByStaffId.setmDate(mGetClassStudentsArraList.get(position).getmDate());
                studentsByStaffId.setAdmissionNumber(mGetClassStudentsArraList.get(position).getAdmissionNumber());
                studentsByStaffId.setStudentName(mGetClassStudentsArraList.get(position).getStudentName());
                studentsByStaffId.setStudentId(mGetClassStudentsArraList.get(position).getStudentId());
                // Any other menu id leaves the list unchanged, although the adapter is still
                // notified.
                switch (item.getItemId())
                {
                    // Besides updating the row, each case records the latest choice in
                    // attendanceCode, attendanceLabel and selectedStudentId.
                    case R.id.P:
                        /*setting 0(Present) into Array of Obj*/
                        attendanceCode = 0;
                        studentsByStaffId.setTypeOfAbsent(0);
                        studentsByStaffId.setAttendenceVar("Present");
                        attendanceLabel="Present";
                        mGetClassStudentsArraList.set(position,studentsByStaffId);
                        selectedStudentId = mGetClassStudentsArraList.get(position).getStudentId();
                        Log.e(TAG,"studentId:-:"+mGetClassStudentsArraList.get(position).getStudentId()+" pos :-:"+position);
                        break;
                    case R.id.A:
                        /*setting 1(Absent) into Array of Obj*/
                        attendanceCode = 1;
                        attendanceLabel = "Absent";
                        studentsByStaffId.setTypeOfAbsent(1);
                        selectedStudentId = mGetClassStudentsArraList.get(position).getStudentId();
                        studentsByStaffId.setAttendenceVar("Absent");
                        mGetClassStudentsArraList.set(position,studentsByStaffId);
                        break;
                    case R.id.LV:
                        /*setting 2(Leave) into Array of Obj*/
                        studentsByStaffId.setTypeOfAbsent(2);
                        attendanceCode = 2;
                        selectedStudentId = mGetClassStudentsArraList.get(position).getStudentId();
                        attendanceLabel = "Leave";
                        studentsByStaffId.setAttendenceVar("Leave");
                        mGetClassStudentsArraList.set(position,studentsByStaffId);
                        break;
                    case R.id.LT:
                        /*setting 3(Late) into Array of Obj*/
                        studentsByStaffId.setTypeOfAbsent(3);
                        attendanceCode = 3;
                        selectedStudentId = mGetClassStudentsArraList.get(position).getStudentId();
                        attendanceLabel = "Late";
                        studentsByStaffId.setAttendenceVar("Late");
                        mGetClassStudentsArraList.set(position,studentsByStaffId);
                        break;
                }
                // mStudentsAdapter is null until a non-empty student list has been shown, hence
                // the check.
                if (mStudentsAdapter!=null){
                    mStudentsAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * POSTs the attendance array to the base address plus SaveStudentAttendancelist. The server's
     * Code field decides the outcome: 200, compared as text ignoring case, shows a success toast
     * and refetches the list, and any other code shows a failure toast.
     */
    private void sendVolleyPostReq(final JSONArray jsonArray) {
        String methodeName = "SaveStudentAttendancelist";
        String url = ServiceName.strWebServiceName + methodeName;
        Log.e(TAG, "POST url:-:" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "POST response:-:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseCode = jsonObject.getString("Code");
                    if (responseCode.equalsIgnoreCase("200")) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "Attendance saved successfully!", Toast.LENGTH_LONG).show();
                        // The refetch runs without a new progress dialog, so the guarded dismiss
                        // calls in getStudentsClassWiseData do nothing.
                        getStudentsClassWise();
                    } else {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "Attendance saving failed, Please try again!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException:-:" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "POST Error:-:" + error.getMessage());
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }) {
            // The body is the whole array serialised as JSON, so the content type is declared to
            // match.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Stays null if jsonArray is null or if the encoding step throws, and that null is
                // what getBody returns.
                byte[] responseBody=null;

                try {
                    if (jsonArray != null) {
                        responseBody = jsonArray.toString().getBytes("utf-8");
                    }
                } catch (Exception uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonArray.toString(), "utf-8");
                }
                return responseBody;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
