/*
 * Shows and hides the side index overlay as the user touches the index strip. It then passes every
 * event to the drawer's gesture detector. Returning true claims the whole gesture for this view.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.view.MotionEvent;
import android.view.View;

class SideIndexDragListener implements View.OnTouchListener {

    final AllAppsFragment drawer;

    SideIndexDragListener(AllAppsFragment drawer) {
        this.drawer = drawer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // getAction() is compared unmasked, so only the exact action codes match these checks.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            AllAppsFragment.sideIndexLayout.setVisibility(View.INVISIBLE);
        }

        // On a down event the overlay is shown only when the touched view is the overlay itself.
        if (event.getAction() == MotionEvent.ACTION_DOWN && AllAppsFragment.sideIndexLayout == view) {
            AllAppsFragment.sideIndexLayout.setVisibility(View.VISIBLE);
        }

        if (MotionEvent.ACTION_POINTER_UP == event.getAction() && AllAppsFragment.sideIndexLayout != null) {
            AllAppsFragment.sideIndexLayout.setVisibility(View.INVISIBLE);
        }

        // The event is forwarded after the visibility changes, for every action, including those
        // the checks above ignore.
        drawer.gestureDetector.onTouchEvent(event);
        return true;
    }
}
