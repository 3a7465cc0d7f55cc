package com.teltavo.hitechstrip.launcher.clock;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;

import java.util.Calendar;

/**
 * Text view that shows AM/PM in lower case, ticking once a second while attached.
 */
public class AmPmClock extends AppCompatTextView {
	boolean detached=false;
    String format="a";
    Handler handler;
    Calendar calendar;
    Runnable tickRunnable;
    
    public AmPmClock(Context context) {
		super(context);
		initCalendar(context);
	}

	protected void onAttachedToWindow() {
        this.detached = false;
        super.onAttachedToWindow();
        // A new Handler and ticker on every attach; the old chain's pending tick was removed at
        // detach.
        handler = new Handler();
        /**
         * requests a tick on the next hard-second boundary
         */
        tickRunnable = new AmPmTicker(this);
        tickRunnable.run();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pending tick is removed here, so a reattach within the second starts the only chain.
        handler.removeCallbacks(tickRunnable);
        detached = true;
    }
	private void initCalendar(Context context) {
	    final Resources r = context.getResources();
	    if (this.calendar == null) {
	        this.calendar = Calendar.getInstance();
	    }
	}
}
