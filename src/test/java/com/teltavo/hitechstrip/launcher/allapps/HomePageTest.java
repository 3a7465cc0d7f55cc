/*
 * Robolectric tests of the launcher's home page, each run on a launcher that DeviceSetup starts
 * and whose terms dialog setUp answers before any test step. The page's views are reached through
 * static fields on Launcher, LauncherConstants and HomeFragment, and the helpers below pick
 * children by index, so changing the order of views in the layout changes what every test touches.
 * Taps are checked through the ShadowApplication's queue of started activities. The main looper is
 * paused, so posted work, animation frames and the clocks' ticks only run when idle advances its
 * clock.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.DeviceSetup;
import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.bindappactivity.BindAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page (pager page 2): its tiles, battery dial, clocks and taps, reached from Launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageTest {
    /**
     * One ColorDrawable instance shared with the package manager, so assertSame can prove the
     * YouTube tile shows exactly the drawable the package manager hands out.
     */
    private final Drawable youTubeIcon = new ColorDrawable(Color.RED);
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        // The first argument matches the 76% the battery test expects once the count-up ends.
        DeviceSetup.prepare(76, false);
        // Robolectric's package manager has no icon for an installed app until one is given.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setApplicationIcon("com.google.android.youtube", youTubeIcon);
        controller = DeviceSetup.startLauncher();
        launcher = controller.get();
        View decor = launcher.getWindow().getDecorView();
        // The first-run terms dialog is answered in a user's order, agreeing before pressing
        // Continue.
        DeviceSetup.findText(decor, launcher.getString(R.string.i_agree_to_terms)).performClick();
        DeviceSetup.findText(decor, launcher.getString(R.string.continu)).performClick();
        // idle(0) runs only the main-looper work already due, without moving the clock.
        idle(0);
        app = shadowOf(RuntimeEnvironment.getApplication());
        // Drops whatever the launch itself started, so getNextStartedActivity in a test returns
        // only what that test's taps started, and null when they started nothing.
        app.clearNextStartedActivities();
    }

    @Test
    public void sixTilesShowTheStoredAppsWithTheirIcons() {
        // Page 2 is home, and the overlay card starts hidden.
        assertEquals(2, Launcher.pager.getCurrentItem());
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        String[] names = {"Phone", "Gmail", "Messaging", "Chrome", "Google Play Store", "YouTube"};
        for (int i = 0; i < 6; i++) {
            // The name tag and the TILE_NUM tag both follow the tile's position in the grid, so
            // tile(i) reads the ith stored app.
            assertEquals(names[i], tile(i).getTag(R.string.APP_NAME));
            assertEquals(i, tile(i).getTag(R.string.TILE_NUM));
        }
        // The stored string uses an underscore and names no installed app, which is why tile 3
        // gets the arrow icon and why App info falls back in the long-press test.
        assertEquals("com.android_chrome", tile(3).getTag(R.string.APP_PACKAGE_NAME));
        // Category icons for phone, mail and messaging; the app's own icon; the arrow when neither.
        assertEquals(R.drawable.phone, iconRes(tile(0)));
        assertEquals(R.drawable.mail, iconRes(tile(1)));
        assertEquals(R.drawable.messaging, iconRes(tile(2)));
        assertEquals(R.drawable.arrow_back_white, iconRes(tile(3)));
        // assertSame rather than equality: the tile must hold the very drawable given to the
        // package manager in setUp.
        assertSame(youTubeIcon, ((ImageView) tile(5).getChildAt(0)).getDrawable());
    }

    @Test
    public void tapLaunchesTheTileAppOrShowsTheNotFoundCard() {
        // Gmail is installed, so the tap starts its component and shows no card.
        tile(1).performClick();
        Intent gmail = app.getNextStartedActivity();
        assertEquals(new ComponentName("com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail"),
                gmail.getComponent());

        tile(2).performClick();
        // Messaging is not installed: nothing starts, and the not-found card appears instead.
        assertNull(app.getNextStartedActivity());
        assertEquals(View.VISIBLE, LauncherConstants.overlayPanel.getVisibility());
        assertNotNull(overlayText(R.string.application_not_found));
        ((View) overlayText(R.string.installApp).getParent()).performClick();
        // The install row is clicked through the text's parent, the row that holds the listener;
        // it opens the store page for the tile's package and closes the card.
        Intent store = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.google.android.apps.messaging"), store.getData());
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());

        // Tapping again brings the card back; Change app starts BindAppActivity and leaves the
        // tapped tile in selectedView.
        tile(2).performClick();
        ((View) overlayText(R.string.changeApp).getParent()).performClick();
        assertEquals(BindAppActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        assertSame(tile(2), LauncherConstants.selectedView);
    }

    @Test
    public void longPressShowsTheStripWithChangeAppAndAppInfo() {
        // performLongClick returns true only when a listener consumed the press.
        assertTrue(tile(5).performLongClick());
        assertEquals(View.VISIBLE, LauncherConstants.overlayPanel.getVisibility());
        assertNotNull(DeviceSetup.findText(LauncherConstants.overlayPanel, "YouTube"));
        ((View) overlayText(R.string.appInfo).getParent()).performClick();
        Intent info = app.getNextStartedActivity();
        // App info opens the system details screen for the tile's package, given as a package:
        // URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals(Uri.parse("package:com.google.android.youtube"), info.getData());
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());

        // Chrome's stored string names no installed package: App info falls back to the settings app.
        tile(3).performLongClick();
        ((View) overlayText(R.string.appInfo).getParent()).performClick();
        assertEquals(Uri.parse("package:com.android.settings"), app.getNextStartedActivity().getData());

        // Change app from the strip behaves as it does from the not-found card: the picker starts,
        // the strip closes and the tile is recorded.
        tile(3).performLongClick();
        ((View) overlayText(R.string.changeApp).getParent()).performClick();
        assertEquals(BindAppActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        assertSame(tile(3), LauncherConstants.selectedView);
    }

    @Test
    public void batteryPercentCountsUpAndRingFollowsTheBroadcastAtTheDialsSize() {
        // Every text the percent view takes is recorded, so the first and last entries show where
        // the count-up started and where it ended.
        final List<String> shown = new ArrayList<>();
        HomeFragment.batteryPercentText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // The watcher is attached before this resume so that the first value the count-up writes
        // is caught.
        controller.pause().resume(); // back on home
        idle(100); // Robolectric's animation clock runs the 1.8 s count to its end in the first frame
        assertEquals("0%", shown.get(0));
        assertEquals("76%", shown.get(shown.size() - 1));
        ViewGroup dial = HomeFragment.batteryPanel;
        // Child 2 of the dial is the ring.
        View ring = dial.getChildAt(2);
        // The dial would clamp a larger ring when laying it out, so the size the ring asks for is checked.
        assertEquals(dial.getWidth(), ring.getLayoutParams().width);
        // At 76% the arc runs 0.76 × 360 = 273.6 degrees clockwise from 12 o'clock, so 200 degrees
        // lies on it; after the 40% broadcast it ends at 144 degrees, so 100 lies on it and 200
        // does not.
        assertTrue(arcDrawnAt(ring, 200));
        // The device is not plugged in, so the dial shows the discharging icon.
        assertEquals(R.drawable.battery_discharging, shadowOf(HomeFragment.batteryIcon.getDrawable()).getCreatedFromResId());

        // A sticky broadcast of the kind the system sends: level 40 of 100, on USB power and
        // charging.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        idle(1000); // the once-a-second status refresh
        assertEquals("40%", HomeFragment.batteryPercentText.getText().toString());
        // Read again in case the refresh put a new ring view in that slot.
        ring = dial.getChildAt(2);
        assertEquals(dial.getWidth(), ring.getLayoutParams().width);
        assertTrue(arcDrawnAt(ring, 100));
        assertFalse(arcDrawnAt(ring, 200));
        // Charging switches the icon to the plain battery drawable.
        assertEquals(R.drawable.battery, shadowOf(HomeFragment.batteryIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void clocksShowTheCurrentTimeAndKeepTicking() {
        ViewGroup infoBar = (ViewGroup) HomeFragment.rootLayout.getChildAt(2);
        TextView time = (TextView) infoBar.getChildAt(0);
        TextView amPm = (TextView) infoBar.getChildAt(1);
        // Both texts are blanked so the assertions can only pass if a tick rewrote them.
        time.setText("");
        amPm.setText("");
        idle(1000);
        long now = System.currentTimeMillis();
        // The time reads like "3 : 07", with no leading zero on the hour and spaces around the
        // colon; the am/pm marker is lower-cased.
        assertEquals(DateFormat.format("h : mm", now).toString(), time.getText().toString());
        assertEquals(DateFormat.format("a", now).toString().toLowerCase(), amPm.getText().toString());

        // The analog clock reads the time on every draw and asks for the next frame straight away.
        View analog = HomeFragment.batteryPanel.getChildAt(0);
        analog.draw(new Canvas(Bitmap.createBitmap(analog.getWidth(), analog.getHeight(), Bitmap.Config.ARGB_8888)));
        // The view is still dirty right after a draw, which means the draw itself invalidated it
        // again.
        assertTrue(analog.isDirty());
    }

    @Test
    public void clocksTakenOffAndPutBackWithinASecondStillTickOnceASecond() {
        ViewGroup infoBar = (ViewGroup) HomeFragment.rootLayout.getChildAt(2);
        final int[] ticks = new int[1];
        // Each clock is detached and reattached in the same looper turn before its watcher is
        // added; over 3 s, two clocks ticking once a second give 2 × 3 = 6 text changes, and a
        // second timer left running by the reattach would push the count past 6.
        for (int i = 0; i < 2; i++) {
            TextView clock = (TextView) infoBar.getChildAt(i);
            infoBar.removeViewAt(i);
            infoBar.addView(clock, i);
            clock.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                public void afterTextChanged(Editable s) {
                    ticks[0]++;
                }
            });
        }
        idle(3000);
        assertEquals(6, ticks[0]);
    }

    @Test
    public void dialClockAndCentralPanelOpenBatteryUsageAlarmAndMaps() {
        View percent = HomeFragment.batteryPercentText;
        View dial = HomeFragment.batteryPanel;
        View analog = HomeFragment.batteryPanel.getChildAt(0);
        View timeBar = HomeFragment.rootLayout.getChildAt(2);
        View centralPanel = HomeFragment.playerPanel;
        // All five are clicked in one loop before any handler is added, so the starts checked
        // below can only come from the handlers and the Maps install that follow.
        for (View view : new View[]{percent, dial, analog, timeBar, centralPanel}) {
            view.performClick();
            assertNull(app.getNextStartedActivity()); // nothing on this device answers yet
        }

        // An implicit start only resolves to an activity whose filter carries CATEGORY_DEFAULT,
        // which addHandler adds.
        addHandler(Intent.ACTION_POWER_USAGE_SUMMARY, new ComponentName("com.android.settings", "com.android.settings.PowerUsage"));
        addHandler(AlarmClock.ACTION_SET_ALARM, new ComponentName("com.android.deskclock", "com.android.deskclock.SetAlarm"));
        // Once Maps is installed, the central panel starts its activity.
        DeviceSetup.installApp("Maps", "com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        percent.performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, app.getNextStartedActivity().getAction());
        dial.performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, app.getNextStartedActivity().getAction());
        analog.performClick();
        assertEquals(AlarmClock.ACTION_SET_ALARM, app.getNextStartedActivity().getAction());
        timeBar.performClick();
        assertEquals(AlarmClock.ACTION_SET_ALARM, app.getNextStartedActivity().getAction());
        centralPanel.performClick();
        assertEquals("com.google.android.maps.MapsActivity", app.getNextStartedActivity().getComponent().getClassName());
    }

    private static ViewGroup tile(int n) {
        // Child 0 of the home root is the tile grid; n runs from 0 to 5.
        return (ViewGroup) ((ViewGroup) HomeFragment.rootLayout.getChildAt(0)).getChildAt(n);
    }

    private static int iconRes(ViewGroup tile) {
        // The resource id that the tile icon's drawable was loaded from, as Robolectric records
        // it.
        return shadowOf(((ImageView) tile.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private TextView overlayText(int stringId) {
        // Looks the text up inside the overlay card by its translated string.
        return DeviceSetup.findText(LauncherConstants.overlayPanel, launcher.getString(stringId));
    }

    /** Draws the ring as a frame would and looks at its arc, the given degrees clockwise from 12 o'clock. */
    private static boolean arcDrawnAt(View ring, double degrees) {
        // The ring is drawn into a new bitmap that starts fully transparent, so any pixel with
        // alpha above 0 was painted by the ring.
        Bitmap frame = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(frame));
        int centre = ring.getWidth() / 2;
        int u = ring.getWidth() / 40;
        // For a 400-pixel ring: centre is 200 and u is 10, so radius is 200 − 10 − 20 − 3 = 167
        // (10 / 3 is 3 in integer maths); 0 degrees reads pixel (200, 33) at the top and 90
        // degrees reads (367, 200) at the right, clockwise because screen y grows downward.
        int radius = centre - u - 2 * u - u / 3;
        double a = Math.toRadians(degrees);
        return Color.alpha(frame.getPixel((int) (centre + radius * Math.sin(a)), (int) (centre - radius * Math.cos(a)))) > 0;
    }

    private static void addHandler(String action, ComponentName component) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity must exist before a filter can be attached to it.
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis, running every task and frame
        // that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
