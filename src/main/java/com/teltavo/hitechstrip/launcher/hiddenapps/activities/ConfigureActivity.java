/*
 * Runs a three-page setup flow in a non-swipable pager. The pages are, in order, a password entry
 * page, a security question page and a security answer page. onCreate makes the window fullscreen
 * with no title, inflates the layout, fills the pager through setupPager, opens page 0 and
 * attaches a ConfigurePageChangeListener. The pager, context and activity fields are static and
 * reassigned on every onCreate, so page fragments can move the flow forward without holding a
 * reference to the activity; PasswordFragment does this with setCurrentItem(1) once the password
 * is confirmed.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.hiddenapps.NonSwipableViewPager;
import com.teltavo.hitechstrip.launcher.hiddenapps.security.PasswordFragment;
import com.teltavo.hitechstrip.launcher.hiddenapps.security.SecurityAnswerFragment;
import com.teltavo.hitechstrip.launcher.hiddenapps.security.SecurityQuestionFragment;

import java.util.ArrayList;

public class ConfigureActivity extends FragmentActivity {
    /**
     * Static so page fragments can switch pages; it always holds the pager of the most recently
     * created instance.
     */
    public static ViewPager pager;
    public static Context appContext;
    public static Activity activity;
    SharedPreferences prefs;
    int tabCount = 2;

    /**
     * Page order comes from add order: index 0 is the password page, 1 the question page and 2 the
     * answer page, and the int given to each newInstance equals that index.
     */
    private void setupPager(ViewPager pager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(PasswordFragment.newInstance(0), "zero");
        adapter.addFragment(SecurityQuestionFragment.newInstance(1), "One");
        adapter.addFragment(SecurityAnswerFragment.newInstance(2), "Two");
        pager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        activity = this;
        prefs = appContext.getSharedPreferences("com.teltavo.hitechstrip.launcher", Context.MODE_PRIVATE);
        // This call must come before setContentView, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.configuration_activity);
        // The cast requires configure_pager in the layout to be a NonSwipableViewPager, otherwise
        // a ClassCastException is thrown here.
        pager = (NonSwipableViewPager) findViewById(R.id.configure_pager);
        setupPager(pager);
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new ConfigurePageChangeListener(this));
        LauncherUtils.setImmersiveNavigation(activity);
    }

    /**
     * Pager adapter backed by two parallel lists filled by addFragment; getCount and getItem read
     * only the fragment list, and getPageTitle returns null for every page.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;
        private ArrayList<String> titles;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<Fragment>();
            titles = new ArrayList<String>();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position is already
            // attached; a position outside 0..size-1 throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }
}
