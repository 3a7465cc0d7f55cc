package com.teltavo.hitechstrip.launcher.allapps;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records where the side index is touched and jumps to it. It never consumes the touch.
 */
class TouchPositionListener implements View.OnTouchListener {

    TouchPositionListener() {}

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        AllAppsFragment.touchX = event.getX();
        AllAppsFragment.touchY = event.getY();
        // Unlike other callers, this does not check sideIndexLayout for null.
        AllAppsFragment.sideIndexLayout.setVisibility(View.VISIBLE);
        AllAppsFragment.scrollToSideIndex();
        // Returning false lets the same touch reach other listeners, such as SideIndexDragListener.
        return false;
    }
}
