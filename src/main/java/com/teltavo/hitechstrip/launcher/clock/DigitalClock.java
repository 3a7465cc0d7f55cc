package com.teltavo.hitechstrip.launcher.clock;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;

import java.util.Calendar;

/**
 * Text view showing the time as "h : mm", ticking once a second while attached.
 */
public class DigitalClock extends AppCompatTextView {
	boolean detached=false;
    String format="h : mm";
    Handler handler;
    Calendar calendar;
    Runnable tickRunnable;
    
    public DigitalClock(Context context) {
		super(context);
		initCalendar(context);
	}

	protected void onAttachedToWindow() {
        this.detached = false;
        super.onAttachedToWindow();
        handler = new Handler();
        /**
         * requests a tick on the next hard-second boundary
         */
        tickRunnable = new DigitalClockTicker(this);
        // Runs the first tick straight away; each run posts the next one.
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
