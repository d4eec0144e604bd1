/*
 * Lets the user pick a bus route from a list fetched from a web service, then draws that route's
 * stops and the bus's latest position on a Google map, refreshing the bus position every 12
 * seconds while the screen is resumed. Start-up needs the fine location permission; once it is
 * granted, fetchLocationData requests the route list and the map, and the route list reply builds
 * the spinner. A spinner choice stores the route id in mSelectedRouteId and in shared preferences,
 * then sends two requests, one for the route points and one for the bus position. Their handlers
 * fill shared fields and call onMapReady again to redraw. onMapReady is both the map's own
 * callback and the redraw routine, and it draws only after a data reply has set
 * mBoolIsDataAvailable.
 */
package com.galletra.opbms.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galletra.opbms.R;
import com.galletra.opbms.application.AppController;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.getset.Route;
import com.galletra.opbms.getset.RoutePointsByRouteId;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.networkconnections.NetworkConnection;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapsActivityChairman extends BaseActivity implements OnMapReadyCallback {

    private static final String TAG = "MapsActivityChairman";

    private SharedPreferences mSharedPreferences;

    /**
     * Set by the first onMapReady callback; the data handlers redraw only when it is non-null, so
     * replies that arrive before the map is ready are not drawn by themselves.
     */
    private GoogleMap mMap;

    /**
     * Latest bus position from getLatestBusPointData; 0,0 is treated as no position, and a route
     * change resets both to 0 so the old bus is not shown on the new route.
     */
    private double mDblStartLatitude, mDblStartLongitude;

    /**
     * mStrAdressName is the bus position's address, used as the bus marker title and to decide
     * whether its info window opens.
     */
    private String mStrAdressName, mStrRouteName, mStrRoutePointName;

    private Dialog mProgressDialog;

    private int mIntVehicleRouteId, mIntVehicleRoutePointId;

    /**
     * Replaced with a new list on every route points reply; onMapReady draws one marker per entry
     * that has nonzero coordinates.
     */
    private ArrayList<RoutePointsByRouteId> mGetRoutePointsByRouteId;

    /**
     * mRouteNumbersList maps spinner positions to route ids, and the data handlers redraw only
     * while it holds at least one route.
     */
    private ArrayList<Route> mLatestBusPoints, mRouteNumbersList;

    /**
     * Route id sent in both point requests; package-private with no initializer, so it starts at
     * 0.
     */
    int mSelectedRouteId;

    private static final int PERMISSION_REQUEST_CODE_LOCATION = 1;

    /**
     * mBoolIsDataAvailable stays false until a data reply arrives while the map exists; until then
     * onMapReady only stores the map and zooms.
     */
    private boolean mBoolHasConnection, mBoolIsDataAvailable;

    private MarkerOptions yourLocationMarker;

    /**
     * Counts route points skipped for zero coordinates in one rendering; compared with the list
     * size in onMapReady.
     */
    private int mNoPoints = 0;

    private boolean isSpinnerTouched;

    /**
     * A new Timer is created on each onResume, because a cancelled Timer cannot schedule tasks
     * again.
     */
    private Timer timer;

    private boolean isfirsttime;

    private Toolbar toolbar;

    Button mBtnLogout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_chairman);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // The toolbar navigation icon asks for confirmation; YES hands control to onBackPressed,
        // and NO only closes the dialog.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MapsActivityChairman.this);
                // Setting Dialog Title
                alertDialog.setTitle("Confirm Logout...");
                // Setting Dialog Message
                alertDialog.setMessage("Are you sure you want logout this page?");

                // Setting Positive "Yes" Button
                alertDialog.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                onBackPressed();

                            }
                        });
                // Setting Negative "NO" Button
                alertDialog.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                // Showing Alert Message
                alertDialog.show();
            }
        });


        // Without the permission, the flow continues in onRequestPermissionsResult, which calls
        // fetchLocationData on a grant.
        try {
            if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getApplicationContext(), MapsActivityChairman.this) == true) {
                fetchLocationData();
            } else {
                requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_CODE_LOCATION, getApplicationContext(), MapsActivityChairman.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the marker options once and reuses the same object, changing only its position on
     * later calls.
     */
    private void setDefaultMarkerOption(LatLng position) {

        if (yourLocationMarker == null) {
            yourLocationMarker = new MarkerOptions();
        }

        yourLocationMarker.position(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The task runs on the Timer's background thread; getLatestBusPoint only queues a Volley
        // request, so the map is touched later from the response callback.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getApplicationContext(), MapsActivityChairman.this) == true) {

                        // mSelectedRouteId keeps its default 0 until a route is picked in the spinner, so
                        // polls before that send 0 as the route id.
                        getLatestBusPoint();

                    } else {
                        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_CODE_LOCATION, getApplicationContext(), MapsActivityChairman.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 12000, 12000);

    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        // Cancelling in onPause stops polling while the screen is not in front; the repeated
        // cancel calls in onStop and onDestroy have no further effect on a cancelled Timer.
        timer.cancel();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        timer.cancel();

    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.e(TAG, "onStop");
        timer.cancel();
    }

    /**
     * When the system says a rationale should be shown, only a toast appears and no permission
     * request is made, so onRequestPermissionsResult is not reached on that path.
     */
    public static void requestPermission(String strPermission, int perCode, Context _c, Activity _a) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(_a, strPermission)) {

            Toast.makeText(_c, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(_a, new String[]{strPermission}, perCode);
        }
    }

    /**
     * Returns true only for PERMISSION_GRANTED; the Activity argument is not used.
     */
    public static boolean checkPermission(String strPermission, Context _c, Activity _a) {
        int result = ContextCompat.checkSelfPermission(_c, strPermission);
        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;
        } else {

            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_LOCATION:
                // An empty grantResults array is treated as a denial, so the map and route list
                // are not loaded.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fetchLocationData();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access location data.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Bus route number functions (Latest bus point, RoutePoints List, and drawing Map) below......
     */

    private void getBusRouteNumbers() {

        String strMethodName = "GetRouteNumbers";

        // Request URL is the service base, the method name and a fixed path with no route id, so
        // the route list is not filtered by the current selection.
        String url = (ServiceName.strWebServiceName + strMethodName + "/porps/564");

        Log.e(TAG, "urlVolley:-:" + url);

        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            getBusRouteNumbersData(jsonObject);
                        } catch (JSONException e) {
                            Log.e(TAG, "JSONException:-" + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network and server errors are dropped silently: the spinner is never filled
                    // and no message is shown.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );


        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Runs on the Volley response thread and rebuilds mRouteNumbersList from scratch, so the
     * spinner always reflects only the latest reply.
     */
    private void getBusRouteNumbersData(JSONObject jsonObject) {

        mRouteNumbersList = new ArrayList<Route>();

        // A missing or JSON null "Route Numbers" key is reported with a toast and leaves the list
        // empty, which later stops the data handlers from redrawing.
        if (jsonObject.isNull("Route Numbers")) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    Toast.makeText(MapsActivityChairman.this, "Routes are not available ", Toast.LENGTH_SHORT).show();
                }

            });
        } else {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("Route Numbers");
                // Each entry must carry RouteName, VehicleRouteId and VehicleRouteNumber; a
                // missing key throws, and the catch at the end skips building the spinner.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Route route = new Route();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    route.setRouteName(jsonObject1.getString("RouteName"));
                    route.setVehicleRouteId(jsonObject1.getInt("VehicleRouteId"));
                    route.setVehicleRouteNumber(jsonObject1.getString("VehicleRouteNumber"));
                    mRouteNumbersList.add(route);
                    Log.e(TAG, "mRouteNumbersList:-:" + mRouteNumbersList);
                }
                Spinner spinner = findViewById(R.id.spinner_routes);

                ArrayList<String> routeNamesArrLst = new ArrayList<String>();
                // The placeholder occupies index 0, which shifts every route down by one in the
                // spinner.
                routeNamesArrLst.add(" -Select Route Point- ");
                for (int i = 0; i < mRouteNumbersList.size(); i++) {
                    // Each label is the name followed by the number in brackets, for example a
                    // route named Town with number 5 shows as Town(5).
                    routeNamesArrLst.add((mRouteNumbersList.get(i).getRouteName()) + "(" + (mRouteNumbersList.get(i).getVehicleRouteNumber()) + ")");
                }

                ArrayAdapter<String> routeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textmap, routeNamesArrLst);
                spinner.setAdapter(routeAdapter);

                // Returning false lets the spinner still handle the touch normally; the handler
                // only records that a touch happened.
                spinner.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        isSpinnerTouched = true;
                        return false;
                    }
                });

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Position 0 is the " -Select Route Point- " placeholder
                        if (position != 0) {
                            // Spinner index 0 is the placeholder, so list items are offset by one;
                            // selecting position 3 reads mRouteNumbersList index 2.
                            mSelectedRouteId = mRouteNumbersList.get(position - 1).getVehicleRouteId();
                            // The chosen route's bus position is unknown until its reply arrives
                            mDblStartLatitude = mDblStartLongitude = 0;
                            // The two requests run independently and their replies can arrive in
                            // either order; each handler redraws with whatever the other has
                            // filled in so far.
                            getRoutePointsByRouteId();
                            getLatestBusPoint();
                            Log.e(TAG, "subId:-:" + mSelectedRouteId);
                            // commit writes the selected route id synchronously to the
                            // "subScriptionArrLst" preferences under "subId".
                            SharedPreferences.Editor editor = getSharedPreferences(
                                    "subScriptionArrLst", MODE_PRIVATE).edit();

                            editor.putInt("subId", mSelectedRouteId);

                            editor.commit();

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }

                });
            } catch (Exception e) {
                Log.e(TAG, "Exception");
            }


        }
    }

    /**
     * With no connection, a toast is shown and neither the route list nor the map is requested, so
     * nothing is drawn until the activity starts again.
     */
    private void fetchLocationData() {
        mBoolHasConnection = NetworkConnection.hasNetworkConnection(MapsActivityChairman.this);

        if (mBoolHasConnection == false) {
            Toast.makeText(MapsActivityChairman.this, "Internet or wifi connection not available", Toast.LENGTH_SHORT).show();
        } else {
            try {
                getBusRouteNumbers();

            } catch (Exception e) {

                Log.e(TAG, "Exception raised " + e.getMessage());
            }

            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            // getMapAsync later calls onMapReady on this activity, which sets mMap for the data
            // handlers.
            mapFragment.getMapAsync(this);

        }
    }

    private void getRoutePointsByRouteId() {

        String strMethodName = "GetRoutePointsByRouteId";

        // For a selected route id of 7 the URL ends in GetRoutePointsByRouteId/porps/564/7.
        String url = (ServiceName.strWebServiceName + strMethodName + "/porps/564/" + mSelectedRouteId);
        Log.e(TAG, "urlVolley:-:" + url);
        Log.e(TAG, "urlVolley:-:" + mSelectedRouteId);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            getRoutePointsByRouteIdData(jsonObject);
                        } catch (JSONException e) {
                            Log.e(TAG, "JSONException:-" + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                }
        );


        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Rebuilds mGetRoutePointsByRouteId from the "Routes" array; entries lacking coordinates are
     * still added and are skipped later when drawing.
     */
    private void getRoutePointsByRouteIdData(JSONObject jsonObject) {

        mGetRoutePointsByRouteId = new ArrayList<RoutePointsByRouteId>();

        if (jsonObject.isNull("Routes")) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    Toast.makeText(MapsActivityChairman.this, "Routes are not available ", Toast.LENGTH_SHORT).show();
                }

            });
        } else {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("Routes");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    RoutePointsByRouteId routePointsByRouteId = new RoutePointsByRouteId();

                    //Get Route point name
                    if (!jsonObject1.isNull("Address")) {
                        routePointsByRouteId.setAdressName(jsonObject1.getString("Address"));

                        Log.e(TAG, "Address:-:" + mStrAdressName);
                    }
                    //Latitude
                    if (!jsonObject1.isNull("Lat")) {
                        routePointsByRouteId.setLat(jsonObject1.getDouble("Lat"));

                        Log.e(TAG, "Lat:-:" + mDblStartLatitude);

                        //Longitude
                        if (!jsonObject1.isNull("Lng")) {
                            routePointsByRouteId.setLan(jsonObject1.getDouble("Lng"));

                            Log.e(TAG, "Lng:-:" + mDblStartLongitude);
                        }

                        Log.e(TAG, "mGetRoutePointsByRouteId" + mGetRoutePointsByRouteId);
                    }


                    //Adding all data to Array List
                    mGetRoutePointsByRouteId.add(routePointsByRouteId);

                    // The redraw sits inside the loop, so the map is redrawn after each parsed
                    // point; only the last pass shows the full route, for example three redraws
                    // for a three-point reply.
                    if (mRouteNumbersList != null && mRouteNumbersList.size() > 0) {
                        if (mMap != null) {
                            mBoolIsDataAvailable = true;
                            onMapReady(mMap);
                        }
                    } else {

                        // Shown once per parsed point when no route list exists yet.
                        Toast.makeText(this, "Routes are not available ", Toast.LENGTH_SHORT).show();
                    }


                    Log.e(TAG, "mGetRoutePointsByRouteId" + mGetRoutePointsByRouteId);
                }
            } catch (Exception e) {
                // Any parse failure stops the loop, keeping the points parsed so far in the list.
                Log.e(TAG, "mGetRoutePointsByRouteId Catch");
            }

        }
    }

    private void getLatestBusPoint() {

        String strMethodName = "GetLatestRoutePointByRouteId";

        // Same URL pattern as the route points request, with the selected route id appended.
        String url = (ServiceName.strWebServiceName + strMethodName + "/porps/564/" + mSelectedRouteId);

        Log.e(TAG, "urlVolley:-:" + url);
        Log.e(TAG, "urlVolley:-:" + mSelectedRouteId);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            getLatestBusPointData(jsonObject);
                        } catch (JSONException e) {
                            Log.e(TAG, "JSONException:-" + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );


        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Reads the bus position from the "nRoute ID" object into the shared fields; values missing
     * from a reply keep their previous contents.
     */
    private void getLatestBusPointData(JSONObject jsonObject) {

        mLatestBusPoints = new ArrayList<Route>();

        if (jsonObject.isNull("nRoute ID")) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    Toast.makeText(MapsActivityChairman.this, "Route are not available ", Toast.LENGTH_SHORT).show();
                }

            });
        } else {
            try {
                JSONObject jsonObject1 = jsonObject.getJSONObject("nRoute ID");


                Log.e(TAG, "jsonObject1" + jsonObject1);
                Route route = new Route();


                //Address Name
                if (!jsonObject1.isNull("Address")) {
                    mStrAdressName = jsonObject1.getString("Address");

                    Log.e(TAG, "mStrAdressName:-:" + mStrAdressName);
                }

                // The map is redrawn only when Lat is present; a reply with Lat but no Lng keeps
                // the previous longitude.
                if (!jsonObject1.isNull("Lat")) {
                    mDblStartLatitude = jsonObject1.getDouble("Lat");
                    Log.e(TAG, "mDblStartLatitude:-:" + mDblStartLatitude);
                    if (!jsonObject1.isNull("Lng")) {
                        mDblStartLongitude = jsonObject1.getDouble("Lng");
                        Log.e(TAG, "mDblStartLongitude:-:" + mDblStartLongitude);
                    }

                    mLatestBusPoints.add(route);


                    Log.e(TAG, "mLatestBusPoints:-:" + mLatestBusPoints);


                    // The same gate as in the route points handler: a redraw needs both a
                    // non-empty route list and a ready map.
                    if (mRouteNumbersList != null && mRouteNumbersList.size() > 0) {
                        if (mMap != null) {
                            mBoolIsDataAvailable = true;
                            onMapReady(mMap);
                        }
                    } else {

                        Toast.makeText(this, "Routes are not available ", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, " Try Catch Exception");
            }

        }
    }

    /**
     * Map drawing Overrides
     */

    @Override
    public void onMapReady(GoogleMap googleMap) {

        Log.e(TAG, "enter Map");
        // Called by the map fragment and again by both data handlers, so everything below must
        // tolerate running many times.
        mMap = googleMap;
        // Zoom level 12 is animated on every call, including each 12-second poll, before the
        // camera is centred on the bus.
        mMap.animateCamera(CameraUpdateFactory.zoomTo(12));

        if (mBoolIsDataAvailable) {
            Log.e(TAG, "enter Data");
            LatLng busPosition = new LatLng(mDblStartLatitude, mDblStartLongitude);
            // 0,0 means no bus position has arrived yet: the camera and the bus marker wait for it.
            boolean hasBusPosition = mDblStartLatitude != 0.0 && mDblStartLongitude != 0.0;

            Log.e(TAG, "mDblStartLatitude :-:" + mDblStartLatitude + " / mDblStartLongitude :-:" + mDblStartLongitude);


            // Either fine or coarse location permission allows drawing; with neither, the map
            // keeps whatever was drawn before.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


                if (hasBusPosition) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(busPosition));
                }
                PolylineOptions rectOptions = new PolylineOptions();
                // clear removes every marker and line from the previous pass, so repeated calls
                // redraw the route instead of stacking copies.
                mMap.clear();

                Log.e(TAG, " Routepoints before");

                if (mGetRoutePointsByRouteId != null && mGetRoutePointsByRouteId.size() > 0) {
                    Log.e(TAG, " Routepoints after");
                    // count points without coordinates for this rendering only
                    mNoPoints = 0;
                    // With four usable points, index 0 gets the red default marker, indexes 1 and
                    // 2 the stop icon, and index 3 the school icon; with a single point the school
                    // branch is checked first and wins.
                    for (int i = 0; i < mGetRoutePointsByRouteId.size(); i++) {
                        Log.e(TAG, " Routepoints for loop");

                        // A point whose latitude or longitude is exactly 0.0 is neither marked nor
                        // added to the line.
                        if (mGetRoutePointsByRouteId.get(i).getLat() != 0.0 && mGetRoutePointsByRouteId.get(i).getLan() != 0.0) {

                            LatLng markers = new LatLng(mGetRoutePointsByRouteId.get(i).getLat(), mGetRoutePointsByRouteId.get(i).getLan());

                            // Last point is the school, first point is the start, the rest are stops
                            if (i == mGetRoutePointsByRouteId.size() - 1) {

                                mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.school_point)).position(markers)
                                        .title(mGetRoutePointsByRouteId.get(i).getAdressName()));

                            } else if (i == 0) {
                                mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).position(markers)
                                        .title(mGetRoutePointsByRouteId.get(i).getAdressName()));
                            } else {
                                rectOptions.add(markers);
                                mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.marker1)).position(markers)
                                        .title(mGetRoutePointsByRouteId.get(i).getAdressName()));

                            }

                            // Every point with coordinates extends the line in list order, so the
                            // polyline runs from the start through the stops to the school.
                            rectOptions.add(markers);
                            rectOptions.geodesic(true);


                        } else {
                            mNoPoints++;
                        }

                    }
                    rectOptions.geodesic(true);
                } else

                {
                    Log.e(TAG, "Data not available");
                }
                if (mGetRoutePointsByRouteId != null) {

                    // When no point had coordinates, this only logs; the empty line is still added
                    // below.
                    if (mNoPoints == mGetRoutePointsByRouteId.size()) {

                        Log.e(TAG, "Route points not available");
                    }
                }

                rectOptions.color(Color.BLUE);
                // The line is blue and 3 pixels wide.
                rectOptions.width(3);


                MarkerOptions marker = new MarkerOptions().position(busPosition).title(mStrAdressName).icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_map));


                // Anchoring at 0.5,0.5 centres the bus icon on the position instead of placing its
                // bottom edge there.
                marker.anchor(0.5f, 0.5f);
                if (hasBusPosition) {
                    // The info window stays closed when there is no address or it begins with
                    // UNNAMED in any case, so "Unnamed Road" gives a marker without an open title.
                    if (mStrAdressName == null || mStrAdressName.toUpperCase().startsWith("UNNAMED")) {
                        googleMap.addMarker(marker);
                    } else {
                        googleMap.addMarker(marker).showInfoWindow();
                    }
                }

                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                googleMap.getUiSettings().setScrollGesturesEnabled(true);
                googleMap.getUiSettings().setCompassEnabled(true);


                // The polyline is added after the markers and is added even when it has no points.
                mMap.addPolyline(rectOptions);

            }


        }

    }

    /**
     * Menu bar with logout, switch and refresh options
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate menu
        getMenuInflater().inflate(R.menu.home_logout_map, menu);
        Log.e(TAG, "entered in options_Menu");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every branch falls through to the superclass call, whose result is returned.
        switch (item.getItemId()) {

            case R.id.home_menu_logout:

                LogoutConfirmation.alertDialogShow(MapsActivityChairman.this);

                break;
            case R.id.home_menu_switch:
                // finish removes this screen so that going back from SwitchActivity does not
                // return here.
                startActivity(new Intent(MapsActivityChairman.this, SwitchActivity.class));
                finish();

                break;

            case R.id.refresh:
                try
                {
                    // Refresh polls the bus position once right away, using the same route id and
                    // permission checks as the timer task.
                    if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getApplicationContext(), MapsActivityChairman.this) == true) {

                        getLatestBusPoint();

                    } else {
                        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_CODE_LOCATION, getApplicationContext(), MapsActivityChairman.this);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
