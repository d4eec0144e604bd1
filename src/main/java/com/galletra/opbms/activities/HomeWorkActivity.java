/*
 * Shows homework for one class section, reached by three chained web-service GET requests sent
 * through the shared Volley queue. onCreate checks the network once and calls getClasses, whose
 * parsed response fills the class spinner. Choosing a class calls getSectionsByClassId, which
 * fills the section spinner, and choosing a section calls getHomeWorkDetails, which fills the
 * homework list or shows the empty-state text instead. The handlers share ClassId, SectionID,
 * hasNetwork and the single progress dialog opened in onCreate. The floating button opens
 * GiveHomeWorkActivity with the current SectionID, and back navigation always starts HomeActivity.
 */
package com.galletra.opbms.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galletra.opbms.Interface.OnItemClickListener;
import com.galletra.opbms.R;
import com.galletra.opbms.adapters.HomeWorkAdapter;
import com.galletra.opbms.application.AppController;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.getset.ClassesForHomeWork;
import com.galletra.opbms.getset.HomeWorkData;
import com.galletra.opbms.getset.SectionsForHomeWork;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener only to satisfy the interface, because onItemClick below does
 * nothing.
 */
public class HomeWorkActivity extends BaseActivity implements OnItemClickListener {
    private static final String TAG = "HomeWorkActivity";
    /**
     * Reused by the floating button's click handler for each launch of GiveHomeWorkActivity.
     */
    Intent intent;
    Toolbar toolBar;
    Spinner mClassSpi;
    Spinner mSectionSpi;
    ListView mDataListview;
    FloatingActionButton floatingActionButton;
    /**
     * Set once in onCreate and never refreshed, so every later spinner selection relies on that
     * first check rather than the current connection.
     */
    private boolean hasNetwork;
    /**
     * Created only when onCreate finds a network, so it stays null otherwise; this is why every
     * dismiss is guarded by a null check.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Empty-state label, made visible (with the list hidden) when a section has no homework.
     */
    private TextView mDataTextView;
    /**
     * Course id of the class last picked in the class spinner; it is used as the id segment of the
     * sections URL.
     */
    private int ClassId;
    private ArrayList<String> worktitleArr;
    /**
     * Id of the section last picked; 0 until a section is chosen, and reset to 0 when the chosen
     * class has no sections.
     */
    int SectionID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work);
        // Must run before the visibility calls below, because it assigns the view fields they use.
        initializationView();
        toolBar = findViewById(R.id.toolbar);
        // Titles the toolbar with the logged-in user's name.
        toolBar.setTitle(ServiceName.getUserName());
        setSupportActionBar(toolBar);

        mDataTextView.setVisibility(View.GONE);
        mDataListview.setVisibility(View.VISIBLE);
        // setSupportActionBar on the line above is what makes getSupportActionBar return this
        // toolbar's action bar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Calls equals on Helpers.userRole, so the role must already be set and non-null before
        // this screen opens. Parents see no floating button, so they cannot open the
        // assign-homework screen from here.
        if (Helpers.userRole.equals("PARENT")) {
            floatingActionButton.setVisibility(View.INVISIBLE);
        }

        hasNetwork = NetworkConnection.hasNetworkConnection(this);
        if (hasNetwork) {
            // Opened once, for the whole chain; the later section and homework requests do not
            // reopen it.
            mProgressDialog = ProgressDialog.show(this, "Loading", "Please wait.....data is loading");
            getClasses();
        } else {
            AlertMessageHelper.showInternetSnackbar(this);
        }

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SectionID can still be 0 here if no section has been selected yet or the class
                // had none.
                Log.e(TAG, "SectionID:-:" + SectionID);
                intent = new Intent(HomeWorkActivity.this, GiveHomeWorkActivity.class);
                // The extra key is "sectionNme" but its value is the int section id, so the
                // receiving screen must read it as an int under that exact key.
                intent.putExtra("sectionNme", SectionID);
                startActivity(intent);
            }
        });


    }

    /**
     * Builds the URL from the service base, the method name, then the token, subscription id,
     * logged-in id and role as path segments. Volley delivers both callbacks on the main thread.
     */
    private void getClasses() {
        String strMethodName = "GetClassesbyStaff";
        String url = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber()
                + "/" + ServiceName.getnSubscriptionId() + "/"
                + ServiceName.getLoggedId() + "/" + Helpers.userRole;
        Log.e(TAG, "urlVolley:-:" + url);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not a JSON object lands in the catch below, which
                            // dismisses the dialog but shows no message.
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "jsonObject enter" + jsonObject);

                            getClassesData(jsonObject);
                        } catch (JSONException e) {
                            Log.e(TAG, "JSONException:-" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure only closes the dialog, leaving the class
                        // spinner empty with no message.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Turns the ClassByStaff array into ClassesForHomeWork objects, binds their course names to
     * the class spinner and wires selection to the sections request.
     */
    private void getClassesData(JSONObject jsonObject) {
        Log.e(TAG, "getClassesData" + jsonObject);
        final ArrayList<ClassesForHomeWork> classes = new ArrayList<>();
        // isNull is true both when the key is absent and when it holds JSON null, so both cases
        // show the same toast.
        if (jsonObject.isNull("ClassByStaff")) {
            // The Volley callback already runs on the main thread, so runOnUiThread executes this
            // block at once rather than later.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(HomeWorkActivity.this, "Classes are not available ", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            try {
                // A missing or mistyped field in any entry throws and abandons the whole list. In
                // that case the catch below closes the dialog instead.
                JSONArray jsonArray = jsonObject.getJSONArray("ClassByStaff");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                    ClassesForHomeWork classesForHomeWork = new ClassesForHomeWork();
                    classesForHomeWork.setClassNumber(jsonObject2.getInt("ClassNumber"));
                    classesForHomeWork.setCourseCode(jsonObject2.getString("CourseCode"));
                    classesForHomeWork.setCourseId(jsonObject2.getInt("CourseId"));
                    classesForHomeWork.setCourseName(jsonObject2.getString("CourseName"));
                    classesForHomeWork.setFirstInserted(jsonObject2.getString("FirstInserted"));
                    classesForHomeWork.setGradingSystem(jsonObject2.getString("GradingSystem"));
                    classesForHomeWork.setLastUpdated(jsonObject2.getString("LastUpdated"));
                    classesForHomeWork.setUserName(jsonObject2.getString("UserName"));
                    classesForHomeWork.setSectionName(jsonObject2.getString("SectionName"));
                    classes.add(classesForHomeWork);
                }
                // Names are added in the same order as classes, so a spinner position
                // indexes straight into that list.
                ArrayList<String> classNames = new ArrayList<>();
                Log.e(TAG, "classNames" + classNames.size());
                for (int j = 0; j < classes.size(); j++) {
                    classNames.add(classes.get(j).getCourseName());
                }

                ArrayAdapter<String> subAdapter = new ArrayAdapter<>(this,
                        android.R.layout.simple_list_item_1, classNames);
                // A non-empty adapter gives the spinner an initial selection at position 0, which
                // the listener set below receives, so the first class's sections are requested
                // without user action.
                mClassSpi.setAdapter(subAdapter);
                // This is the normal point where the loading dialog closes; later requests in the
                // chain run with no dialog showing.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                mClassSpi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position comes from the adapter built above, so it is always within
                        // classes' bounds.
                        ClassId = classes.get(position).getCourseId();
                        // Uses the network state captured in onCreate, not a fresh check.
                        if (hasNetwork) {
                            getSectionsByClassId(ClassId);
                        } else {
                            AlertMessageHelper.showInternetSnackbar(HomeWorkActivity.this);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } catch (Exception e) {
                // Catches every exception, not only JSON errors, so a failure while building the
                // adapter also ends here with the same toast.
                Log.e(TAG, "Exception" + e.getMessage());
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(HomeWorkActivity.this, "Classes are not available ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Path order here is token, subscription id, class id, logged-in id, role; the class id sits
     * before the logged-in id, unlike the homework URL.
     */
    private void getSectionsByClassId(int ClassId) {
        String strMethodName = "GetSectionsByClassId";
        String url = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber()
                + "/" + ServiceName.getnSubscriptionId() + "/" + ClassId + "/"
                + ServiceName.getLoggedId() + "/" + Helpers.userRole;
        Log.e(TAG, "urlVolley:-:" + url);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "jsonObject enter" + jsonObject);

                            getSectionsByClassIdData(jsonObject);
                        } catch (JSONException e) {
                            // A body that cannot be parsed is only logged, so the section spinner
                            // and homework list keep showing the previous class's data.
                            Log.e(TAG, "JSONException:-" + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
        AppController.getInstance().addToRequestQueue(strRequest);
    }


    /**
     * Parses SectionsByClassId into SectionsForHomeWork objects and fills the section spinner in
     * array order, so a spinner position indexes straight into sectionsForHomWorks.
     */
    private void getSectionsByClassIdData(JSONObject jsonObject) {
        Log.e(TAG, "getSectionsByClassIdData" + jsonObject);
        final ArrayList<SectionsForHomeWork> sectionsForHomWorks = new ArrayList<>();
        // A missing or null key shows a toast and clears the previously chosen class's sections,
        // homework and section id.
        if (jsonObject.isNull("SectionsByClassId")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(HomeWorkActivity.this, "Classes are not available ", Toast.LENGTH_SHORT).show();
                    // Clearing both adapters keeps the previous class's sections and homework from
                    // staying on screen under the new class.
                    mSectionSpi.setAdapter(null);
                    mDataListview.setAdapter(null);
                    // Zero is what the floating button passes on while no section exists for the
                    // class.
                    SectionID = 0;
                }
            });
        } else {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("SectionsByClassId");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                    SectionsForHomeWork sectionsForHomWork = new SectionsForHomeWork();

                    sectionsForHomWork.setClassName(jsonObject2.getString("ClassName"));
                    sectionsForHomWork.setClassNumber(jsonObject2.getInt("ClassNumber"));
                    sectionsForHomWork.setFirstInserted(jsonObject2.getString("FirstInserted"));
                    sectionsForHomWork.setGradingSystem(jsonObject2.getString("GradingSystem"));
                    sectionsForHomWork.setLastUpdated(jsonObject2.getString("LastUpdated"));
                    sectionsForHomWork.setSectionCode(jsonObject2.getString("SectionCode"));
                    sectionsForHomWork.setSectionId(jsonObject2.getInt("SectionId"));
                    sectionsForHomWork.setSectionName(jsonObject2.getString("SectionName"));
                    sectionsForHomWork.setUserName(jsonObject2.getString("UserName"));

                    sectionsForHomWorks.add(sectionsForHomWork);
                }
                ArrayList<String> sectionNames = new ArrayList<>();
                Log.e(TAG, "sectionNames" + sectionNames.size());
                for (int j = 0; j < sectionsForHomWorks.size(); j++) {
                    sectionNames.add(sectionsForHomWorks.get(j).getSectionName());
                }

                ArrayAdapter<String> subAdapter = new ArrayAdapter<>(this,
                        android.R.layout.simple_list_item_1, sectionNames);
                // As with the class spinner, the initial position-0 selection fires the listener,
                // so the first section's homework loads automatically.
                mSectionSpi.setAdapter(subAdapter);

                mSectionSpi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position comes from the adapter built just above, so it indexes
                        // sectionsForHomWorks within bounds.
                        SectionID = sectionsForHomWorks.get(position).getSectionId();

                        // The selected item is the section name, because the adapter was built
                        // from getSectionName values.
                        String selectedSection = mSectionSpi.getSelectedItem().toString();
                        // setmClassName is called on the class, not an instance, so the section
                        // name is stored in state shared outside this activity.
                        SectionsForHomeWork.setmClassName(selectedSection);
                        if (hasNetwork) {
                            // Example: picking the second entry of a sections array whose
                            // SectionId values are 4 and 9 sets SectionID to 9 and requests
                            // homework for section 9.
                            getHomeWorkDetails(SectionID);
                        } else {
                            AlertMessageHelper.showInternetSnackbar(HomeWorkActivity.this);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "Exception :-:" + e.getMessage());
                Toast.makeText(HomeWorkActivity.this, "Server Issue", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Path order is token, subscription id, logged-in id, section id, role.
     */
    private void getHomeWorkDetails(int sectionID) {
        String strMethodName = "GetHomeWorkBySectionId";
        String url = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber()
                + "/" + ServiceName.getnSubscriptionId() + "/"
                + ServiceName.getLoggedId() + "/" + sectionID + "/" + Helpers.userRole;
        Log.e(TAG, "urlVolley:-:" + url);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "jsonObject enter" + jsonObject);
                            getHomeWorkDetailsData(jsonObject);
                            Log.e(TAG, "getHomeworkdata Json");
                        } catch (JSONException e) {
                            // An unparseable body is only logged; the list keeps whatever it
                            // showed for the earlier section.
                            Log.e(TAG, "JSONException:-" + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                });

        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Parses HomeWorkBySectionId into HomeWorkData objects and shows them through HomeWorkAdapter,
     * or shows the empty-state text when there are none.
     */
    private void getHomeWorkDetailsData(JSONObject jsonObject) {
        Log.e(TAG, "getHomeworkdata");
        final ArrayList<HomeWorkData> homeWorkDatasArrList = new ArrayList<>();
        // With the key missing or null, the text view replaces the list, but the old adapter is
        // left attached to the hidden list.
        if (jsonObject.isNull("HomeWorkBySectionId")) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    mDataTextView.setVisibility(View.VISIBLE);
                    mDataListview.setVisibility(View.GONE);

                }
            });
        } else {
            try {
                Log.e(TAG, "getHomeworkdataparsing");
                // Any missing or mistyped field in any entry throws and drops the whole list,
                // ending in the catch at the bottom.
                JSONArray jsonArray = jsonObject.getJSONArray("HomeWorkBySectionId");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                    HomeWorkData homeWorkData = new HomeWorkData();
                    homeWorkData.setAttachmentName(jsonObject2.getString("AttachmentName"));
                    homeWorkData.setDiscription(jsonObject2.getString("Discription"));
                    homeWorkData.setFirstInserted(jsonObject2.getString("FirstInserted"));
                    homeWorkData.setFromDate(jsonObject2.getString("FromDate"));
                    homeWorkData.setHomeworkId(jsonObject2.getInt("HomeworkId"));
                    homeWorkData.setLastUpdated(jsonObject2.getString("LastUpdated"));
                    homeWorkData.setReferredBy(jsonObject2.getInt("ReferredBy"));
                    homeWorkData.setSectionId(jsonObject2.getInt("SectionId"));
                    homeWorkData.setStaffId(jsonObject2.getInt("StaffId"));
                    homeWorkData.setTitle(jsonObject2.getString("Title"));
                    homeWorkData.setToDate(jsonObject2.getString("ToDate"));
                    homeWorkData.setUserName(jsonObject2.getString("UserName"));
                    homeWorkData.setStaffName(jsonObject2.getString("StaffName"));
                    homeWorkDatasArrList.add(homeWorkData);
                }
                Log.e(TAG, "homeWorkDatasArrList" + homeWorkDatasArrList);
                // The list is never null here, so only emptiness decides the branch; an empty JSON
                // array takes the else path.
                if (homeWorkDatasArrList != null && !homeWorkDatasArrList.isEmpty()) {
                    mDataTextView.setVisibility(View.GONE);
                    // Each row is built by HomeWorkAdapter from the spinnertext layout.
                    HomeWorkAdapter homeWorkAdapter = new HomeWorkAdapter(this, homeWorkDatasArrList, R.layout.spinnertext);
                    mDataListview.setVisibility(View.VISIBLE);
                    mDataListview.setAdapter(homeWorkAdapter);
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.setCancelable(true);
                        mProgressDialog.dismiss();
                    }
                    // The adapter was just attached with the full list, so this call only asks the
                    // list to redraw.
                    homeWorkAdapter.notifyDataSetChanged();

                } else {
                    // Detaching the adapter removes the previous section's rows before the list is
                    // hidden.
                    mDataListview.setAdapter(null);
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.setCancelable(true);
                        mProgressDialog.dismiss();
                    }

                    mDataTextView.setVisibility(View.VISIBLE);
                    mDataListview.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Log.e(TAG, "Exception:-:" + e.getMessage());
                // The list is emptied, but the visibility of the list and the text view is left as
                // it was.
                mDataListview.setAdapter(null);

            }
        }
    }

    private void setToolBar() {
        toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        toolBar.setTitle("HomeWork Function");
    }

    /**
     * Looks up the spinners, list, empty-state text and floating button from activity_home_work;
     * it must run after setContentView.
     */
    private void initializationView() {
        mDataTextView = findViewById(R.id.textdisplay);
        mClassSpi = findViewById(R.id.class_sinner);
        mSectionSpi = findViewById(R.id.section_sinner);
        mDataListview = findViewById(R.id.data_listview);
        floatingActionButton = findViewById(R.id.fab);

    }

    /**
     * Users with more than one child (Helpers.childLength above 1) get the menu variant that adds
     * the switch item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (Helpers.childLength > 1) {
            inflater.inflate(R.menu.home_logout_switch, menu);
        } else {
            inflater.inflate(R.menu.home_logout, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Each handled case breaks and then falls through to the super call, whose return value is
        // what the method returns.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            // Starts a new HomeActivity without finishing this one.
            case R.id.home_button:
                Intent i = new Intent(HomeWorkActivity.this, HomeActivity.class);
                startActivity(i);
                break;

            case R.id.home_menu_logout:
                LogoutConfirmation.alertDialogShow(HomeWorkActivity.this);
                break;

            case R.id.home_menu_switch:
                Intent switchIntent = new Intent(HomeWorkActivity.this, SwitchActivity.class);
                startActivity(switchIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Kept empty; nothing in this activity registers itself as the item click listener.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Overrides back to start HomeActivity without calling super or finish(), so pressing back
     * does not close this activity; the toolbar's up arrow and the home menu item route here too.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(HomeWorkActivity.this, HomeActivity.class);
        startActivity(intent);

    }
}
