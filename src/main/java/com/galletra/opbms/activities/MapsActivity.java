/*
 * Shows a student's bus route and the bus's current position on a Google map, and refreshes them
 * on a schedule. Every refresh goes through fetchLocationData: at creation, from a 6000 ms timer
 * started in onResume, from the refresh menu item, and after location permission is granted.
 * fetchLocationData checks the network, queues a Volley GET built from ServiceName and Helpers
 * values, and asks the map fragment for the map. getRouteData parses the response into shared
 * fields (bus coordinates, address, route list) and redraws when mMap is already stored.
 * onMapReady draws whatever was last parsed whenever mBoolIsDataAvailable is set.
 */
package com.galletra.opbms.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galletra.opbms.R;
import com.galletra.opbms.application.AppController;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.getset.Route;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.networkconnections.NetworkConnection;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to populate the google map and plot the student's bus route and bus location
 * @see OnMapReadyCallback
 * @see GoogleMap.OnMarkerClickListener
 * @see BaseActivity
 */
public class MapsActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener
{
    /**
     * Tag used for every Log.e call in this activity.
     */
    private final static String TAG = "MapsActivity";
    /**
     * Stored by onMapReady and null until the map fragment first reports readiness; getRouteData
     * checks it before redrawing.
     */
    private GoogleMap mMap;
    /**
     * Bus position from the latest response; a key that is absent or null keeps the earlier value,
     * and 0 in either coordinate counts as no position in onMapReady.
     */
    private double mDblStartLatitude, mDblStartLongitude;
    /**
     * mBoolIsDataAvailable is set true by getRouteData only when a response had route points and
     * the map was ready, and false when a response had none; mBoolHasConnection holds the last
     * network check.
     */
    private boolean mBoolIsDataAvailable, mBoolHasConnection;
    /**
     * Route points in server order, rebuilt on each response; onMapReady draws the first as the
     * start marker and the last as the school marker.
     */
    private ArrayList<Route> mRouteArrLst;
    private ArrayList<LatLng> mUpdatedAdressArrLst;
    private Toolbar toolbar;
    /**
     * mStrAdressName becomes the bus marker's title and decides whether its info window opens.
     */
    private String mStrAdressName, mStrRouteName, mStrRoutePointName;
    /**
     * mNoPoints counts route entries with a 0 latitude or longitude during one drawing; the two
     * ids are copied from the StudentRoutes object.
     */
    private int mIntVehicleRouteId, mIntVehicleRoutePointId, mNoPoints = 0;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 1;
    private Dialog mProgressDialog;
    /**
     * Created in onResume and cancelled in onPause, onStop and onDestroy; a cancelled Timer cannot
     * be scheduled again, so each resume needs a new one.
     */
    private Timer timer;

