/*
 * Robolectric tests of sign-in and what follows it: the launcher resolves to the login form, staff
 * and admin accounts reach a staff grid, and a parent account picks a child whose ids land in
 * Helpers' static fields. Further tests cover switching child from the home menu, logout with its
 * confirmation and cleared preference, the exit question on back, and refusal of empty fields and
 * a wrong password. Sign-in runs through AppTestCase helpers such as login, signInStaff and
 * signInParent, and next returns each screen started by the previous one.
 */
package com.galletra.opbms;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galletra.opbms.activities.HomeActivity;
import com.galletra.opbms.activities.LoginActivity;
import com.galletra.opbms.activities.SwitchActivity;
import com.galletra.opbms.commons.Helpers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    @Test
    public void launcherShowsTheLoginForm() {
        // Resolving the MAIN launcher intent limited to the app's package shows which activity the
        // manifest starts.
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        // setupActivity runs the activity through its creation steps so the views can be
        // inspected.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertTrue(login.findViewById(R.id.editUserName) instanceof EditText);
        assertTrue(login.findViewById(R.id.editPassword) instanceof EditText);
        assertEquals("Login", ((Button) login.findViewById(R.id.btnLogin)).getText().toString());
    }

    @Test
    public void staffAndAdminSignInShowTheStaffGrid() throws Exception {
        // Both accounts go through the same steps; each iteration starts from a new login screen.
        for (String[] user : new String[][]{{"admin", "admin123"}, {"teacher", "teach123"}}) {
            LoginActivity login = login(user[0], user[1]);
            // After credentials are accepted, the subscription spinner preselects its entry before
            // Go is tapped.
            assertEquals("Green Valley Public School(2025-2026)",
                    ((Spinner) login.findViewById(R.id.sub_spinner)).getSelectedItem());
            login.findViewById(R.id.btnGo).performClick();
            HomeActivity home = next(login, HomeActivity.class);
            GridView grid = home.findViewById(R.id.grid_view);
            // The staff grid holds nine tiles, the first being attendance.
            assertEquals(9, grid.getAdapter().getCount());
            assertEquals("Attendance", tile(grid, 0));
        }
    }

    /** A Wi-Fi-only tablet has no mobile network; the password holds "/", a space and other reserved characters. */
    @Test
    public void signInOnAWifiOnlyTabletWithReservedCharactersInThePassword() throws Exception {
        // Wi-Fi is reported connected while the mobile network info is set to null, so sign-in
        // must not depend on a mobile network entry.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Reaching the home grid shows that the slash, space, hash, question mark, percent and
        // plus in the password did not break the sign-in request.
        HomeActivity home = signInStaff("office", "Key/25 #1?%+");
        assertEquals("Attendance", tile((GridView) home.findViewById(R.id.grid_view), 0));
    }

    @Test
    public void parentSignInPicksAChild() throws Exception {
        // signInParent(1) picks the first child from the list shown after sign-in.
        HomeActivity home = signInParent(1);
        assertEquals("Arjun Kumar", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        GridView grid = home.findViewById(R.id.grid_view);
        assertEquals("Student Information", tile(grid, 0));
        // Choosing a child fills these static fields, which the parent screens read afterwards.
        assertEquals(501, Helpers.studentId);
        assertEquals(401, Helpers.sectionId);
        assertEquals(301, Helpers.classId);
        assertEquals("GV1001", Helpers.admissionNumber);
        assertEquals("Class I(I-A)", Helpers.classSectionName);
    }

    @Test
    public void switchChildShowsTheOtherChild() throws Exception {
        HomeActivity home = signInParent(1);
        shadowOf(home).clickMenuItem(R.id.home_menu_switch);
        SwitchActivity switchActivity = next(home, SwitchActivity.class);
        assertEquals("Green Valley Public School (2025-2026)", ((Toolbar) switchActivity.findViewById(R.id.toolbar)).getTitle());
        // Picking another child returns to a fresh home screen titled with that child.
        home = pickChild(switchActivity, 2);
        assertEquals("Kavya Kumar", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        // The static student id is replaced by the new choice.
        assertEquals(503, Helpers.studentId);
    }

    @Test
    public void logoutAsksThenShowsTheLoginScreen() throws Exception {
        HomeActivity home = signInStaff("admin", "admin123");
        shadowOf(home).clickMenuItem(R.id.home_menu_logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog leads to the login screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(home, LoginActivity.class);
        // The stored "login" flag is false after logout, read with false as default.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("login", false));
    }

    @Test
    public void backOnHomeAsksToExit() throws Exception {
        HomeActivity home = signInStaff("admin", "admin123");
        // Back on home asks first instead of closing the screen.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit the app?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Empty fields are refused with a toast straight away, without waiting on any answer.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter username and password", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.editUserName)).setText("admin");
        ((EditText) login.findViewById(R.id.editPassword)).setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();
        // A wrong password is reported as missing subscription data; waitFor is needed because the
        // reply arrives asynchronously.
        waitFor(() -> "Subscriptions data is not available".equals(ShadowToast.getTextOfLatestToast()));
    }
}
