/*
 * Shows the news list for the current subscription, with one GET sent through the shared Volley
 * queue when the screen is created. The listener parses the body as a JSON object and passes it to
 * getNewsData, which builds GetNewsModel rows and binds them to the list through NewsAdapter.
 * mProgressDialog is the shared state between these steps: getNews shows it, and the error,
 * non-JSON, null-News, filled-list, empty-list and field-error paths each dismiss it. The toolbar
 * arrow, the back key and the home menu item all start HomeActivity, and the floating button opens
 * GiveNewsActivity.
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
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galletra.opbms.R;
import com.galletra.opbms.adapters.NewsAdapter;
import com.galletra.opbms.application.AppController;
import com.galletra.opbms.commons.GetNewsModel;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.getset.ServiceName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends BaseActivity {
    private String TAG = NewsActivity.class.getSimpleName();

    private Toolbar toolBar;
    private ProgressDialog mProgressDialog;
    private ArrayList<GetNewsModel> mGetNewsDataArry;
    private ListView listview;

    private FloatingActionButton fab;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        toolBar = findViewById(R.id.toolbar);

        // The title is the logged-in user's name, read from ServiceName's static state rather than
        // from the launching Intent.
        toolBar.setTitle(ServiceName.getUserName());
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.drawable.left_arrow);

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // getNews runs before listview is looked up below. Volley delivers the response later on
        // the main thread, after onCreate has returned, so listview is assigned by the time
        // getNewsData uses it.
        getNews();

        listview = findViewById(R.id.listView);
        fab = findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(NewsActivity.this, GiveNewsActivity.class);
                startActivity(intent);
            }
        });

        // Exact, case-sensitive match, so only the role string "PARENT" hides the button.
        // Helpers.userRole must be non-null here, or equals throws.
        if (Helpers.userRole.equals("PARENT")) {
            fab.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows a blocking progress dialog and queues a GET for all news. The dialog is dismissed by
     * the error listener, on an answer that is not JSON, or inside getNewsData.
     */
    private void getNews() {

        // Made non-cancelable so the screen stays blocked until one of the listener paths
        // dismisses the dialog.
        mProgressDialog = ProgressDialog.show(NewsActivity.this, "Loading",
                "Please wait.....data is loading");
        mProgressDialog.setCancelable(false);
        String strMethodName = "GetNews";
        // The URL is the base address, then "GetNews", then the token and the subscription id as
        // path segments. For token 42 and subscription 7 it ends in "GetNews/42/7".
        final String url = ServiceName.strWebServiceName + strMethodName + "/" + ServiceName.getnTokenNumber() + "/" + ServiceName.getnSubscriptionId() ;

        Log.e(TAG, "urlVolley:-:" + strMethodName);
        //Creating a string request
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        JSONObject jsonObject;
                        try {
                            // The body must be a JSON object. An array or plain text throws here
                            // and only closes the dialog.
                            jsonObject = new JSONObject(response);

                            Log.e(TAG, "response" + response);
                            getNewsData(jsonObject);

                        } catch (JSONException e) {

                            Log.e(TAG, "JSONException:-:" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, such as a timeout or HTTP error status, only closes
                        // the dialog. The list stays as it was and no message is shown.
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    }

                });

        //Adding request to the queue
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // With more than one child the menu also offers the switch item. A value of 0 or 1 gives
        // only home and logout.
        if (Helpers.childLength > 1) {
            inflater.inflate(R.menu.home_logout_switch, menu);
        } else {
            inflater.inflate(R.menu.home_logout, menu);
        }
        Log.e(TAG,"entered options menu");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handled items still fall through to the super call after break, so its return value is
        // what the framework receives.
        switch (item.getItemId()) {
            case R.id.home_button:
                Intent i = new Intent(this, HomeActivity.class);
                startActivity(i);
                break;

            case R.id.home_menu_logout:
                LogoutConfirmation.alertDialogShow(this);
                break;
                case R.id.home_menu_switch:
                    Intent switchIntent = new Intent(this,SwitchActivity.class);
                    startActivity(switchIntent);
                    break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Starts HomeActivity instead of calling super, so the default finish of this screen is
        // not run here.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    private void getNewsData(JSONObject jsonObject) {

        // A new list on every call, so a reload replaces the rows rather than appending to them.
        mGetNewsDataArry = new ArrayList<GetNewsModel>();
        // isNull is true both when the key is missing and when it holds JSON null. That path only
        // closes the dialog and shows a toast.
        if (jsonObject.isNull("News")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    Toast.makeText(NewsActivity.this, "Events are not available ", Toast.LENGTH_SHORT).show();
                }
            });

        } else {

            try {


                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("News");

                    // Every element must carry all six keys, with NewsId as an integer. A single
                    // bad element throws and abandons the whole list, so no partial list is bound.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject newsObject = jsonArray.getJSONObject(j);
                        GetNewsModel newsModel = new GetNewsModel();

                        newsModel.setDescription(newsObject.getString("Description"));
                        newsModel.setFirstInserted(newsObject.getString("FirstInserted"));
                        newsModel.setLastUpdated(newsObject.getString("LastUpdated"));
                        newsModel.setNewsDate(newsObject.getString("NewsDate"));
                        newsModel.setNewsId(newsObject.getInt("NewsId"));
                        newsModel.setName(newsObject.getString("Name"));

                        mGetNewsDataArry.add(newsModel);
                    }

                    // The list is empty when News is an empty array. The dialog is closed and the
                    // ListView keeps whatever adapter it had before.
                    if (mGetNewsDataArry != null && !mGetNewsDataArry.isEmpty()) {

                        Log.e(TAG, "ListView" + mGetNewsDataArry.size());
                        NewsAdapter adapter = new NewsAdapter(NewsActivity.this, mGetNewsDataArry);
                        listview.setAdapter(adapter);

                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();

                    } else {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                        Log.e(TAG, "Empty ListView");
                    }


                } catch (JSONException e1) {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    Log.e(TAG, "json Exception1");
                }

            } catch (Exception e1) {

                // Catches any other exception from the parsing or binding above and only logs it.
                Log.e(TAG, "json Exception2");
            }
        }
    }
}
