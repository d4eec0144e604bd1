/*
 * Shows one student's profile fetched from a web service and lets the mobile number, two address
 * lines and city be edited. On view creation it sets a "Save" flag in the default shared
 * preferences, binds the views and, if a network connection exists, runs GetStudentData. That task
 * shows a blocking progress dialog, fetches JSON by Helpers.studentId on a background thread, and
 * parses it into mStudent through getStudentData. Back on the UI thread, setStudentData fills the
 * views from mStudent. It also mirrors the four editable fields into static Helpers fields, which
 * act as state shared outside this fragment.
 */
package com.galletra.opbms.fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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

/**
 * Holds the view references bound in initializeData. The background task hands the parsed Student
 * to the UI step only through the mStudent field.
 */
public class ProfileEditFragment extends Fragment {

    private ImageView mStuImage;

    private TextView mName,msection;
    /**
     * Created in onPreExecute and made non-cancelable, so the screen stays blocked until
     * onPostExecute dismisses it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Read from preferences in initializeData, but the fetch URL uses Helpers.studentId rather
     * than this value.
     */
    private String mAdmNumber;
    private JSONObject mJsonObj;
    private int mStudentId;

    private int mIntStudentId;
    private int mJSONArrayLength;
    private ArrayList<String> mStrArrLstStudentNames;
    private ArrayList<Integer> mIntArrListStudentIds;
    private RelativeLayout mRelativeLayout;



    private ArrayList<Student> mStudentArrLst;
    /**
     * Written by getStudentData on the background thread and read by setStudentData on the UI
     * thread. It stays null if the response had no Student object or parsing threw before the
     * final assignment.
     */
    private Student mStudent;

    private TextView mTxtStudentId;
    private boolean mIsViewShown;
    private TextView mTxtView;
    private Spinner mSpiChild;

    //  TextViews for Personal Information
    private TextView mClass,mStudentDoj,mStudentDob,mBloodGroupName,mPinCode,mState,mAdmissionNumber;
    private  TextView mStuName,mRollNumber,mIncome;
    private EditText mStuMobileEt,mNewAddrsOne,mNewAddrsTwo,mNewCity;
    private TextView mGender;
    private TextView mAadharNumber;
    private String mStrJson;
    private EditText mNewMobileNo;


    // Boolean Value
    boolean bHasInternetConnection;
    private SharedPreferences.Editor mSharedEditor;
    private SharedPreferences mSharedPreferences;
    private static final String TAG = "ProfileEditFragment";


