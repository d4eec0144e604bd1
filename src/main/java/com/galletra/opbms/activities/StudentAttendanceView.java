/*
 * Shows one student's attendance for a chosen month of the current year, fetched from the web
 * service. onCreate builds a month spinner whose positions line up with a "00"–"12" id map and
 * preselects the current month. Each spinner selection stores a two-digit id in
 * mStrSelectedMonthId and starts a new GetStudentAttendance task. That task puts the Helpers ids
 * and the month id into a URL on a background thread, parses the reply into attArrayList, and
 * onPostExecute binds the list to the ListView through AttendanceAdapter. Network availability is
 * checked once in onCreate and reused for every later selection.
 */
package com.galletra.opbms.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.galletra.opbms.R;
import com.galletra.opbms.adapters.AttendanceAdapter;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.getset.Attendance;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.json.JSONObjectFromService;
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentAttendanceView extends BaseActivity {

    private static final String TAG = "StudentAttendanceView";


    /**
     * Shared by each GetStudentAttendance run: created in onPreExecute and dismissed in
     * onPostExecute, so each run replaces the reference.
     */
    ProgressDialog mProgressDialog;
    ListView attListView ;
    private Spinner mSpiMonth;
    /**
     * Replaced with a new list on the background thread by each fetch, then read by onPostExecute
     * and by clearListData on the UI thread.
     */
    ArrayList<Attendance> attArrayList;


    /**
     * Spinner items; position i holds the label for month number i, and position 0 is the "Select
     * Month" prompt.
     */
    private ArrayList<String> mStrMonthsArrLst;

    private String  mStrSelectedMonth = "";
    /**
     * Two-digit month id ("00"–"12"), read by doInBackground when it builds the request URL, so it
     * must be set before a task is executed.
     */
    private String mStrSelectedMonthId;

    /**
     * Captured once in onCreate, so a connection that drops or returns later is not noticed when
     * the user picks another month.
     */
    private boolean mBoolHasNetworkConnection;

    /**
     * Maps a two-digit month id to its spinner position, for example "03" to 3, which is "Mar".
     */
    Map<String, Integer> monthsMap = new HashMap<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_attendance_view);

        attListView = findViewById(R.id.att_list_view);

        mBoolHasNetworkConnection = NetworkConnection.hasNetworkConnection(this);

        // toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Helpers.studentName);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        // currentMonth gives a padded id such as "03" in March, which monthsMap below turns into
        // the spinner position for preselection.
        mStrSelectedMonthId =  currentMonth();


        // The three arrays are parallel: index i is the spinner label, the map key and the map
        // value for the same month, so entries must stay in the same order and be the same length.
        String[] monthArr = {"Select Month", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        String[] monthNum = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        int[] monthNumIndex = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

        mStrMonthsArrLst = new ArrayList<>();

        for (int i = 0; i < monthArr.length; i++) {
            monthsMap.put(monthNum[i], monthNumIndex[i]);

            mStrMonthsArrLst.add(monthArr[i]);
        }

        mSpiMonth = findViewById(R.id.att_spinner);

        // Array adapter
        ArrayAdapter<String> monthArrayAdapter = new ArrayAdapter<>(
                StudentAttendanceView.this, R.layout.spinnertext, mStrMonthsArrLst);

        mSpiMonth.setAdapter(monthArrayAdapter);

        // currentMonth only yields "01"–"12", so the key is present, and the guard keeps get from
        // returning null into an int unboxing.
        if (monthsMap.containsKey(mStrSelectedMonthId)) {

            mSpiMonth.setSelection(monthsMap.get(mStrSelectedMonthId));
        }

        // The listener is attached after setSelection, so no fetch starts here directly; fetches
        // come only from this listener reporting a selection.
        mSpiMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int Position, long l) {
                Log.e("Attendance","entered onItemSelected pos "+Position);
                // Turns the reported position back into its label, which the switch below matches
                // on.
                mStrSelectedMonth = mStrMonthsArrLst.get(Position);

                // Every month case sets the id first and then runs a fresh task, because an
                // AsyncTask instance can be executed only once. doInBackground reads the id when
                // it runs.
                switch (mStrSelectedMonth) {
                    case "Jan": {
                        mStrSelectedMonthId = "01";
                        if (mBoolHasNetworkConnection) {
                            StudentAttendanceView.GetStudentAttendance getStudentAttendance = new StudentAttendanceView.GetStudentAttendance();
                            getStudentAttendance.execute();

                        } else
                            Toast.makeText(StudentAttendanceView.this, "Internet connection failed",
                                    Toast.LENGTH_SHORT).show();

                        break;
                    }

                    case "Feb": {
                        mStrSelectedMonthId = "02";
                        if (mBoolHasNetworkConnection) {
                            StudentAttendanceView.GetStudentAttendance getStudentAttendance = new StudentAttendanceView.GetStudentAttendance();
                            getStudentAttendance.execute();

                        } else
                            Toast.makeText(StudentAttendanceView.this,
                                    "Internet connection failed", Toast.LENGTH_SHORT).show();

                        break;
                    }

                    case "Mar": {

                        mStrSelectedMonthId = "03";
                        if (mBoolHasNetworkConnection) {
                            StudentAttendanceView.GetStudentAttendance getStudentAttendance = new StudentAttendanceView.GetStudentAttendance();
                            getStudentAttendance.execute();

                        } else
                            Toast.makeText(StudentAttendanceView.this,
                                    "Internet connection failed", Toast.LENGTH_SHORT).show();

                        break;
                    }
                    case "Apr": {
                        mStrSelectedMonthId = "04";
                        if (mBoolHasNetworkConnection) {
                            StudentAttendanceView.GetStudentAttendance getStudentAttendance = new StudentAttendanceView.GetStudentAttendance();
                            getStudentAttendance.execute();

                        } else
                            Toast.makeText(StudentAttendanceView.this,
                                    "Internet connection failed", Toast.LENGTH_SHORT).show();

                        break;
                    }
                    case "May": {
                        mStrSelectedMonthId = "05";
                        if (mBoolHasNetworkConnection) {
                            StudentAttendanceView.GetStudentAttendance getStudentAttendance = new StudentAttendanceView.GetStudentAttendance();
                            getStudentAttendance.execute();

                        } else
                            Toast.makeText(StudentAttendanceView.this,
                                    "Internet connection failed", Toast.LENGTH_SHORT).show();


                        break;
                    }
                    case "Jun": {

                        mStrSelectedMonthId = "06";
                        if (mBoolHasNetworkConnection) {
                            StudentAttendanceView.GetStudentAttendance getStudentAttendance = new StudentAttendanceView.GetStudentAttendance();
                            getStudentAttendance.execute();

                        } else
                            Toast.makeText(StudentAttendanceView.this,
                                    "Internet connection failed", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case "Jul": {
                        mStrSelectedMonthId = "07";
                        if (mBoolHasNetworkConnection) {
                            StudentAttendanceView.GetStudentAttendance getStudentAttendance = new StudentAttendanceView.GetStudentAttendance();
                            getStudentAttendance.execute();

                        } else
                            Toast.makeText(StudentAttendanceView.this,
                                    "Internet connection failed", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case "Aug": {

                        mStrSelectedMonthId = "08";
                        if (mBoolHasNetworkConnection) {
                            StudentAttendanceView.GetStudentAttendance getStudentAttendance = new StudentAttendanceView.GetStudentAttendance();
                            getStudentAttendance.execute();

                        } else
                            Toast.makeText(StudentAttendanceView.this,
                                    "Internet connection failed", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case "Sep": {
                        mStrSelectedMonthId = "09";
                        if (mBoolHasNetworkConnection) {
                            StudentAttendanceView.GetStudentAttendance getStudentAttendance = new StudentAttendanceView.GetStudentAttendance();
                            getStudentAttendance.execute();

                        } else
                            Toast.makeText(StudentAttendanceView.this,
                                    "Internet connection failed", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case "Oct": {
                        mStrSelectedMonthId = "10";
                        if (mBoolHasNetworkConnection) {
                            StudentAttendanceView.GetStudentAttendance getStudentAttendance = new StudentAttendanceView.GetStudentAttendance();
                            getStudentAttendance.execute();

                        } else
                            Toast.makeText(StudentAttendanceView.this,
                                    "Internet connection failed", Toast.LENGTH_SHORT).show();

                        break;
                    }
                    case "Nov": {

                        mStrSelectedMonthId = "11";
                        if (mBoolHasNetworkConnection) {
                            StudentAttendanceView.GetStudentAttendance getStudentAttendance = new StudentAttendanceView.GetStudentAttendance();
                            getStudentAttendance.execute();

                        } else
                            Toast.makeText(StudentAttendanceView.this,
                                    "Internet connection failed", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case "Dec": {

                        mStrSelectedMonthId = "12";
                        if (mBoolHasNetworkConnection) {
                            StudentAttendanceView.GetStudentAttendance getStudentAttendance = new StudentAttendanceView.GetStudentAttendance();
                            getStudentAttendance.execute();

                        } else
                            Toast.makeText(StudentAttendanceView.this,
                                    "Internet connection failed", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The prompt entry fetches nothing: it sets id "00", empties any shown rows
                    // and asks the user to pick a month.
                    case "Select Month":
                        mStrSelectedMonthId = "00";
                        if (mStrSelectedMonth.equals("Select Month")) {
                            clearListData();
                        }
                        Toast.makeText(StudentAttendanceView.this,
                                "Please select month", Toast.LENGTH_SHORT).show();

                        break;


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }
    /**
     * Starts HomeActivity without calling super, so this activity is not finished and stays on the
     * back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,HomeActivity.class);
        startActivity(intent);
    }

    /**
     * Acts only when rows exist; a null or empty list leaves the ListView as it is. Setting a null
     * adapter removes the displayed rows.
     */
    private void clearListData() {

        if (attArrayList != null && attArrayList.size()> 0) {
            attArrayList.clear();
            attListView.setAdapter(null);
        }

    }


    /**
     * Called from doInBackground, so the toast is posted to the UI thread. The argument is
     * prefixed directly to the fixed not-available text.
     */
    public  void toast(final String s){
        this.runOnUiThread(new Runnable() {
            public void run()
            {
                Toast.makeText(StudentAttendanceView.this, s +"Data not avaliable", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Year from the device clock as a decimal string. It is the last URL segment, so any chosen
     * month is fetched for the current calendar year.
     */
    public String currentYear(){
        Calendar cal = java.util.Calendar.getInstance();

        cal.setTimeInMillis(System.currentTimeMillis());
        String year = String.valueOf(cal.get(Calendar.YEAR));
        return year;
    }
    /**
     * Calendar.MONTH is zero-based, hence the +1: in March MONTH is 2, giving 3 and then "03".
     */
    public String currentMonth(){
        Calendar cal = java.util.Calendar.getInstance();

        cal.setTimeInMillis(System.currentTimeMillis());
        // two digits, matching the keys of monthsMap
        String month = String.format(Locale.US, "%02d", cal.get(Calendar.MONTH)+1);
        return month;
    }

    /**
     * The menu with the switch entry is inflated only when Helpers.childLength is above 1;
     * otherwise only home and logout are offered.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();

        if (Helpers.childLength > 1)
            menuInflater.inflate(R.menu.home_logout_switch, menu);
        else
            menuInflater.inflate(R.menu.home_logout, menu);

        return true;
    }

    /**
     * Home opens HomeActivity, logout asks for confirmation through LogoutConfirmation, and switch
     * opens SwitchActivity. Every item then still goes to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            case R.id.home_button:
                Intent i = new Intent(StudentAttendanceView.this , HomeActivity.class);
                startActivity(i);
                break;

            case R.id.home_menu_logout:
                LogoutConfirmation.alertDialogShow(this);
                break;

            case R.id.home_menu_switch:
                Intent switchIntent = new Intent(this , SwitchActivity.class);
                startActivity(switchIntent);
                break;



        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * One fetch of a month's attendance: a blocking dialog, a network call and parsing off the UI
     * thread, and list binding on the UI thread.
     */
    public class GetStudentAttendance extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(StudentAttendanceView.this,
                    "Loading", "Please wait data is loading..");

            // Not cancelable, so the user cannot pick another month while a fetch is running;
            // onPostExecute is the only place it is dismissed.
            mProgressDialog.setCancelable(false);

        }

        @Override
        protected String doInBackground(String... params) {

            String strMethodName = "GetStudentAttendance_ByMonth";

            // With section 4, student 17 and March selected, this gives "/4/17/03/" followed by
            // the current year.
            String strParameters = "/"+Helpers.sectionId+"/"+Helpers.studentId+"/"+
                    mStrSelectedMonthId+"/"+currentYear();

            // Full form: service base + method name + "/" + token + "/" + subscription id + the
            // parameters above.
            String strURL = ServiceName.strWebServiceName+strMethodName+"/"+
                    ServiceName.getnTokenNumber() + "/"+ServiceName.getnSubscriptionId()+
                    strParameters;
            JSONObject jsonObject
                    = new JSONObjectFromService().GetJSONObjectFromUrl(strURL,"GET", "");

            // the url carries the token, so only the method name is logged
            Log.e(TAG, "strURL:------:" + strMethodName);
            // On a null response the list is emptied and the no-data toast shown, so the previous
            // month's rows are not shown for this one.
            if (jsonObject != null) {
                getStudentAttendance(jsonObject);
            } else {
                attArrayList = new ArrayList<>();
                toast("Attendance");
            }
            return null;
        }

        /**
         * Replaces attArrayList before reading the reply, so a missing or empty "Attendance" array
         * leaves an empty list, and onPostExecute then binds no rows.
         */
        public void getStudentAttendance(JSONObject jobj){

            attArrayList = new ArrayList<>();
            if (jobj.isNull("Attendance")){
                toast("Attendance");
                Log.e(TAG, "jsonObject:----:" +jobj );

            }else {
                try {
                    JSONArray jsonArray = jobj.getJSONArray("Attendance");

                    // An empty array gets the same not-available toast as a missing key.
                    if ((jsonArray.length()) < 1){
                        toast("Attendance");
                        Log.e(TAG, "jsonArray:----:" +jsonArray );

                    }else{
                        // Each element must carry "Attendance", "Date" and "Reason" as strings. A
                        // JSONException on any element ends the loop, keeping the rows added
                        // before it.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Attendance attendance = new Attendance();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            attendance.setsAttendance(jsonObject.getString("Attendance"));
                            attendance.setsDate(jsonObject.getString("Date"));
                            attendance.setsReason(jsonObject.getString("Reason"));
                            attArrayList.add(attendance);

                        }
                        Log.e(TAG, "attArrayList:----:" +attArrayList );

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // A new adapter is built on every run, so the ListView always shows the list from the
            // latest finished fetch.
            try {

                AttendanceAdapter attendanceAdapter;
                attendanceAdapter = new AttendanceAdapter(StudentAttendanceView.this,
                        R.layout.student_attendance_list_item, attArrayList);
                attListView.setAdapter(attendanceAdapter);

                mProgressDialog.dismiss();
            }catch (Exception e){

                Log.e(TAG, "ExAdapter:-:"+e.getMessage());

            }

        }
    }
}
