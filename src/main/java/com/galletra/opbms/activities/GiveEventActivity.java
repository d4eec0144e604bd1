/*
 * Builds and submits an event form: title and description text, a start and an end date, a
 * recipient type, and a set of classes or departments chosen in a multi-selection spinner.
 * onCreate prefills the form from intent extras, wires the date pickers and the submit button, and
 * then calls getRecipients. Each loader sends a Volley GET, parses the JSON into model lists, and
 * fills a spinner whose listener can start the next loader: recipients lead to wings and then
 * classes, or straight to departments. The class and department items use the form "name:id". On
 * submit, the ids after each colon are posted with the other fields to SaveEvents, and a success
 * opens EventActivity.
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
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are shared between onCreate, the spinner listeners and the Volley callbacks. Volley
 * delivers its responses on the main thread, so every read and write of this state happens on that
 * thread.
 */
public class GiveEventActivity extends BaseActivity {
    private String TAG = GiveEventActivity.class.getSimpleName();
    /**
     * Rebuilt on each GetRecipient response. Its order matches the recipient spinner's labels, so
     * a spinner position indexes straight into this list.
     */
    private ArrayList<GetRecipientModel> mGetRecipientArry;
    /**
     * Rebuilt on each GetWings response, in the same order as the wing spinner's labels. The wing
     * listener looks up a WingId by spinner position in this list.
     */
    private ArrayList<GetWingsModel> mGetWingsArry;
    /**
     * Rebuilt on each GetClassesbyWingId response. Each entry's CourseName and CourseId become one
     * "name:id" item in mClassOrDeptSpinner.
     */
    private ArrayList<GetClassesByWingIdModel> mGetWingsIdBaseClasssArray;
    /**
     * Rebuilt on each GetDepartment response. Each entry's DepartmentName and DepartmentId become
     * one "name:id" item in mClassOrDeptSpinner.
     */
    private ArrayList<GetDepartmentModel> mGetGetDepartmentModelArr;
    private Spinner mRecipientSpinner, mWingSpinner;
    /**
     * Holds either classes or departments, depending on the chosen recipient type. Submit reads
     * its selection as one comma-joined string and takes the id after the last colon of each part.
     */
    private MultiSelectionSpinner mClassOrDeptSpinner;
    public static boolean[] checkSelected;
    private boolean[] checkitems;
    EditText mEventTitleEt;
    private EditText mDescritionEt;
    private Button mSubmit;
    private TextView starDateTv, endDateTv;
    private ImageButton startDateImg, endDateImg;
    /**
     * Every loader shows a new non-cancelable dialog and stores it here. Callbacks close whichever
     * dialog this field holds at that moment.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set by the recipient spinner's listener and sent as SendSMSTo. It stays 0 if no recipient
     * has been selected yet.
     */
    private int selectedSendToId;
    private LinearLayout mWingLinearLL;
    /**
     * Sampled once in onCreate. The submit button trusts this value and does not check the
     * connection again.
     */
    private boolean hasNetwork;
    private Toolbar toolBar;
    private PopupWindow pw;

