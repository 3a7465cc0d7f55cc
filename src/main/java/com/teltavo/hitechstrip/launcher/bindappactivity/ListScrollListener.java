/*
 * On every scroll callback, clears the activity's list background to fully transparent. Whenever
 * the scroll state changes, hides the activity's shared index layout, if one exists.
 */
package com.teltavo.hitechstrip.launcher.bindappactivity;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

	/**
	 * The owning activity, whose list view is recoloured on scroll.
	 */
	final  BindAppActivity activity;
    ListScrollListener(final BindAppActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	 activity.getListView().setBackgroundColor(Color.parseColor("#00000000"));

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(BindAppActivity.indexLayout !=null)
			BindAppActivity.indexLayout.setVisibility(View.INVISIBLE);
	}

}
