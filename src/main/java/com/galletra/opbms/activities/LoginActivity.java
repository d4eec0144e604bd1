/*
 * Runs the login screen: it clears any saved session, sends the typed credentials to the
 * PerformLogin web service on a background task, and turns the returned Subscriptions array into
 * static ServiceName values, shared preferences and a spinner of non-central subscriptions.
 * Picking a spinner item stores the chosen subscription id. Go then routes by the role of the last
 * parsed subscription: PARENT opens SwitchActivity, and any other role first fetches staff details
 * through Volley and then opens HomeActivity. Login must finish before Go is pressed, because Go
 * reads the subscriptions field and ServiceName values that the task and the spinner fill in.
 */
package com.galletra.opbms.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galletra.opbms.R;
import com.galletra.opbms.application.AppController;
import com.galletra.opbms.commons.Preferences;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.getset.StaffDetails;
import com.galletra.opbms.getset.Student;
import com.galletra.opbms.getset.SubModel;
import com.galletra.opbms.getset.Subscriptions;
import com.galletra.opbms.getset.UserData;
import com.galletra.opbms.json.JSONObjectFromService;
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText mEditUsername, mEditPassword;
    private static final String admin1 = "admin";
    private static final String admin2 = "admin";

    private static final String TAG = "LoginActivity";

    /**
     * Base service URL copied when the activity is built; each request appends a method name and
     * slash-separated path segments to it.
     */
    String mStrWebServiceName = ServiceName.strWebServiceName;

    private Student mStudent;
    private ArrayList<Subscriptions> mSubscriptionsArrLst;
    private ArrayAdapter<String> mSubscriptionsAdapter;
    private ArrayList<Student> mStudentArrLst;
    private ArrayList<String> mStrArrLstStudentNames;
    /**
     * Read once in onCreate and not checked again on clicks, so a connection change is only seen
     * when the activity is created again.
     */
    private boolean mHasNetworkConnection;

    private int mJSONArrayLength = 0;
    /**
     * Rebuilt in onPostExecute with only the non-central subscriptions, in the same order as the
     * spinner's names, so a spinner position indexes straight into it.
     */
    private ArrayList<SubModel> mInstituteArray;
    private Spinner mSubSpinner;
    private TextView mTxtView;
    private LinearLayout mLinearLayout;
    SharedPreferences mSharedPreferences;
    SharedPreferences.Editor mSharedEditor;
    private ProgressDialog mProgressDialog;
    /**
     * Reassigned for every parsed entry, so after parsing it holds the last subscription; the role
     * saved under "URName" and checked by Go comes from that entry alone.
     */
    Subscriptions subscriptions;
    Button mBtnLogin, mBtnGo;
    private UserData mUserData;
    private ArrayList<StaffDetails> mStaffArr;
    private int mIntStudentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Both stores are wiped so a new login never starts with a previous session's token,
        // subscription or "login" flag.
        Preferences.clearSavedData(getApplicationContext());

        mBtnLogin = findViewById(R.id.btnLogin);

        mBtnLogin.setOnClickListener(this);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mSharedEditor = mSharedPreferences.edit();
        // clear() drops every key in the default preferences, and apply() writes that
        // asynchronously.
        mSharedEditor.clear();

        mSharedEditor.apply();
        mBtnGo = findViewById(R.id.btnGo);
        mBtnGo.setOnClickListener(this);
        mEditUsername = findViewById(R.id.editUserName);
        mEditPassword = findViewById(R.id.editPassword);

        mBtnLogin.setEnabled(true);
        mEditPassword.setEnabled(true);
        mEditPassword.setEnabled(true);
        // Go stays off until Login has started the background task, since Go needs the parsed
        // subscription data.
        mBtnGo.setEnabled(false);

        mTxtView = findViewById(R.id.txt_select_child);
        mLinearLayout = findViewById(R.id.ll);
        // The subscription picker stays hidden until onPostExecute finds at least one
        // subscription.
        mLinearLayout.setVisibility(View.GONE);
        mHasNetworkConnection = NetworkConnection.hasNetworkConnection(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGo:
                Log.e(TAG, "In GO In");
                if (!mHasNetworkConnection) {
                    Toast.makeText(getBaseContext(), "Internet or wifi connection not available", Toast.LENGTH_SHORT).show();
                    // Without a connection, Go restarts this screen, and its onCreate wipes the
                    // saved preferences again.
                    startActivity(new Intent(this, LoginActivity.class));
                    Log.e(TAG, "In GO In");
                    break;
                } else if (mHasNetworkConnection) {
                    // PARENT users only need the login flag before switching screens, while other
                    // roles must load staff details first, which needs the token, subscription id
                    // and logged id in ServiceName.
                    if (subscriptions.getRoleName().equals("PARENT")) {
                        mSharedEditor.putBoolean("login", true);
                        mSharedEditor.commit();
                        startActivity(new Intent(this, SwitchActivity.class));
                    } else if ( mHasNetworkConnection){
                            getStaffData();
                    }else {
                        Toast.makeText(getApplicationContext(), "Internet or wifi connection not available", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Internet or wifi connection not available", Toast.LENGTH_LONG).show();
                }

                Log.e(TAG, "In GO else");
                break;
            case R.id.btnLogin:
                try {
                    // Both fields must hold at least one character; for example, an empty password
                    // with any username shows this toast and sends no request.
                    if (mEditUsername.getText().length() < 1 || mEditPassword.getText().length() < 1) {
                        Toast.makeText(getBaseContext(), "Please enter username and password", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mHasNetworkConnection) {
                            try {
                                new GetTokenUserAndChildData().execute();
                                // execute() only queues the task, so Go is enabled before the
                                // login response has arrived.
                                mBtnGo.setEnabled(true);
                            } catch (Exception e) {
                                Toast.makeText(getBaseContext(), "Enter valid username and password", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getBaseContext(), "Internet or wifi connection not available", Toast.LENGTH_SHORT).show();
                        }
                        // This read happens right after the task is queued, so it shows the flag
                        // before the response is handled.
                        Log.e(TAG, "Token saved" + mSharedPreferences.getBoolean("login", false));
                    }

                } catch (NullPointerException e) {
                    Toast.makeText(getBaseContext(), "Please enter Username and password", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Builds a GET URL from the token, the spinner's subscription id and the logged id. For
     * example, token "abc", subscription 12 and id 7 give base +
     * "GetStaffDetailsByLoggedId/abc/12/7". Volley calls both listeners on the main thread, and
     * each failure path dismisses the progress dialog.
     */
    private void getStaffData() {
        mProgressDialog = ProgressDialog.show(LoginActivity.this, "Loading...", "Please wait.....data is loading");
        String strMethodName = "GetStaffDetailsByLoggedId";
        // The subscription id comes from the spinner's onItemSelected, and the token and logged id
        // come from getTokenUserSubscriptions.
        String url = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName
                .getnTokenNumber() + "/" + ServiceName.getnSubscriptionId() + "/" + ServiceName
                .getLoggedId();
        Log.e(TAG, "urlVolley:-:" + ServiceName.strWebServiceName + strMethodName);

        StringRequest strRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    getStaffDataParse(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG,"Enter Volley Error");
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * A null "Staffdetails" only shows a toast. Otherwise each entry adds a StaffDetails, and
     * ServiceName's user name is overwritten each time, so the last entry's first name, in upper
     * case, is saved. An empty array still saves the login flag and opens HomeActivity, keeping
     * whatever user name was set before.
     */
    private void getStaffDataParse(JSONObject jsonObject) {
        mStaffArr = new ArrayList<>();

        if (jsonObject.isNull("Staffdetails")) {


            // This is already on the main thread, because Volley delivers responses there, so
            // runOnUiThread runs the block at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(LoginActivity.this, "No Staffdata available ", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            //parsing data

            try {
                JSONArray jsonArray = jsonObject.getJSONArray("Staffdetails");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    StaffDetails staffDetails = new StaffDetails();
                    ServiceName.setUserName(jsonObject1.getString("FirstName").toUpperCase());
                    staffDetails.setStaffId(jsonObject1.getInt("StaffId"));
                    staffDetails.setSubscriptionId(jsonObject1.getInt("SubscriptionId"));

                    mStaffArr.add(staffDetails);

                    Log.e(TAG,"FirstNmae"+jsonObject1.getString("FirstName"));
                }
                Log.e(TAG,"mStaffArr"+mStaffArr.size());

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mSharedEditor.putString("UserName", ServiceName.getUserName());
                mSharedEditor.putBoolean("login", true);
                mSharedEditor.commit();
                startActivity(new Intent(this, HomeActivity.class));
            } catch (JSONException e2) {
                Log.e(TAG, "JSONException:-:" + e2.getMessage());
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(LoginActivity.this, "No Staffdata available ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * onPreExecute reads the input fields on the UI thread, doInBackground makes the blocking
     * login request, and onPostExecute builds the spinner from what was parsed.
     */
    private class GetTokenUserAndChildData extends AsyncTask<String, Void, Void> {


        String strUserName, strUserCredentials;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            strUserName = mEditUsername.getText().toString();
            // Percent-encoded, so a "/" or other reserved character stays inside its path segment
            strUserCredentials = Uri.encode(mEditUsername.getText().toString().trim()) + "/" + Uri.encode(mEditPassword.getText().toString().trim());
            mProgressDialog = ProgressDialog.show(LoginActivity.this, "Loading...", "Please wait.....data is loading");
            // The dialog cannot be dismissed by the user during the request; onPostExecute closes
            // it whatever the outcome.
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(String... urls) {
            try {

                String strMethodName = "PerformLogin";
                // For user "a b" and password "p/w", the URL ends in "PerformLogin/a%20b/p%2Fw",
                // keeping exactly two credential segments.
                String strURL = mStrWebServiceName + strMethodName + "/" + strUserCredentials;
                Log.e(TAG, "strURL:-: " + mStrWebServiceName + strMethodName);
                // An empty base URL sends no request and shows the same message as a failed login.
                if (mStrWebServiceName.isEmpty() || mStrWebServiceName == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), "Please enter a valid username and password", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    JSONObject json = new JSONObjectFromService().GetJSONObjectFromUrl(strURL, "GET", "");
                    Log.e(TAG, "json " + json);


                    // A null reply from the service is handled the same way as rejected
                    // credentials.
                    if (json != null) {
                        // The whole reply is saved before parsing, so it stays stored even if the
                        // subscriptions parse fails.
                        mSharedEditor.putString("stuJson", json.toString());
                        mSharedEditor.commit();

                        // This runs on the background thread and fills fields that onPostExecute
                        // later reads on the main thread; AsyncTask runs onPostExecute only after
                        // doInBackground returns.
                        getTokenUserSubscriptions(json);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(), "Please enter a valid username and password", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                }
            } catch (Exception e) {
                Log.e("Exception ", "" + e.getMessage());
            }

            return null;
        }

        private void getTokenUserSubscriptions(JSONObject jsonObject) {
            Log.e(TAG, "jsonObject" + jsonObject);
            // When the key is null, mSubscriptionsArrLst is not rebuilt, so on a first login it
            // stays null and onPostExecute shows no picker.
            if (jsonObject.isNull(Subscriptions.Subscriptions)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getBaseContext(), "Subscriptions data is not available", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {


                mSubscriptionsArrLst = new ArrayList<Subscriptions>();
                try {
                    JSONArray jsonSubscriptionsDataArr = jsonObject.getJSONArray("Subscriptions");

                    // Token, logged id and login name are static and overwritten for each entry,
                    // so the last subscription's values win. nSubscriptionId ends up holding
                    // "SubscriptionId", because the later setter replaces the value read from the
                    // SubscriptionIdNew key.
                    for (int i = 0; i < jsonSubscriptionsDataArr.length(); i++) {
                        subscriptions = new Subscriptions();
                        JSONObject json = jsonSubscriptionsDataArr.getJSONObject(i);
                        subscriptions.setsInstitute(json.getString("Institute"));
                        subscriptions.setbIsExists(json.getBoolean(subscriptions.IsExists));
                        subscriptions.setnSubscriptionId(json.getInt(subscriptions.SubscriptionIdNew));
                        subscriptions.setSubscriptionId(json.getInt("SubscriptionId"));
                        subscriptions.setCentral(json.getBoolean("IsCentral"));
                        subscriptions.setNacademicYear(json.getString("AcademicYear"));
                        subscriptions.setsDataBasePath(json.getString("DataBasePath"));
                        ServiceName.setnTokenNumber(json.getString("Token"));
                        ServiceName.setLoggedId(json.getInt("LoggedUserId"));
                        subscriptions.setnSubscriptionId(json.getInt("SubscriptionId"));
                        ServiceName.setLoginUserName(json.getString("UserName"));
                        subscriptions.setRoleName(json.getString("RoleName"));
                        mSubscriptionsArrLst.add(subscriptions);

                    }
                    Log.e(TAG, "mSubscriptionsArrLst" + mSubscriptionsArrLst.size());
                    Log.e(TAG, "Entered SubSpinner" + mInstituteArray);
                    // These keys are written only after the whole loop succeeds; a JSONException
                    // skips them, even though earlier entries stay in the list.
                    if (ServiceName.getnTokenNumber() != null) {
                        mSharedEditor.putString("token", ServiceName.getnTokenNumber());
                        mSharedEditor.putInt("loggedid", ServiceName.getLoggedId());
                        mSharedEditor.putString("URName", subscriptions.getRoleName());
                        mSharedEditor.putString("LoginName", ServiceName.getLoginUserName());

                        Log.e(TAG, " UserRole:-:" + subscriptions.getRoleName());
                        Log.e(TAG, " LoginUserName:-:" + ServiceName.getLoginUserName());
                        mSharedEditor.commit();


                    }
                } catch (JSONException e) {
                    // A bad entry stops parsing; entries added before it still reach the spinner.
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Only non-central subscriptions are offered. For example, with three subscriptions
            // where only the middle one is central, the spinner shows two names, and position 1
            // maps to the third subscription.
            mInstituteArray = new ArrayList<>();
            if (mSubscriptionsArrLst != null && !mSubscriptionsArrLst.isEmpty()) {
                Log.e(TAG, "Entered SubSpinner");
                for (int i = 0; i < mSubscriptionsArrLst.size(); i++) {
                    if (!mSubscriptionsArrLst.get(i).isCentral()) {
                        SubModel subModel = new SubModel();
                        subModel.setInSt(mSubscriptionsArrLst.get(i).getsInstitute());
                        subModel.setSubId(mSubscriptionsArrLst.get(i).getSubscriptionId());
                        subModel.setYear(mSubscriptionsArrLst.get(i).getNacademicYear());
                        mInstituteArray.add(subModel);

                    }

                }
                Log.e(TAG, "mInstituteArray in for" + mInstituteArray);
                ArrayList<String> subscriptionNames = new ArrayList<>();
                for (int i = 0; i < mInstituteArray.size(); i++) {
                    // Each label is the institute followed by its academic year in parentheses,
                    // matching the order of mInstituteArray.
                    subscriptionNames.add(mInstituteArray.get(i).getInSt() + "(" + mInstituteArray.get(i).getYear() + ")");
                }

                mSubscriptionsAdapter = new ArrayAdapter<String>(LoginActivity.this, android.R.layout.simple_dropdown_item_1line, subscriptionNames);

                Log.e(TAG, "Entered SubSpinner" + mInstituteArray);
                mSubSpinner = findViewById(R.id.sub_spinner);
                mSubSpinner.setAdapter(mSubscriptionsAdapter);
                mLinearLayout.setVisibility(View.VISIBLE);
                // Once subscriptions load, the credentials and Login are locked, so this session's
                // data cannot be overwritten by a second login on this screen.
                mEditUsername.setEnabled(false);
                mEditPassword.setEnabled(false);
                mBtnLogin.setEnabled(false);


                // A Spinner also reports its first selection once laid out, so position 0 is
                // stored without the user touching it; every selection updates both the
                // preferences and ServiceName's subscription id used by getStaffData.
                mSubSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        int subscriptionId = mInstituteArray.get(position).getSubId();
                        mSharedEditor.putInt("subId", subscriptionId);
                        mSharedEditor.putString("branch", mInstituteArray.get(position).getInSt());
                        mSharedEditor.putString("year", mInstituteArray.get(position).getYear());
                        ServiceName.setnSubscriptionId(subscriptionId);

                        Log.e(TAG, "" + subscriptionId);
                        mSharedEditor.commit();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } else {
                Log.e(TAG, "mInstituteArray:-:" + mInstituteArray);
            }
            // Reached on every outcome, including an empty or missing subscription list.
            mProgressDialog.dismiss();
        }
    }

}
