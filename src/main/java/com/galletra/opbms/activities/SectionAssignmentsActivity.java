/*
 * Lets the user drill down from a class to a section to that section's assignments, with each
 * level loaded by a Volley GET whose result fills the next widget. onCreate checks the network
 * once, shows a progress dialog and requests the classes. Picking a class requests its sections,
 * and picking a section requests its assignments for the list view. The picks are kept in fields
 * such as ClassId, SectionID and the selected names, along with the one-time hasNetwork result.
 * Those fields are shared by the spinner callbacks and the floating button, which forwards the
 * current section to GiveAssignmentActivity.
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
import com.galletra.opbms.adapters.AssignmentAdapter;
import com.galletra.opbms.application.AppController;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.getset.ClassesForHomeWork;
import com.galletra.opbms.getset.GetAssignmentData;
import com.galletra.opbms.getset.SectionsForHomeWork;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionAssignmentsActivity extends BaseActivity implements OnItemClickListener {
    private static final String TAG = "SectionAssignmentsActivity";
    /**
     * Class and section pickers; each gets a fresh ArrayAdapter whenever its request parses
     * successfully.
     */
    Spinner mClassSpi, mSectionSpi;
    Toolbar toolBar;
    ListView mDataListview;
    /**
     * Course names in server order, matching the parsed class list index for index; null until the
     * first class response parses, and unchanged if a later parse throws.
     */
    private ArrayList<String> mClassNames;
    /**
     * Section names for the class picked most recently; rebuilt on every class selection that
     * returns a parsable list.
     */
    private ArrayList<String> mSectionNames;
    /**
     * Created only when onCreate finds a network, so it stays null offline; that is why every
     * dismissal checks for null before isShowing.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set once in onCreate; both spinner listeners reuse this stored value rather than checking
     * the connection again.
     */
    private boolean hasNetwork;
    private TextView mDataTextView;
    /**
     * Starts as the launching intent's extra and is replaced by each class pick; the floating
     * button reads it at click time, not at registration.
     */
    private String selectedClassName;
    /**
     * Course ID of the class picked most recently; getSectionsByClassId receives it as a parameter
     * of the same name.
     */
    private int ClassId;
    FloatingActionButton floatingActionButton;
    Intent intent;
    /**
     * Updated only by a section pick, so if a newly picked class returns an empty section list,
     * this keeps the previous class's section.
     */
    int SectionID;
    /**
     * Same life cycle as selectedClassName: the intent value first, then each section pick.
     */
    private String selectedSectionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_assignments);
        initializationView();
        toolBar= findViewById(R.id.toolbar);
        toolBar.setTitle(ServiceName.getUserName());
        setSupportActionBar(toolBar);
        mDataTextView.setVisibility(View.GONE);
        mDataListview.setVisibility(View.VISIBLE);

        // Only the exact role string PARENT hides the button; INVISIBLE still keeps its space in
        // the layout.
        if (Helpers.userRole.equals("PARENT")) {
            floatingActionButton.setVisibility(View.INVISIBLE);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow goes through onBackPressed, which here starts HomeActivity instead of
        // finishing.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        hasNetwork = NetworkConnection.hasNetworkConnection(SectionAssignmentsActivity.this);

        // Offline, no request is sent and nothing in this class retries one later; only the
        // snackbar appears and the spinners stay empty.
        if (hasNetwork) {
            mProgressDialog = ProgressDialog.show(SectionAssignmentsActivity.this, "Loading", "Please wait.....data is loading");
            getClasses();
        } else {
            AlertMessageHelper.showInternetSnackbar(this);
        }
        // Sends the current SectionID and the last selected class and section names to the
        // give-assignment screen. SectionID is 0 until a section is selected. Until a selection fires,
        // the names are the ones read from the launching intent below.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "SectionID:-:" + SectionID);
                intent = new Intent(SectionAssignmentsActivity.this, GiveAssignmentActivity.class);
                intent.putExtra("sectionId", SectionID);
                Log.e(TAG, "className:-:" + selectedClassName);
                intent.putExtra("className", selectedClassName);
                intent.putExtra("sectionName", selectedSectionName);
                Log.e(TAG, "selectedSectionName:-:" + selectedSectionName);
                startActivity(intent);
            }
        });

        if (getIntent() != null) {
            // Either extra may be absent, which leaves the name null; the floating button then
            // sends null until a spinner pick replaces it.
            selectedClassName = getIntent().getStringExtra("className");
            selectedSectionName = getIntent().getStringExtra("sectionName");

        }
        // The loop has no break, so with duplicate names the last match stays selected, and a null
        // selectedClassName equals no entry.
        if (mClassNames != null) {
            if (!mClassNames.isEmpty()) {

                for (int i = 0; i < mClassNames.size(); i++) {
                    if (mClassNames.get(i).equals(selectedClassName)) {
                        mClassSpi.setSelection(i);
                    }
                }

            }
        }
        // Same matching for the section spinner, against selectedSectionName.
        if (mSectionNames != null) {
            if (!mSectionNames.isEmpty()) {

                for (int i = 0; i < mSectionNames.size(); i++) {
                    if (mSectionNames.get(i).equals(selectedSectionName)) {
                        mSectionSpi.setSelection(i);
                    }
                }

            }
        }
    }

    /**
     * Requests the logged-in user's classes, with the path method/token/subscription/logged
     * ID/role, e.g. .../GetClassesbyStaff/<token>/<sub>/<id>/PARENT. A body that is not a JSON
     * object, or a transport error, only closes the dialog; a parsed object goes to
     * getClassesData.
     */
    private void getClasses() {
        String strMethodName = "GetClassesbyStaff";
        String url = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber() + "/" + ServiceName.getnSubscriptionId() + "/" + ServiceName.getLoggedId() + "/" + Helpers.userRole;
        // The URL carries the session token, so only the method name is logged
        Log.e(TAG, "urlVolley:-:" + strMethodName);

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
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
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
     * A missing or JSON-null "ClassByStaff" shows a toast instead. One entry with a missing field
     * or wrong type throws, and the whole list is dropped, logged and the dialog closed.
     */
    private void getClassesData(JSONObject jsonObject) {
        Log.e(TAG, "getClassesData" + jsonObject);
        // Final because the class listener below reads it by position long after this method
        // returns.
        final ArrayList<ClassesForHomeWork> classesForHomeWorks = new ArrayList<>();
        if (jsonObject.isNull("ClassByStaff")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(SectionAssignmentsActivity.this, "Classes are not available ", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("ClassByStaff");
                // Nine keys are read from each entry; getInt and getString throw on a missing key,
                // so one incomplete entry aborts the loop before mClassNames is reassigned.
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
                    classesForHomeWorks.add(classesForHomeWork);
                }

                // Built only after every entry parsed, so a failure above leaves the previous
                // names and adapter in place.
                mClassNames = new ArrayList<>();
                Log.e(TAG, "mClassNames" + mClassNames.size());
                for (int j = 0; j < classesForHomeWorks.size(); j++) {
                    mClassNames.add(classesForHomeWorks.get(j).getCourseName());
                }
                // An empty array gives an empty spinner: no selection fires, no sections load, and
                // the dialog closes without a toast.
                ArrayAdapter<String> classAdapter = new ArrayAdapter<>(SectionAssignmentsActivity.this, android.R.layout.simple_list_item_1, mClassNames);
                mClassSpi.setAdapter(classAdapter);
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Spinner reports its initial selection of item 0 after layout, so a non-empty
                // list loads the first class's sections without a tap, and that in turn loads its
                // first section's assignments.
                mClassSpi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes classesForHomeWorks. This is valid only while mClassNames
                        // is built from it one-to-one and in order.
                        ClassId = classesForHomeWorks.get(position).getCourseId();
                        // With entries A (CourseId 11) and B (CourseId 12), picking position 1
                        // sets ClassId to 12 and this name to "B", the same string shown in the
                        // spinner.
                        selectedClassName = mClassSpi.getSelectedItem().toString();
                        // Uses the network state stored in onCreate; a connection lost since then
                        // is not detected here.
                        if (hasNetwork) {
                            getSectionsByClassId(ClassId);
                        } else {
                            AlertMessageHelper.showInternetSnackbar(SectionAssignmentsActivity.this);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } catch (Exception e) {
                Log.e(TAG, "Exception:-:" + e.getMessage());
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Here the class ID comes before the logged ID, e.g.
     * .../GetSectionsByClassId/<token>/<sub>/7/<loggedId>/<role> for class 7. A malformed body is
     * only logged; a transport error closes the dialog if it is still showing.
     */
    private void getSectionsByClassId(int ClassId) {
        String strMethodName = "GetSectionsByClassId";
        String url = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber() + "/" + ServiceName.getnSubscriptionId() + "/" + ClassId + "/" + ServiceName.getLoggedId() + "/" + Helpers.userRole;
        // The URL carries the session token, so only the method name is logged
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
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    private void getSectionsByClassIdData(JSONObject jsonObject) {
        Log.e(TAG, "getSectionsByClassIdData" + jsonObject);
        // Final so the section listener can map a spinner position back to its SectionId after
        // this method returns.
        final ArrayList<SectionsForHomeWork> sectionsForHomWorks = new ArrayList<>();
        // A missing or JSON-null key shows the toast and leaves the previous section list and
        // SectionID untouched.
        if (jsonObject.isNull("SectionsByClassId")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(SectionAssignmentsActivity.this, "Classes are not available ", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("SectionsByClassId");
                // Nine keys per entry; one missing or mistyped field throws, and the catch only
                // logs, keeping the earlier sections on screen.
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

                // Each class pick rebuilds this list and replaces the adapter, so the section
                // spinner resets and reports position 0 again, loading that section's assignments.
                mSectionNames = new ArrayList<>();
                Log.e(TAG, "mSectionNames" + mSectionNames.size());
                for (int j = 0; j < sectionsForHomWorks.size(); j++) {
                    mSectionNames.add(sectionsForHomWorks.get(j).getSectionName());
                }
                ArrayAdapter<String> sectionAdapter = new ArrayAdapter<>(SectionAssignmentsActivity.this, android.R.layout.simple_list_item_1, mSectionNames);
                mSectionSpi.setAdapter(sectionAdapter);
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Log.e(TAG, "enterForloop" + mSectionNames.size());
                // Registered after setAdapter, yet it still receives the initial position-0
                // selection, because Spinner reports it after layout.
                mSectionSpi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes sectionsForHomWorks, which mSectionNames mirrors item
                        // for item.
                        SectionID = sectionsForHomWorks.get(position).getSectionId();
                        // Sections X (SectionId 4) and Y (SectionId 9): picking Y sets SectionID
                        // to 9 and this name to "Y".
                        selectedSectionName = mSectionSpi.getSelectedItem().toString();
                        // Called on the class rather than on an instance, so what it records is
                        // not tied to any one parsed section.
                        SectionsForHomeWork.setmClassName(selectedSectionName);
                        if (hasNetwork) {
                            // A new request is made on every section pick, including re-picks
                            // after a class change; each response replaces the list wholesale.
                            getHomeWorkDetails(SectionID);
                        } else {
                            AlertMessageHelper.showInternetSnackbar(SectionAssignmentsActivity.this);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } catch (Exception e) {
                Log.e(TAG, "Exception :-:" + e.getMessage());
            }
        }
    }

    /**
     * Here the section ID follows the logged ID, e.g.
     * .../GetAssignmentsBySectionId/<token>/<sub>/<loggedId>/12/<role> for section 12. A malformed
     * body is only logged and leaves the list as it was.
     */
    private void getHomeWorkDetails(int sectionID) {
        String strMethodName = "GetAssignmentsBySectionId";
        String url = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber() + "/" + ServiceName.getnSubscriptionId() + "/" + ServiceName.getLoggedId() + "/" + sectionID + "/" + Helpers.userRole;
        // The URL carries the session token, so only the method name is logged
        Log.e(TAG, "urlVolley:-:" + strMethodName);

        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "jsonObject enter" + jsonObject);
                            getHomeWorkDetailsData(jsonObject);
                        } catch (JSONException e) {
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
     * A missing or null key, or an empty array, swaps the list for the empty-state text.
     */
    private void getHomeWorkDetailsData(JSONObject jsonObject) {
        // A new local list per response; nothing from earlier sections is merged in.
        ArrayList<GetAssignmentData> getAssignmentArr = new ArrayList<>();
        if (jsonObject.isNull("AssignmentsBySectionId")) {
            runOnUiThread(new Runnable() {
                @Override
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
                JSONArray jsonArray = jsonObject.getJSONArray("AssignmentsBySectionId");
                // Thirteen keys are read per entry, with dates kept as strings. One missing or
                // mistyped field throws, and since the catch only logs, the previous section's
                // assignments stay visible.
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                    GetAssignmentData assignmentData = new GetAssignmentData();
                    assignmentData.setAssignmentId(jsonObject2.getInt("AssignmentId"));
                    assignmentData.setAttachmentName(jsonObject2.getString("AttachmentName"));
                    assignmentData.setEndDate(jsonObject2.getString("EndDate"));
                    assignmentData.setFirstInserted(jsonObject2.getString("FirstInserted"));
                    assignmentData.setLastUpdated(jsonObject2.getString("LastUpdated"));
                    assignmentData.setSectionId(jsonObject2.getInt("SectionId"));
                    assignmentData.setStaffId(jsonObject2.getInt("StaffId"));
                    assignmentData.setStaffName(jsonObject2.getString("StaffName"));
                    assignmentData.setStartDate(jsonObject2.getString("StartDate"));
                    assignmentData.setSubjectId(jsonObject2.getInt("SubjectId"));
                    assignmentData.setSubjectName(jsonObject2.getString("SubjectName"));
                    assignmentData.setTitle(jsonObject2.getString("Title"));
                    assignmentData.setUserName(jsonObject2.getString("UserName"));
                    getAssignmentArr.add(assignmentData);
                }

                if (getAssignmentArr != null) {
                    if (!getAssignmentArr.isEmpty()) {

                        mDataTextView.setVisibility(View.GONE);
                        // A fresh adapter is built per response with the spinnertext row layout
                        // and replaces any earlier one.
                        AssignmentAdapter assignmentAdapter = new AssignmentAdapter(SectionAssignmentsActivity.this, getAssignmentArr, R.layout.spinnertext);
                        mDataListview.setVisibility(View.VISIBLE);
                        mDataListview.setAdapter(assignmentAdapter);
                        assignmentAdapter.notifyDataSetChanged();
                    } else {
                        // Detaching the adapter keeps the previous section's assignments from
                        // remaining in the hidden list.
                        mDataListview.setAdapter(null);
                        // The empty-state text and the list are toggled together, so exactly one
                        // of them is visible.
                        mDataTextView.setVisibility(View.VISIBLE);
                        mDataListview.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception:-:" + e.getMessage());
            }
        }
    }

    private void setToolBar() {
        toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        toolBar.setTitle("HomeWork Function");
    }

    /**
     * Each ID is looked up in the layout set in onCreate; an ID missing from that layout leaves
     * its field null, and later calls on it throw.
     */
    private void initializationView() {
        mDataTextView = findViewById(R.id.textdisplay);
        mClassSpi = findViewById(R.id.class_sinner);
        mSectionSpi = findViewById(R.id.section_sinner);
        mDataListview = findViewById(R.id.data_listview);
        floatingActionButton = findViewById(R.id.fab);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        final MenuInflater inflater = getMenuInflater();
        // The switch variant of the menu is used only when Helpers.childLength exceeds 1, e.g. 2;
        // with 1 or 0, the plain home/logout menu is inflated.
        if(Helpers.childLength>1) {
            inflater.inflate(R.menu.home_logout_switch, menu);

        }else {
            inflater.inflate(R.menu.home_logout, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled case breaks and then reaches super, whose result is returned; home_button
        // starts a new HomeActivity without finishing this one.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.home_button:
                Intent i = new Intent(SectionAssignmentsActivity.this, HomeActivity.class);
                startActivity(i);

                break;
            case R.id.home_menu_logout:
                // Confirmation and logout are handled inside LogoutConfirmation; this screen is
                // not finished here.
                LogoutConfirmation.alertDialogShow(this);

                break;
            case R.id.home_menu_switch:
                // Opens SwitchActivity on top of this screen; the item exists only when the switch
                // menu was inflated above.
                Intent switchIntent = new Intent(SectionAssignmentsActivity.this, SwitchActivity.class);
                startActivity(switchIntent);
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back action of finishing this activity does not run;
        // starting HomeActivity takes its place.
        startActivity(new Intent(SectionAssignmentsActivity.this, HomeActivity.class));
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
