/*
 * Checks the bus-route map screens for a parent and for staff by reading the GoogleMap inside the
 * map fragment: the route's stop markers, its single polyline and the bus marker. A
 * route-selection spinner is checked for the staff screens. Each test opens a map screen from a
 * home tile with its own ActivityController and keeps it in screen, so the @After step can pause,
 * stop and destroy it. Markers are told apart only by icon resource: bus_map for the bus, marker1
 * for stops, school_point for the school and 0 for the first red marker. server.parkBuses(true)
 * makes the bus report no position, which the tests check as the absence of a bus marker.
 */
package com.galletra.opbms;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.Spinner;

import com.galletra.opbms.activities.HomeActivity;
import com.galletra.opbms.activities.MapsActivity;
import com.galletra.opbms.activities.MapsActivityChairman;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BusRouteTest extends AppTestCase {

    /**
     * The expected route in drawing order, as "icon title lat,lng".
     */
    private static final List<String> SOUTH_LOOP = Arrays.asList("red Vyttila Hub 9.966,76.3188",
            "stop Kadavanthra Stop 9.968,76.299", "school School Gate 9.9816,76.2999");

    /**
     * Holds the most recently opened screen. open overwrites it, so an earlier screen has to be
     * left first, as the loop below does.
     */
    private ActivityController<? extends Activity> screen;

    /** The app targets SDK 22, where installing it grants the location permission. */
    @Before
    public void grantLocation() {
        // The grant covers the fine location permission on the application's shadow before any
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Leaving the map screen stops its poll timer, which would otherwise call the next test's stand-in. */
    @After
    public void leaveScreen() {
        // It is null when a test fails before opening a screen.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void parentFollowsTheChildsBus() throws Exception {
        // Tile 14 on the parent's home is labelled "Bus Route".
        MapsActivity maps = open(signInParent(2), 14, "Bus Route", MapsActivity.class);
        GoogleMap map = map(maps);
        // Four markers means the three route markers plus the bus.
        waitFor(() -> map.getMarkers().size() == 4);
        assertEquals(SOUTH_LOOP, stops(map));
        assertEquals("9.966,76.3188 9.968,76.299 9.9816,76.2999", line(map));
        // The first bus position is a point between stops.
        assertBus(map, "Near Vyttila Bridge 9.9671,76.3112");

        // The next report moves the bus onto the first stop while the stops stay unchanged.
        waitFor(() -> "Vyttila Hub".equals(bus(map).getTitle()));   // the 6 s timer
        assertEquals(SOUTH_LOOP, stops(map));
        assertBus(map, "Vyttila Hub 9.966,76.3188");

        // The refresh menu item fetches again right away. The bus now stands at the second stop,
        // still as the fourth marker.
        shadowOf(maps).clickMenuItem(R.id.refresh);
        waitFor(() -> "Kadavanthra Stop".equals(bus(map).getTitle()));
        assertEquals(4, map.getMarkers().size());
        assertBus(map, "Kadavanthra Stop 9.968,76.299");
    }

    @Test
    public void staffAndAdminLookAtAnyRoute() throws Exception {
        // Each user's home has the "Bus Routes" tile at position 8. The previous user's screen is
        // left before the next one opens.
        for (String[] user : new String[][]{{"teacher", "teach123"}, {"admin", "admin123"}}) {
            leaveScreen();
            MapsActivityChairman maps = open(signInStaff(user[0], user[1]), 8, "Bus Routes", MapsActivityChairman.class);
            Spinner routes = maps.findViewById(R.id.spinner_routes);
            waitFor(() -> routes.getAdapter() != null);
            // The 100 ms idle lets the placeholder's selection callback run before the items are
            // read and a route is chosen.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));   // the placeholder is reported selected first, as on a device
            List<String> items = new ArrayList<>();
            for (int i = 0; i < routes.getAdapter().getCount(); i++) {
                items.add((String) routes.getAdapter().getItem(i));
            }
            assertEquals(Arrays.asList(" -Select Route Point- ", "North Loop(R1)", "South Loop(R2)"), items);
        }
        // After the loop, screen holds the admin's controller.
        MapsActivityChairman maps = (MapsActivityChairman) screen.get();
        GoogleMap map = map(maps);
        ((Spinner) maps.findViewById(R.id.spinner_routes)).setSelection(1, false);   // one selection, as a tap makes
        // Both the marker count and the bus title are awaited, so the check does not pass on a
        // half-drawn route.
        waitFor(() -> map.getMarkers().size() == 4 && "Near Kaloor Junction".equals(bus(map).getTitle()));
        assertEquals(Arrays.asList("red Palarivattom Stop 10.003,76.307", "stop Kaloor Stop 9.9975,76.2995",
                "school School Gate 9.9816,76.2999"), stops(map));
        assertEquals("10.003,76.307 9.9975,76.2995 9.9816,76.2999", line(map));
        assertBus(map, "Near Kaloor Junction 10.0012,76.3041");

        shadowOf(maps).clickMenuItem(R.id.refresh);
        waitFor(() -> "Palarivattom Stop".equals(bus(map).getTitle()));
        assertEquals(4, map.getMarkers().size());
        assertBus(map, "Palarivattom Stop 10.003,76.307");
    }

    /** Before the bus reports a position the route is drawn without a bus marker (none at 0,0). */
    @Test
    public void parentSeesTheRouteBeforeTheBusReports() throws Exception {
        // Parked buses report no position from the start.
        server.parkBuses(true);
        MapsActivity maps = open(signInParent(2), 14, "Bus Route", MapsActivity.class);
        GoogleMap map = map(maps);
        // Three markers: the route without a bus.
        waitFor(() -> map.getMarkers().size() == 3);
        assertEquals(SOUTH_LOOP, stops(map));
        assertEquals(null, bus(map));
    }

    /** A newly chosen route shows no bus until its own bus reports: neither at 0,0 nor at the last route's bus. */
    @Test
    public void staffSeeANewRouteBeforeItsBusReports() throws Exception {
        MapsActivityChairman maps = open(signInStaff("admin", "admin123"), 8, "Bus Routes", MapsActivityChairman.class);
        Spinner routes = maps.findViewById(R.id.spinner_routes);
        waitFor(() -> routes.getAdapter() != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        GoogleMap map = map(maps);
        routes.setSelection(1, false);
        // Route 1 is fully drawn with its bus before the switch.
        waitFor(() -> map.getMarkers().size() == 4 && "Near Kaloor Junction".equals(bus(map).getTitle()));

        server.parkBuses(true);
        // With buses parked, switching to route 2 must drop route 1's bus rather than carry it
        // over.
        routes.setSelection(2, false);
        waitFor(() -> SOUTH_LOOP.equals(stops(map)));
        assertEquals(null, bus(map));
    }

    /** Taps the home tile (checking its label) and starts the screen it opens, keeping it to leave later. */
    private <T extends Activity> T open(HomeActivity home, int tile, String label, Class<T> expected) throws Exception {
        GridView grid = home.findViewById(R.id.grid_view);
        // The tile's label is checked first, so a moved tile fails with a clear message.
        assertEquals(label, tile(grid, tile));
        grid.performItemClick(null, tile, tile);
        // The started intent is taken from the home shadow and built into a real activity with
        // setup, which runs it through create, start and resume.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, started).setup();
        screen = controller;
        return controller.get();
    }

    private static GoogleMap map(android.support.v4.app.FragmentActivity activity) {
        // The map is taken from the SupportMapFragment with id map.
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** The route's markers, in the order drawn, as "icon title lat,lng"; the bus marker is left out. */
    private static List<String> stops(GoogleMap map) {
        List<String> stops = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            // Icon 0 is expected only on the first, red, marker.
            int icon = m.getIcon().resourceId;
            if (icon != R.drawable.bus_map) {
                // An unexpected icon is printed as its number, so a mismatch shows which resource
                // was used.
                String kind = icon == 0 ? "red" : icon == R.drawable.marker1 ? "stop" : icon == R.drawable.school_point ? "school" : "" + icon;
                stops.add(kind + " " + m.getTitle() + " " + at(m.getPosition()));
            }
        }
        return stops;
    }

    /** The one polyline's vertices, a vertex repeated in place counted once (it draws the same line). */
    private static String line(GoogleMap map) {
        // Exactly one polyline must exist.
        assertEquals(1, map.getPolylines().size());
        List<String> points = new ArrayList<>();
        for (LatLng p : map.getPolylines().get(0).getPoints()) {
            // Consecutive equal vertices collapse into one: A A B C becomes "A B C".
            if (points.isEmpty() || !points.get(points.size() - 1).equals(at(p))) {
                points.add(at(p));
            }
        }
        return String.join(" ", points);
    }

    /**
     * Returns null when there is no bus marker, and fails if there are two.
     */
    private static Marker bus(GoogleMap map) {
        Marker bus = null;
        for (Marker m : map.getMarkers()) {
            if (m.getIcon().resourceId == R.drawable.bus_map) {
                assertEquals(null, bus);
                bus = m;
            }
        }
        return bus;
    }

    /** The bus marker stands at its address with its info window open, and the camera is on it. */
    private static void assertBus(GoogleMap map, String titleAndPosition) {
        Marker bus = bus(map);
        assertEquals(titleAndPosition, bus.getTitle() + " " + at(bus.getPosition()));
        // The info window must be open and the camera centred on the bus.
        assertTrue(bus.isInfoWindowShown());
        assertEquals(at(bus.getPosition()), at(map.getCameraTarget()));
    }

    private static String at(LatLng p) {
        // Prints the doubles as Java prints them, for example "9.966,76.3188".
        return p.latitude + "," + p.longitude;
    }
}
