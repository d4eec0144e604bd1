/*
 * Shows the examination schedule for the class in Helpers.classId. When a connection is present,
 * onCreate starts a GetExamData AsyncTask. Its onPreExecute shows a progress dialog,
 * doInBackground fetches JSON through JSONObjectFromService and parses it into the shared
 * mExaminationArrLst, and onPostExecute hands that list to MyAdapter, which copies it into Data
 * rows for the ListView. The student and class names shown come from Helpers fields. The back key,
 * the toolbar arrow and the home menu item start HomeActivity, and users with more than one child
 * get an extra switch menu entry.
 */
package com.galletra.opbms.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galletra.opbms.R;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.getset.ExamPaper;
import com.galletra.opbms.getset.ExaminationSchedule;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.json.JSONObjectFromService;
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that onClick can start a new fetch.
 */
public class ExamSchedule extends BaseActivity implements View.OnClickListener {



    private static final String TAG = "ExamSchedule";
    private ProgressDialog mProgressDialog;
    private TextView mTxtStudentName, mTxtClassSectionName;
    private Button mBtnGetData;
    /**
     * Set only in onCreate and reused by onClick, so a change in connectivity after launch is not
     * noticed.
     */
    private boolean mBoolHasConnection;
    private boolean bHasConnection;
    /**
     * Written by GetExamData on its background thread and read on the UI thread by onPostExecute
     * and MyAdapter. It is null until the first parse begins.
     */
    private ArrayList<ExaminationSchedule> mExaminationArrLst;
    private ArrayList<ExamPaper> mExamPaperArrLst;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_schedule);
        // Kept so the AsyncTask can show its dialog and toasts against this activity.
        mContext = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Helpers.studentName);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //intialize layout views..
        mTxtStudentName = findViewById(R.id.textViewName);
        mTxtClassSectionName = findViewById(R.id.textViewClass);

        //Validate network connection
        mBoolHasConnection = NetworkConnection.hasNetworkConnection(this);


        if (mBoolHasConnection) {
            // An AsyncTask instance can run only once, so every fetch creates a new GetExamData.
            new GetExamData().execute();
        } else {
            Toast.makeText(getBaseContext(), "Internet or wifi connection not available", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onClick(View v) {

        if (!mBoolHasConnection) {
            Toast.makeText(mContext, "Internet or wifi connection not available", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Reruns the whole fetch. The try only covers starting the task; failures inside
                // the task are handled in doInBackground.
                new GetExamData().execute();

            } catch (Exception ex) {
                Toast.makeText(mContext, "Exam data is not available", Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity stays unfinished underneath
        // HomeActivity.
        Intent intent = new Intent(ExamSchedule.this, HomeActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // More than one child adds a switch entry to the menu.
        if (Helpers.childLength > 1) {
            inflater.inflate(R.menu.home_logout_switch, menu);
        } else {
            inflater.inflate(R.menu.home_logout, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home_button:
                Intent i = new Intent(ExamSchedule.this, HomeActivity.class);
                startActivity(i);
                break;
            case R.id.home_menu_logout:
                // display message
                LogoutConfirmation.alertDialogShow(ExamSchedule.this);
                break;
            case R.id.home_menu_switch:
                Intent switchIntent = new Intent(ExamSchedule.this, SwitchActivity.class);
                startActivity(switchIntent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    //
    //Asyncktask to get data from server...
    //
    private class GetExamData extends AsyncTask<String, Void, Void> {

        private ListView mListView;
        private LinearLayout mLinearLayout;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground. Because it is not cancelable, the
            // dialog stays until onPostExecute dismisses it.
            mProgressDialog = ProgressDialog.show(mContext, "Loading", "Please wait.....data is loading");
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(String... urls) {
            Log.e(TAG, "Entered in doInBackground for examSchedule");
            try {
                String strMethodName = "GetExamScheduleByClassId";


                // The URL is the service base, then "GetExamScheduleByClassId/", the token, the
                // subscription id and the class id, separated by "/".
                String strURL = ServiceName.strWebServiceName + strMethodName + "/"
                        + ServiceName.getnTokenNumber() + "/"
                        + ServiceName.getnSubscriptionId() +  "/"
                        + String.valueOf(Helpers.classId);
                Log.e(TAG, "strURL" + strURL);
                // Runs on the background thread. A null result skips parsing and leaves
                // mExaminationArrLst as it was.
                JSONObject json = new JSONObjectFromService().GetJSONObjectFromUrl(strURL, "GET", "");
                Log.e(TAG, "json" + json);
                if (json != null)
                {
                    getExams(json);
                }

            } catch (Exception ex) {
                // Any exception ends the background work with only a log line; onPostExecute still
                // runs afterwards.
                Log.e("Exception ", ex.getMessage() + "");
            }
            return null;
        }

        private void getExams(JSONObject jsonObject) {
            //Initilizing arraylist to get exam schedule data from json..
            mExaminationArrLst = new ArrayList<>();
            try {
                if (jsonObject.isNull("ExamSchedules")) {
                    // The toast is posted to the UI thread because this code runs inside
                    // doInBackground.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), "Exams data is not available", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    JSONArray jsonArr = jsonObject.getJSONArray("ExamSchedules");

                    // An empty array gives the same message and leaves the list empty, so the
                    // table is shown without rows.
                    if (jsonArr.length() < 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(), "Exams data is not available", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        // Each array element becomes one ExaminationSchedule. A missing key throws
                        // JSONException, which stops the loop but keeps the rows already added.
                        for (int i = 0; i < jsonArr.length(); i++) {
                            ExaminationSchedule examSchedule = new ExaminationSchedule();

                            JSONObject json = jsonArr.getJSONObject(i);


                            if ((json.getString("ExamName") != null) || (!json.getString("ExamName").equals(""))) {
                                examSchedule.setExamName(json.getString("ExamName"));
                            }

                            // ExamId is set only when it is non-zero; a zero leaves
                            // ExaminationSchedule's own initial value.
                            if ((json.getInt("ExamId") != 0)) {
                                examSchedule.setExamId(json.getInt("ExamId"));
                            }

                            if ((json.getString("StartDate") == null) && (json.getString("StartDate") == "")) {
                                examSchedule.setStartDate("");
                            } else {
                                examSchedule.setStartDate(json.getString("StartDate"));
                            }


                            if ((json.getString("EndDate") == null) && (json.getString("EndDate") == "")) {
                                examSchedule.setEndDate("");
                            } else {
                                examSchedule.setEndDate(json.getString("EndDate"));
                            }

                            mExaminationArrLst.add(examSchedule);
                        }
                    }
                }

            } catch (JSONException e) {
                Log.e(TAG, e.getMessage() + "");
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The list is shown only while the dialog is still showing. A null list means getExams
            // has never run, for example when the first fetch got a null response or threw before
            // parsing.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                if (mExaminationArrLst != null) {
                    setDataToList();
                } else {
                    Toast.makeText(getBaseContext(), "Exams data is not available", Toast.LENGTH_SHORT).show();
                }
            }
        }

        private void setDataToList() {
            mTxtStudentName.setText(Helpers.studentName);
            mTxtClassSectionName.setText(Helpers.classSectionName);
            // The views are looked up here, on the UI thread, each time results arrive.
            mLinearLayout = findViewById(R.id.linear_exam);
            mLinearLayout.setVisibility(View.VISIBLE);
            mListView = findViewById(R.id.listView);
            mListView.setVisibility(View.VISIBLE);
            // A new adapter takes a fresh copy of mExaminationArrLst.
            mListView.setAdapter(new MyAdapter(ExamSchedule.this));
        }

    }

    /**
     * Copies mExaminationArrLst into Data rows once, in the constructor, so later changes to the
     * list do not reach this adapter.
     */
    class MyAdapter extends BaseAdapter {
        ArrayList<Data> list = new ArrayList<Data>();

        MyAdapter(Context context) {
            for (int i = 0; i < mExaminationArrLst.size(); i++) {
                // The serial number is 1-based: index 0 becomes "1".
                Data data = new Data("" + (i+1), mExaminationArrLst.get(i).getExamName(), mExaminationArrLst.get(i).getStartDate(),mExaminationArrLst.get(i).getEndDate());
                list.add(data);
            }

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder vh;
            // Inflates a row only when there is no recycled view; the ViewHolder stored in the tag
            // saves a findViewById call for each row.
            if (v == null) {
                LayoutInflater inf = (LayoutInflater) ExamSchedule.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v= inf.inflate(R.layout.single_item_exam_schedule, parent, false);
                vh = new ViewHolder(v);
                v.setTag(vh);
            } else {
                vh = (ViewHolder) v.getTag();
            }
            // The serial number is recomputed as position+1, which equals sno because the rows
            // keep list order.
            vh.tv1.setText("" +(position+1));
            vh.tv2.setText(list.get(position).examName);
            vh.tv3.setText(list.get(position).startDate);
            vh.tv4.setText(list.get(position).endDate);

            return v;
        }

        /**
         * Caches the row's four TextViews so recycled rows can be refilled without looking them up
         * again.
         */
        class ViewHolder {
            TextView tv1,tv2,tv3,tv4;

            public ViewHolder(View v) {
                tv1 = v.findViewById(R.id.txtView_sno);
                tv2 = v.findViewById(R.id.txtView_subName);
                tv3 = v.findViewById(R.id.txtView_start_date);
                tv4 = v.findViewById(R.id.txtView_end_date);

            }
        }
    }

    /**
     * Holds the display strings for one exam row, built by MyAdapter.
     */
    class Data {
        String sno,examName,startDate,endDate;
        int marks;

        public Data(String sno, String name, String startDate, String endDate){
            this.sno=sno;
            this.examName = name;
            this.startDate = startDate;
            this.endDate = endDate;
        }

    }
}
