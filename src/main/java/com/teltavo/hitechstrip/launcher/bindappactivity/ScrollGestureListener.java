package com.teltavo.hitechstrip.launcher.bindappactivity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Keeps a running drag offset and turns it into a section jump.
 */
class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final BindAppActivity activity;

    ScrollGestureListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {

        BindAppActivity.scrollX -= distanceX;
        BindAppActivity.scrollY -= distanceY;
        // Negative offsets skip the jump, but they stay stored until the next press, so the rest
        // of this drag must first make up the difference.
        if (BindAppActivity.scrollX < 0 || BindAppActivity.scrollY < 0) {
            return super.onScroll(event1, event2, distanceX, distanceY);
        }
        BindAppActivity.scrollToSection();

        return super.onScroll(event1, event2, distanceX, distanceY);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down is needed, or the detector will not report the scroll events that
        // follow.
        return true;
    }
}
