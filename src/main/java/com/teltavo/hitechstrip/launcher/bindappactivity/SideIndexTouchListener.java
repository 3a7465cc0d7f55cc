package com.teltavo.hitechstrip.launcher.bindappactivity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Letter drag on the side index strip, as AllAppsFragment's TouchPositionListener and
 * SideIndexDragListener do it: a press jumps to the section under the finger and shows the letter
 * bubble, the drag that follows goes to the gesture detector, and release hides the bubble.
 */
class SideIndexTouchListener implements View.OnTouchListener {

    final BindAppActivity activity;

    SideIndexTouchListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The strip's height is split evenly between the sections.
            BindAppActivity.scrollExtent = view.getHeight();
            // These are relative to the strip view. scrollToSection takes no arguments, so it only
            // sees the press through these statics, which must be set first.
            BindAppActivity.scrollX = event.getX();
            BindAppActivity.scrollY = event.getY();
            BindAppActivity.indexLayout.setVisibility(View.VISIBLE);
            BindAppActivity.scrollToSection();
        }
        // Unlike SideIndexDragListener, a second-finger release does not hide the bubble here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            BindAppActivity.indexLayout.setVisibility(View.INVISIBLE);
        }
        activity.gestureDetector.onTouchEvent(event);
        // Always consumes the touch, so views under the strip never receive it.
        return true;
    }
}
