package com.teltavo.hitechstrip.launcher;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.teltavo.hitechstrip.launcher.allapps.AllAppsFragment;

/**
 * Highlights one of four page dots and clears the rest. Page 1 maps to the first dot and page 0 to
 * the second.
 */
class PageIndicatorListener implements ViewPager.OnPageChangeListener {

    final GradientDrawable firstDot;
    final GradientDrawable secondDot;
    final Launcher launcher;
    final GradientDrawable thirdDot;
    final GradientDrawable fourthDot;

    PageIndicatorListener(Launcher mActivity, GradientDrawable gradientDrawable,
            GradientDrawable gradientDrawable2, GradientDrawable gradientDrawable3, GradientDrawable gradientDrawable4) {
        launcher = mActivity;
        firstDot = gradientDrawable;
        secondDot = gradientDrawable2;
        thirdDot = gradientDrawable3;
        fourthDot = gradientDrawable4;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        if (i == 1) {
            // "#66" prefixes an alpha byte, so themeColor must be exactly six hex digits or
            // parseColor throws.
            firstDot.setColor(Color.parseColor("#66" + Launcher.themeColor));
            secondDot.setColor(Color.TRANSPARENT);
            thirdDot.setColor(Color.TRANSPARENT);
            fourthDot.setColor(Color.TRANSPARENT);
        }
        if (i == 0) {
            secondDot.setColor(Color.parseColor("#66" + Launcher.themeColor));
            firstDot.setColor(Color.TRANSPARENT);
            thirdDot.setColor(Color.TRANSPARENT);
            fourthDot.setColor(Color.TRANSPARENT);
        }
        if (i == 2) {
            thirdDot.setColor(Color.parseColor("#66" + Launcher.themeColor));
            firstDot.setColor(Color.TRANSPARENT);
            secondDot.setColor(Color.TRANSPARENT);
            fourthDot.setColor(Color.TRANSPARENT);
        }
        if (i == 3) {
            fourthDot.setColor(Color.parseColor("#66" + Launcher.themeColor));
            firstDot.setColor(Color.TRANSPARENT);
            secondDot.setColor(Color.TRANSPARENT);
            thirdDot.setColor(Color.TRANSPARENT);
        }

        // The letter side index belongs to page 3 only, so it is hidden on every other page.
        if (i != 3 && AllAppsFragment.sideIndexLayout != null) {
            AllAppsFragment.sideIndexLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
