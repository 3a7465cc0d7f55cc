/*
 * Tracks a drag along the side index. Each scroll callback adds the finger's movement to the
 * drawer's shared touch coordinates. While both coordinates stay non-negative, it then asks the
 * drawer to scroll to the matching index.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    final AllAppsFragment drawer;

    ScrollGestureListener(AllAppsFragment drawer) {
        this.drawer = drawer;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // distanceX is the previous position minus the current one, so negating it follows the
        // finger. For example, a 10 px move to the right gives distanceX -10, and touchX grows by
        // 10.
        AllAppsFragment.touchX += -distanceX;
        AllAppsFragment.touchY += -distanceY;

        if(AllAppsFragment.touchX>=0 && AllAppsFragment.touchY>=0) {
            AllAppsFragment.scrollToSideIndex();
        }

        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event lets the detector go on to report scroll events.
        return true;
    }
}
