/*
 * Builds and sends a notice from a form with a title, a start date, an end date, a description and
 * a set of target classes or departments. onCreate wires the form and starts a chain of GET loads.
 * The recipient list comes first. Picking a recipient loads either wings or departments, and
 * picking a wing loads that wing's classes. Both departments and classes fill the same
 * multi-select spinner with "name:id" labels. On submit the handler validates the fields, pulls
 * the ids back out of those labels and POSTs a one-element JSON array through sendVolleyPostReq.
 * All loads share a single progress-dialog field, and each response handler dismisses it on its
 * normal, empty and parse-error paths.
 */
package com.galletra.opbms.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.galletra.opbms.R;
import com.galletra.opbms.application.AppController;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.commons.MultiSelectionSpinner;
import com.galletra.opbms.getset.GetClassesByWingIdModel;
import com.galletra.opbms.getset.GetDepartmentModel;
import com.galletra.opbms.getset.GetRecipientModel;
import com.galletra.opbms.getset.GetWingsModel;
import com.galletra.opbms.getset.ServiceName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields that the asynchronous Volley callbacks fill in. The model lists and
 * the spinners must be filled in the same order, because spinner positions are used as list
 * indexes.
 */
public class GiveNoticeActivity extends BaseActivity {

    /**
     * Log lines from this screen carry GiveNoticeActivity's simple name as their tag.
     */
    private String TAG = GiveNoticeActivity.class.getSimpleName();
    private Toolbar toolBar;
    /**
     * The adapters behind these two spinners hold labels in the same order as mGetRecipientArry
     * and mGetWingsArry, so a selected position is also an index into the matching list.
     */
    private Spinner mRecipientSpinner,mWingSpinner;
    /**
     * Holds "name:id" labels from whichever of the department or class loads last called setItems;
     * the submit handler recovers the ids from that text.
     */
    private MultiSelectionSpinner mClassOrDeptSpinner;
    EditText mNoticeTitleEt;
    private TextView starDateTv, endDateTv;
    private EditText mDescritionEt;
    private ImageButton startDateImg, endDateImg;
    private Button mSubmit;
    /**
     * Shared by every load: each getX call replaces it with a new non-cancelable dialog, and the
     * matching callbacks dismiss whatever dialog the field holds at that moment.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Rebuilt from scratch on each recipients response, so it only ever reflects the latest
     * answer.
     */
    private ArrayList<GetRecipientModel> mGetRecipientArry;
    private ArrayList<GetWingsModel> mGetWingsArry;
    /**
     * Rebuilt on each classes response; its order matches the labels handed to
     * mClassOrDeptSpinner.
     */
    private ArrayList<GetClassesByWingIdModel> mGetWingsIdBaseClasssArray;
    private ArrayList<GetDepartmentModel> mGetGetDepartmentModelArr;
    private LinearLayout mWingLinearLL;
    /**
     * Set from the chosen recipient's SendtoId and passed on to getWings or getDepartments.
     */
    private int selectedSendToId;

