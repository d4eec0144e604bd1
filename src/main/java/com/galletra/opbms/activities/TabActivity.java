package com.galletra.opbms.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.galletra.opbms.R;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.fragments.TabFragment;

/**
 * The student information screen: the profile and parent tabs of TabFragment. Its Edit item turns
 * the profile tab into the edit form, and Save turns it back, which saves the edits; edits left
 * without Save are dropped when the screen opens again.
 */
public class TabActivity extends BaseActivity {

    private SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Helpers.studentName);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.left_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mSharedPreferences.edit().putInt("Edit", 0).remove("Save").commit();
        showTabs();
    }

    // A new TabFragment builds its pages again, so page 0 follows the "Edit" preference.
    private void showTabs() {
        getSupportFragmentManager().beginTransaction().replace(R.id.tab_container, new TabFragment()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_edit, menu);
        getMenuInflater().inflate(Helpers.childLength > 1 ? R.menu.home_logout_switch : R.menu.home_logout, menu);
        menu.findItem(R.id.edit_profile).setTitle(mSharedPreferences.getInt("Edit", 0) == 0 ? "Edit" : "Save");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit_profile:
                mSharedPreferences.edit().putInt("Edit", mSharedPreferences.getInt("Edit", 0) == 0 ? 1 : 0).commit();
                showTabs();
                invalidateOptionsMenu();
                break;
            case R.id.home_button:
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case R.id.home_menu_logout:
                LogoutConfirmation.alertDialogShow(this);
                break;
            case R.id.home_menu_switch:
                startActivity(new Intent(this, SwitchActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
