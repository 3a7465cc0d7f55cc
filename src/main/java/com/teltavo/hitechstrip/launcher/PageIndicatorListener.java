/*
 * Reacts only to page selection; the scroll callbacks are empty. The tab borders are shared
 * GradientDrawables, so changing their colour repaints every view that uses them. The drawer's
 * letter index from AllAppsFragment is hidden whenever another page is chosen.
 */
package com.teltavo.hitechstrip.launcher;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.teltavo.hitechstrip.launcher.allapps.AllAppsFragment;

/**
 * Fills the border of the selected page's tab and clears the other three: page 0 weather, 1 music,
 * 2 home, 3 the app drawer.
 */
class PageIndicatorListener implements ViewPager.OnPageChangeListener {

    final GradientDrawable musicTabBorder;
    final GradientDrawable weatherTabBorder;
    final Launcher launcher;
    final GradientDrawable homeTabBorder;
    final GradientDrawable drawerTabBorder;

    /**
     * Arguments go in the order music, weather, home, drawer, which differs from the page order 1,
     * 0, 2, 3.
     */
    PageIndicatorListener(Launcher mActivity, GradientDrawable gradientDrawable,
            GradientDrawable gradientDrawable2, GradientDrawable gradientDrawable3, GradientDrawable gradientDrawable4) {
        launcher = mActivity;
        musicTabBorder = gradientDrawable;
        weatherTabBorder = gradientDrawable2;
        homeTabBorder = gradientDrawable3;
        drawerTabBorder = gradientDrawable4;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Each handled index sets all four borders, so no stale highlight survives; an index
        // outside 0 to 3 changes none of them.
        if (i == 1) {
            // 0x66 is alpha 102 of 255, about 40%. Launcher.themeColor must be six hex digits
            // without '#': "00FFCC" gives "#6600FFCC", and other forms make parseColor throw
            // IllegalArgumentException.
            musicTabBorder.setColor(Color.parseColor("#66" + Launcher.themeColor));
            weatherTabBorder.setColor(Color.TRANSPARENT);
            homeTabBorder.setColor(Color.TRANSPARENT);
            drawerTabBorder.setColor(Color.TRANSPARENT);
        }
        if (i == 0) {
            weatherTabBorder.setColor(Color.parseColor("#66" + Launcher.themeColor));
            musicTabBorder.setColor(Color.TRANSPARENT);
            homeTabBorder.setColor(Color.TRANSPARENT);
            drawerTabBorder.setColor(Color.TRANSPARENT);
        }
        if (i == 2) {
            homeTabBorder.setColor(Color.parseColor("#66" + Launcher.themeColor));
            musicTabBorder.setColor(Color.TRANSPARENT);
            weatherTabBorder.setColor(Color.TRANSPARENT);
            drawerTabBorder.setColor(Color.TRANSPARENT);
        }
        if (i == 3) {
            drawerTabBorder.setColor(Color.parseColor("#66" + Launcher.themeColor));
            musicTabBorder.setColor(Color.TRANSPARENT);
            weatherTabBorder.setColor(Color.TRANSPARENT);
            homeTabBorder.setColor(Color.TRANSPARENT);
        }

        // The index belongs to page 3 only, so any other selection hides it; the null check skips
        // this while the layout is not set.
        if (i != 3 && AllAppsFragment.sideIndexLayout != null) {
            AllAppsFragment.sideIndexLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