    public ProfileEditFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile_edit, container, false);
        // Connectivity is checked once, when the view is created; nothing here re-runs the fetch
        // if the connection returns later.
        bHasInternetConnection = NetworkConnection.hasNetworkConnection(getContext());
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        mSharedEditor = mSharedPreferences.edit();
        // The flag is set to true on every view creation. commit writes synchronously on the main
        // thread.
        mSharedEditor.putBoolean("Save",true);
        mSharedEditor.commit();
        initializeData(view);
        // Without a connection only a toast is shown, and the views keep whatever the layout gives
        // them.
        if (bHasInternetConnection) {
            new GetStudentData().execute();
        }  else {
            Toast.makeText(getContext(), "Internet connection faild", Toast.LENGTH_SHORT).show();
        }
       return view;
    }

    private void initializeData(View view) {
        mRelativeLayout = view.findViewById(R.id.scroll_child);
        mRelativeLayout.setVisibility(View.VISIBLE);
        mSpiChild = view.findViewById(R.id.std_spinner);
        mTxtView = view.findViewById(R.id.txt_select_child);
        // The fallback string is returned when the "AdmissionNo" key was never stored.
        mAdmNumber = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("AdmissionNo", "defaultStringIfNothingFound");

        mStuImage = view.findViewById(R.id.circle_img_view);
        mName=view.findViewById(R.id.name_tv);
        msection=view.findViewById(R.id.txt_std_sec);
        mAdmissionNumber=view.findViewById(R.id.txt_student_admin_nbr);
        mStudentDob=view.findViewById(R.id.txt_stu_dob);
        mStudentDoj=view.findViewById(R.id.txt_stu_doj);
        mRollNumber=view.findViewById(R.id.txt_stu_rollnbr);
        // Mobile number, address line one, address line two and city are EditTexts; every other
        // profile field is a read-only TextView.
        mNewMobileNo=view.findViewById(R.id.txt_stu_mobile_et);
        mClass=view.findViewById(R.id.txt_student_cls);
        mGender=view.findViewById(R.id.txt_stu_gender);
        mBloodGroupName=view.findViewById(R.id.txt_stu_bloodgrp);
        mAadharNumber=view.findViewById(R.id.txt_stu_adarnbr);
        mIncome=view.findViewById(R.id.txt_stu_income);
        mNewAddrsOne=view.findViewById(R.id.txt_stu_newAdrs_et);
        mNewAddrsTwo=view.findViewById(R.id.txt_stu_newAdrs2_et);
        mPinCode=view.findViewById(R.id.txt_stu_pin);
        mNewCity=view.findViewById(R.id.txt_stu_newcity_et);
        mState=view.findViewById(R.id.txt_stu_state);
    }


    // Single student details
    private class GetStudentData extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(getContext(), "Loading", "Please wait.....data is loading");
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(String... urls) {
            try {
                String strMethodName = "GetStudentDetailsByStudentId";
                // The pieces are joined with "/" and no separator is added before the method name.
                // For example, token 5, subscription 2 and student 17 give base +
                // "GetStudentDetailsByStudentId/5/2/17".
                String strURL = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber()
                        + "/" + ServiceName.getnSubscriptionId() + "/" + Helpers.studentId;
                Log.e(TAG,"StrURL:-"+strURL);
                // This is a GET request with an empty body. A null result means no JSON object was
                // obtained.
                JSONObject jsonObject = new JSONObjectFromService().GetJSONObjectFromUrl(strURL, "GET", "");
                if (jsonObject != null) {
                      // Parsing runs on the background thread, which is why any toast it raises
                      // goes through runOnUiThread.
                      getStudentData(jsonObject);

                } else {
                    // A Toast must be shown from the UI thread, and doInBackground is not on it.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "Unable to fecth the Student details", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception is logged and swallowed, so onPostExecute still runs and
                // setStudentData decides from mStudent alone. Concatenating with "" turns a null
                // message into the text "null".
                Log.e("Exception ",e.getMessage()+"");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Filling the views depends on the dialog still showing. It is non-cancelable and is
            // dismissed only here, so a normal run reaches setStudentData.
            if(mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
                setStudentData();
            }
        }
    }


    /**
     * Copies each known key of the nested Student object into a new Student. A missing or
     * JSON-null key becomes "" (or 0 for StudentId), so later setText calls get no null from
     * absent keys.
     */
    private void getStudentData(JSONObject jsonObj) {
        try {
            if(jsonObj.isNull(Student.Student)){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "Student data is not available", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Student student = new Student();
                // getJSONObject throws JSONException if the value is not an object. The catch
                // below then leaves mStudent unchanged.
                JSONObject jsonObject = jsonObj.getJSONObject("Student");
                if (!jsonObject.isNull("AdmissionNumber")) {
                    student.setsAdmissionNumber(jsonObject.getString("AdmissionNumber"));
                } else {
                    student.setsAdmissionNumber("");
                }
                if (!jsonObject.isNull("DateofBirth")) {
                    student.setsDateOfBirth(jsonObject.getString("DateofBirth"));
                } else {
                    student.setsDateOfBirth("");
                }
                if (!jsonObject.isNull("DDateOfJoining")) {
                    student.setDateOfJoin(jsonObject.getString("DDateOfJoining"));
                } else {
                    student.setDateOfJoin("");
                }
                if (!jsonObject.isNull("StudentId")) {
                    student.setnStudentId(jsonObject.getInt("StudentId"));
                } else {
                    student.setnStudentId(0);
                }
                // A roll number of 0 counts as absent. For example, 0 gives "" and 12 gives "12".
                // getInt also accepts numeric strings such as "12".
                if (!jsonObject.isNull("RollNumber") && jsonObject.getInt("RollNumber")!=0) {
                    student.setRollNumber(String.valueOf(jsonObject.getInt("RollNumber")));
                } else {
                    student.setRollNumber("");
                }
                if (!jsonObject.isNull("DisplayName")) {
                    student.setsName(jsonObject.getString("DisplayName"));
                } else {
                    student.setsName("");
                }
                // The ClassStaffId value is stored as the class text that setStudentData shows in
                // mClass.
                if (!jsonObject.isNull("ClassStaffId")) {
                    student.setStdClasses(jsonObject.getString("ClassStaffId"));
                } else {
                    student.setStdClasses("");
                }
                if (!jsonObject.isNull("FatherMobileNumber")) {
                    student.setsFatherMobileNumber(jsonObject.getString("FatherMobileNumber"));
                } else {
                    student.setsFatherMobileNumber("");
                }
                // BatchName is stored as the section shown under the name.
                if (!jsonObject.isNull("BatchName")){
                    student.setsSection(jsonObject.getString("BatchName"));
                }else{
                    student.setsSection("");
                }
                if (!jsonObject.isNull("Gender")){
                    // Only 0 maps to "Female"; any other integer, such as 1, 2 or -1, maps to
                    // "Male". A non-numeric value makes getInt throw.
                    int gen = jsonObject.getInt("Gender");
                     if(gen==0){
                         student.setGender("Female");
                     }
                     else
                     {
                         student.setGender("Male");
                     }
                }else {
                    student.setGender("");
                }
                if (!jsonObject.isNull("BloodGroupName")){
                    student.setsBloodGroup(jsonObject.getString("BloodGroupName"));
                }else {
                    student.setsBloodGroup("");
                }
                if (!jsonObject.isNull("AadharCard")){
                    student.setAadharNumber(jsonObject.getString("AadharCard"));
                }else {
                    student.setAadharNumber("");
                }
                if (!jsonObject.isNull("Income")){
                    student.setIncome(jsonObject.getString("Income"));
                }else {
                    student.setIncome("");
                }
                if (!jsonObject.isNull("AddressLineOne")){
                    student.setsAddressLineOne(jsonObject.getString("AddressLineOne"));
                }else{
                    student.setsAddressLineOne("");
                }
                if (!jsonObject.isNull("AddressLineTwo")){
                    student.setsAddressLineTwo(jsonObject.getString("AddressLineTwo"));
                }else{
                    student.setsAddressLineTwo("");
                }
                if (!jsonObject.isNull("PinCode")){
                    student.setPincode(jsonObject.getString("PinCode"));
                }else{
                    student.setPincode("");
                }
                if (!jsonObject.isNull("City")){
                    student.setsCity(jsonObject.getString("City"));
                }else{
                         student.setsCity("");
                 }
                if(!jsonObject.isNull("State")){
                    student.setState(jsonObject.getString("State"));
                 } else{
                      student.setState("");
                }
                // mStudent is assigned only after every field has parsed, so an exception partway
                // leaves its previous value, null on first load.
                mStudent  = student;
            }
        } catch (JSONException e) {
            // Parse errors are only printed. The caller cannot tell them apart from a successful
            // parse except by mStudent staying null.
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread from onPostExecute. The edit watchers are attached only when a student
     * was loaded.
     */
    private void setStudentData() {
        if(mStudent!=null) {
            // SettingStudentPhoto skips a null or empty photo string, so the layout's default
            // image stays.
            SettingStudentPhoto(mStudent.getsPhoto());
            mName.setText(mStudent.getsName());
            msection.setText(mStudent.getsSection());
            mClass.setText(mStudent.getStdClasses());
            mAdmissionNumber.setText(mStudent.getsAdmissionNumber());
            mStudentDob.setText(mStudent.getsDateOfBirth());
            mStudentDoj.setText(mStudent.getDateOfJoin());
            mRollNumber.setText(mStudent.getRollNumber());
            mNewMobileNo.setText(mStudent.getsFatherMobileNumber());
            mGender.setText(mStudent.getGender());
            mBloodGroupName.setText(mStudent.getsBloodGroup());
            mAadharNumber.setText(mStudent.getAadharNumber());
            mIncome.setText(mStudent.getIncome());
            mNewAddrsOne.setText(mStudent.getsAddressLineOne());
            mNewAddrsTwo.setText(mStudent.getsAddressLineTwo());
            mPinCode.setText(mStudent.getPincode());
            mNewCity.setText(mStudent.getsCity());
            mState.setText(mStudent.getState());



            // These seed the Helpers fields with the loaded values, so they hold data even if the
            // user never edits a field.
            Helpers.mobileNumber = mNewMobileNo.getText().toString();
            Helpers.add1 = mNewAddrsOne.getText().toString();
            Helpers.add2 = mNewAddrsTwo.getText().toString();
            Helpers.city = mNewCity.getText().toString();

            // Watchers are added after the setText calls above, so loading the data does not
            // trigger them; the seeding covers those initial values. Each onTextChanged copies the
            // field's full current text, not just the changed span.
            mNewMobileNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Helpers.mobileNumber = charSequence.toString();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Keeps Helpers.add1 equal to the current first address line on every keystroke.
            mNewAddrsOne.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Helpers.add1 = charSequence.toString();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Keeps Helpers.add2 equal to the current second address line.
            mNewAddrsTwo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Helpers.add2 = charSequence.toString();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Keeps Helpers.city equal to the current city text.
            mNewCity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Helpers.city = charSequence.toString();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } else {
            // Reached when the request failed, the Student key was null, or parsing threw.
            Toast.makeText(getContext(), "Student data is not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes a Base64 photo string into a bitmap for the profile image view.
     */
    private void SettingStudentPhoto(String strPhoto) {
        try { if(strPhoto != null && !strPhoto.isEmpty()) {
            // Base64.decode throws IllegalArgumentException on malformed input, which the catch
            // below logs and ignores.
            byte[] decodedString = Base64.decode(strPhoto, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not a supported image, and
            // setImageBitmap(null) then clears the view.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            mStuImage.setImageBitmap(decodedByte);
        }
        } catch (Exception e) {
            Log.e(TAG,"" + e.getMessage());
        }
    }

}