    /**
     * Sets up the toolbar and fetches at once; without fine location it asks for the permission,
     * and the first fetch then waits for a grant in onRequestPermissionsResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        // The title is the student's name from Helpers, and the back arrow behaves like the system
        // Back key.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Helpers.studentName);
        toolbar.setNavigationIcon(R.drawable.left_arrow);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        try
        {
            if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getApplicationContext(), MapsActivity.this))
            {
                fetchLocationData();
            }
            else
            {
                requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_CODE_LOCATION, getApplicationContext(), MapsActivity.this);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Back opens HomeActivity with a new intent instead of calling super, so the Back key does not
     * finish this activity itself.
     */
    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(MapsActivity.this, HomeActivity.class));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        timer = new Timer();

        // The first fetch runs 6000 ms after resume and repeats every 6000 ms. The task runs on
        // the Timer's own thread and hands the fetch to the UI thread. A new Timer is created on
        // every resume.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run()
            {
                try
                {
                    if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getApplicationContext(), MapsActivity.this))
                    {
                        // The fetch shows toasts and reaches the map fragment, so it runs on the UI thread
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                fetchLocationData();
                            }
                        });
                    }
                    else
                    {
                        // Without the permission each tick goes down this request path instead of
                        // fetching, so the map is not refreshed.
                        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_CODE_LOCATION, getApplicationContext(), MapsActivity.this);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }, 6000, 6000);
    }

    /**
     * Timer.cancel has no effect after the first call, so cancelling again in onStop and onDestroy
     * does nothing.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        Log.e(TAG, "onPause");
        timer.cancel();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        timer.cancel();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        Log.e(TAG, "onStop");
        timer.cancel();
    }

    /**
     * When the system says a rationale should be shown, only a long toast pointing to App Settings
     * appears and no request is made; otherwise the system dialog opens and its answer arrives in
     * onRequestPermissionsResult under perCode.
     */
    public static void requestPermission(String strPermission, int perCode, Context _c, Activity _a)
    {

        if (ActivityCompat.shouldShowRequestPermissionRationale(_a, strPermission))
        {
            Toast.makeText(_c, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();

        }
        else
        {

            ActivityCompat.requestPermissions(_a, new String[]{strPermission}, perCode);
        }
    }

    /**
     * Returns true only when ContextCompat reports PERMISSION_GRANTED for the given context.
     */
    public static boolean checkPermission(String strPermission, Context _c, Activity _a)
    {
        int result = ContextCompat.checkSelfPermission(_c, strPermission);
        if (result == PackageManager.PERMISSION_GRANTED)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Only PERMISSION_REQUEST_CODE_LOCATION is handled; other request codes match no case and are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE_LOCATION:
            {
                // An empty grantResults array means the request was interrupted and is treated as
                // a denial; one permission was requested, so only index 0 is checked.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                {
                    fetchLocationData();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access location data.", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    /**
     * Called on start, on every timer tick, on refresh and after the location permission is granted.
     * This method checks the internet availability,
     * invoke the webservice to fetch the student location data,
     * popuate the data in google map.
     */
    private void fetchLocationData()
    {
        // Without a network this method only shows a toast: no request is queued and the map is
        // not requested, so the screen keeps its last drawing.
        mBoolHasConnection = NetworkConnection.hasNetworkConnection(this);

        if (!mBoolHasConnection)
        {
            Toast.makeText(this, "Internet or wifi connection not available", Toast.LENGTH_SHORT).show();

        }
        else
        {
            try
            {
                // The request is only queued here and its response is handled later, so
                // getMapAsync below works with the data parsed from an earlier response.
                getBusRoutes();
            }
            catch (Exception e)
            {
                Log.e(TAG, "Exception raised " + e.getMessage());
            }
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // On the first call no data is parsed yet, so onMapReady only applies the zoom; later
            // calls redraw the stored route.
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * This method invokes the actual Webservice call to fetch the student location data
     * in google map.
     * This method call Volley API to invoke the web service.
     */
    private void getBusRoutes()
    {
        // The URL is the service base followed by the method name, token, subscription id and
        // student id, joined by '/', e.g. base + GetRoutes_ByStudent/T/S/42 for student id 42.
        String strMethodName = "GetRoutes_ByStudent";
        String urlVolley = ServiceName.strWebServiceName
                + strMethodName + "/"
                + ServiceName.getnTokenNumber() + "/"
                + ServiceName.getnSubscriptionId() + "/"
                + String.valueOf(Helpers.studentId);

        Log.e(TAG, "urlVolley:-:" + urlVolley);
        StringRequest strRequest = new StringRequest(Request.Method.GET, urlVolley, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    // A body that is not a JSON object throws here and is only logged, so fields
                    // and map keep the previous data.
                    JSONObject jsonObject = new JSONObject(response);
                    getRouteData(jsonObject);
                }
                catch (JSONException e)
                {
                    Log.e(TAG, "JSONException:-" + e.getMessage());
                }
            }

        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Any network or HTTP error only shows this toast; fields and map keep the
                // previous response's data.
                Toast.makeText(MapsActivity.this, "Routes are not available ", Toast.LENGTH_SHORT).show();
            }
        });

        // Queued on the application-wide request queue that AppController provides.
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * This method consists the actual logic to fetch the routeName, location coordinates,
     * RoutePoint Name, VehicleRouteId, VehicleRoutePointId
     * These information send from the webservice and fetch these information by via JSON keys.
     * @param jsonObject
     */
    private void getRouteData(final JSONObject jsonObject)
    {
        // Both lists are replaced on every response, so route points never pile up across timer
        // ticks; the scalar fields are not reset.
        mRouteArrLst = new ArrayList<Route>();
        mUpdatedAdressArrLst = new ArrayList<LatLng>();

        // A missing or null StudentRoutes leaves mRouteArrLst empty, so the check at the end also
        // clears the map and shows its own toast.
        if (jsonObject.isNull("StudentRoutes"))
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(MapsActivity.this, "Routes are not available ", Toast.LENGTH_SHORT).show();

                }
            });

        }
        else
        {
            // If any getter throws, such as getDouble on a non-numeric Latitude, parsing stops
            // there; routes added before that stay in mRouteArrLst and are drawn below.
            try
            {
                final JSONObject jsonObject1 = jsonObject.getJSONObject("StudentRoutes");
                Log.e(TAG, "jsonObject1" + jsonObject1);

                // Each scalar is read only when its key is present and non-null; otherwise the
                // field keeps the value from an earlier response, or 0 or null if none arrived.
                if (!(jsonObject1.isNull("Latitude")))
                {
                    mDblStartLatitude = jsonObject1.getDouble("Latitude");
                }

                if (!(jsonObject1.isNull("Longitude")))
                {
                    mDblStartLongitude = jsonObject1.getDouble("Longitude");
                }
                if (!(jsonObject1.isNull("RouteName")))
                {
                    mStrRouteName = jsonObject1.getString("RouteName");
                }
                if (!(jsonObject1.isNull("Address")))
                {
                    mStrAdressName = jsonObject1.getString("Address");
                }
                if (!(jsonObject1.isNull("RoutePointName")))
                {
                    mStrRoutePointName = jsonObject1.getString("RoutePointName");
                }
                if (!(jsonObject1.isNull("VehicleRouteId")))
                {
                    mIntVehicleRouteId = jsonObject1.getInt("VehicleRouteId");
                }
                if (!(jsonObject1.isNull("VehicleRoutePointId")))
                {
                    mIntVehicleRoutePointId = jsonObject1.getInt("VehicleRoutePointId");
                }

                // Each element of lstVehicleRoutePoint becomes one Route in array order; missing
                // coordinates become 0, which onMapReady treats as no position and skips.
                if (!jsonObject1.isNull("lstVehicleRoutePoint"))
                {
                    JSONArray jsonArray = jsonObject1.getJSONArray("lstVehicleRoutePoint");

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        Route route = new Route();
                        JSONObject jObj = jsonArray.getJSONObject(i);

                        if (!jObj.isNull("Lat"))
                        {
                            route.setLatitude(jObj.getDouble("Lat"));
                        }
                        else
                        {
                            route.setLatitude(0);
                        }
                        if (!jObj.isNull("Long"))
                        {
                            route.setLongitude(jObj.getDouble("Long"));
                        }
                        else
                        {
                            route.setLongitude(0);
                        }
                        if (!jObj.isNull("RoutePoint"))
                        {
                            route.setRoutePoint(jObj.getString("RoutePoint"));
                        }
                        else
                        {
                            route.setRoutePoint("");
                        }
                        // The ids are set only when present; otherwise their setters are not
                        // called.
                        if (!jObj.isNull("VehicleRouteId"))
                        {
                            route.setVehicleRouteId(jObj.getInt("VehicleRouteId"));
                        }
                        if (!jObj.isNull("VehicleRoutePointId"))
                        {
                            route.setVehicleRoutePointId(jObj.getInt("VehicleRoutePointId"));
                        }

                        mRouteArrLst.add(route);
                    }
                }
                else
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                        }
                    });

                }

            }
            catch (JSONException e)
            {
            }
        }

        // The map is redrawn only if onMapReady has already stored mMap. A response that arrives
        // earlier is kept but not drawn until a later call. A response without route points
        // clears the map and stops later redraws of the old route.
        if (mRouteArrLst != null && mRouteArrLst.size() > 0)
        {
            // Calling onMapReady directly reuses its drawing code with the stored map instead of
            // asking the fragment again.
            if (mMap != null)
            {
                mBoolIsDataAvailable = true;
                onMapReady(mMap);

            }

        }
        else
        {
            mBoolIsDataAvailable = false;
            if (mMap != null)
            {
                mMap.clear();
            }
            // Shown on every response without points, so while the timer runs it repeats about
            // every 6000 ms.
            Toast.makeText(this, "Routes are not available ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returning true consumes the click, which stops the map's default behaviour of centring on
     * the marker and opening its info window.
     */
    @Override
    public boolean onMarkerClick(final Marker marker)
    {
        if (marker != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Draws the route and the bus from the fields getRouteData filled; it runs when the fragment
     * delivers the map and again from getRouteData on each response once mMap is set.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap)
    {
        mMap = googleMap;

        // Every call, whether from the map or from getRouteData, resets the zoom to level 12
        // before any route is drawn.
        int zoomTo = 12;
        mMap.animateCamera(CameraUpdateFactory.zoomTo(zoomTo));

        if (mBoolIsDataAvailable)
        {

            LatLng busPosition = new LatLng(mDblStartLatitude, mDblStartLongitude);
            // 0,0 means no bus position has arrived yet: the camera and the bus marker wait for it.
            boolean hasBusPosition = (mDblStartLatitude != 0) && (mDblStartLongitude != 0);
            Log.e(TAG, "mDblStartLatitude " + mDblStartLatitude + " / mDblStartLongitude " + mDblStartLongitude);

            // Drawing needs fine or coarse location; with neither, only the zoom above is applied
            // and nothing is drawn.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                // Without a bus position the camera keeps its current centre and is only zoomed.
                if (hasBusPosition)
                {
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(busPosition));
                }
                PolylineOptions rectOptions = new PolylineOptions();

                if ((mRouteArrLst != null) && (mRouteArrLst.size() > 0))
                {
                    // Clearing first removes the previous markers and polyline, so each redraw
                    // replaces the old route instead of stacking on it.
                    googleMap.clear();
                    // count points without coordinates for this rendering only
                    mNoPoints = 0;

                    for (int i = 0; i < mRouteArrLst.size(); i++)
                    {
                        // A point with latitude or longitude 0 gets no marker and no line vertex.
                        // For points A, B, C, A gets the red default marker, B the marker1 icon
                        // and C the school icon, and the line joins them in list order.
                        if ((mRouteArrLst.get(i).getLatitude() != 0) && (mRouteArrLst.get(i).getLongitude() != 0))
                        {
                            LatLng point = new LatLng(mRouteArrLst.get(i).getLatitude(), mRouteArrLst.get(i).getLongitude());
                            // The last index is tested first, so a one-point route shows only the
                            // school icon, never the red start marker.
                            if (i == mRouteArrLst.size() - 1)
                            {
                                googleMap.addMarker(new MarkerOptions()
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.school_point))
                                        .position(point)
                                        .title(mRouteArrLst.get(i).getRoutePoint()));
                            }
                            else if (i == 0)
                            {
                                googleMap.addMarker(new MarkerOptions()
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                                        .position(point)
                                        .title(mRouteArrLst.get(i).getRoutePoint()));
                            }
                            else
                            {
                                rectOptions.add(point);
                                googleMap.addMarker(new MarkerOptions()
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker1))
                                        .position(point)
                                        .title(mRouteArrLst.get(i).getRoutePoint()));
                            }
                            rectOptions.add(point);
                            rectOptions.geodesic(true);
                        }
                        else
                        {
                            mNoPoints++;
                        }
                    }
                    rectOptions.geodesic(true);

                }
                else
                {
                    Toast.makeText(MapsActivity.this, "Data not available", Toast.LENGTH_SHORT).show();
                }

                if (mRouteArrLst != null)
                {
                    // Equal counts mean no point had coordinates; with two points both at 0,0,
                    // mNoPoints reaches 2, this toast appears, and no route markers or line are
                    // drawn.
                    if (mNoPoints == mRouteArrLst.size())
                    {
                        Toast.makeText(MapsActivity.this, "Route points not available", Toast.LENGTH_SHORT).show();
                    }
                }

                rectOptions.color(Color.BLUE);
                rectOptions.width(3);

                MarkerOptions marker = new MarkerOptions()
                        .position(busPosition)
                        .title(mStrAdressName)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_map));

                // Centring the anchor puts the middle of the bus icon, not its bottom edge, on the
                // position.
                marker.anchor(0.5f, 0.5f);

                if (hasBusPosition)
                {
                    // The info window opens on its own only for a real address; a null title or
                    // one starting with UNNAMED in any letter case gets a plain marker.
                    if (mStrAdressName == null || mStrAdressName.toUpperCase().startsWith("UNNAMED"))
                    {
                        googleMap.addMarker(marker);
                    }
                    else
                    {
                        googleMap.addMarker(marker).showInfoWindow();
                    }
                }

                // These settings are applied again on every drawing.
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                googleMap.getUiSettings().setScrollGesturesEnabled(true);
                googleMap.getUiSettings().setCompassEnabled(true);
                // Added last and after the clear above, so each drawing shows one route line.
                mMap.addPolyline(rectOptions);
            }
        }
    }

    /**
     * Inflates map_refresh_button; its items are handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.map_refresh_button, menu);
        Log.e(TAG, "entered in options_Menu");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {

            // Each case breaks to the call to super at the end, so the base class also sees every
            // item.
            case R.id.home_button:

                startActivity(new Intent(MapsActivity.this, HomeActivity.class));

                break;

            case R.id.home_menu_logout:
                // LogoutConfirmation shows the logout dialog and decides what happens on
                // confirmation.
                LogoutConfirmation.alertDialogShow(this);

                break;
            // Refresh follows the same permission-then-fetch path as onCreate, so it fetches at
            // once instead of waiting for the next timer tick.
            case R.id.refresh:

                try
                {
                    if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getApplicationContext(), MapsActivity.this))
                    {
                        fetchLocationData();
                    }
                    else
                    {
                        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_CODE_LOCATION, getApplicationContext(), MapsActivity.this);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);

    }
}
