/*
 * Shows a student's fee particulars as a list. On creation it checks connectivity and, if online,
 * runs a background task that builds a service URL from the ServiceName settings and
 * Helpers.studentId, fetches JSON, and turns each entry of "FeeDueListReport" into a
 * FeeDueListData whose amounts are formatted as en-IN currency. The task shares state with the
 * activity through fields: the worker thread fills mFeeDueDataArr, then onPostExecute, on the UI
 * thread, dismisses the progress dialog and binds that list to a FeeDuesAdapter. Without a
 * connection only a toast appears and no task runs. Back navigation and the toolbar menu lead to
 * home, logout confirmation or the switch screen.
 */
package com.galletra.opbms.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galletra.opbms.R;
import com.galletra.opbms.adapters.FeeDuesAdapter;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.getset.FeeDueListData;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.json.JSONObjectFromService;
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentFeeDues extends BaseActivity {
    private static final String TAG = "StudentFeeDues";
    private String mAdmNumber;
    ListView mListView;
    private ImageView mStuImage;
    private TextView mStuName;
    /**
     * Written on the worker thread by doInBackground; stays null until a response arrives, and
     * stays null if the fetch returns null.
     */
    private JSONObject mJsonObj = null;
    private ProgressDialog mProgressDialog;
    /**
     * onPostExecute binds whichever list this field holds at that moment, so if no response is
     * parsed this initial empty list is what gets shown.
     */
    ArrayList<FeeDueListData> mFeeDueDataArr = new ArrayList<>();
    boolean bHasConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_details_layout);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to the literal default string when no "AdmissionNo" preference is stored.
        mAdmNumber = prefs.getString("AdmissionNo", "defaultStringIfNothingFound");
        mStuImage = findViewById(R.id.circle_img_view);
        mStuName = findViewById(R.id.name_tv);
        mListView = findViewById(R.id.listView_fee_details);

        // The name comes from static Helpers state, not from the intent or preferences.
        mStuName.setText(Helpers.studentName);   // setting Student Name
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

        bHasConnection = NetworkConnection.hasNetworkConnection(this);
        // The task, and with it the progress dialog, only starts when a connection is reported at
        // creation time.
        if (bHasConnection) {
            new GetFeeDueData().execute();
        } else {
            Toast.makeText(StudentFeeDues.this, "Internet connection failed", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        // Back always starts HomeActivity; super.onBackPressed() is not called, so this method
        // does not finish the current screen.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The switch option appears only with more than one child, e.g. childLength 2 inflates
        // home_logout_switch, while 1 or 0 inflates home_logout.
        if (Helpers.childLength > 1)
            inflater.inflate(R.menu.home_logout_switch, menu);
        else
            inflater.inflate(R.menu.home_logout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.home_button:

                Intent i = new Intent(this, HomeActivity.class);
                startActivity(i);
                break;

            case R.id.home_menu_logout:

                LogoutConfirmation.alertDialogShow(this);
                break;

            case R.id.home_menu_switch:
                Intent switchIntent = new Intent(this, SwitchActivity.class);
                startActivity(switchIntent);
                break;
        }


        // Every branch, handled or not, falls through to the superclass call, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner (non-static) class so it can read and replace the activity's fields directly; the
     * annotation silences the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetFeeDueData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            mProgressDialog = ProgressDialog.show(StudentFeeDues.this, "Loading...", "Data is loading please wait...");
            // Not cancelable, so the user cannot dismiss it before onPostExecute does.
            mProgressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String strMethodName = "GetStudentFeeParticulars";
            // Path segments are joined with slashes, e.g. token 7, subscription 3 and student 42
            // give base + "GetStudentFeeParticulars/7/3/42".
            final String strURL = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber() + "/"
                    + ServiceName.getnSubscriptionId() + "/" + Helpers.studentId;
            JSONObjectFromService jsonObjectFromService = new JSONObjectFromService();
            mJsonObj = jsonObjectFromService.GetJSONObjectFromUrl(strURL, "GET", "");
            // the URL carries the token, so only the service method is logged
            Log.e(TAG, "printing strURL:--:" + ServiceName.strWebServiceName + strMethodName);
            Log.e(TAG, "printing mJsonObj:--:" + mJsonObj);
            // On a null response nothing is parsed and no message is shown, so the list simply
            // stays empty.
            if (null != mJsonObj) {
                getDueData(mJsonObj);
            }
            // The result string is unused; onPostExecute reads the field instead.
            return null;

        }

        private void getDueData(JSONObject jsonObject) {
            try {
                // One formatter serves every amount of every row, giving each value the en-IN
                // currency symbol and decimals.
                NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                // Replacing the list on each parse keeps rows from an earlier run from piling up.
                mFeeDueDataArr = new ArrayList<>();

                // A missing or null "FeeDueListReport" yields zero rows without an error.
                if (!jsonObject.isNull("FeeDueListReport")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("FeeDueListReport");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        FeeDueListData feeDueListData = new FeeDueListData();
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        // Each field is checked for null or absence first and set to an empty
                        // string in that case, so the adapter always receives a non-null value; a
                        // non-numeric amount makes getDouble throw.
                        if (!jsonObject2.isNull("FeeAmount")) {
                            Double feeAmountD = jsonObject2.getDouble("FeeAmount");
                            feeDueListData.setFeeAmount(nf.format(feeAmountD));
                        } else
                            feeDueListData.setFeeAmount("");

                        if (!jsonObject2.isNull("DiscountAmount")) {
                            Double concessionAmtD = jsonObject2.getDouble("DiscountAmount");
                            feeDueListData.setConcessionAmount(nf.format(concessionAmtD));
                        } else
                            feeDueListData.setConcessionAmount("");

                        if (!jsonObject2.isNull("NetAmount")) {
                            Double netAmtD = jsonObject2.getDouble("NetAmount");
                            feeDueListData.setNetAmount(nf.format(netAmtD));
                        } else
                            feeDueListData.setNetAmount("");

                        if (!jsonObject2.isNull("PaidAmount")) {
                            Double paidAmountD = jsonObject2.getDouble("PaidAmount");
                            feeDueListData.setPaidAmount(nf.format(paidAmountD));
                        } else {
                            feeDueListData.setPaidAmount("");
                        }
                        if (!jsonObject2.isNull("DueAmount")) {
                            Double dueAmountD = jsonObject2.getDouble("DueAmount");
                            feeDueListData.setDueAmount(nf.format(dueAmountD));
                        } else {
                            feeDueListData.setDueAmount("");
                        }
                        if (!jsonObject2.isNull("FeeParticularName")) {
                            feeDueListData.setFeeParticulars(jsonObject2.getString("FeeParticularName"));
                        } else {
                            feeDueListData.setFeeParticulars("");
                        }
                        if (!jsonObject2.isNull("DueDate")) {
                            feeDueListData.setDueDate(jsonObject2.getString("DueDate"));
                        } else {
                            feeDueListData.setDueDate("");
                        }
                        // Rows are added to the shared field list one by one, so rows parsed
                        // before a failure remain.
                        mFeeDueDataArr.add(feeDueListData);
                        Log.e(TAG, "mFeeDueDataArr:--:" + mFeeDueDataArr);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception log :-:" + e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mProgressDialog.dismiss();
            // Runs on the UI thread after doInBackground has finished, so the list is complete
            // when handed to the adapter.
            FeeDuesAdapter feeDuesAdapter = new FeeDuesAdapter(StudentFeeDues.this, R.layout.fee_details_item, mFeeDueDataArr);
            mListView.setAdapter(feeDuesAdapter);
        }

    }
}
