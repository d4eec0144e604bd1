/*
 * Shows a student's fee payment history as a list. On creation it checks connectivity and, if
 * online, starts a background task that calls the "GetPaymentHistoryByStudentId" service with the
 * token, subscription and Helpers.studentId, then maps each entry of "FeePayment Data" into a
 * Payments object. Unlike the fee dues screen, amounts are kept as the raw JSON strings, and a
 * null response or a missing or empty array produces a toast, posted to the UI thread because the
 * parsing runs off the main thread. onPostExecute binds paymentsArr to a
 * StudentPaymentHistoryAdapter and then dismisses the progress dialog. The toolbar menu and back
 * navigation behave as on the other student screens.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galletra.opbms.R;
import com.galletra.opbms.adapters.StudentPaymentHistoryAdapter;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.commons.Preferences;
import com.galletra.opbms.getset.Payments;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.json.JSONObjectFromService;
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentPayments extends BaseActivity {

    private static final String TAG = "StudentPayments";
    ListView paymentsHistoryList;
    private ProgressDialog mProgressDialog;
    /**
     * Replaced with a fresh list by each parse and read by onPostExecute; stays empty when no data
     * is parsed.
     */
    private ArrayList<Payments> paymentsArr = new ArrayList<>();
    private TextView mTxtStudName;
    /**
     * Result of the connectivity check made once at creation.
     */
    boolean bHasInternetConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fee_payments_made);
        paymentsHistoryList = findViewById(R.id.listView_payment_details);

        Log.e("StudentPayments","StudentPayments");
        bHasInternetConnection = NetworkConnection.hasNetworkConnection(this);
        if (bHasInternetConnection) {
            // execute() calls onPreExecute at once on this thread, so the progress dialog is
            // already up before the toolbar below is configured.
            new GetPaymentHistoryData().execute();
        } else {
            Toast.makeText(this, "Internet connection failed",Toast.LENGTH_SHORT).show();

        }

        // Toolbar and name setup happen whether or not the fetch was started.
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

        mTxtStudName = findViewById(R.id.name_tv);
        mTxtStudName.setText(Helpers.studentName);
    }

    @Override
    public void onBackPressed() {
        // Back always starts HomeActivity without calling the superclass, so this method does not
        // finish the current screen.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // More than one child (childLength > 1) adds the switch option; otherwise only home and
        // logout are offered.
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

                LogoutConfirmation.alertDialogShow(StudentPayments.this);
                break;

            case R.id.home_menu_switch:
                Intent switchIntent = new Intent(this, SwitchActivity.class);
                startActivity(switchIntent);
                break;
        }


        // All branches fall through to the superclass call, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner class so it can write paymentsArr and use the activity's context and mProgressDialog;
     * it returns no value.
     */
    private class GetPaymentHistoryData extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(StudentPayments.this, "Loading", "Please wait.....data is loading");
            // Not cancelable, so it stays until onPostExecute dismisses it.
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(String... strings) {
            String strMethodName = "GetPaymentHistoryByStudentId";
            Preferences.getString(Preferences.PrefType.STUDENTID, getApplicationContext());
            // Built like the fee dues URL, e.g. token 7, subscription 3, student 42 give base +
            // "GetPaymentHistoryByStudentId/7/3/42".
            final String strURL = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber() +
                    "/" + ServiceName.getnSubscriptionId() + "/" + Helpers.studentId;

            JSONObjectFromService jsonObjectFromService = new JSONObjectFromService();
            JSONObject jsonObj = jsonObjectFromService.GetJSONObjectFromUrl(strURL, "GET","");
            // the URL carries the token, so only the service method is logged
            Log.e(TAG, "StrUrlPayments:-:" + ServiceName.strWebServiceName + strMethodName);
            if (null != jsonObj) {
                getPaymentData(jsonObj);
            } else {
                Log.e(TAG, "mJsonObj is null ");
                StudentPayments.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(StudentPayments.this, "Unable to fetch the Payment data",Toast.LENGTH_SHORT).show();
                    }
                });

            }
            return null;
        }

        private void getPaymentData(JSONObject jsonObj) {
            // Reset before any checks, so even when the response has no data an earlier list does
            // not linger.
            paymentsArr = new ArrayList<>();

            try {
                // The key is matched exactly as written, including its space; a missing or null
                // value counts as no data.
                if (jsonObj.isNull("FeePayment Data")) {
                    StudentPayments.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(StudentPayments.this, "Payment data is not available", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    JSONArray jsonArray = jsonObj.getJSONArray("FeePayment Data");
                    // An empty array gets the same message as a missing one and builds no rows.
                    if (jsonArray.length() < 1) {
                        StudentPayments.this.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(StudentPayments.this, "Payment data is not available", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject objJson = jsonArray.getJSONObject(i);
                            Payments payments = new Payments();
                            // Each field falls back to an empty string when missing or null, so
                            // every Payments object carries non-null values.
                            if (!objJson.isNull("ParticularName"))
                                payments.setParticularName(objJson.getString("ParticularName"));
                            else
                                payments.setParticularName("");

                            if (!objJson.isNull("strTransactionDate"))
                                payments.setTransactionDate(objJson.getString("strTransactionDate"));
                            else
                                payments.setTransactionDate("");

                            if (!objJson.isNull("ReceiptNo"))
                                payments.setReceiptNumber(objJson.getString("ReceiptNo"));
                            else
                                payments.setReceiptNumber("");

                            // Keys are matched exactly as written; any key that does not match
                            // leaves that field empty.
                            if (!objJson.isNull("TemplateNumner"))
                                payments.setTemplateNumber(objJson.getString("TemplateNumner"));
                            else
                                payments.setTemplateNumber("");

                            // The amount is taken with getString, so it is shown as the JSON text,
                            // not formatted as currency.
                            if (!objJson.isNull("DebitAmount"))
                                payments.setAmount(objJson.getString("DebitAmount"));
                            else
                                payments.setAmount("");

                            paymentsArr.add(payments);
                            // get(i) is the row just added, because the list was emptied before
                            // the loop and grows by one per iteration.
                            Log.e(TAG, "paymentsArr" + paymentsArr.get(i));
                        }

                    }
                }

            } catch (Exception e) {
                Log.e(TAG, "Exception Raised while getting Payment data :-:" + e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            StudentPaymentHistoryAdapter studentPaymentHistoryAdapter = new StudentPaymentHistoryAdapter
                    (StudentPayments.this, R.layout.activity_fee_payment_item, paymentsArr);
            // Binding happens before the dialog is dismissed, both on the UI thread after
            // doInBackground has returned.
            paymentsHistoryList.setAdapter(studentPaymentHistoryAdapter);

            mProgressDialog.dismiss();

        }
    }
}
