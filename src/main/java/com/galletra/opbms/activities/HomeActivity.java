/*
 * Builds the app's landing screen: a grid of feature tiles whose contents depend on the signed-in
 * user's role. On creation it reads a "login" flag from the default shared preferences and, when
 * it is set, copies the stored session values into static fields of ServiceName and Helpers. The
 * toolbar title, the role check and the options menu then read those fields. The role picks one of
 * three label and icon sets, each with a click listener that maps a tile's position to an
 * activity. The options menu offers logout and, for accounts with more than one child, switching;
 * pressing back asks before leaving the app.
 */
package com.galletra.opbms.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galletra.opbms.R;
import com.galletra.opbms.adapters.HomeAdapter;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.networkconnections.NetworkConnection;

public class HomeActivity extends BaseActivity {
    /**
     * Tag passed to every Log call in this class.
     */
    public static final String TAG = "HomeActivity";
    GridView mGridView;
    private boolean mBoolHasConnection;
    Toolbar mToolbar;
    private SharedPreferences mSharedPreferences;
    private String mStrJsonObj;
    private int mStudentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mGridView = findViewById(R.id.grid_view);

        // Printed before the preferences are copied, so on a cold start these show whatever
        // ServiceName already held, not the stored values.
        Log.e(TAG, "Lo" + ServiceName.getLoggedId());
        Log.e(TAG, "Sb" + ServiceName.getnSubscriptionId());

        mBoolHasConnection = NetworkConnection.hasNetworkConnection(this);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing key yields false; the value is kept in a static so other code can read it.
        // When it is false, the copy below is skipped and every Helpers and ServiceName field
        // keeps its current value.
        Helpers.isAlreadyLogged = mSharedPreferences.getBoolean("login", false);
        Log.e(TAG, " Helpers.isAlreadyLogged " + Helpers.isAlreadyLogged);
        if (Helpers.isAlreadyLogged) {
            // Must run before the toolbar title and the role check, because both read Helpers
            // fields that this call fills.
            settingPreferenceDataToHelpers();
        }

        mToolbar = findViewById(R.id.toolbar);
        // The title is the stored student name; if the preferences were not copied or held no
        // "sname", it is whatever Helpers.studentName already contains, possibly null.
        mToolbar.setTitle(Helpers.studentName);

        setSupportActionBar(mToolbar);

