/*
 * Fetches holiday records from a web service and shows them as a list, each with an ordinal day, a
 * month/year line and a description. onCreate checks the network and starts GetHolidayData. Its
 * background step fills three parallel lists that belong to the activity, and its UI-thread
 * completion wraps them in MyAdapter. The toolbar, the back key and the Home menu item all start
 * HomeActivity. The floating button opens GiveHolidaysActivity, and users with the PARENT role
 * cannot see it.
 */
package com.galletra.opbms.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galletra.opbms.R;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.json.JSONObjectFromService;
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Holidays extends BaseActivity {
    private ListView mListView;
    /**
     * Parallel lists filled together by getJsonHolidays, so index i in each describes the same
     * holiday; they stay null until a response with a non-null body has been parsed.
     */
    private ArrayList<String> mDate, mDescription, mMonthYear;
    private SharedPreferences mSharedPreferences;
    private LinearLayout linearLayout;
    private FloatingActionButton fab;
    private boolean mBoolHasConnection;

    private static final String TAG = "Holidays";
    /**
     * Shown in onPreExecute and dismissed in onPostExecute; it is not cancelable, so the screen
     * stays blocked until the task finishes.
     */
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holidays);

        mListView = findViewById(R.id.listView);
        fab = findViewById(R.id.fab);
        linearLayout = findViewById(R.id.ll);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Both values are read here but not used anywhere else in this class.
        String branch = mSharedPreferences.getString("branch", null);
        String year = mSharedPreferences.getString("year", null);


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(ServiceName.getUserName());
        // INVISIBLE hides the button but keeps its layout space.
        if (Helpers.userRole.equals("PARENT")) {
            fab.setVisibility(View.INVISIBLE);
        }

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Holidays.this.onBackPressed();
            }
        });

        // Without a connection no task starts and the fab gets no click listener, so the list
        // stays empty and the button does nothing.
        mBoolHasConnection = NetworkConnection.hasNetworkConnection(this);

        if (!mBoolHasConnection) {
            Toast.makeText(this, "Internet or wifi connection not available", Toast.LENGTH_SHORT).show();
        } else {
            try {
                GetHolidayData mGetHolidayData = new GetHolidayData();
                mGetHolidayData.execute();
            } catch (Exception e) {
                Toast.makeText(this, "Unable to fetch the Events data", Toast.LENGTH_SHORT).show();
            }

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Holidays.this, GiveHolidaysActivity.class);
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * Builds its own list of Data from the three parallel lists, so it must be created only after
     * getJsonHolidays has filled them; onPostExecute checks this first.
     */
    class MyAdapter extends BaseAdapter {
        int color[] = {R.drawable.shape_red, R.drawable.shape_red1, R.drawable.shape_red2, R.drawable.shape_red3,
                R.drawable.shape_red4, R.drawable.shape_red5, R.drawable.shape_red6};
        Random random = new Random();
        ArrayList<Data> list;

        MyAdapter(Context con) {
            list = new ArrayList<Data>();
            Data data;
            // Looping up to mDate.size() works because each parse iteration adds one entry to all
            // three lists.
            for (int i = 0; i < mDate.size(); i++) {
                Log.e("Holiday", "index" + i);
                data = new Data(mDate.get(i), mDescription.get(i), mMonthYear.get(i));
                list.add(data);
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows: the ViewHolder is stored as the view tag on first inflation,
            // so findViewById runs once per row view.
            View v = convertView;
            ViewHolder vh;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.holiday_items, parent, false);
                vh = new ViewHolder(v);
                v.setTag(vh);
            } else {
                vh = (ViewHolder) v.getTag();
            }
            // A new random background is picked on every bind, so a row's date badge can change
            // color when it scrolls back into view.
            int val = random.nextInt(color.length);

            // trim() applies only to the date; the description and month/year text are set as they
            // were parsed.
            vh.tv1.setText(list.get(position).date.trim());
            vh.tv1.setBackgroundResource(color[val]);

            vh.tv2.setText(list.get(position).desc);
            vh.tv3.setText(list.get(position).monthYear);

            return v;
        }

        class ViewHolder {
            TextView tv1, tv2, tv3;
            ImageView iv;

            ViewHolder(View v) {
                tv1 = v.findViewById(R.id.textView_holiday_title);
                tv2 = v.findViewById(R.id.textView_holiday);
                tv3 = v.findViewById(R.id.textView_holiday_date);
            }
        }
    }

    class Data {
        String date, desc, monthYear;

        public Data(String date, String desc, String monthYear) {
            this.date = date;
            this.desc = desc;
            this.monthYear = monthYear;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // More than one child selects the menu that has a switch item, which onOptionsItemSelected
        // sends to SwitchActivity.
        if (Helpers.childLength > 1)
            inflater.inflate(R.menu.home_logout_switch, menu);
        else
            inflater.inflate(R.menu.home_logout, menu);
        Log.e("Holidays", "entered options menu");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        // Each handled item still reaches super.onOptionsItemSelected after its break, and that
        // return value is passed back.
        switch (item.getItemId()) {
            case R.id.home_button:
                i = new Intent(Holidays.this, HomeActivity.class);
                startActivity(i);
                break;
            case R.id.home_menu_logout:
                LogoutConfirmation.alertDialogShow(this);
                break;
            case R.id.home_menu_switch:
                Intent switchIntent = new Intent(Holidays.this, SwitchActivity.class);
                startActivity(switchIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never just finishes this screen; it always starts
        // HomeActivity.
        Intent intent = new Intent(Holidays.this, HomeActivity.class);
        startActivity(intent);
    }

    private class GetHolidayData extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is already showing when
            // onPostExecute checks isShowing().
            mProgressDialog = ProgressDialog.show(Holidays.this, "Loading", "Please wait.....data is loading");
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                final String strMethodName = "GetHolidays";
                // The URL is the service base plus the method name, token number and subscription
                // id, joined by slashes.
                String HolidaysWebSerUrl = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber() + "/" + ServiceName.getnSubscriptionId();
                JSONObjectFromService mJSONObjectFromService = new JSONObjectFromService();
                JSONObject mJsonObjectHoliday = mJSONObjectFromService.GetJSONObjectFromUrl(HolidaysWebSerUrl, "GET", "");

                // The full URL carries the token, so only the service part is logged
                Log.e(TAG, "service name :-:" + ServiceName.strWebServiceName + strMethodName);
                Log.e("Holiday", "Json Data" + mJsonObjectHoliday);

                // A null response leaves the lists untouched, so onPostExecute shows its own "not
                // available" toast as well as this one.
                if (mJsonObjectHoliday != null) {
                    getJsonHolidays(mJsonObjectHoliday);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Holidays.this, "Unable to fetch the data ", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                Log.e("Exception ", "" + e.getMessage());
            }
            return null;
        }

        private void getJsonHolidays(JSONObject json) {
            // The lists are replaced before parsing, so a response without usable entries leaves
            // them empty rather than holding older values.
            mDate = new ArrayList<String>();
            mDescription = new ArrayList<String>();
            mMonthYear = new ArrayList<String>();

            if (json != null) {
                // A missing or JSON-null "Holidays" key shows the toast in the else branch; an
                // empty array shows the same message from inside the try.
                if (!json.isNull("Holidays")) {
                    try {
                        JSONArray jsonArr = json.getJSONArray("Holidays");
                        if (jsonArr.length() < 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(Holidays.this, "Holidays data is not available", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // A JSONException from a missing field stops the loop, but entries
                            // added before it stay in the lists.
                            for (int j = 0; j < jsonArr.length(); j++) {
                                JSONObject json1 = jsonArr.getJSONObject(j);
                                String date = json1.getString("Date");
                                String Description = json1.getString("Description");
                                String dayOfWeek = json1.getString("DayOfWeek");

                                // The date is expected to have at least three dash-separated
                                // parts: day, then two parts that go into the month/year line.
                                String[] split = date.split("-");

                                // Ordinal suffix for the day; 11th-13th always take "th"
                                String st="th";
                                // Looks at the second character of the day, so the day needs two
                                // characters, for example 03 rather than 3. For 21 the second
                                // digit is 1 and the first is not 1, giving 21st. For 12 the first
                                // digit is 1, giving 12th. For 03 the result is 03rd, and other
                                // digits keep th.
                                switch(split[0].charAt(1)){
                                    case '1':
                                        if(split[0].charAt(0)!='1')
                                            st="st";
                                        break;
                                    case '2':
                                        if(split[0].charAt(0)=='1')
                                            st="th";
                                        else
                                            st="nd";
                                        break;
                                    case '3':
                                        if(split[0].charAt(0)!='1')
                                            st="rd";
                                        break;
                                }

                                mDate.add(split[0]+st);
                                // For input 21-05-2020 with DayOfWeek Monday, this gives "05 2020
                                // (Monday)" next to "21st".
                                mMonthYear.add(split[1] + " " + split[2] + " (" + dayOfWeek + ")");
                                mDescription.add(Description);
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("Holidays", "" + e.getMessage());
                    }

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Holidays.this, "Holidays data is not available", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The list is only built while the dialog is still showing. Since the dialog cannot be
            // cancelled, this holds in normal flow.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                // Any null or empty list counts as no data. The lists always grow together, so
                // checking only mDate would give the same result.
                if (mDate == null || mDate.size() <= 0 || mMonthYear == null ||
                        mMonthYear.size() <= 0 || mDescription == null || mDescription.size() <= 0) {
                    Toast.makeText(Holidays.this, "Holiday data is not available ", Toast.LENGTH_SHORT).show();
                } else {
                    MyAdapter myAdapter = new MyAdapter(Holidays.this);
                    mListView.setAdapter(myAdapter);
                }
            }
        }
    }
}
