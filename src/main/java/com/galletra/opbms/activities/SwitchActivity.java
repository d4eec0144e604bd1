/*
 * Android screen where a logged-in user picks one student from the student list saved at login,
 * then moves on to the home screen. onCreate restores the session from default SharedPreferences
 * when the "login" flag is set. If a network connection is reported, it parses the saved JSON with
 * getTokenUserStudent into two parallel lists, which setDataToSpinner binds to a spinner. Choosing
 * a real entry writes that student's fields back to the same preferences and enables the Go
 * button, which opens HomeActivity. The options menu offers logout through LogoutConfirmation.
 */
package com.galletra.opbms.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.galletra.opbms.R;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.getset.Student;
import com.galletra.opbms.getset.Subscriptions;
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchActivity extends BaseActivity
{
    private Toolbar mToolbar;
    private String mStrJsonObj;
    /**
     * Size of the last parsed StudentData array, which is also saved under "ChildLen".
     */
    private int mJSONArrayLength;
    /**
     * Spinner labels, where index 0 is the "Select" placeholder, so the label at position i
     * belongs to mStudentArrLst.get(i-1); for example, two students give ["Select", A, B], and
     * position 2 maps to student index 1.
     */
    private ArrayList<String> mStrArrLstStudentNames;
    private ArrayList<Student> mStudentArrLst;
    private Button mBtnGo;
    private SharedPreferences mSharedPreferences;
    /**
     * Read once in onCreate; the Go click handler reuses this value and does not check
     * connectivity again.
     */
    private boolean mBoolHasNetworkConnection;
    /**
     * Shared by the JSON parsing and by the spinner selection handler; setDataToSpinner replaces
     * it with a fresh editor.
     */
    private SharedPreferences.Editor mSharedEditor;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_child);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mSharedEditor=mSharedPreferences.edit();
        // When this flag is false, year, branch and the saved JSON all stay null, so no student
        // list is built further down.
        boolean isAlreadyLogged=mSharedPreferences.getBoolean("login",false);
        String strYear=null;
        String strBranch=null;
        // Session values are restored only after a saved login; year and branch are the
        // subscription chosen on the login screen.
        if(isAlreadyLogged)
        {
            // A missing token is restored as null, and a missing subscription id as 0.
            ServiceName.setnTokenNumber(mSharedPreferences.getString("token", null));
            ServiceName.setnSubscriptionId(mSharedPreferences.getInt("subId",0));
            strYear=mSharedPreferences.getString("year",null);
            strBranch=mSharedPreferences.getString("branch",null);
            mStrJsonObj=mSharedPreferences.getString("stuJson",null);
        }
        mToolbar=findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle(strBranch+" ("+strYear+")");
        mToolbar.setNavigationIcon(R.drawable.left_arrow);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        // Connectivity is sampled only here, when the screen is created.
        mBoolHasNetworkConnection = NetworkConnection.hasNetworkConnection(this);
        if(!mBoolHasNetworkConnection)
        {
            Toast.makeText(getBaseContext(),"Internet or wifi connection not available",Toast.LENGTH_SHORT).show();
        }
        else
        {
            // getTokenUserStudent must run before setDataToSpinner, because it fills the lists
            // that the adapter shows.
            if(mStrJsonObj!=null)
            {
                try {
                    JSONObject jsonObject = new JSONObject(mStrJsonObj);
                    getTokenUserStudent(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setDataToSpinner();
            }
            mBtnGo=findViewById(R.id.btnGoS);
            // Go stays disabled until the spinner handler sees a position above 0.
            mBtnGo.setEnabled(false);
            mBtnGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    if(!mBoolHasNetworkConnection)
                    {
                        Toast.makeText(getBaseContext(),"Internet or wifi connection not available",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        startActivity(new Intent(SwitchActivity.this,HomeActivity.class));
                        // Finishing removes this screen from the back stack, so going back from
                        // the home screen does not return here.
                        finish();
                    }
                }
            });
        }
    }
    private void setDataToSpinner()
    {
        mSharedEditor=mSharedPreferences.edit();
        Spinner spiChild=findViewById(R.id.spin_institution);
        // The adapter is backed directly by the names list built during parsing.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinnertext,mStrArrLstStudentNames);
        spiChild.setAdapter(adapter);
        spiChild.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select" placeholder
                if(i>0)
                {
                    // The selected spinner position is shifted by one to skip "Select"; choosing
                    // position 1 stores the fields of mStudentArrLst.get(0).
                    mSharedEditor.putString("sadmission",mStudentArrLst.get(i-1).getsAdmissionNumber());
                    mSharedEditor.putString("sname",mStudentArrLst.get(i-1).getsName());
                    mSharedEditor.putInt("cid",mStudentArrLst.get(i-1).getmClassid());
                    mSharedEditor.putInt("bid",mStudentArrLst.get(i-1).getnSectionId());
                    // Joins class and section names, so class "5" with batch "A" is stored as
                    // "5(A)"; the class part is the text that was read from "ClassStaffId".
                    mSharedEditor.putString("csname",mStudentArrLst.get(i-1).getClassName()+"("+mStudentArrLst.get(i-1).getSectionName()+")");
                    mSharedEditor.putInt("StuId",mStudentArrLst.get(i-1).getnStudentId());
                    // commit writes synchronously, so the values are already stored before Go can
                    // start HomeActivity.
                    mSharedEditor.commit();
                    mBtnGo.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    private void getTokenUserStudent(JSONObject jsonObject)
    {
        try
        {
            // isNull is true both when the "Subscriptions" key is absent and when it holds JSON
            // null; either case only shows a toast, and the lists stay unset.
            if(jsonObject.isNull(Subscriptions.Subscriptions))
            {
                Toast.makeText(getBaseContext(),"Subscriptions data is not available",Toast.LENGTH_SHORT).show();
            }
            else if(jsonObject.length()<1)
            {
                Toast.makeText(getBaseContext(),"Subscriptions data is not available",Toast.LENGTH_SHORT).show();
            }
            else
            {
                // "Subscriptions" is the array of subscription objects that the login saved. Every
                // pass with "StudentData" starts new lists, so the lists end with the students of
                // the last such subscription.
                JSONArray jsonSubscriptionsArr = jsonObject.getJSONArray("Subscriptions");
                for(int j=0;j<jsonSubscriptionsArr.length();j++)
                {
                    JSONObject subscriptionObj = jsonSubscriptionsArr.getJSONObject(j);
                    if(!subscriptionObj.isNull("StudentData"))
                    {
                        mStrArrLstStudentNames=new ArrayList<String>();
                        mStudentArrLst=new ArrayList<Student>();
                        try
                        {
                            JSONArray jsonArr = subscriptionObj.getJSONArray("StudentData");
                            // Saved under "ChildLen", this count excludes the "Select" placeholder
                            // that is added next.
                            mJSONArrayLength = jsonArr.length();
                            mSharedEditor.putInt("ChildLen",mJSONArrayLength);
                            mSharedEditor.commit();

                            // The placeholder takes spinner position 0, and this placement is what
                            // the i-1 mapping in the selection handler relies on.
                            mStrArrLstStudentNames.add("Select");
                            for(int i=0;i<mJSONArrayLength;i++)
                            {
                                Student student = new Student();
                                JSONObject studentObj = jsonArr.getJSONObject(i);
                                // Each absent or null field defaults to an empty string or 0, so
                                // every array entry still yields a Student and a label.
                                if(!studentObj.isNull("AdmissionNumber"))
                                {
                                    student.setsAdmissionNumber(studentObj.getString("AdmissionNumber"));
                                }
                                else
                                {
                                    student.setsAdmissionNumber("");
                                }
                                if(!studentObj.isNull("StudentId"))
                                {
                                    student.setnStudentId(studentObj.getInt("StudentId"));
                                }
                                else
                                {
                                    student.setnStudentId(0);
                                }
                                if(!studentObj.isNull("DisplayName"))
                                {
                                    student.setsName(studentObj.getString("DisplayName"));
                                }
                                else
                                {
                                    student.setsName("");
                                }
                                if(!studentObj.isNull("ClassId"))
                                {
                                    student.setmClassid(studentObj.getInt("ClassId"));
                                }
                                else
                                {
                                    student.setmClassid(0);
                                }
                                if(!studentObj.isNull("BatchId"))
                                {
                                    student.setnSectionId(studentObj.getInt("BatchId"));
                                }
                                else
                                {
                                    student.setnSectionId(0);
                                }
                                if(!studentObj.isNull("ClassStaffId"))
                                {
                                    student.setClassName(studentObj.getString("ClassStaffId"));
                                }
                                else
                                {
                                    student.setClassName("");
                                }
                                if(!studentObj.isNull("BatchName"))
                                {
                                    student.setSectionName(studentObj.getString("BatchName"));
                                }
                                else
                                {
                                    student.setSectionName("");
                                }

                                // The name and the Student are added together, which keeps the two
                                // lists aligned position for position.
                                mStrArrLstStudentNames.add(student.getsName());
                                mStudentArrLst.add(student);
                            }
                        }catch (JSONException e){
                            // A JSON error partway through the array keeps the students parsed so
                            // far, and the two lists stay aligned because both are appended in the
                            // same step.
                            Log.e("Exception","in Student details"+e.getMessage());
                        }
                    }
                }
            }
        }catch (Exception e){
            // The outer catch logs any other failure, such as "Subscriptions" not being an array,
            // and leaves the lists as they were at that point.
            Log.e("Student data",""+e.getMessage());
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.logout, menu);
        // Returning true makes the inflated logout menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        switch(item.getItemId()){
            case R.id.home_menu_logout:
                // Only the logout item is handled here; every item, including logout, is still
                // passed on to the superclass.
                LogoutConfirmation.alertDialogShow(SwitchActivity.this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
