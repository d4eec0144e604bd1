/*
 * Shows the current student's father, mother and guardian details, and loads them only once the
 * fragment has both started and become visible. Both setUserVisibleHint and onStart call
 * callingAsyncTask, which proceeds only when both flags are set. With a connection, it parses the
 * JSON cached under "pJson" in the default shared preferences, or else fetches it through
 * GetParentsData. getParent turns the response's nested "Parent Data" string into a Parent, and
 * setDataToParentViews copies that into the text views. mParent is the state passed from the
 * background fetch to the UI update.
 */
package com.galletra.opbms.fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galletra.opbms.R;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.getset.Parent;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.json.JSONObjectFromService;
import com.galletra.opbms.networkconnections.NetworkConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentInfoFragment extends Fragment {
    private static final String TAG = "ParentInfoFragment";
    private Parent mParent;
    private int mStudentId;
    SharedPreferences mSharedPreferences;
    SharedPreferences.Editor mSharedEditor;
    /**
     * Sampled once in onCreateView, not rechecked on each later load.
     */
    private boolean mBoolHasConnection;
    /**
     * Both flags must be true before any loading happens; each lifecycle callback sets one of
     * them.
     */
    private boolean mIsViewShown;
    private boolean mIsFragmentStart;
    ProgressDialog mProgressDialog;
    //fathers
    TextView fName, fMobile, FEmail, fQualification, fCompanyName, fDesignation;
    //Mother
    TextView mName, mMobile, mEmail, mQualification, mCompanyName, mDesignation;
    //Guardian
    TextView gName, gMobile, gRelation, gOccupation;
    TextView sname;

    public ParentInfoFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.parentinfo_layout, null);
        // Connectivity is read only here, so a load triggered later by a visibility change reuses
        // this value.
        mBoolHasConnection = NetworkConnection.hasNetworkConnection(getContext());
        // The default preferences are app-wide, and the "pJson" key there holds the last fetched
        // response.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        mSharedEditor = mSharedPreferences.edit();
        sname = view.findViewById(R.id.name_tv);
        fName = view.findViewById(R.id.txt_stu_father_name);
        fMobile = view.findViewById(R.id.txt_stu_father_mobile);
        FEmail = view.findViewById(R.id.txt_stu_father_email);
        fQualification = view.findViewById(R.id.txt_stu_father_qualification);
        fCompanyName = view.findViewById(R.id.txt_stu_father_comp_name);
        fDesignation = view.findViewById(R.id.txt_stu_father_designation);

        mName = view.findViewById(R.id.txt_stu_mother_name);
        mMobile = view.findViewById(R.id.txt_stu_mother_mobile);
        mEmail = view.findViewById(R.id.txt_stu_mother_email);
        mQualification = view.findViewById(R.id.txt_stu_mother_qualification);
        mCompanyName = view.findViewById(R.id.txt_stu_mother_comp_name);
        mDesignation = view.findViewById(R.id.txt_stu_mother_designation);

        gName = view.findViewById(R.id.txt_stu_guardian_name);
        gMobile = view.findViewById(R.id.txt_stu_guardian_mobile);
        gRelation = view.findViewById(R.id.txt_stu_guardian_relation);
        gOccupation = view.findViewById(R.id.txt_stu_guardian_occupation);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before onCreateView; callingAsyncTask then returns at once because
        // mIsFragmentStart is still false.
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsViewShown = isVisibleToUser;
        callingAsyncTask();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.mIsFragmentStart = true;
        // Whichever of onStart and visibility arrives second triggers the load, and a visible
        // fragment that restarts loads again.
        callingAsyncTask();
    }

    private void callingAsyncTask() {
        if (mIsFragmentStart && mIsViewShown) {
            // The id is copied into a field so the background task uses the student current at the
            // time of this call.
            mStudentId = Helpers.studentId;
            if (mBoolHasConnection) {
                // Once any response is cached under "pJson", later loads parse it here instead of
                // calling the service.
                String str = mSharedPreferences.getString("pJson", null);
                if (str == null) {
                    Log.e(TAG, "str is null");
                    // A new task instance is created each time, because an AsyncTask can execute
                    // only once.
                    new GetParentsData().execute();
                } else {
                    try {
                        Log.e(TAG, "str is not null");
                        JSONObject jsonObject = new JSONObject(str);
                        Log.e(TAG, "jsonObject " + jsonObject);
                        mParent = getParent(jsonObject);
                        setDataToParentViews();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Without a connection, nothing is shown, not even cached data.
                Toast.makeText(getContext(), "Internet or wifi connection is  not available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setDataToParentViews() {
        // getParent always returns an object, so this else branch shows only when no response was
        // parsed, for example when the fetch returned null or threw.
        if (mParent != null) {
            // The header shows the student name from Helpers, not the parsed DisplayName.
            sname.setText(Helpers.studentName);
            fName.setText(mParent.getfName());
            fMobile.setText(mParent.getfMobile());
            FEmail.setText(mParent.getfEmail());
            fQualification.setText(mParent.getfQualification());
            fCompanyName.setText(mParent.getfCompanyName());
            fDesignation.setText(mParent.getfDesignation());

            mName.setText(mParent.getmName());
            mMobile.setText(mParent.getmMobile());
            mEmail.setText(mParent.getmEmail());
            mQualification.setText(mParent.getmQualification());
            mCompanyName.setText(mParent.getmCompanyName());
            mDesignation.setText(mParent.getmDesignation());

            gName.setText(mParent.getgName());
            gMobile.setText(mParent.getgMobile());
            gRelation.setText(mParent.getgRelation());
            gOccupation.setText(mParent.getgOccupation());
        } else if (mIsFragmentStart) {
            Toast.makeText(getContext(), "Parent data is not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * "Parent Data" is itself JSON text inside the response, so it is parsed a second time. A key
     * that is missing or JSON null becomes "" in the Parent, except FatherEmail, which becomes
     * "-". Keys are read exactly as spelled, including the guardian keys after GuardianName.
     * Because doInBackground calls this method, the missing-data toast is posted to the UI thread.
     */
    private Parent getParent(JSONObject jsonObj) {
        Parent parent = new Parent();
        try {
            // isNull is true both when the key is absent and when its value is JSON null, so
            // either case skips parsing and returns an empty Parent.
            if (jsonObj.isNull("Parent Data")) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "Parent data is not available", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                String strParent = jsonObj.getString("Parent Data");
                if (strParent != null && !strParent.isEmpty()) {
                    JSONObject json = new JSONObject(strParent);
                    if (json != null) {

                        Log.e(TAG, "jsonFinal:-:" + json);
                        if (!json.isNull("DisplayName")) {
                            parent.setSname(json.getString("DisplayName"));
                        } else {
                            parent.setSname("");
                        }
                        if (!json.isNull("FatherName")) {
                            parent.setfName(json.getString("FatherName"));
                        } else {
                            parent.setfName("");
                        }

                        if (!json.isNull("FatherMobileNumber")) {
                            parent.setfMobile(json.getString("FatherMobileNumber"));
                        } else {
                            parent.setfMobile("");
                        }

                        if (!json.isNull("FatherEmail")) {
                            parent.setfEmail(json.getString("FatherEmail"));
                        } else {
                            // Unlike every other field, a missing father email is shown as "-"
                            // rather than left blank.
                            parent.setfEmail("-");
                        }

                        if (!json.isNull("FatherQualification")) {
                            parent.setfQualification(json.getString("FatherQualification"));
                        } else {
                            parent.setfQualification("");
                        }

                        if (!json.isNull("FCompanyName")) {
                            parent.setfCompanyName(json.getString("FCompanyName"));
                        } else {
                            parent.setfCompanyName("");
                        }

                        if (!json.isNull("FDesignation")) {
                            parent.setfDesignation(json.getString("FDesignation"));
                        } else
                            parent.setfDesignation("");


//Mother

                        if (!json.isNull("MotherName")) {
                            parent.setmName(json.getString("MotherName"));
                        } else {
                            parent.setmName("");
                        }
                        if (!json.isNull("MotherMobileNumber")) {
                            parent.setmMobile(json.getString("MotherMobileNumber"));
                        } else {
                            parent.setmMobile("");
                        }

                        if (!json.isNull("MotherEmail")) {
                            parent.setmEmail(json.getString("MotherEmail"));
                        } else {
                            parent.setmEmail("");
                        }

                        if (!json.isNull("MotherQualification")) {
                            parent.setmQualification(json.getString("MotherQualification"));
                        } else {
                            parent.setmQualification("");
                        }


                        if (!json.isNull("MCompanyName")) {
                            parent.setmCompanyName(json.getString("MCompanyName"));
                        } else {
                            parent.setmCompanyName("");
                        }

                        if (!json.isNull("MDesignation")) {
                            parent.setmDesignation(json.getString("MDesignation"));
                        } else
                            parent.setmDesignation("");

//GardianData

                        if (!json.isNull("GuardianName")) {
                            parent.setgName(json.getString("GuardianName"));
                        } else {
                            parent.setgName("");
                        }

                        if (!json.isNull("GardianMobile")) {
                            parent.setgMobile(json.getString("GardianMobile"));
                        } else {
                            parent.setgMobile("");
                        }

                        if (!json.isNull("GardianRelation")) {
                            parent.setgRelation(json.getString("GardianRelation"));
                        } else {
                            parent.setgRelation("");
                        }

                        if (!json.isNull("GardianOccupation")) {
                            parent.setgOccupation(json.getString("GardianOccupation"));
                        } else {
                            parent.setgOccupation("");
                        }
                    }


                } else {
                    Toast.makeText(getContext(), "Parent data is not available", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (JSONException e) {
            // On a parse error, the Parent filled so far is still returned, with any later fields
            // left unset.
            Log.e(TAG, "Exception" + e.getMessage());
        }
        return parent;
    }

    /**
     * Runs onPreExecute and onPostExecute on the UI thread and doInBackground on a worker thread,
     * so mParent written in the background is read only after the fetch ends.
     */
    private class GetParentsData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The non-cancelable dialog blocks the screen until onPostExecute dismisses it.
            mProgressDialog = ProgressDialog.show(getContext(), "Loading", "Please wait.....data is loading");
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String strMethodName = "GetParentDetailsByStudentId";
                // Path segments follow the order method, token, subscription id, student id.
                String strURL = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber() + "/" + ServiceName.getnSubscriptionId() + "/" + mStudentId;
                JSONObjectFromService jsonObjectFromService = new JSONObjectFromService();

                JSONObject json = jsonObjectFromService.GetJSONObjectFromUrl(strURL, "GET", "");

                Log.e("JSON", "" + jsonObjectFromService + json);
                // the full URL carries the token, so only the endpoint is logged
                Log.e(TAG, "strURL:-:" + ServiceName.strWebServiceName + strMethodName);
                if (json != null) {
                    // The raw response is cached before parsing so later loads skip the network;
                    // commit writes synchronously on this worker thread.
                    mSharedEditor.putString("pJson", json.toString());
                    mSharedEditor.commit();
                    mParent = getParent(json);
                }
            } catch (Exception e) {
                // Any failure is only logged; onPostExecute still runs and shows whatever mParent
                // holds.
                Log.e("Exception ", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Fills the views, or shows the not-available toast when no Parent was produced.
            setDataToParentViews();
            mProgressDialog.dismiss();
        }
    }
}
