/*
 * Lets a user pick a class and then one of its sections, and lists the worksheets for that
 * section, loading each level from the web service in turn. onCreate calls getClasses when a
 * network is found. The class spinner's selection calls getSectionsByClassId, and the section
 * spinner's selection calls getWorksheets, so each response sets up the listener that starts the
 * next request. The fields SectionID, hasNetwork and mProgressDialog are shared across these
 * steps. The floating button opens GiveWorkSheetsActivity with whatever SectionID holds at the
 * time it is tapped.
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
import com.galletra.opbms.adapters.WorkSheetAdapter;
import com.galletra.opbms.application.AppController;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.getset.ClassesForHomeWork;
import com.galletra.opbms.getset.SectionsForHomeWork;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.getset.WorkSheetData;
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener only through the empty onItemClick at the end; rows in the
 * worksheet list are never handled here.
 */
public class WorkSheetsActivity extends BaseActivity implements OnItemClickListener{

    private static final String TAG = "WorkSheetsActivity";
    ListView mDataListview;
    Spinner mClassSpi, mSectionSpi;
    Toolbar toolBar;
    Intent intent;
    /**
     * Id of the section last chosen in the section spinner. It is 0 until a section is selected,
     * and it is set back to 0 when a class comes back with no sections; the floating button passes
     * it on unchecked in either case.
     */
    int SectionID;
    private TextView mDataTextView;
    FloatingActionButton floatingActionButton;
    /**
     * Read once in onCreate and reused by both spinner listeners, so a connection lost or regained
     * later is not noticed until the activity is created again.
     */
    private boolean hasNetwork;
    /**
     * Created only when onCreate finds a network, so it stays null otherwise; every dismissal
     * checks for null and isShowing before calling dismiss.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sheets);
        initializationView();
        toolBar = findViewById(R.id.toolbar);
        toolBar.setTitle(ServiceName.getUserName());
        setSupportActionBar(toolBar);
        // Starts with the list visible and the empty-state text hidden; getWorksheetsData swaps
        // the two depending on what comes back.
        mDataTextView.setVisibility(View.GONE);
        mDataListview.setVisibility(View.VISIBLE);
        // A plain string match on the role: only the exact value "PARENT" hides the button.
        // INVISIBLE keeps its space in the layout, unlike GONE.
        if (Helpers.userRole.equals("PARENT")) {
            floatingActionButton.setVisibility(View.INVISIBLE);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Without a network no request is sent and no dialog is created, so the spinners stay
        // empty for the life of this screen.
        hasNetwork = NetworkConnection.hasNetworkConnection(this);
        if (hasNetwork) {
            mProgressDialog = ProgressDialog.show(this, "Loading", "Please wait.....data is loading");
            getClasses();
        } else {
            AlertMessageHelper.showInternetSnackbar(this);
        }
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra key "sectionNme" carries an int, so the receiving screen must read
                // that exact key as an int. It is 0 if no section was picked.
                Log.e(TAG, "SectionID:-:" + SectionID);
                intent = new Intent(WorkSheetsActivity.this, GiveWorkSheetsActivity.class);
                intent.putExtra("sectionNme", SectionID);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a GET path from segments in a fixed order: base name, method name, token,
     * subscription id, logged-in id, then role. On success the body is parsed and passed to
     * getClassesData; a body that is not a JSON object or a network error only closes the loading
     * dialog.
     */
    private void getClasses() {
        String strMethodName = "GetClassesbyStaff";
        String url = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber() + "/"
                + ServiceName.getnSubscriptionId() + "/"
                + ServiceName.getLoggedId() + "/"
                + Helpers.userRole;
        // the URL carries the session token, so only the method name is logged
        Log.e(TAG, "urlVolley:-:" + strMethodName);
        // The listener holds no per-request state, so every response is handled the same way,
        // using the activity fields as they are when it arrives.
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "jsonObject enter" + jsonObject);
                            getClassesData(jsonObject);
                        } catch (JSONException e) {
                            Log.e(TAG, "JSONException:-" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    }
                });
        AppController.getInstance().addToRequestQueue(strRequest);
    }
    /**
     * Turns the "ClassByStaff" array into ClassesForHomeWork objects and shows their CourseName
     * values in the class spinner. isNull is true both when the key is absent and when it holds
     * JSON null, so a reply such as {"ClassByStaff":null} ends at the toast with the class spinner
     * left empty.
     */
    private void getClassesData(JSONObject jsonObject) {
        Log.e(TAG, "getClassesData"+jsonObject);
        final ArrayList<ClassesForHomeWork> classes = new ArrayList<>();
        if (jsonObject.isNull("ClassByStaff")){
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    Toast.makeText(WorkSheetsActivity.this, "Classes are not available ", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("ClassByStaff");
                // Each element must be an object holding every listed key with the right type;
                // getInt and getString throw on any missing field instead of returning a default.
                for (int j=0; j<jsonArray.length(); j++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                    ClassesForHomeWork classesForHomeWork = new ClassesForHomeWork();
                    // A missing or non-numeric field throws here and jumps to the catch below, so
                    // no spinner entries are built from that response; the catch closes the dialog.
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
                // Its size is logged before it is filled, so that log always shows 0.
                final ArrayList<String> classNames = new ArrayList<>();
                Log.e(TAG, "classNames"+classNames.size());
                for (int j=0; j<classes.size(); j++) {
                    classNames.add(classes.get(j).getCourseName());
                }
                // Built from classes in the same order, so a spinner position indexes that
                // list directly.
                ArrayAdapter<String> subAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, classNames);
                mClassSpi.setAdapter(subAdapter);
                // The dialog closes as soon as the class names are shown, whether or not a section
                // request follows.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // After an adapter is set, a Spinner usually reports its first item as selected
                // once it is laid out. That call fetches the sections for the first class without
                // the user touching anything.
                mClassSpi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position comes from the adapter built in the same order as classes,
                        // so it indexes that list directly. CourseId, not ClassNumber, is what
                        // goes into the section request.
                        int ClassId = classes.get(position).getCourseId();
                        if (hasNetwork) {
                            getSectionsByClassId(ClassId);
                        } else {
                            AlertMessageHelper.showInternetSnackbar(WorkSheetsActivity.this);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }catch (Exception e) {
                Log.e(TAG, "Exception" + e.getMessage());
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                Toast.makeText(WorkSheetsActivity.this, "Classes are not available ", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Note the segment order differs from getClasses: the class id comes before the logged-in id.
     * A reply that fails to parse is only logged, which leaves the section spinner as it was.
     */
    private void getSectionsByClassId(int ClassId) {
        String strMethodName = "GetSectionsByClassId";
        String url = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber() + "/"
                + ServiceName.getnSubscriptionId() + "/"
                + ClassId + "/" + ServiceName.getLoggedId() + "/"
                + Helpers.userRole;
        Log.e(TAG, "urlVolley:-:" + strMethodName);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "jsonObject enter" + jsonObject);
                            getSectionsByClassIdData(jsonObject);
                        } catch (JSONException e) {
                            Log.e(TAG, "JSONException:-" + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    }
                });
        AppController.getInstance().addToRequestQueue(strRequest);
    }
    /**
     * Parses "SectionsByClassId" into SectionsForHomeWork items and fills the section spinner.
     * When that key is null or absent, the spinner adapter and the worksheet list adapter are
     * removed and SectionID goes back to 0, so worksheets from the previous class do not stay
     * paired with the new class.
     */
    private void getSectionsByClassIdData(JSONObject jsonObject) {
        Log.e(TAG, "getSectionsByClassIdData"+jsonObject);
        final ArrayList<SectionsForHomeWork> sectionsForHomWorks = new ArrayList<>();
        if (jsonObject.isNull("SectionsByClassId")){
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    Toast.makeText(WorkSheetsActivity.this, "Classes are not available ", Toast.LENGTH_SHORT).show();
                    mSectionSpi.setAdapter(null);
                    mDataListview.setAdapter(null);
                    SectionID = 0;
                }
            });
        } else {
            // A parse failure here is only logged: the spinner keeps its old adapter, SectionID
            // keeps its old value, and no toast appears.
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("SectionsByClassId");
                for (int j=0; j<jsonArray.length(); j++) {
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
                final ArrayList<String> sectionNames = new ArrayList<>();
                Log.e(TAG, "sectionNames"+sectionNames.size());
                for (int j=0; j<sectionsForHomWorks.size(); j++) {
                    sectionNames.add(sectionsForHomWorks.get(j).getSectionName());
                }
                // Replacing the adapter resets the spinner's selection, which normally fires
                // onItemSelected again and reloads worksheets for the first section of the newly
                // chosen class.
                ArrayAdapter<String> subAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, sectionNames);
                mSectionSpi.setAdapter(subAdapter);
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Log.e(TAG, "enterForloop"+sectionNames.size());
                mSectionSpi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // SectionID must be updated before the request so that a tap on the
                        // floating button after this point sends the section being shown. For
                        // example, picking position 1 when the reply listed SectionId 7 then 9
                        // sets SectionID to 9.
                        SectionID = sectionsForHomWorks.get(position).getSectionId();
                        // Equal to sectionNames at the same position, because the adapter wraps
                        // that list. It is stored through a static setter on SectionsForHomeWork,
                        // so it stays set after this activity is gone.
                        String selectedSection = mSectionSpi.getSelectedItem().toString();
                        SectionsForHomeWork.setmClassName(selectedSection);
                        if (hasNetwork) {
                            getWorksheets(SectionID);
                        } else {
                            AlertMessageHelper.showInternetSnackbar(WorkSheetsActivity.this);
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }catch (Exception e) {
                Log.e(TAG, "Exception :-:" + e.getMessage());
            }
        }
    }

    /**
     * Here the logged-in id comes before the section id, the reverse of the class id placement in
     * getSectionsByClassId. Parse failures are only logged, and the list keeps whatever it showed
     * before.
     */
    private void getWorksheets(int sectionID) {
        String strMethodName = "GetWorkSheetsBySectionId";
        String url = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber() + "/"
                + ServiceName.getnSubscriptionId() + "/"
                + ServiceName.getLoggedId() + "/"
                + sectionID + "/"
                + Helpers.userRole;
        Log.e(TAG, "urlVolley:-:" + strMethodName);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "jsonObject enter" + jsonObject);
                            getWorksheetsData(jsonObject);
                        } catch (JSONException e) {
                            Log.e(TAG, "JSONException:-" + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    }
                });
        AppController.getInstance().addToRequestQueue(strRequest);
    }
    /**
     * Maps "WorkSheetBySectionId" entries to WorkSheetData for the list. When the key is null or
     * absent, the text is shown and the list is hidden, but the list's adapter is left attached.
     * The empty-array branch below removes the adapter as well.
     */
    private void getWorksheetsData(JSONObject jsonObject) {
        final ArrayList<WorkSheetData> workSheets = new ArrayList<>();
        if (jsonObject.isNull("WorkSheetBySectionId")) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    mDataTextView.setVisibility(View.VISIBLE);
                    mDataListview.setVisibility(View.GONE);
                }
            });
        } else {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("WorkSheetBySectionId");
                // One entry with a missing or mistyped field throws out of the whole loop, so the
                // list is not updated for that reply even if other entries were valid.
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                    WorkSheetData workSheetData = new WorkSheetData();
                    workSheetData.setWorkSheetId(jsonObject2.getInt("WorkSheetId"));
                    workSheetData.setAttachmentName(jsonObject2.getString("AttachmentName"));
                    workSheetData.setEndDate(jsonObject2.getString("EndDate"));
                    workSheetData.setFirstInserted(jsonObject2.getString("FirstInserted"));
                    workSheetData.setLastUpdated(jsonObject2.getString("LastUpdated"));
                    workSheetData.setSectionId(jsonObject2.getInt("SectionId"));
                    workSheetData.setStaffId(jsonObject2.getInt("StaffId"));
                    workSheetData.setStaffName(jsonObject2.getString("StaffName"));
                    workSheetData.setStartDate(jsonObject2.getString("StartDate"));
                    workSheetData.setSubjectId(jsonObject2.getInt("SubjectId"));
                    workSheetData.setSubjectName(jsonObject2.getString("SubjectName"));
                    workSheetData.setTitle(jsonObject2.getString("Title"));
                    workSheetData.setUserName(jsonObject2.getString("UserName"));
                    workSheets.add(workSheetData);
                }
                // Only a non-empty result swaps the list in; an empty array clears the previous
                // section's rows and shows the text.
                if (workSheets != null && !workSheets.isEmpty()) {
                    // Each reply builds a new adapter, so switching sections replaces the rows
                    // instead of adding to them; R.layout.spinnertext is handed to the adapter as
                    // its row layout.
                    WorkSheetAdapter workSheetAdapter = new WorkSheetAdapter(this, workSheets, R.layout.spinnertext);
                    mDataListview.setAdapter(workSheetAdapter);
                    mDataTextView.setVisibility(View.GONE);
                    mDataListview.setVisibility(View.VISIBLE);
                    workSheetAdapter.notifyDataSetChanged();
                } else {
                    mDataListview.setAdapter(null);
                    mDataTextView.setVisibility(View.VISIBLE);
                    mDataListview.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception:-:" + e.getMessage());
            }
        }
    }
    /**
     * Sets the title after setSupportActionBar. onCreate does not call this and sets its own title
     * from ServiceName.getUserName().
     */
    private void setToolBar() {
        toolBar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        toolBar.setTitle("HomeWork Function");
    }
    /**
     * These ids must exist in activity_work_sheets, which onCreate inflates first; if one is
     * missing, its field stays null and the first use in onCreate throws.
     */
    private void initializationView() {
        mDataTextView    = findViewById(R.id.textdisplay);
        mClassSpi        = findViewById(R.id.class_sinner);
        mSectionSpi      = findViewById(R.id.section_sinner);
        mDataListview    = findViewById(R.id.data_listview);
        floatingActionButton = findViewById(R.id.fab);
    }
    /**
     * Helpers.childLength above 1 picks the menu that adds the switch item. With 0 or 1 the plain
     * home and logout menu is used, so home_menu_switch can only be chosen in the first case.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (Helpers.childLength > 1) {
            inflater.inflate(R.menu.home_logout_switch, menu);
        }
        else {
            inflater.inflate(R.menu.home_logout, menu);
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow, android.R.id.home, goes through onBackPressed, so it does the same as the
        // hardware back key. Each case still falls through to the super call after the switch.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.home_button:
                Intent i = new Intent(WorkSheetsActivity.this, HomeActivity.class);
                startActivity(i);
                break;
            case R.id.home_menu_logout:
                LogoutConfirmation.alertDialogShow(WorkSheetsActivity.this);
                break;
            case R.id.home_menu_switch:
                Intent switchIntent = new Intent(this, SwitchActivity.class);
                startActivity(switchIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }
    @Override
    public void onItemClick(View view, int position) {
    }
}
