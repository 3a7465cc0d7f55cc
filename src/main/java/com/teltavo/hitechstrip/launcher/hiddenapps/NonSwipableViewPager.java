/*
 * A ViewPager that ignores all touch input, so pages change only through calls from code such as
 * setCurrentItem. When the reflective swap succeeds, every page change animates for 350 ms on a
 * decelerating curve. Both constructors install that scroller right after the superclass is built.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class NonSwipableViewPager extends ViewPager {
    public NonSwipableViewPager(Context context) {
        super(context);
        initScroller();
    }

    private void initScroller() {
        try {
            // Replaces the private field "mScroller" in ViewPager with a FixedDurationScroller. If the
            // field is missing or of another type, the error is logged and default scrolling
            // stays.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new FixedDurationScroller(getContext()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ignores the duration that ViewPager requests, so a jump from page 0 to page 3 takes the same
     * 350 ms as a move of one page.
     */
    public class FixedDurationScroller extends Scroller {
        public FixedDurationScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX,
                                int startY,
                                int dx,
                                int dy,
                                int duration) {
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }

    public NonSwipableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * Returning false here and in onTouchEvent means swipes are neither taken from children nor
     * consumed, so the pager never drags under a finger.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