    /**
     * Prefill values taken from the launching Intent; NoticeId goes into the submitted JSON as a
     * string.
     */
    private String noticeName,Sdate,Edate,noticeDesc,NoticeId;
    public static boolean[] checkSelected;
    private boolean[] checkitems;
    private boolean expanded;
    private PopupWindow pw;
    DatePickerDialog.OnDateSetListener onDateSetListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_notice);

        toolBar = findViewById(R.id.toolbar);
        // The toolbar title shows the name held by ServiceName rather than a screen title.
        toolBar.setTitle(ServiceName.getUserName());
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.drawable.left_arrow);
        // The toolbar arrow goes through onBackPressed, so it lands on NoticesActivity just like
        // the device back key.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mRecipientSpinner= findViewById(R.id.reciepient_spi);
        mWingSpinner= findViewById(R.id.wing_spi);
        mClassOrDeptSpinner= findViewById(R.id.select_wing_spi);
        mNoticeTitleEt=   findViewById(R.id.worktitle);
        starDateTv =  findViewById(R.id.start_date_tv);
        endDateTv =  findViewById(R.id.end_date_tv);
        mDescritionEt=  findViewById(R.id.descrition_et);
        startDateImg =  findViewById(R.id.start_date_image);
        endDateImg = findViewById(R.id.end_date_image);
        mSubmit = findViewById(R.id.submit);
        mWingLinearLL=findViewById(R.id.wingLayout_ll);

        // getStringExtra gives null for any key that is absent, and getIntExtra falls back to 0,
        // so a launch without "eventId" yields NoticeId "0".
        if(getIntent()!=null){
            Intent intent =getIntent();
             noticeName = intent.getStringExtra("EventName");
             noticeDesc = intent.getStringExtra("EventSub");
             Sdate =intent.getStringExtra("startdate");
             Edate =intent.getStringExtra("enddate");
            NoticeId = String.valueOf(intent.getIntExtra("eventId",0));

        }
        // Copies the Intent values into the form so the same screen can open with existing notice
        // text already filled in.
        if (getIntent()!= null){

            starDateTv.setText("");
            starDateTv.setText(Sdate);

            endDateTv.setText("");
            endDateTv.setText(Edate);

            // Only the title is guarded against null; the description and both dates are passed to
            // setText as they came from the Intent.
            if (noticeName !=null){
                mNoticeTitleEt.setText(noticeName);
            }
            mDescritionEt.setText(noticeDesc);
        }
        startDateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the device's current date, not on any date already shown in
                // the field.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int date = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(GiveNoticeActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        starDateTv.setText("");
                        // DatePicker months start at 0, hence the +1, and there is no zero
                        // padding: day 5 with month index 2 in year Y gives "5-3-Y". The same text
                        // is later sent as NoticeDate.
                        String strDate =day + "-" + (month + 1) + "-" + year;
                        starDateTv.setText(strDate);
                    }
                }, year, month, date);
                datePickerDialog.show();
            }
        });
        // Works the same way as the start-date picker but writes to endDateTv; the two dates are
        // never compared with each other.
        endDateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int date = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(GiveNoticeActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        endDateTv.setText("");
                        String strDate =day + "-" + (month + 1) + "-" + year;
                        endDateTv.setText(strDate);
                    }
                }, year, month, date);
                datePickerDialog.show();

            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four inputs are trimmed, so a field that holds only spaces counts as empty
                // in the checks below.
                String StrStartDate =starDateTv.getText().toString().trim();
                String StrEndDate =endDateTv.getText().toString().trim();
                String StrNoticeName =mNoticeTitleEt.getText().toString().trim();
                String StrDiscriptione =mDescritionEt.getText().toString().trim();

                // The selection text is split on commas into entries such as "Science:4". With
                // nothing selected, the split yields a single entry, and if that entry has no
                // colon, listArr stays empty.
                List<String> arryString =Arrays.asList(mClassOrDeptSpinner.getSelectedItemsAsString().split(","));
                ArrayList<String> listArr = new ArrayList<>();
                Log.e(TAG,"arrysize..."+arryString.size());
                for (int i =0;i<arryString.size();i++){
                    // An entry without a colon is skipped and triggers the toast right here. This
                    // runs before any field is validated, so the toast can appear together with a
                    // field error.
                    if(arryString.get(i).contains(":")){
                        // If an entry ends in a colon, for example "A:", String.split drops the
                        // trailing empty part and gives ["A"], so "A" would be taken as the id.
                        String[] finStr =arryString.get(i).split(":");
                        if(finStr.length>0){
                            // The last part is the text after the last colon, the id. For example
                            // "Science:4" gives "4", and "Science:4,Maths:7" ends up as ["4","7"]
                            // in listArr.
                            String SingleItem =finStr[finStr.length-1];
                            listArr.add(SingleItem);

                            Log.e(TAG,"single item..."+SingleItem); //3-classId
                        }
                    }else {
                        Toast.makeText(GiveNoticeActivity.this,"Please select Wings ",
                                Toast.LENGTH_SHORT).show();
                    }

                }
                Log.e(TAG,"listArr:-:"+listArr); // [3] howmuch class ids
                // The nested checks run in form order: title, start date, end date, description,
                // then the selection. Only the first failing field gets focus and an error, and
                // nothing is sent until all of them pass.
                if ((!TextUtils.isEmpty(StrNoticeName))&&(mNoticeTitleEt !=null)){
                    if ((!TextUtils.isEmpty(StrStartDate))&&(starDateTv !=null)){
                        if ((!TextUtils.isEmpty(StrEndDate))&&(endDateTv !=null)){
                            if ((!TextUtils.isEmpty(StrDiscriptione))&&(mDescritionEt !=null)){
                                // All fields are filled but no id was recovered, so the user is
                                // asked to choose classes or departments instead of an empty list
                                // being sent.
                                if(listArr != null && !listArr.isEmpty()){
                                    // The server receives an array holding exactly one notice
                                    // object, which is built below and sent as the POST body.
                                    JSONArray jsonArray =new JSONArray();
                                    JSONObject json = new JSONObject();
                                    try {
                                        json.put("NoticeId",NoticeId);
                                        json.put("NoticeDate",StrStartDate);
                                        json.put("Discription",StrDiscriptione);
                                        json.put("NoticeEndDate",StrEndDate);
                                        json.put("Name",StrNoticeName);
                                        // The group id is always sent as 0. selectedSendToId
                                        // is not part of the body.
                                        json.put("ReceiptGroupId",0);
                                        // The recipient ids go in as strings taken from the label
                                        // text, so "Science:4,Maths:7" becomes ["4","7"], not
                                        // numbers.
                                        json.put("ReceipentsList",new JSONArray(listArr));

                                        json.put("username",ServiceName.getUserName());
                                        // The audit fields reuse the start and end dates typed in
                                        // the form.
                                        json.put("FirstInserted",StrStartDate);
                                        json.put("LastUpdated",StrEndDate);
                                        json.put("SubscriptionId",ServiceName.getnSubscriptionId());
                                        jsonArray.put(json);

                                        Log.e(TAG," jsonArray ....:-:"+jsonArray);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // jsonArray.put(json) is the last step inside the try, so if a
                                    // put throws, the array stays empty and no request is made.
                                    if (jsonArray != null&&jsonArray.length()>0){
                                        sendVolleyPostReq(jsonArray);
                                    }
                                }else {
                                    Toast.makeText(GiveNoticeActivity.this,"Please select Wings ",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                mDescritionEt.requestFocus();
                                mDescritionEt.setError("Description Required");
                            }
                        }else {
                            endDateTv.requestFocus();
                            endDateTv.setError("Date Required");
                        }
                    }else {
                        starDateTv.requestFocus();
                        starDateTv.setError("Date Required");
                    }
                }else {
                    mNoticeTitleEt.requestFocus();
                    mNoticeTitleEt.setError("Name Required");
                }
            }
        });
        getRecipients();
    }
    //Departments data
    private void getDepartments(int recipientSendId) {
        // The dialog cannot be cancelled, so the screen stays blocked until one of the callbacks
        // below dismisses it.
        mProgressDialog = ProgressDialog.show(this, "Loading", "Please wait.....data is loading");
        mProgressDialog.setCancelable(false);
        String strMethodName ="GetDepartment";
        // For example, base + "GetDepartment/" + token + "/" + subscription; nothing else is added
        // to the path.
        String url = ServiceName.strWebServiceName+strMethodName+"/"+ServiceName.getnTokenNumber()+
                "/"+ServiceName.getnSubscriptionId();

        Log.e(TAG,"urlVolley:-:" + strMethodName);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Text that is not valid JSON ends in the catch, which only logs the problem and
                // dismisses the dialog, leaving the spinner as it was.
                try {
                    // Parsing json object response
                    // response will be a json object
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e(TAG,"response"+response);
                    getDepartmentsData(jsonObject);
                } catch (JSONException e) {
                    Log.e(TAG,"JSONException:-:" +e.getMessage());
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Here and in the catch above for an answer that is not JSON, the dialog is
                // dismissed. On success, dismissal is left to getDepartmentsData.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strRequest);
    }
    /**
     * Turns the "Department" array into GetDepartmentModel objects and pushes "name:id" labels
     * into mClassOrDeptSpinner. isNull is true both when the key is missing and when it holds JSON
     * null, and either case gives the "not available" toast.
     */
    private void getDepartmentsData(JSONObject response) {

        mGetGetDepartmentModelArr = new ArrayList<>();
        if(response.isNull("Department")) {
            // Volley delivers responses on the main thread, so this Runnable runs straight away.
            // It dismisses the dialog and shows the toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(GiveNoticeActivity.this, "Department are not available ", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else {
            try {
                try {
                    // Each getString, getInt and getBoolean throws if its key is missing or has
                    // the wrong type. The inner catch then dismisses the dialog without calling
                    // setItems, so the spinner keeps its previous items.
                    JSONArray jsonArray = response.getJSONArray("Department");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        GetDepartmentModel getModel =new GetDepartmentModel();
                        getModel.setDepartmentCode(jsonObject.getString("DepartmentCode"));
                        getModel.setDepartmentId(jsonObject.getInt("DepartmentId"));
                        getModel.setDepartmentName(jsonObject.getString("DepartmentName"));
                        getModel.setFirstInserted(jsonObject.getString("FirstInserted"));
                        getModel.setLastUpdated(jsonObject.getString("LastUpdated"));
                        getModel.setStatus(jsonObject.getBoolean("Status"));
                        getModel.setUserName(jsonObject.getString("UserName"));
                        mGetGetDepartmentModelArr.add(getModel);
                    }

                    ArrayList<String> labels = new ArrayList<>();
                    if(mGetGetDepartmentModelArr !=null && !mGetGetDepartmentModelArr.isEmpty()) {
                        Log.e(TAG, "labels" + labels.size());

                        for (int i = 0; i < mGetGetDepartmentModelArr.size(); i++) {
                            // The label carries the id after a colon, for example "Science:4". The
                            // submit handler depends on this format to send 4.
                            labels.add(mGetGetDepartmentModelArr.get(i).getDepartmentName()+":"
                                    +mGetGetDepartmentModelArr.get(i).getDepartmentId());
                        }
                    }
                    if(labels !=null && !labels.isEmpty()) {
                        // set data in spinner
                        Log.e(TAG,"ListView"+labels.size());
                        // Departments and classes both fill mClassOrDeptSpinner. Whichever load
                        // finishes last decides which kind of id the submit handler will send.
                        mClassOrDeptSpinner.setItems(labels);

                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }else {
                        Log.e(TAG,"Empty ListView");
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG,"json Exception1");
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG,"json Exception2");
            }
        }

    }
    //send data to server
    private void sendVolleyPostReq(final JSONArray jsonArray) {

        String methodeName = "SaveNotice";
        String url = ServiceName.strWebServiceName + methodeName;

        Log.e(TAG,"POST url:-:"+url);

        StringRequest postReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e(TAG, "POST response:-:" + response.toString());
                try {
                    // Parsing json object response
                    JSONObject jsonObject = new JSONObject(response);

                    // Code is read as a string. JSONObject.getString turns a numeric 200 into
                    // "200", so either form counts as success.
                    String statuCode = jsonObject.getString("Code");
                    if (statuCode.equalsIgnoreCase("200")) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(),
                                "Notices saved successfully!", Toast.LENGTH_LONG).show();
                        // On success NoticesActivity is started on top of this screen, which is
                        // not finished here.
                        Intent intent = new Intent(GiveNoticeActivity.this, NoticesActivity.class);
                        startActivity(intent);
                    } else {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(),
                                "Notices saving failed, Please try again!", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    Log.e(TAG, "JSONException:-:" + e.getMessage());
                    Toast.makeText(getApplicationContext(),
                            "Notices saving failed, Please try again!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure is logged and shown as a failed save.
                Log.e(TAG, "POST Error:-:" + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        "Notices saving failed, Please try again!", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return jsonArray == null ? null : jsonArray.toString().getBytes("utf-8");
                } catch (Exception uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                            jsonArray.toString(), "utf-8");
                    return null;
                }
            }
        };
        AppController.getInstance().addToRequestQueue(postReq);
    }
    //recipient spinner
    private void getRecipients() {
        mProgressDialog = ProgressDialog.show(this, "Loading", "Please wait.....data is loading");
        mProgressDialog.setCancelable(false);
        // The URL has the same shape as the department load, with "GetRecipient" as the method
        // name.
        String strMethodName ="GetRecipient";
        String url = ServiceName.strWebServiceName+strMethodName+"/"+ServiceName.getnTokenNumber()+
                "/"+ServiceName.getnSubscriptionId();

        Log.e(TAG,"urlVolley:-:" + strMethodName);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Parsing json object response
                    // response will be a json object
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e(TAG,"response"+response);
                    getRecipientsData(jsonObject);
                } catch (JSONException e) {
                    Log.e(TAG,"JSONException:-:" +e.getMessage());
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strRequest);
    }
    /**
     * Builds GetRecipientModel objects from the "Recipient" array and fills the recipient spinner,
     * then attaches the selection listener that drives the next load. A missing or null key gives
     * the "not available" toast.
     */
    private void getRecipientsData(JSONObject response) {

        mGetRecipientArry = new ArrayList<>();
        if(response.isNull("Recipient")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(GiveNoticeActivity.this, "Reciepiants are not available ", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else {
            try {
                try {
                    JSONArray jsonArray = response.getJSONArray("Recipient");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        GetRecipientModel getModel =new GetRecipientModel();
                        // Sendto is the text shown in the spinner; SendtoId is kept for the
                        // listener below.
                        getModel.setSendto(jsonObject.getString("Sendto"));
                        getModel.setSendtoId(jsonObject.getInt("SendtoId"));
                        mGetRecipientArry.add(getModel);
                    }

                    ArrayList<String> labels = new ArrayList<>();
                    if(mGetRecipientArry !=null && !mGetRecipientArry.isEmpty()) {
                        Log.e(TAG, "labels" + labels.size());

                        for (int i = 0; i < mGetRecipientArry.size(); i++) {
                            // These labels have no id suffix, because the listener looks up the id
                            // by position and compares the text exactly.
                            labels.add(mGetRecipientArry.get(i).getSendto());
                        }
                    }
                    // An empty recipient list leaves the adapter and listener unset.
                    if(labels !=null && !labels.isEmpty()) {
                        // set data in spinner
                        Log.e(TAG,"ListView"+labels.size());
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                                android.R.layout.simple_list_item_1, labels);
                        mRecipientSpinner.setAdapter(adapter);

                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // The listener is set after the adapter. Android spinners report the first
                        // selection once they are laid out, so the first recipient's load starts
                        // without a tap.
                        mRecipientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int posic, long id) {
                                // posic can index mGetRecipientArry directly because the adapter
                                // list was built from it in the same order.
                                selectedSendToId = mGetRecipientArry.get(posic).getSendtoId();
                                String strSendTo = mRecipientSpinner.getSelectedItem().toString();
                                Log.e(TAG,"WingId....."+ selectedSendToId);
                                Log.e(TAG,"String....."+ strSendTo);

                                // The exact label text "Send to Class" leads to the wing and class
                                // path and shows the wing row. Any other label loads departments
                                // and hides the wing row.
                                if (strSendTo.equals("Send to Class")){
                                    getWings(selectedSendToId);

                                    mWingLinearLL.setVisibility(View.VISIBLE);
                                }else {
                                    getDepartments(selectedSendToId);
                                    mWingLinearLL.setVisibility(View.GONE);
                                }

                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    }else {
                        Log.e(TAG,"Empty ListView");
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG,"json Exception1");
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG,"json Exception2");
            }
        }

    }
    //wings Spinner
    private void getWings(int recipientSendId) {
        mProgressDialog = ProgressDialog.show(this, "Loading", "Please wait.....data is loading");
        mProgressDialog.setCancelable(false);
        String strMethodName ="GetWings";
        String url = ServiceName.strWebServiceName+strMethodName+"/"+ServiceName.getnTokenNumber()+
                "/"+ServiceName.getnSubscriptionId();

        Log.e(TAG,"urlVolley:-:" + strMethodName);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A parse failure only logs and dismisses the dialog, so the wing spinner keeps
                // its previous adapter.
                try {
                    // Parsing json object response
                    // response will be a json object
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e(TAG,"response"+response);
                    getWingData(jsonObject);
                } catch (JSONException e) {
                    Log.e(TAG,"JSONException:-:" +e.getMessage());
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strRequest);
    }
    /**
     * Builds GetWingsModel objects from the "Wings" array, fills the wing spinner with the wing
     * names and attaches the listener that loads that wing's classes.
     */
    private void getWingData(JSONObject response) {

        mGetWingsArry = new ArrayList<>();
        if(response.isNull("Wings")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(GiveNoticeActivity.this, "Wings are not available ", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else {
            try {
                try {
                    JSONArray jsonArray = response.getJSONArray("Wings");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        GetWingsModel getModel =new GetWingsModel();
                        // Classes is stored on the model but not used for the labels; the classes
                        // are fetched later by WingId.
                        getModel.setClasses(jsonObject.getString("Classes"));
                        getModel.setWingId(jsonObject.getInt("WingId"));
                        getModel.setWingName(jsonObject.getString("WingName"));
                        mGetWingsArry.add(getModel);
                    }

                    ArrayList<String> labels = new ArrayList<>();
                    if(mGetWingsArry !=null && !mGetWingsArry.isEmpty()) {
                        Log.e(TAG, "labels" + labels.size());

                        for (int i = 0; i < mGetWingsArry.size(); i++) {
                            labels.add(mGetWingsArry.get(i).getWingName());
                        }
                    }
                    // An empty "Wings" array leaves the wing spinner and its listener as they were
                    // and only dismisses the dialog.
                    if(labels !=null && !labels.isEmpty()) {
                        // set data in spinner
                        Log.e(TAG,"ListView"+labels.size());
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                                android.R.layout.simple_list_item_1, labels);
                        mWingSpinner.setAdapter(adapter);

                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // As with the recipient spinner, the first wing is reported as selected
                        // once laid out, so its classes load straight away.
                        mWingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int posic, long id) {
                                String strSelectedItem =mWingSpinner.getSelectedItem().toString();
                                // posic can index mGetWingsArry because the labels were added in
                                // the same loop order.
                                int wingIdSelected = mGetWingsArry.get(posic).getWingId();
                                GetClassesByWingId(wingIdSelected);
                                Log.e(TAG,"WingId....."+ wingIdSelected);
                                Log.e(TAG,"String....."+ strSelectedItem);
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    }else {
                        Log.e(TAG,"Empty ListView");
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG,"json Exception1");
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG,"json Exception2");
            }
        }

    }
    //GetClassesByWingId
    private void GetClassesByWingId(int wingId) {
        mProgressDialog = ProgressDialog.show(this, "Loading", "Please wait.....data is loading");
        mProgressDialog.setCancelable(false);
        String strMethodName ="GetClassesbyWingId";
        String url = ServiceName.strWebServiceName+strMethodName+"/"+ServiceName.getnTokenNumber()+
                "/"+ServiceName.getnSubscriptionId()+"/"+wingId;

        Log.e(TAG,"urlVolley:-:" + strMethodName);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Parsing json object response
                    // response will be a json object
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e(TAG,"response"+response);
                    getClassesWingIdData(jsonObject);
                } catch (JSONException e) {
                    Log.e(TAG,"JSONException:-:" +e.getMessage());
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strRequest);
    }
    /**
     * Reads the "Classes by Wing" key, which has spaces in its name, into GetClassesByWingIdModel
     * objects. It then puts "CourseName:CourseId" labels into the shared multi-select spinner,
     * replacing any department labels.
     */
    private void getClassesWingIdData(JSONObject response) {

        mGetWingsIdBaseClasssArray = new ArrayList<>();
        if(response.isNull("Classes by Wing")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(GiveNoticeActivity.this, "WingsData are not available ", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else {
            try {
                try {
                    JSONArray jsonArray = response.getJSONArray("Classes by Wing");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        GetClassesByWingIdModel getModel =new GetClassesByWingIdModel();
                        // ClassNumber and SectionName are stored but left out of the labels, so
                        // two sections of one course would show the same label.
                        getModel.setClassNumber(jsonObject.getInt("ClassNumber"));
                        getModel.setCourseId(jsonObject.getInt("CourseId"));
                        getModel.setCourseName(jsonObject.getString("CourseName"));
                        getModel.setSectionName(jsonObject.getString("SectionName"));
                        mGetWingsIdBaseClasssArray.add(getModel);
                    }

                    ArrayList<String> labels = new ArrayList<>();
                    if(mGetWingsIdBaseClasssArray !=null && !mGetWingsIdBaseClasssArray.isEmpty()) {
                        Log.e(TAG, "labels" + labels.size());

                        for (int i = 0; i < mGetWingsIdBaseClasssArray.size(); i++) {
                            // For example "Maths:7", so the submit handler sends CourseId 7 for
                            // this entry.
                            labels.add(mGetWingsIdBaseClasssArray.get(i).getCourseName()+ ":"
                                    +mGetWingsIdBaseClasssArray.get(i).getCourseId());
                        }
                    }
                    if(labels !=null && !labels.isEmpty()) {
                        // set data in spinner
                        Log.e(TAG,"ListView"+labels.size());
                        mClassOrDeptSpinner.setItems(labels);

                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }else {
                        Log.e(TAG,"Empty ListView");
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG,"json Exception1");
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG,"json Exception2");
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The menu with a switch entry is used only when Helpers.childLength is greater than 1;
        // otherwise only home and logout are offered.
        if (Helpers.childLength>1){
            inflater.inflate(R.menu.home_logout_switch, menu);
        }else {
            inflater.inflate(R.menu.home_logout, menu);
        }
        Log.e(TAG, "entered options menu");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle action bar item clicks here
        switch (item.getItemId()) {
            case R.id.home_button: {
                Intent i = new Intent(this, HomeActivity.class);
                startActivity(i);
                break;
            }
            case R.id.home_menu_logout:
                // Logout is not done here; LogoutConfirmation shows its dialog first.
                LogoutConfirmation.alertDialogShow(this);
                break;
            case R.id.home_menu_switch:
                Intent switchIntent = new Intent(GiveNoticeActivity.this, SwitchActivity.class);
                startActivity(switchIntent);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(GiveNoticeActivity.this, NoticesActivity.class);
        startActivity(intent);
    }
}