        // If Helpers.userRole is null, toUpperCase throws a NullPointerException; the catch below
        // only logs it, so the grid is left with no adapter and no click listener.
        try {
            // Upper-casing first makes the match ignore case, so "parent", "Parent" and "PARENT"
            // all take this branch.
            if (Helpers.userRole.toUpperCase().equals("PARENT")) {
                // Tile order matters: the adapter shows labels in this order, and the switch below
                // relies on the same indices, so a label, its icon and its case must move
                // together.
                final String[] homepageItemsStr = {"Student Information", "Attendance", "Holidays", "WorkSheets",
                        "Assignment", "Events", "News", "Notices", "HomeWork", "Assignment Files", "Exam Schedule",
                        "Progress Card", "Fee Dues", "Payments", "Bus Route"};

                // Icons are index-aligned with the labels: 15 of each. For example, index 14 pairs
                // "Bus Route" with bus_map.
                HomeAdapter homeAdapter = new HomeAdapter(this, homepageItemsStr,

                        new int[]{R.drawable.asterisk_student, R.drawable.attendance, R.drawable.holiday, R.drawable.assignments, R.drawable.assignments, R.drawable.assignments, R.drawable.assignments, R.drawable.assignments, R.drawable.exam_timetable, R.drawable.assignments,
                                R.drawable.exam_timetable, R.drawable.exam_timetable, R.drawable.assignments, R.drawable.assignments, R.drawable.bus_map});
                mGridView.setAdapter(homeAdapter);
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position is the tapped tile's index in homepageItemsStr. For example,
                        // tapping "Fee Dues" gives 12 and opens StudentFeeDues. Positions with no
                        // case do nothing.
                        switch (position) {
                            case 0:
                                // Index 0 is "Student Information", which opens TabActivity, not a
                                // class named after it.
                                startActivity(new Intent(HomeActivity.this, TabActivity.class));
                                break;
                            case 1:
                                startActivity(new Intent(HomeActivity.this, StudentAttendanceView.class));
                                break;
                            case 2:
                                startActivity(new Intent(HomeActivity.this, Holidays.class));
                                break;
                            case 3:
                                startActivity(new Intent(HomeActivity.this, WorkSheetsActivity.class));
                                break;
                            case 4:
                                startActivity(new Intent(HomeActivity.this, SectionAssignmentsActivity.class));
                                break;
                            case 5:
                                startActivity(new Intent(HomeActivity.this, EventActivity.class));
                                break;
                            case 6:
                                startActivity(new Intent(HomeActivity.this, NewsActivity.class));
                                break;
                            case 7:
                                startActivity(new Intent(HomeActivity.this, NoticesActivity.class));
                                break;
                            case 8:
                                startActivity(new Intent(HomeActivity.this, HomeWorkActivity.class));
                                break;
                            case 9:
                                startActivity(new Intent(HomeActivity.this, AssignmentsActivity.class));
                                break;
                            case 10:
                                // Indices 10 and 11 both use the exam_timetable icon but open
                                // different screens, ExamSchedule and ProgressCardActivity.
                                startActivity(new Intent(HomeActivity.this, ExamSchedule.class));
                                break;
                            case 11:
                                startActivity(new Intent(HomeActivity.this, ProgressCardActivity.class));
                                break;
                            case 12:
                                startActivity(new Intent(HomeActivity.this, StudentFeeDues.class));
                                break;
                            case 13:
                                startActivity(new Intent(HomeActivity.this, StudentPayments.class));
                                break;
                            case 14:
                                // The parent's bus tile opens MapsActivity, while the other roles
                                // open MapsActivityChairman.
                                startActivity(new Intent(HomeActivity.this, MapsActivity.class));
                                break;
                        }
                    }


                });
            } else if (Helpers.userRole.toUpperCase().equals("ADMIN")) {
                // Nine tiles, again index-aligned with the nine icons below and the nine cases of
                // the listener.
                final String[] homepageItemsStr = {"Attendance", "HomeWork", "Holidays",
                        "Assignment", "WorkSheets", "Events", "News", "Notices", "Bus Routes"};

                HomeAdapter homeAdapter = new HomeAdapter(this, homepageItemsStr,

                        new int[]{R.drawable.attendance, R.drawable.exam_timetable, R.drawable.holiday, R.drawable.assignments, R.drawable.assignments, R.drawable.assignments, R.drawable.assignments, R.drawable.assignments, R.drawable.bus_map});
                mGridView.setAdapter(homeAdapter);
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Unlike the parent set, index 0 here opens AttendanceRegister, and index
                        // 1, "HomeWork", comes before "Holidays". The switch must follow this
                        // array's order, not the parent's.
                        switch (position) {
                            case 0:
                                startActivity(new Intent(HomeActivity.this, AttendanceRegister.class));
                                break;
                            case 1:
                                startActivity(new Intent(HomeActivity.this, HomeWorkActivity.class));
                                break;
                            case 2:
                                startActivity(new Intent(HomeActivity.this, Holidays.class));
                                break;
                            case 3:
                                startActivity(new Intent(HomeActivity.this, SectionAssignmentsActivity.class));
                                break;
                            case 4:
                                startActivity(new Intent(HomeActivity.this, WorkSheetsActivity.class));
                                break;
                            case 5:
                                startActivity(new Intent(HomeActivity.this, EventActivity.class));
                                break;
                            case 6:
                                startActivity(new Intent(HomeActivity.this, NewsActivity.class));
                                break;
                            case 7:
                                startActivity(new Intent(HomeActivity.this, NoticesActivity.class));
                                break;
                            case 8:
                                // Index 8 is "Bus Routes".
                                startActivity(new Intent(HomeActivity.this, MapsActivityChairman.class));
                                break;
                        }
                    }


                });

            } else {
                // Covers every other role string, such as any non-empty value that is not PARENT
                // or ADMIN. Labels, icons and the mapping are identical to the ADMIN branch, so a
                // change meant for both must be made in both places.
                final String[] homepageItemsStr = {"Attendance", "HomeWork", "Holidays",
                        "Assignment", "WorkSheets", "Events", "News", "Notices", "Bus Routes"};

                HomeAdapter homeAdapter = new HomeAdapter(this, homepageItemsStr,

                        new int[]{R.drawable.attendance, R.drawable.exam_timetable, R.drawable.holiday, R.drawable.assignments, R.drawable.assignments, R.drawable.assignments, R.drawable.assignments, R.drawable.assignments, R.drawable.bus_map});
                mGridView.setAdapter(homeAdapter);
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                startActivity(new Intent(HomeActivity.this, AttendanceRegister.class));
                                break;
                            case 1:
                                startActivity(new Intent(HomeActivity.this, HomeWorkActivity.class));
                                break;
                            case 2:
                                startActivity(new Intent(HomeActivity.this, Holidays.class));
                                break;
                            case 3:
                                startActivity(new Intent(HomeActivity.this, SectionAssignmentsActivity.class));
                                break;
                            case 4:
                                startActivity(new Intent(HomeActivity.this, WorkSheetsActivity.class));
                                break;
                            case 5:
                                startActivity(new Intent(HomeActivity.this, EventActivity.class));
                                break;
                            case 6:
                                startActivity(new Intent(HomeActivity.this, NewsActivity.class));
                                break;
                            case 7:
                                startActivity(new Intent(HomeActivity.this, NoticesActivity.class));
                                break;
                            case 8:
                                startActivity(new Intent(HomeActivity.this, MapsActivityChairman.class));
                                break;
                        }
                    }


                });

            }
        } catch (Exception e) {
            // Only the message is logged, not the exception itself; the screen stays up with an
            // empty grid.
            Log.e(TAG, " UserRole Exception");
        }

    }

    /**
     * Copies each stored session value into the static fields of ServiceName and Helpers. A
     * missing string key yields null and a missing int key yields 0. Every key used here must
     * match the one under which it was saved.
     */
    private void settingPreferenceDataToHelpers() {
        // ServiceName takes the token, ids and user names; ServiceName.getUserName is logged
        // afterwards to show the copied value.
        ServiceName.setnTokenNumber(mSharedPreferences.getString("token", null));
        ServiceName.setLoggedId(mSharedPreferences.getInt("loggedid", 0));
        ServiceName.setnSubscriptionId(mSharedPreferences.getInt("subId", 0));
        ServiceName.setUserName(mSharedPreferences.getString("UserName", null));
        ServiceName.setLoginUserName(mSharedPreferences.getString("LoginName",null));
        Log.e(TAG,"Alex:::"+mSharedPreferences.getString("UserName", null));
        Log.e(TAG, "Alex:11::" + mSharedPreferences.getString("LoginName", null));


        Log.e(TAG, "Alex:1:1:" + ServiceName.getUserName());
        // The student and class fields that other screens read from Helpers are filled from here
        // on.
        Helpers.year = mSharedPreferences.getString("year", null);
        Helpers.branch = mSharedPreferences.getString("branch", null);
        Helpers.studentId = mSharedPreferences.getInt("StuId", 0);
        Helpers.childLength = mSharedPreferences.getInt("ChildLen", 0);

        Helpers.admissionNumber = mSharedPreferences.getString("sadmission", null);
        Helpers.classSectionName = mSharedPreferences.getString("csname", null);
        // The toolbar title in onCreate reads this.
        Helpers.studentName = mSharedPreferences.getString("sname", null);

        Helpers.sectionId = mSharedPreferences.getInt("bid", 0);
        // Kept in an instance field; nothing else in this class reads it.
        mStrJsonObj = mSharedPreferences.getString("stuJson", null);

        Helpers.userAdmNum = mSharedPreferences.getString("UEmp", null);
        Helpers.userName = mSharedPreferences.getString("UName", null);
        // This "URName" value is what onCreate upper-cases to choose the PARENT, ADMIN or default
        // tile set.
        Helpers.userRole = mSharedPreferences.getString("URName", null);
        Helpers.userId = mSharedPreferences.getInt("UId", 0);
        // Helpers.classId and Helpers.sectionId come from the "cid" and "bid" keys, defaulting to
        // 0.
        Helpers.classId = mSharedPreferences.getInt("cid", 0);

        Log.e(TAG, " UserRole:-:" + mSharedPreferences.getString("URName", null));
        Log.e(TAG, " userName" + mSharedPreferences.getString("UserName", null));
        Log.e(TAG, "" + ServiceName.getUserName());
        Log.e(TAG, "" + Helpers.userName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // With 0 or 1 children (0 is also the default when "ChildLen" is missing), only the logout
        // menu is inflated, so the switch item exists only when childLength is greater than 1.
        if (Helpers.childLength > 1) {
            inflater.inflate(R.menu.home_logout_switch, menu);
        } else {
            inflater.inflate(R.menu.logout, menu);
        }
        // Returning true makes the inflated menu show.
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home_menu_logout:
                // The confirmation dialog decides whether logout actually happens; nothing else is
                // done here.
                LogoutConfirmation.alertDialogShow(this);
                break;
            case R.id.home_menu_switch:
                // Opens SwitchActivity and then finishes this screen, so it is not left in the
                // back stack behind the switch screen.
                Intent switchIntent = new Intent(this, SwitchActivity.class);
                startActivity(switchIntent);
                finish();
                break;

        }
        // The superclass is called for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "entered in onBackPressed");

        // Back never simply pops this screen; it always shows this dialog first.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                HomeActivity.this);

        // set dialog message
        alertDialogBuilder.setMessage("Do you want to exit the app?");

        // The positive slot carries the "Cancel" label and only closes the dialog, leaving the app
        // as it was.
        alertDialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();


            }
        });

        // The negative slot carries "Ok", which leaves the app.
        alertDialogBuilder
                .setNegativeButton("Ok",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // First brings up the device home screen as a new task, so the
                                // user lands there and not on an earlier screen of this app.
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                // Ends this app's whole process; all static session fields in
                                // Helpers and ServiceName are discarded with it, so the next start
                                // depends on the stored preferences to rebuild them.
                                android.os.Process.killProcess(android.os.Process.myPid());
                                HomeActivity.this.finish();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // The dialog is created and shown each time back is pressed.
        alertDialog.show();
    }

}
