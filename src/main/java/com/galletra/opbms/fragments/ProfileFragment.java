/*
 * Shows one student's profile fetched from a web service and, when a save is pending, first sends
 * edited contact details back before fetching again. onCreateView binds the views, then starts
 * either SaveStudentData or GetStudentData depending on a "Save" flag in default shared
 * preferences, or only shows a toast when there is no network. GetStudentData downloads JSON in
 * the background, getStudentData turns it into the mStudent field, and onPostExecute hands that to
 * setStudentData on the UI thread. setStudentData also copies the shown mobile number, address
 * lines and city into static Helpers fields, which SaveStudentData later reads, re-encodes and
 * places in the save URL.
 */
package com.galletra.opbms.fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galletra.opbms.R;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.getset.Student;
import com.galletra.opbms.json.JSONObjectFromService;
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {
    private static final String TAG = "ProfileFragment";
    private JSONObject mJsonObj;
    private String mStrJson;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mSharedEditor;

    private TextView mTxtView;
    private boolean mIsViewShown;
    private RelativeLayout mRelativeLayout;

    /**
     * Shared by both async tasks: each assigns a new dialog in its onPreExecute and dismisses it
     * in its onPostExecute, so a save followed by a refetch reuses this field in turn.
     */
    private ProgressDialog mProgressDialog;
    private String mAdmNumber;
    private int mStudentId;

    private TextView mTxtStudentId;
    private Spinner mSpiChild;
    private TextView mName;
    private TextView msection;
    private TextView mClass;
    private TextView mAdmissionNumber;
    private TextView mStudentDoj;
    private TextView mRollNumber;
    private TextView mMobileNumber;
    private TextView mGender;
    private TextView mBloodGroupName;
    private TextView mStuName;
    private TextView mStudentDob;
    private TextView mAadharNumber;
    private TextView mIncome;
    private TextView mAddOne;
    private TextView mAddTwo;
    private TextView mPinCode;
    private TextView mCity;
    private TextView mState;

    private ImageView mStuImage;

    // member variables for save student data
    private EditText mNewMobileNo;
    private EditText mNewAddrsOne;
    private EditText mNewAddrsTwo;
    private EditText mNewCity;

    private int mJSONArrayLength;
    private ArrayList<String> mStrArrLstStudentNames;
    private ArrayList<Integer> mIntArrListStudentIds;
    private int mIntStudentId;
    /**
     * Assigned only by getStudentData after every field has parsed; it stays null until a fetch
     * succeeds, and a later failed fetch leaves the earlier value in place.
     */
    private Student mStudent;
    private ArrayList<Student> mStudentArrLst;

    private EditText mStuMobileEt;
    /**
     * Sampled once in onCreateView; SaveStudentData's onPostExecute reads this snapshot rather
     * than checking the network again.
     */
    boolean bHasInternetConnection;


    public ProfileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_layout, null);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        initializeData(view);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        mSharedEditor = mSharedPreferences.edit();
        // Checked once per view creation; when false neither task runs and the views keep only
        // what the layout defines.
        bHasInternetConnection = NetworkConnection.hasNetworkConnection(getContext());

        // A true "Save" flag means a save is pending. The flag is removed and committed
        // synchronously before the task starts, so the next onCreateView fetches instead of saving
        // a second time.
        boolean bBoolSave = sharedPreferences.getBoolean("Save", false);
        if (bBoolSave) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("Save", false);
            editor.remove("Save");
            editor.commit();
            if (bHasInternetConnection)
            {
                // No separate GetStudentData is started here because the save task fetches the
                // profile itself in its onPostExecute.
                new SaveStudentData().execute();
            }
            else
            {
                Toast.makeText(getContext(), "Internet connection faild", Toast.LENGTH_SHORT).show();
            }

        } else {
            if (bHasInternetConnection)
            {
                // Normal path: fetch and display the profile of the student in Helpers.studentId.
                new GetStudentData().execute();
            }
            else
            {
                Toast.makeText(getContext(), "Internet connection faild", Toast.LENGTH_SHORT).show();
            }
        }
        return view;
    }

    // get student data
    private void getStudentData(JSONObject jsonObj) {
        try {
            // isNull is true both for a missing key and for a JSON null, so either case only
            // toasts and leaves mStudent untouched. The toast is posted to the UI thread because
            // this method runs inside doInBackground.
            if (jsonObj.isNull(Student.Student)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "Student data is not available", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Every field below follows the same rule: a missing or null value becomes an
                // empty string (or 0 for the id), so each setter receives a value rather than
                // null.
                Student student = new Student();
                JSONObject json = jsonObj.getJSONObject("Student");

                if (!json.isNull("AdmissionNumber")) {
                    student.setsAdmissionNumber(json.getString("AdmissionNumber"));
                } else {
                    student.setsAdmissionNumber("");
                }
                if (!json.isNull("DateofBirth")) {
                    student.setsDateOfBirth(json.getString("DateofBirth"));
                } else {
                    student.setsDateOfBirth("");
                }
                if (!json.isNull("DDateOfJoining")) {
                    student.setDateOfJoin(json.getString("DDateOfJoining"));
                } else {
                    student.setDateOfJoin("");
                }
                if (!json.isNull("StudentId")) {
                    student.setnStudentId(json.getInt("StudentId"));
                } else {
                    student.setnStudentId(0);
                }
                // A roll number of 0 is shown as blank: 0 gives "" while 17 gives "17".
                if (!json.isNull("RollNumber")) {
                    if(json.getInt("RollNumber") == 0)
                    {
                        student.setRollNumber("");
                    }
                    else
                    {
                        student.setRollNumber(String.valueOf(json.getInt("RollNumber")));
                    }

                } else {
                    student.setRollNumber("");
                }
                if (!json.isNull("DisplayName")) {
                    student.setsName(json.getString("DisplayName"));
                } else {
                    student.setsName("");
                }
                // The ClassStaffId value is stored as the class text that setStudentData puts into
                // mClass.
                if (!json.isNull("ClassStaffId")) {
                    student.setStdClasses(json.getString("ClassStaffId"));
                } else {
                    student.setStdClasses("");
                }
                if (!json.isNull("FatherMobileNumber")) {
                    student.setsFatherMobileNumber(json.getString("FatherMobileNumber"));
                } else {
                    student.setsFatherMobileNumber("");
                }
                if (!json.isNull("BatchName")) {
                    student.setsSection(json.getString("BatchName"));
                } else {
                    student.setsSection("");
                }
                if (!json.isNull("Gender")) {
                    // Gender arrives as an integer: 0 maps to "Female" and every other value, such
                    // as 1 or 2, maps to "Male".
                    int i = json.getInt("Gender");
                    if (i == 0) {
                        student.setGender("Female");
                    } else {
                        student.setGender("Male");
                    }
                } else {
                    student.setGender("");
                }
                if (!json.isNull("BloodGroupName")) {
                    student.setsBloodGroup(json.getString("BloodGroupName"));
                } else {
                    student.setsBloodGroup("");
                }
                if (!json.isNull("AadharCard")) {
                    student.setAadharNumber(json.getString("AadharCard"));
                } else {
                    student.setAadharNumber("");
                }
                if (!json.isNull("Income")) {
                    student.setIncome(json.getString("Income"));
                } else {
                    student.setIncome("");
                }
                if (!json.isNull("AddressLineOne")) {
                    student.setsAddressLineOne(json.getString("AddressLineOne"));
                } else {
                    student.setsAddressLineOne("");
                }
                if (!json.isNull("AddressLineTwo")) {
                    student.setsAddressLineTwo(json.getString("AddressLineTwo"));
                } else {
                    student.setsAddressLineTwo("");
                }
                if (!json.isNull("PinCode")) {
                    student.setPincode(json.getString("PinCode"));
                } else {
                    student.setPincode("");
                }
                if (!json.isNull("City")) {
                    student.setsCity(json.getString("City"));
                } else {
                    student.setsCity("");
                }
                if (!json.isNull("State")) {
                    student.setState(json.getString("State"));
                } else {
                    student.setState("");
                }
                // Reached only if no JSONException was thrown above; a bad field part way through
                // skips this assignment.
                mStudent = student;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // initialize all controls and variable
    private void initializeData(View view) {
        // Made visible before any data arrives, so the layout shows under the progress dialog
        // while loading.
        mRelativeLayout = view.findViewById(R.id.scroll_child);
        mRelativeLayout.setVisibility(View.VISIBLE);
        mSpiChild = view.findViewById(R.id.std_spinner);
        mTxtView = view.findViewById(R.id.txt_select_child);
        // Falls back to the literal placeholder text when no "AdmissionNo" preference is stored.
        mAdmNumber = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("AdmissionNo", "defaultStringIfNothingFound");
        mStuImage = view.findViewById(R.id.circle_img_view);
        mName = view.findViewById(R.id.name_tv);
        msection = view.findViewById(R.id.txt_std_sec);
        mAdmissionNumber = view.findViewById(R.id.txt_student_admin_nbr);
        mStudentDob = view.findViewById(R.id.txt_stu_dob);
        mStudentDoj = view.findViewById(R.id.txt_stu_doj);
        mRollNumber = view.findViewById(R.id.txt_stu_rollnbr);
        mStuMobileEt = view.findViewById(R.id.txt_stu_mobile_et);
        mMobileNumber = view.findViewById(R.id.txt_stu_mobile);
        mClass = view.findViewById(R.id.txt_student_cls);
        mGender = view.findViewById(R.id.txt_stu_gender);
        mBloodGroupName = view.findViewById(R.id.txt_stu_bloodgrp);
        mAadharNumber = view.findViewById(R.id.txt_stu_adarnbr);
        mIncome = view.findViewById(R.id.txt_stu_income);
        mAddOne = view.findViewById(R.id.txt_stu_adrs1);
        mAddTwo = view.findViewById(R.id.txt_stu_adrs2);
        mPinCode = view.findViewById(R.id.txt_stu_pin);
        mCity = view.findViewById(R.id.txt_stu_city);
        mState = view.findViewById(R.id.txt_stu_state);
    }

    // setting student data to controls
    private void setStudentData() {

        if(mStudent != null)
        {
            // The photo string is treated as Base64 image bytes by SettingStudentPhoto.
            SettingStudentPhoto(mStudent.getsPhoto());
            mName.setText(mStudent.getsName());
            msection.setText(mStudent.getsSection());
            mClass.setText(mStudent.getStdClasses());
            mAdmissionNumber.setText(mStudent.getsAdmissionNumber());
            mStudentDob.setText(mStudent.getsDateOfBirth());
            mStudentDoj.setText(mStudent.getDateOfJoin());
            mRollNumber.setText(mStudent.getRollNumber());
            mMobileNumber.setText(mStudent.getsFatherMobileNumber());
            mState.setText(mStudent.getState());
            mGender.setText(mStudent.getGender());
            mBloodGroupName.setText(mStudent.getsBloodGroup());
            mAadharNumber.setText(mStudent.getAadharNumber());
            mIncome.setText(mStudent.getIncome());
            // the service encodes spaces as "-" and slashes as "x"
            String strAddressOne = mStudent.getsAddressLineOne().replace("-", " ").replace("x", "/");
            String strAddressTwo = mStudent.getsAddressLineTwo().replace("-", " ").replace("x", "/");
            String strCity = mStudent.getsCity().replace("-", " ").replace("x", "/");
            mAddOne.setText(strAddressOne);
            mAddTwo.setText(strAddressTwo);
            mPinCode.setText(mStudent.getPincode());
            mCity.setText(strCity);
            // Published as statics so SaveStudentData can read them in its onPreExecute and
            // re-encode them for the save URL; the decoded form is stored, e.g. "Main St" rather
            // than "Main-St".
            Helpers.mobileNumber = mMobileNumber.getText().toString();
            Helpers.add1 = mAddOne.getText().toString();
            Helpers.add2 = mAddTwo.getText().toString();
            Helpers.city = mCity.getText().toString();
        }
        else
        {
            // Reached when no fetch has yet produced a Student, for example after a null response
            // or a parse error.
            Toast.makeText(getContext(), "Student data is not available", Toast.LENGTH_SHORT).show();
        }
    }

    // Setting student Photo
    private void SettingStudentPhoto(String str){
        // Any decoding failure, such as invalid Base64 or a null string, is caught and ignored,
        // and the image view keeps whatever it showed before.
        try {
            if (!str.isEmpty() || !str.equals("")){
                byte[] decodedString = Base64.decode(str, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,decodedString.length);
                mStuImage.setImageBitmap(decodedByte);
            }

        }catch (Exception ex){

        }
    }

    // get student data from web service in async call
    private class GetStudentData extends AsyncTask<String, Void, Void> {

        /**
         * The non-cancelable dialog covers the screen until onPostExecute dismisses it; getContext
         * needs the fragment to be attached when the task starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(getContext(), "Loading", "Please wait.....data is loading");
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                String strURL;
                String strMethodName = "GetStudentDetailsByStudentId";
                // The token, subscription id and student id are sent as path segments after the
                // method name.
                strURL = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber() + "/" + ServiceName.getnSubscriptionId() + "/" + Helpers.studentId;
                Log.e(TAG,"StrURL entered:-" + strMethodName);
                // Blocking network call on the AsyncTask worker thread; a null result is treated
                // as a failed fetch.
                JSONObject json = new JSONObjectFromService().GetJSONObjectFromUrl(strURL, "GET", "");
                Log.e(TAG,"json:-" + ":" + json);
                if(json != null)
                {
                    // Parsing into mStudent happens here, off the UI thread; views are only
                    // touched later in onPostExecute.
                    getStudentData(json);
                }
                else
                {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "Unable to fecth the Student details", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception ex) {
                Log.e("Exception ", "" + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Views are filled only while the dialog is still showing; it was made non-cancelable,
            // so the back button does not skip this step.
            if(mProgressDialog.isShowing())
            {
                mProgressDialog.dismiss();
                setStudentData();
            }

        }
    }

    // Saving student data to server
    private class SaveStudentData extends AsyncTask<String, Void, Void>
    {
        /**
         * Raw values taken from Helpers and their encoded forms: spaces are replaced by "-" first,
         * then slashes by "x".
         */
        String adr1, adr2, cety, adr11, adr22, cety2;
        String Addres1, Addres2, city, mobileNo;
        private boolean mBoolDataSaved;

        @Override

        protected void onPreExecute()
        {
            super.onPreExecute();
            Addres1 = Helpers.add1;
            Addres2 = Helpers.add2;
            city = Helpers.city;
            mobileNo = Helpers.mobileNumber;
            // E.g. "Flat 4/2 Lake Rd" becomes "Flat-4/2-Lake-Rd" and then "Flat-4x2-Lake-Rd", the
            // inverse of the decoding in setStudentData. The mobile number is sent without these
            // replacements.
            adr1 = Addres1.replace(" ","-");
            adr11 = adr1.replace("/","x");
            adr2 = Addres2.replace(" ","-");
            adr22 = adr2.replace("/","x");
            cety = city.replace(" ","-");
            cety2 = cety.replace("/","x");
            // Created here on the UI thread and dismissed in onPostExecute; it replaces any
            // earlier dialog held in mProgressDialog.
            mProgressDialog = ProgressDialog.show(getContext(), "Loading", "Please wait.....data is loading");
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(String... params)
        {
            try {
                String strURL;
                String strMethodName = "SaveStudentDetails";
                // trim only strips leading and trailing whitespace that is not a plain space,
                // because spaces were already turned into "-". The admission number comes from
                // Helpers, not from mAdmNumber. Each value is percent-encoded into its segment.
                strURL = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber() + "/" + ServiceName.getnSubscriptionId() + "/" + Uri.encode(Helpers.admissionNumber) + "/" + Uri.encode(adr11.trim()) +
                        "/" + Uri.encode(adr22.trim()) + "/" + Uri.encode(cety2.trim()) + "/" + Uri.encode(mobileNo.trim());
                Log.e(TAG,"strURL :-: " + strMethodName);
                // Any non-null JSON response counts as a successful save; its contents are only
                // logged.
                JSONObject jsonObject = new JSONObjectFromService().GetJSONObjectFromUrl(strURL, "GET", "");
                if(jsonObject != null)
                {
                    Log.e(TAG,"jsonObject" + jsonObject);
                    mBoolDataSaved = true;

                }
                else
                {
                    Log.e(TAG,"jsonObject is null");
                    mBoolDataSaved = false;
                }
            }
            catch (Exception ex) {
                Log.e("Exception ", "" + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed without the isShowing check that GetStudentData uses before dismissing.
            mProgressDialog.dismiss();
            // Three outcomes: saved with the stored connection flag set shows success and
            // refetches; saved with the flag false only toasts about the connection; not saved
            // refetches silently so the screen shows the server's current data.
            if(bHasInternetConnection && mBoolDataSaved)
            {
                Toast.makeText(getContext(), "Data saved successfully", Toast.LENGTH_SHORT).show();
                mBoolDataSaved = false;
                // The refetch opens a new progress dialog and stores it in mProgressDialog,
                // replacing the one just dismissed.
                new GetStudentData().execute();
            }
            else if(mBoolDataSaved)
            {
                Toast.makeText(getContext(), "Internet connection faild", Toast.LENGTH_SHORT).show();
            }
            else
            {
                new GetStudentData().execute();
            }
        }
        
    }
}
