/*
 * Each run writes the current time in the "h : mm" pattern to the clock, then reposts itself on
 * the clock's Handler until detached is set.
 */
package com.teltavo.hitechstrip.launcher.clock;

import android.os.SystemClock;
import android.text.format.DateFormat;

class DigitalClockTicker implements Runnable {
    final DigitalClock clock;

    DigitalClockTicker(DigitalClock clock) {
        this.clock = clock;
    }

    public void run() {
        if (clock.detached) {
            return;  // stop ticking
        }
        clock.calendar.setTimeInMillis(System.currentTimeMillis());
        final CharSequence newTime = DateFormat.format(clock.format, clock.calendar);
        clock.setText(newTime);
        clock.invalidate();

        long now = SystemClock.uptimeMillis();
        // An exact second still waits a full second: now 5000 gives next 6000.
        long next = now + (1000 - now % 1000);
        clock.handler.postAtTime(clock.tickRunnable, next);
    }
}
