/*
 * Robolectric tests of the counters and schedules Launcher runs on: the saved first page, the
 * weekday box the status tick moves, the order of the calendar lookup, the rating and default-home
 * prompts, and when a connection starts a weather fetch. Each test starts from DeviceSetup.prepare
 * and usually accepts the terms through LauncherTest.agreed. It then drives the activity only
 * through the helpers shared from LauncherTest: taps, resumes, recreates, broadcasts and looper
 * time. Tests that move the weekday change the process-wide default time zone, and tearDown puts
 * it back.
 */
package com.teltavo.hitechstrip.launcher;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static com.teltavo.hitechstrip.launcher.LauncherTest.THEME_FILL;
import static com.teltavo.hitechstrip.launcher.LauncherTest.agreed;
import static com.teltavo.hitechstrip.launcher.LauncherTest.broadcast;
import static com.teltavo.hitechstrip.launcher.LauncherTest.connect;
import static com.teltavo.hitechstrip.launcher.LauncherTest.fill;
import static com.teltavo.hitechstrip.launcher.LauncherTest.idle;
import static com.teltavo.hitechstrip.launcher.LauncherTest.nextStarted;
import static com.teltavo.hitechstrip.launcher.LauncherTest.prefs;
import static com.teltavo.hitechstrip.launcher.LauncherTest.resume;
import static com.teltavo.hitechstrip.launcher.LauncherTest.setWeekday;
import static com.teltavo.hitechstrip.launcher.LauncherTest.settingsButton;
import static com.teltavo.hitechstrip.launcher.LauncherTest.shown;
import static com.teltavo.hitechstrip.launcher.LauncherTest.tap;
import static com.teltavo.hitechstrip.launcher.LauncherTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules Launcher's own features rest on: counters, the day box, the calendar fallbacks, the weather refresh. */
@RunWith(RobolectricTestRunner.class)
public class LauncherRulesTest {
    /**
     * Read when JUnit builds the instance, which it does once per test, so it holds the zone as it
     * was before setWeekday ran.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // Same device as LauncherTest (76 percent, unplugged, the same installed apps), so both
        // classes start from the same state.
        DeviceSetup.prepare(76, false);
    }

    @After
    public void tearDown() {
        // Without this the shifted zone would leak into later tests in the same JVM and change
        // what today is for them.
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void savedDefaultTabIsTheFirstPage() {
        // Stored before the activity is built, so the first create reads it. The terms are not
        // accepted here, and the saved tab is still expected to beat the first-run start page of
        // 2.
        prefs().edit().putInt(LauncherConstants.DEFAULT_TAB_KEY, 3).commit();
        DeviceSetup.startLauncher();
        assertEquals(3, Launcher.pager.getCurrentItem());
    }

    @Test
    public void statusTickFillsTheNewDaysBoxAndClearsTheOldOne() {
        setWeekday(Calendar.WEDNESDAY);
        agreed(DeviceSetup.startLauncher());
        assertEquals(THEME_FILL, fill(Launcher.wednesdayBorder));

        // The zone moves after the start, so only the 1 s tick can see the new day. It must fill
        // Thursday and reset Wednesday's fill to 0, which is Color.TRANSPARENT.
        setWeekday(Calendar.THURSDAY);
        tick();
        assertEquals(THEME_FILL, fill(Launcher.thursdayBorder));
        assertEquals(0, fill(Launcher.wednesdayBorder));
        assertEquals(LauncherUtils.getDayOfMonth(), Launcher.dayLabel.getText().toString());

        // A second day step shows the move repeats on each change, not only on the first one.
        setWeekday(Calendar.FRIDAY);
        tick();
        assertEquals(THEME_FILL, fill(Launcher.fridayBorder));
        assertEquals(0, fill(Launcher.thursdayBorder));
    }

    @Test
    public void calendarTapOpensAListedActivityBeforeAnyPackageElseThePackageElseTheNotFoundCard() {
        // Granted up front, so a tap goes straight to the calendar lookup and not to the
        // permission request that LauncherTest covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        Launcher launcher = agreed(DeviceSetup.startLauncher()).get();
        // No calendar app is installed yet, so the year label's tap can only show the not-found
        // card.
        tap(Launcher.yearLabel);
        assertNotNull(shown(LauncherConstants.overlayPanel, R.string.application_not_found));

        DeviceSetup.installApp("Calendar", "com.samsung.android.calendar", "com.samsung.android.calendar.Main");
        // With one matching package installed, the day label starts that package's MAIN activity.
        tap(Launcher.dayLabel);
        assertEquals(new ComponentName("com.samsung.android.calendar", "com.samsung.android.calendar.Main"),
                nextStarted(launcher, Intent.ACTION_MAIN).getComponent());

        // Listed last, yet an exact activity wins over the first entry's package.
        DeviceSetup.installApp("Calendar", "com.bbk.calendar", "com.bbk.calendar.Launcher");
        tap(Launcher.dayLabel);
        assertEquals("com.bbk.calendar", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void remindLaterBringsTheRatingBackOnTheSeventhResumeAndOnlyAnOpenedStoreCountsAsRated() {
        ActivityController<Launcher> controller = agreed(DeviceSetup.startLauncher());
        resume(controller, 4);
        tap(shown(LauncherConstants.overlayPanel, R.string.remindLater));
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        // After Remind later, six more resumes stay quiet and the seventh brings the card back.
        resume(controller, 6);
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        resume(controller, 1);
        assertNotNull(shown(LauncherConstants.overlayPanel, R.string.rateOurApp));

        // Robolectric then throws ActivityNotFoundException from startActivity when nothing
        // resolves the intent, as on a phone with no store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no store app
        tap(LauncherTest.find(LauncherConstants.overlayPanel, v -> v instanceof ImageView)); // a star
        assertEquals(controller.get().getString(R.string.click_star), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        // The default is true, so this passes only if false was really written.
        assertFalse(prefs().getBoolean("IS_RATING_DONE", true));
    }

    @Test
    public void feedbackAndMoreAppsWithNoAppToTakeThem() {
        Launcher launcher = agreed(DeviceSetup.startLauncher()).get();
        // From here every start fails to resolve. The feedback row reports this in a toast, and
        // MoreAppsClickListener catches the failure yet still hides the panel.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(settingsButton());
        tap(shown(LauncherConstants.overlayPanel, R.string.feedback));
        assertEquals(launcher.getString(R.string.no_default_app_found), ShadowToast.getTextOfLatestToast());
        tap(shown(LauncherConstants.overlayPanel, R.string.moreApp));
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void defaultLauncherPromptStaysAwayWhileThisAppIsTheHome() {
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Records Launcher as the preferred HOME activity, so the device already looks as if it
        // uses this launcher.
        RuntimeEnvironment.getApplication().getPackageManager().addPreferredActivity(home, 0, null,
                new ComponentName(RuntimeEnvironment.getApplication(), Launcher.class));
        ActivityController<Launcher> controller = agreed(DeviceSetup.startLauncher());
        Launcher.dialogCounter = 6; // six creates after the terms
        controller.recreate();
        idle();
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        // The create is still counted, 6 to 7, even though the prompt is held back.
        assertEquals(7, Launcher.dialogCounter);
    }

    @Test
    public void connectionLeavesWeatherFetchedWithinTwoHoursAlone() {
        agreed(DeviceSetup.startLauncher());
        // AsyncTasks then run inline on execute, so any fetch that starts would finish before the
        // assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs().edit().putString(LauncherConstants.CITY_KEY, "Paris").commit();
        // One hour ago, in the same day-month-year, 12-hour pattern that LauncherTest uses for the
        // stored call time.
        String recent = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - 3_600_000));
        prefs().edit().putString(LauncherConstants.LAST_NETWORK_CALL_TIME_KEY, recent).commit();
        connect(true);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The value stays at -99, this lookup's default, only if no fetch stored a temperature.
        assertEquals(-99, prefs().getInt(LauncherConstants.CURRENT_TEMP_KEY, -99));
    }
}