    /**
     * Filled from intent extras in onCreate. EventId is the text form of the int extra "eventId":
     * for example, 42 gives "42", and a missing extra gives "0".
     */
    private String eventName, eventSub, Sdate, Edate, EventId;
    private List<Integer> selected;
    private boolean selected2;
    private boolean expanded;
    /**
     * Raw list of "DepartmentName:DepartmentId" strings handed to mClassOrDeptSpinner.setItems.
     */
    private ArrayList mDepartmentNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_event);

        //Toolbar Instantiate
        toolBar = findViewById(R.id.toolbar);
        // The toolbar title shows the current user name taken from ServiceName.
        toolBar.setTitle(ServiceName.getUserName());
        toolBar.setTitle(ServiceName.getUserName());
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.drawable.left_arrow);
        // The navigation arrow goes through onBackPressed, which this class overrides to open
        // EventActivity.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //Spinnerfind the views
        mRecipientSpinner = findViewById(R.id.reciepient_spi);
        mWingSpinner = findViewById(R.id.wing_spi);
        // multi selection spinner for classes / departments
        try {
            // If the lookup or the cast throws, the exception is logged and mClassOrDeptSpinner is
            // left null.
            mClassOrDeptSpinner = findViewById(R.id.select_wing_spi);
        } catch (Exception e) {
            Log.e("Exception::", e.getMessage());
        }
        //Intial filds
        mEventTitleEt = findViewById(R.id.worktitle);
        starDateTv = findViewById(R.id.start_date_tv);
        endDateTv = findViewById(R.id.end_date_tv);
        mDescritionEt = findViewById(R.id.descrition_et);
        startDateImg = findViewById(R.id.start_date_image);
        endDateImg = findViewById(R.id.end_date_image);
        mSubmit = findViewById(R.id.submit);
        mWingLinearLL = findViewById(R.id.wingLayout_ll);
        // One connectivity snapshot is taken here and used later by the submit handler.
        hasNetwork = NetworkConnection.hasNetworkConnection(this);


        // Any extra that is missing leaves its string field null. Only EventId gets a default,
        // taken from the int extra.
        if (getIntent() != null) {
            Intent intent = getIntent();
            eventName = intent.getStringExtra("EventName");
            eventSub = intent.getStringExtra("EventSub");
            Sdate = intent.getStringExtra("startdate");
            Edate = intent.getStringExtra("enddate");
            EventId = String.valueOf(intent.getIntExtra("eventId", 0));

        }
        List<Integer> selected = new ArrayList<Integer>();
        selected.add(1);
        selected.add(2);

        Log.e(TAG, "JJJJJJ" + selected);


        Log.e(TAG, "JJJJJJ" + selected);
        Log.e(TAG, "JJJJJJ" + selected);
        if (getIntent() != null) {

            // Puts the extras read above into the form, so an incoming event's dates, title and
            // description appear in the fields.
            starDateTv.setText("");
            starDateTv.setText(Sdate);

            endDateTv.setText("");
            endDateTv.setText(Edate);

            mEventTitleEt.setText(eventName);
            mDescritionEt.setText(eventSub);

        }

        //Start dtae and end date calenders
        startDateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date, taken from the device calendar.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(GiveEventActivity.this,
                  new DatePickerDialog.OnDateSetListener() {

                      @Override
                      public void onDateSet(DatePicker view, int year, int month, int day) {
                          starDateTv.setText("");
                          // DatePicker months are zero-based, so 1 is added. For example, day 7,
                          // month 0 and year Y give the text "7-1-Y", with no zero padding.
                          int pMonth = month + 1;
                          String strDate = day + "-" + pMonth + "-" + year;
                          starDateTv.setText(strDate);

                      }
                  }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // The end date uses the same "d-M-yyyy" text as the start date. Nothing in this file
        // compares the two dates.
        endDateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(GiveEventActivity.this,
                  new DatePickerDialog.OnDateSetListener() {

                      @Override
                      public void onDateSet(DatePicker view, int year, int month, int day) {
                          endDateTv.setText("");
                          // The month is zero-based again, so month 11 is shown as 12.
                          int pMonth = month + 1;
                          String strDate = day + "-" + pMonth + "-" + year;
                          endDateTv.setText(strDate);

                      }
                  }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });


        // Submit event details to api
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are read as trimmed text. The date views hold either a picker's
                // "d-M-yyyy" string or the date text from the intent.
                String StrStartDate = starDateTv.getText().toString().trim();
                String StrEndDate = endDateTv.getText().toString().trim();
                String StrEventName = mEventTitleEt.getText().toString().trim();
                String StrDiscriptione = mDescritionEt.getText().toString().trim();

                // The selected items come back as a single comma-joined string. For example,
                // "Science:3,Maths:7" splits into two parts.
                List<String> items = Arrays.asList(mClassOrDeptSpinner.getSelectedItemsAsString().split(","));
                ArrayList<String> newItems = new ArrayList<>();

                Log.e(TAG, "arrysize..." + items.size());
                // each selected item is "name:id"; collect the ids
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).contains(":")) {
                        String[] finStr = items.get(i).split(":");

                        if (finStr.length > 0) {
                            String s1 = finStr[finStr.length - 1];
                            newItems.add(s1);
                            Log.e(TAG, "single item..." + s1);
                        }
                    } else {
                        Toast.makeText(GiveEventActivity.this,"Please select Wings ",Toast.LENGTH_SHORT).show();
                    }
                }
                    // The checks run in a fixed order: network, title, start date, end date,
                    // description, then at least one id. The first one that fails stops the
                    // submit, either with a toast or by focusing the field and setting an error on
                    // it.
                    if (hasNetwork) {
                        if (!TextUtils.isEmpty(StrEventName)&& mEventTitleEt != null) {
                            if (!TextUtils.isEmpty(StrStartDate)&& starDateTv != null) {
                                if (!TextUtils.isEmpty(StrEndDate)&& endDateTv != null) {
                                    if (!TextUtils.isEmpty(StrDiscriptione)&& mDescritionEt!= null) {
                                        if (newItems != null && !newItems.isEmpty()) {
                                            // The request body is a JSON array with one object in
                                            // it. Priority and Status are always 0. FirstInserted
                                            // and LastUpdated reuse the start and end date text.
                                            // ReceipentsList is the array of id strings, such as
                                            // ["3","7"].
                                            JSONArray array = new JSONArray();
                                            JSONObject obj1 = new JSONObject();
                                            try {
                                                obj1.put("EventId", EventId);
                                                obj1.put("StartDate", StrStartDate);
                                                obj1.put("EndDate", StrEndDate);
                                                obj1.put("Event", StrEventName);
                                                obj1.put("Priority", 0);
                                                obj1.put("Status", 0);
                                                obj1.put("Subject", StrDiscriptione);
                                                // This is the SendtoId of the recipient type
                                                // currently chosen in the recipient spinner.
                                                obj1.put("SendSMSTo", selectedSendToId);
                                                obj1.put("ReceipentsList", new JSONArray(newItems));
                                                obj1.put("UserName", ServiceName.getUserName());
                                                obj1.put("FirstInserted", StrStartDate);
                                                obj1.put("LastUpdated", StrEndDate);
                                                obj1.put("SubscriptionId", ServiceName.getnSubscriptionId());
                                                array.put(obj1);
                                                Log.e(TAG, "jsonArray-:-" + array);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Log.e(TAG, "getMessage-:-" + e.getMessage());
                                            }
                                            // A request is sent only when the object was appended
                                            // to the array successfully.
                                            if (array != null && array.length() > 0) {
                                                sendVolleyPostReq(array);
                                            }
                                        } else {
                                            Toast.makeText(GiveEventActivity.this,"Please select Wings ",Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        mDescritionEt.requestFocus();
                                        mDescritionEt.setError("Descrition Date Required");
                                    }

                                } else {
                                    endDateTv.requestFocus();
                                    endDateTv.setError("End Date Required");

                                }

                            } else {
                                starDateTv.requestFocus();
                                starDateTv.setError("Start Date Required");

                            }
                        } else {
                            mEventTitleEt.requestFocus();
                            mEventTitleEt.setError("EventTitleEt Date Required");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "  No internet", Toast.LENGTH_LONG).show();
                    }

                }
        });

        getRecipients();
    }

    /**
     * POSTs the given JSON array to the base URL plus "SaveEvents". The reply must be a JSON
     * object whose "Code", read as a string, equals "200" ignoring case. Android's getString
     * coerces a numeric 200 to "200" as well. Any other code counts as a failure.
     */
    private void sendVolleyPostReq(final JSONArray array) {

        String strMethodeName = "SaveEvents";

        String urlVolley = ServiceName.strWebServiceName + strMethodeName;
        Log.e(TAG, "POST url:-:" + urlVolley);
        StringRequest postReq = new StringRequest(Request.Method.POST, urlVolley,
          new Response.Listener<String>() {

              @Override
              public void onResponse(String response) {

                  Log.e(TAG, "POST response:-:" + response);
                  try {

                      JSONObject jsonObject = new JSONObject(response);
                      String status = jsonObject.getString("Code");
                      if (status.equalsIgnoreCase("200")) {
                          // sendVolleyPostReq opens no dialog of its own. This closes a loader's
                          // dialog if one is still showing.
                          if (mProgressDialog != null && mProgressDialog.isShowing()) {
                              mProgressDialog.dismiss();
                          }
                          Toast.makeText(getApplicationContext(), "Event saved successfully!", Toast.LENGTH_LONG).show();
                          // On success EventActivity is started, and this activity is not
                          // finished.
                          Intent mintent = new Intent(GiveEventActivity.this, EventActivity.class);
                          startActivity(mintent);
                      } else {
                          if (mProgressDialog != null && mProgressDialog.isShowing()) {
                              mProgressDialog.dismiss();
                          }
                          Toast.makeText(getApplicationContext(), "Event saving failed, Please try again!", Toast.LENGTH_LONG).show();
                      }

                  } catch (JSONException e) {
                      // A response that is not a JSON object, or has no "Code", counts as a failure.
                      Log.e(TAG, "JSONException:-:" + e.getMessage());
                      Toast.makeText(getApplicationContext(), "Event saving failed, Please try again!", Toast.LENGTH_LONG).show();
                  }

              }
          },
          new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                  // Network and server errors show the failure toast. The form stays as it was, so
                  // the user can submit again.
                  Log.e(TAG, "POST Error:-:" + error.getMessage());
                  Toast.makeText(getApplicationContext(), "Event saving failed, Please try again!", Toast.LENGTH_LONG).show();
              }
          }) {
            @Override
            public String getBodyContentType() {
                // The JSON content type tells the server to parse the body set in getBody as JSON.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body is the array's JSON text encoded as UTF-8, for example
                    // [{"EventId":"0",...}]. A null array sends no body.
                    return array == null ? null : array.toString().getBytes("utf-8");
                } catch (Exception uee) {
                    // An encoding failure is reported through VolleyLog, and the request goes out
                    // with no body.
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", array.toString(), "utf-8");
                    return null;
                }
            }
        };

        // The request joins the app-wide Volley queue held by AppController, which sends it
        // asynchronously.
        AppController.getInstance().addToRequestQueue(postReq);

    }

    /**
     * this method is used to call GetReicipients and passing parameters API
     */
    private void getRecipients() {
        Log.e(TAG, "GetReicipient enterd");
        mProgressDialog = android.app.ProgressDialog.show(this, "Loading", "Please wait.....data is loading");
        mProgressDialog.setCancelable(false);
        String strMethodeName = "GetRecipient";
        String urlVolley = ServiceName.strWebServiceName + strMethodeName + "/" + ServiceName.getnTokenNumber() + "/" + ServiceName.getnSubscriptionId();
        Log.e(TAG, "urlVolley:-:" + strMethodeName);

        StringRequest strRequest = new StringRequest(Request.Method.GET, urlVolley,
          new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {

                  try {
                      JSONObject jsonObject = new JSONObject(response);
                      Log.e(TAG, "response" + response);
                      getRecipientsData(jsonObject);
                  } catch (JSONException e) {
                      Log.e(TAG, "JSONException:-:" + e.getMessage());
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
          }
        );

        AppController.getInstance().addToRequestQueue(strRequest);

    }

    /**
     * Turns the "Recipient" array into mGetRecipientArry and the recipient spinner. Android
     * spinners fire onItemSelected for the first position once an adapter is set, so the first
     * recipient automatically starts its wings or departments load.
     */
    private void getRecipientsData(JSONObject jObjc) {
        int i;
        mGetRecipientArry = new ArrayList<>();


        // isNull is true both when the key is absent and when its value is JSON null. Either case
        // ends with a toast and no spinner update.
        if (jObjc.isNull("Recipient")) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(GiveEventActivity.this, "Reciepiants are not available ", Toast.LENGTH_SHORT).show();

                }
            });

        } else {

            try {
                try {
                    JSONArray jsonArray = jObjc.getJSONArray("Recipient");

                    for (i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObjcContacts = jsonArray.getJSONObject(i);
                        GetRecipientModel recipientModel = new GetRecipientModel();

                        recipientModel.setSendto(jObjcContacts.getString("Sendto"));
                        recipientModel.setSendtoId(jObjcContacts.getInt("SendtoId"));
                        mGetRecipientArry.add(recipientModel);

                    }

                    List<String> labels = new ArrayList<String>();
                    // Labels are added in the same order as mGetRecipientArry, so a spinner
                    // position is also an index into that list. onItemSelected depends on this.
                    if (mGetRecipientArry != null && !mGetRecipientArry.isEmpty()) {
                        Log.e(TAG, "labels" + labels.size());
                        for (int j = 0; j < mGetRecipientArry.size(); j++) {
                            labels.add(mGetRecipientArry.get(j).getSendto());
                        }
                    }

                    // An empty "Recipient" array leaves the spinner's earlier adapter and listener
                    // in place and only closes the dialog.
                    if (labels != null && !labels.isEmpty()) {
                        Log.e(TAG, "ListView" + labels.size());
                        ArrayAdapter<String> arryAdptr = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels);
                        mRecipientSpinner.setAdapter(arryAdptr);
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        mRecipientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        // position indexes mGetRecipientArry because the labels
                                        // were added in that list's order.
                                        selectedSendToId = mGetRecipientArry.get(position).getSendtoId();
                                        String mSelectedRecipTypeName = mRecipientSpinner.getSelectedItem().toString();

                                         Log.e(TAG, "WingId Reciep....." + selectedSendToId);
                                         Log.e(TAG, "String Reciep....." + mSelectedRecipTypeName);
                                        // This is a case-sensitive substring test on the label. A
                                        // label such as "Class Teachers" loads wings and shows the
                                        // wing row. Any label without "Class" loads departments
                                        // and hides the wing row.
                                        if (mSelectedRecipTypeName.contains("Class")) {
                                            getWings(selectedSendToId);
                                            mWingLinearLL.setVisibility(View.VISIBLE);

                                        } else {
                                            getDepartments(selectedSendToId);
                                            mWingLinearLL.setVisibility(View.GONE);
                                        }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });

                    } else {
                        Log.e(TAG, "Empty ListView");
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    // Malformed recipient entries, such as a missing "Sendto" or a non-integer
                    // "SendtoId", abort the whole list; they are logged and the dialog is closed.
                    Log.e(TAG, "json Exception1");
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                // Any other exception is only logged here. The dialog is not closed on this path.
                Log.e(TAG, "json Exception2");
            }
        }
    }


    /**
     * this method is used to call get department and passing parameters API
     *
     * @param recipientSendId
     */
    private void getDepartments(int recipientSendId) {

        Log.e(TAG, "getDepartment enterd");

        mProgressDialog = android.app.ProgressDialog.show(this, "Loading", "Please wait.....data is loading");
        mProgressDialog.setCancelable(false);
        String strMethodeName = "GetDepartment";
        String urlVolley = ServiceName.strWebServiceName + strMethodeName + "/" + ServiceName.getnTokenNumber() + "/" + ServiceName.getnSubscriptionId();
        Log.e(TAG, "urlVolley:-:" + strMethodeName);

        StringRequest strRequest = new StringRequest(Request.Method.GET, urlVolley,
          new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {

                  try {
                      JSONObject jsonObject = new JSONObject(response);
                      Log.e(TAG, "response" + response);
                      getDepartmentsData(jsonObject);
                  } catch (JSONException e) {
                      Log.e(TAG, "JSONException:-:" + e.getMessage());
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
          }
        );

        AppController.getInstance().addToRequestQueue(strRequest);

    }

    // this is used to get department data
    private void getDepartmentsData(JSONObject jObjc) {
        mGetGetDepartmentModelArr = new ArrayList<>();
        int i;
        if (jObjc.isNull("Department")) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(GiveEventActivity.this, "Department are not available ", Toast.LENGTH_SHORT).show();

                }
            });

        } else {

            try {
                try {
                    JSONArray jsonArray = jObjc.getJSONArray("Department");

                    for (i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObjcContacts = jsonArray.getJSONObject(i);
                        GetDepartmentModel getDepartmentModel = new GetDepartmentModel();

                        getDepartmentModel.setDepartmentCode(jObjcContacts.getString("DepartmentCode"));
                        getDepartmentModel.setDepartmentId(jObjcContacts.getInt("DepartmentId"));
                        getDepartmentModel.setDepartmentName(jObjcContacts.getString("DepartmentName"));
                        getDepartmentModel.setFirstInserted(jObjcContacts.getString("FirstInserted"));
                        getDepartmentModel.setLastUpdated(jObjcContacts.getString("LastUpdated"));
                        getDepartmentModel.setStatus(jObjcContacts.getBoolean("Status"));
                        getDepartmentModel.setUserName(jObjcContacts.getString("UserName"));
                        mGetGetDepartmentModelArr.add(getDepartmentModel);

                    }

                    // items are "name:id"
                     mDepartmentNames = new ArrayList();
                    if (mGetGetDepartmentModelArr != null && !mGetGetDepartmentModelArr.isEmpty()) {
                        Log.e(TAG, "mDepartmentNames" + mDepartmentNames.size());
                        for (int j = 0; j < mGetGetDepartmentModelArr.size(); j++) {
                            String second=":"+mGetGetDepartmentModelArr.get(j).getDepartmentId();
                            mDepartmentNames.add(mGetGetDepartmentModelArr.get(j).getDepartmentName()+second);


                        }
                    }

                    if (mDepartmentNames != null && !mDepartmentNames.isEmpty()) {
                        Log.e(TAG, "ListView" + mDepartmentNames.size());
                        // The multi-selection spinner is given the department items. Submit reads
                        // its selection from here.
                        mClassOrDeptSpinner.setItems(mDepartmentNames);

                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } else {
                        // With no departments, the spinner keeps whatever items it held before and
                        // the dialog is closed.
                        Log.e(TAG, "Empty ListView");

                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json Exception1" + e.getMessage());
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                // Unlike the recipient and wing parsers, this outer catch also closes the dialog.
                Log.e(TAG, "json Exception2" + e.getMessage());
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }
    }


    /**
     * this method is used to call wings and passing parameters API
     *
     * @param recipientSendId
     */
    private void getWings(int recipientSendId) {

        Log.e(TAG, "Getwings enterd");

        mProgressDialog = android.app.ProgressDialog.show(this, "Loading", "Please wait.....data is loading");
        mProgressDialog.setCancelable(false);
        String strMethodeName = "GetWings";
        String urlVolley = ServiceName.strWebServiceName + strMethodeName + "/" + ServiceName.getnTokenNumber() + "/" + ServiceName.getnSubscriptionId();
        Log.e(TAG, "urlVolley:-:" + strMethodeName);

        StringRequest strRequest = new StringRequest(Request.Method.GET, urlVolley,
          new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {

                  try {
                      JSONObject jsonObject = new JSONObject(response);
                      Log.e(TAG, "response" + response);
                      getWingData(jsonObject);
                  } catch (JSONException e) {
                      Log.e(TAG, "JSONException:-:" + e.getMessage());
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
          }
        );
        AppController.getInstance().addToRequestQueue(strRequest);

    }

    /**
     * Each "Wings" entry needs Classes, WingId and WingName. The wing spinner shows the WingName
     * labels in list order, so its first position fires a classes load once the adapter is set.
     */
    private void getWingData(JSONObject jObjc) {
        int i;
        mGetWingsArry = new ArrayList<>();
        if (jObjc.isNull("Wings")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(GiveEventActivity.this, "Wings are not available ", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            try {
                try {
                    JSONArray jsonArray = jObjc.getJSONArray("Wings");
                    for (i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObjcContacts = jsonArray.getJSONObject(i);
                        GetWingsModel getWingsModel = new GetWingsModel();
                        getWingsModel.setClasses(jObjcContacts.getString("Classes"));
                        getWingsModel.setWingId(jObjcContacts.getInt("WingId"));
                        getWingsModel.setWingName(jObjcContacts.getString("WingName"));
                        mGetWingsArry.add(getWingsModel);
                    }

                    List<String> labels = new ArrayList<String>();
                    if (mGetWingsArry != null && !mGetWingsArry.isEmpty()) {
                        Log.e(TAG, "labels" + labels.size());
                        for (int j = 0; j < mGetWingsArry.size(); j++) {
                            labels.add(mGetWingsArry.get(j).getWingName());
                        }
                    }

                    if (labels != null && !labels.isEmpty()) {
                        Log.e(TAG, "ListView" + labels.size());
                        ArrayAdapter<String> arryAdptr = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels);
                        mWingSpinner.setAdapter(arryAdptr);
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        mWingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                String mSelectedWingTypeName = mWingSpinner.getSelectedItem().toString();
                                // The WingId comes from mGetWingsArry at the same position. Each
                                // new selection starts another classes request with its own
                                // dialog.
                                int wingId = mGetWingsArry.get(position).getWingId();
                                GetClassesByWingId(wingId);
                                Log.e(TAG, "WingId Wing....." + wingId);
                                Log.e(TAG, "String wing...." + mSelectedWingTypeName);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else {
                        Log.e(TAG, "Empty ListView");
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json Exception1");
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "json Exception2");
            }
        }
    }

    /**
     * this method is used to call GetClassesByWingId and passing parameters API
     *
     * @param wingId
     */
    private void GetClassesByWingId(int wingId) {

        Log.e(TAG, "GetClassesByWingId enterd");

        mProgressDialog = android.app.ProgressDialog.show(this, "Loading", "Please wait.....data is loading");
        mProgressDialog.setCancelable(false);
        String strMethodeName = "GetClassesbyWingId";
        String urlVolley = ServiceName.strWebServiceName + strMethodeName + "/" + ServiceName.getnTokenNumber() + "/" + ServiceName.getnSubscriptionId() + "/" + wingId;
        Log.e(TAG, "urlVolley:-:" + strMethodeName + "/" + wingId);

        StringRequest strRequest = new StringRequest(Request.Method.GET, urlVolley,
          new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                  try {
                      JSONObject jsonObject = new JSONObject(response);
                      Log.e(TAG, "response" + response);
                      getClassesWingIdData(jsonObject);
                  } catch (JSONException e) {
                      Log.e(TAG, "JSONException:-:" + e.getMessage());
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
          }
        );
        AppController.getInstance().addToRequestQueue(strRequest);
    }
//get Wing Id Based Data
    private void getClassesWingIdData(JSONObject jObjc) {
        mGetWingsIdBaseClasssArray = new ArrayList<>();
        int i;
        if (jObjc.isNull("Classes by Wing")) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(GiveEventActivity.this, "WingsData are not available ", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            try {
                try {
                    JSONArray jsonArray = jObjc.getJSONArray("Classes by Wing");
                    for (i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObjcContacts = jsonArray.getJSONObject(i);
                        GetClassesByWingIdModel getClassesByModel = new GetClassesByWingIdModel();
                        getClassesByModel.setClassNumber(jObjcContacts.getInt("ClassNumber"));
                        getClassesByModel.setCourseId(jObjcContacts.getInt("CourseId"));
                        getClassesByModel.setCourseName(jObjcContacts.getString("CourseName"));
                        getClassesByModel.setSectionName(jObjcContacts.getString("SectionName"));
                        mGetWingsIdBaseClasssArray.add(getClassesByModel);

                    }

                    // items are "name:id"
                    List<String> labels = new ArrayList<String>();
                    if (mGetWingsIdBaseClasssArray != null && !mGetWingsIdBaseClasssArray.isEmpty()) {
                        Log.e(TAG, "labels" + labels.size());
                        for (int j = 0; j < mGetWingsIdBaseClasssArray.size(); j++) {
                            // For example, CourseName "BSc" with CourseId 15 gives "BSc:15", and
                            // submit sends "15".
                            String second=":"+mGetWingsIdBaseClasssArray.get(j).getCourseId();
                            labels.add(mGetWingsIdBaseClasssArray.get(j).getCourseName()+second);

                        }
                    }

                    if (labels != null && !labels.isEmpty()) {
                        Log.e(TAG, "ListView" + labels.size());
                        try {
                            // A failure inside setItems is logged, and the dialog is still closed
                            // below.
                            mClassOrDeptSpinner.setItems(labels);
                        } catch (Exception e) {
                            Log.e(TAG, "Exception:1:" + e.getMessage());
                        }

                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } else {
                        Log.e(TAG, "Empty ListView");
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json Exception1");
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "json Exception2");
            }
        }
    }

    //INITIAL  MENU ITEMS
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        MenuInflater inflater = getMenuInflater();

        // A childLength above 1 selects the menu resource with a switch entry. Otherwise the home
        // and logout menu is used.
        if (Helpers.childLength > 1) {
            inflater.inflate(R.menu.home_logout_switch, menu);
        } else {
            inflater.inflate(R.menu.home_logout, menu);
        }
        Log.e(TAG, "entered options menu");

        return true;
    }

    //MENU ITEM ONCLICK
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled case still falls through to super, and the method returns super's result
        // rather than true.
        switch (item.getItemId()) {
            //When Home is on click
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.home_button:
                Intent i = new Intent(this, HomeActivity.class);
                this.startActivity(i);
                break;
            case R.id.home_menu_logout:
                // Logout runs through LogoutConfirmation's dialog rather than acting immediately.
                LogoutConfirmation.alertDialogShow(this);
                break;
            case R.id.home_menu_switch:
                Intent switchIntent = new Intent(this, SwitchActivity.class);
                this.startActivity(switchIntent);
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    //On Back press
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished. The back key and
        // the toolbar arrow both open a new EventActivity.
        Intent intent = new Intent(this, EventActivity.class);
        startActivity(intent);
    }

}
