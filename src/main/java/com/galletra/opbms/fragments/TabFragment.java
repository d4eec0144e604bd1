/*
 * Hosts a two-page tab view whose first page is either the read-only or the editable profile
 * fragment and whose second page shows parent information. The choice for the first page comes
 * from the "Edit" integer in default shared preferences, read each time the pager asks for that
 * fragment.
 */
package com.galletra.opbms.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galletra.opbms.R;

public class TabFragment extends Fragment
{
    private boolean mBoolIsEdited =  true;// check values for viewing and Editing
    private SharedPreferences mSharedPreferences;
    private MenuInflater mInflater;
    /**
     * Static, so these always point at the views of the most recently created TabFragment; each
     * onCreateView overwrites them.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Page count returned by getCount; getItem and getPageTitle handle only positions 0 and 1 and
     * return null for any other.
     */
    public static int int_items = 2 ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        View view =  inflater.inflate(R.layout.student_tab_layout,null);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        // The child fragment manager scopes the page fragments to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // Posted so the tabs are linked after the view is attached, once the pager already has its
        // adapter; the tab labels then come from getPageTitle.
        tabLayout.post(new Runnable(){
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
        return view;
    }


    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter (FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            switch (position){
                case 0 :
                    // The default 0 gives ProfileFragment and any other value gives
                    // ProfileEditFragment. FragmentPagerAdapter calls getItem only when no
                    // fragment exists yet for a position, so a later change to "Edit" takes effect
                    // only once the page fragment is recreated.
                    int isEdited = mSharedPreferences.getInt("Edit", 0);
                    fragment = (isEdited == 0) ? new ProfileFragment():new ProfileEditFragment();
                    break;
                case 1 :
                    fragment = new ParentInfoFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {

            return int_items;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            String StrTitle = null;
            switch (position){
                case 0 :
                    StrTitle = " STUDENT PROFILE  ";
                    break;
                case 1 :
                    StrTitle = "  PARENT INFORMATION " ;
                    break;
            }
            return StrTitle;
        }
    }

}
