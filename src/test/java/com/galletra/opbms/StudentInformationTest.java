/*
 * Each test signs in a parent, taps the first home tile to reach TabActivity, and reads field
 * texts from the pages the TabFragment hosts. page and shown return null until the wanted page has
 * a view, so every wait polls for an expected text instead of sleeping. The edit test also shows
 * that one menu item both opens the edit form and saves it.
 */
package com.galletra.opbms;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galletra.opbms.activities.HomeActivity;
import com.galletra.opbms.activities.SwitchActivity;
import com.galletra.opbms.activities.TabActivity;
import com.galletra.opbms.fragments.ParentInfoFragment;
import com.galletra.opbms.fragments.ProfileEditFragment;
import com.galletra.opbms.fragments.ProfileFragment;
import com.galletra.opbms.fragments.TabFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StudentInformationTest extends AppTestCase {

    /** Taps the "Student Information" tile and waits for the profile tab to show the child. */
    private static TabActivity open(HomeActivity home, String child) throws Exception {
        ((GridView) home.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        // Waiting on the name, not just the activity, ensures the profile page has loaded its data
        // before fields are read. While the page is missing, shown gives null and equals is false,
        // so polling continues.
        TabActivity tab = next(home, TabActivity.class);
        waitFor(() -> child.equals(shown(tab, ProfileFragment.class, R.id.name_tv)));
        return tab;
    }

    /** The view of the page of that type in the TabFragment, or null. */
    private static View page(TabActivity tab, Class<? extends Fragment> type) {
        // This assumes a TabFragment sits in tab_container; if none is there, the next line throws
        // a NullPointerException.
        Fragment tabs = tab.getSupportFragmentManager().findFragmentById(R.id.tab_container);
        // The pager's pages are child fragments of TabFragment, so they are found in its child
        // manager, not the activity's.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static String shown(TabActivity tab, Class<? extends Fragment> type, int id) {
        View page = page(tab, type);
        // The cast also accepts EditText, a TextView subclass, which is how the edit form's fields
        // are read. A view that is not a TextView throws ClassCastException.
        return page == null ? null : ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheSelectedChildAndTheOtherAfterSwitching() throws Exception {
        TabActivity tab = open(signInParent(1), "Arjun Kumar");
        // Tab titles carry their padding spaces, so the comparison is exact, spaces included.
        assertEquals(" STUDENT PROFILE  ", TabFragment.tabLayout.getTabAt(0).getText().toString());
        assertEquals("GV1001", shown(tab, ProfileFragment.class, R.id.txt_student_admin_nbr));
        assertEquals("Class I", shown(tab, ProfileFragment.class, R.id.txt_student_cls));
        assertEquals("I-A", shown(tab, ProfileFragment.class, R.id.txt_std_sec));
        assertEquals("14-Jun-2018", shown(tab, ProfileFragment.class, R.id.txt_stu_dob));
        assertEquals("Male", shown(tab, ProfileFragment.class, R.id.txt_stu_gender));
        assertEquals("14 Rose Villa", shown(tab, ProfileFragment.class, R.id.txt_stu_adrs1));
        assertEquals("Kochi", shown(tab, ProfileFragment.class, R.id.txt_stu_city));
        assertEquals("9847012345", shown(tab, ProfileFragment.class, R.id.txt_stu_mobile));

        shadowOf(tab).clickMenuItem(R.id.home_menu_switch);
        // Picking a child returns a home screen. The profile is reopened from it and must show the
        // newly picked child.
        tab = open(pickChild(next(tab, SwitchActivity.class), 2), "Kavya Kumar");
        assertEquals("GV1003", shown(tab, ProfileFragment.class, R.id.txt_student_admin_nbr));
        assertEquals("Class II", shown(tab, ProfileFragment.class, R.id.txt_student_cls));
        assertEquals("II-A", shown(tab, ProfileFragment.class, R.id.txt_std_sec));
        assertEquals("Female", shown(tab, ProfileFragment.class, R.id.txt_stu_gender));
    }

    /** The typed address has spaces and a "/", which travel encoded in the save's path. */
    @Test
    public void editedContactDetailsAreSavedAndShownAgain() throws Exception {
        HomeActivity home = signInParent(1);
        final TabActivity tab = open(home, "Arjun Kumar");
        // The first click of this item opens the edit page, and the wait confirms the form was
        // filled from the current profile.
        shadowOf(tab).clickMenuItem(R.id.edit_profile);
        waitFor(() -> "Kochi".equals(shown(tab, ProfileEditFragment.class, R.id.txt_stu_newcity_et)));
        View form = page(tab, ProfileEditFragment.class);
        ((EditText) form.findViewById(R.id.txt_stu_mobile_et)).setText("9000011111");
        ((EditText) form.findViewById(R.id.txt_stu_newAdrs_et)).setText("12/4 Main Rd");
        ((EditText) form.findViewById(R.id.txt_stu_newAdrs2_et)).setText("Near Park");
        ((EditText) form.findViewById(R.id.txt_stu_newcity_et)).setText("New Delhi");

        // A second click of the same item saves. Both the toast and the refreshed profile are
        // awaited, so fields are read only after the profile has been refreshed.
        shadowOf(tab).clickMenuItem(R.id.edit_profile);
        waitFor(() -> "Data saved successfully".equals(ShadowToast.getTextOfLatestToast())
                && "12/4 Main Rd".equals(shown(tab, ProfileFragment.class, R.id.txt_stu_adrs1)));
        assertEquals("Near Park", shown(tab, ProfileFragment.class, R.id.txt_stu_adrs2));
        assertEquals("New Delhi", shown(tab, ProfileFragment.class, R.id.txt_stu_city));
        assertEquals("9000011111", shown(tab, ProfileFragment.class, R.id.txt_stu_mobile));

        // Reopening from the same home reloads the profile, so these values must come back from
        // the save rather than from the edited form.
        TabActivity again = open(home, "Arjun Kumar");
        assertEquals("12/4 Main Rd", shown(again, ProfileFragment.class, R.id.txt_stu_adrs1));
        assertEquals("New Delhi", shown(again, ProfileFragment.class, R.id.txt_stu_city));
        assertEquals("9000011111", shown(again, ProfileFragment.class, R.id.txt_stu_mobile));
    }

    @Test
    public void parentTabShowsFatherMotherAndGuardian() throws Exception {
        final TabActivity tab = open(signInParent(1), "Arjun Kumar");
        // Moving the static pager to page 1 brings up the parent page, which is then polled for
        // the father's name.
        TabFragment.viewPager.setCurrentItem(1);
        waitFor(() -> "Suresh Kumar".equals(shown(tab, ParentInfoFragment.class, R.id.txt_stu_father_name)));
        assertEquals("  PARENT INFORMATION ", TabFragment.tabLayout.getTabAt(1).getText().toString());
        assertEquals("suresh.kumar@example.com", shown(tab, ParentInfoFragment.class, R.id.txt_stu_father_email));
        assertEquals("Lakshmi Kumar", shown(tab, ParentInfoFragment.class, R.id.txt_stu_mother_name));
        assertEquals("Librarian", shown(tab, ParentInfoFragment.class, R.id.txt_stu_mother_designation));
        assertEquals("Gopal Menon", shown(tab, ParentInfoFragment.class, R.id.txt_stu_guardian_name));
        assertEquals("Grandfather", shown(tab, ParentInfoFragment.class, R.id.txt_stu_guardian_relation));
    }
}
