/*
 * Robolectric tests of Launcher's screens as a user meets them, plus the helpers that
 * LauncherRulesTest imports. A test builds the device with DeviceSetup.prepare, starts the
 * launcher and usually passes the terms screen with agreed. It then acts through tap, resume,
 * tick, broadcast and pressHome. It checks the pager, panel visibility, stored preferences, toasts
 * and the intents left in Robolectric's queue of started activities. Everything runs on the paused
 * main looper, so each helper ends with idle or idleFor before any check. The static views on
 * Launcher and LauncherConstants.overlayPanel are the shared state that the assertions read.
 */
package com.teltavo.hitechstrip.launcher;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.allapps.AllAppsFragment;
import com.teltavo.hitechstrip.launcher.allapps.HomeFragment;
import com.teltavo.hitechstrip.launcher.allapps.MusicPlayerFragment;
import com.teltavo.hitechstrip.launcher.apps.AppEntry;
import com.teltavo.hitechstrip.launcher.weatheractivity.WeatherUpdater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The default theme colour 00FF00 that first run stores, drawn as the translucent fill that a
     * selected tab or today's box gets.
     */
    static final int THEME_FILL = Color.parseColor("#6600FF00");
    /**
     * Captured per test instance before setWeekday moves the default zone; tearDown restores it.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        DeviceSetup.prepare(76, false);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void firstRunOpensOnHomeWithTheTermsScreen() {
        Launcher launcher = DeviceSetup.startLauncher().get();
        SharedPreferences prefs = launcher.getSharedPreferences("com.teltavo.hitechstrip.launcher", 0);

        // On first run, before any tap, the terms flag is stored as open and a default theme
        // colour is saved.
        assertTrue(prefs.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false));
        assertEquals("00FF00", prefs.getString("THEME_COLOR", null));
        assertEquals(View.VISIBLE, LauncherConstants.overlayPanel.getVisibility());
        assertNotNull(DeviceSetup.findText(LauncherConstants.overlayPanel,
                launcher.getString(R.string.i_agree_to_terms)));
        // Four pages, opening on index 2, the page that the back key and the home key return to in
        // later tests.
        assertEquals(4, Launcher.pager.getAdapter().getCount());
        assertEquals(2, Launcher.pager.getCurrentItem());
    }

    @Test
    public void termsHoldBackAdsAndRatingUntilContinueIsTappedWithTheBoxTicked() {
        ActivityController<Launcher> controller = DeviceSetup.startLauncher();
        Launcher launcher = controller.get();
        Launcher.pager.setCurrentItem(0);
        launcher.onBackPressed();
        // While the terms are open, neither back nor six resumes moves the pager. Six resumes is
        // the count that asks for an ad once the terms are accepted, yet nothing is logged under
        // the ad tag.
        resume(controller, 6);
        assertEquals(0, Launcher.pager.getCurrentItem());
        assertTrue(ShadowLog.getLogsForTag("StartAppAd").isEmpty());
        assertNotNull(shown(LauncherConstants.overlayPanel, R.string.i_agree_to_terms));

        TextView continueButton = shown(LauncherConstants.overlayPanel, R.string.continu);
        // Continue before the box is ticked leaves the card open.
        tap(continueButton);
        assertEquals(View.VISIBLE, LauncherConstants.overlayPanel.getVisibility());
        // A tap on the screen's empty space does not close it either.
        tap(((ViewGroup) LauncherConstants.overlayPanel.getChildAt(0)).getChildAt(0));
        assertEquals(View.VISIBLE, LauncherConstants.overlayPanel.getVisibility());
        tap(shown(LauncherConstants.overlayPanel, R.string.i_agree_to_terms));
        // Ticking the box gives Continue the colour asserted here, and only then does Continue
        // close the card.
        assertEquals(Color.parseColor("#08AF92"), ((ColorDrawable) continueButton.getBackground()).getColor());
        tap(continueButton);
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        // The lookup defaults to true, so only a stored false passes.
        assertFalse(prefs().getBoolean("IS_TERM_CONDITION_DIALOG_OPEN", true));
        // With the terms gone, back on page 0 now returns to page 2.
        launcher.onBackPressed();
        assertEquals(2, Launcher.pager.getCurrentItem());
    }

    @Test
    public void termsAndPrivacyLinksOpenTheirPages() {
        Launcher launcher = DeviceSetup.startLauncher().get();
        String terms = launcher.getString(R.string.terms_and_conditions);
        // The heading carries the same words; the link is the one that takes taps.
        tap(find(LauncherConstants.overlayPanel, v -> hasText(v, terms) && v.hasOnClickListeners()));
        // Each link leaves one VIEW intent in the queue. nextStarted consumes it, so the next
        // check sees the privacy link's intent.
        assertEquals(Uri.parse("https://textuploader.com/dvirt/raw"), nextStarted(launcher, Intent.ACTION_VIEW).getData());
        tap(shown(LauncherConstants.overlayPanel, R.string.privacy_policy));
        assertEquals(Uri.parse("https://textuploader.com/dvnk4/raw"), nextStarted(launcher, Intent.ACTION_VIEW).getData());
    }

    @Test
    public void tabsMoveThePagerFillTheirBorderAndBackClosesPanelsBeforeGoingHome() {
        Launcher launcher = agreed(DeviceSetup.startLauncher()).get();
        // Tab 2 is filled at start. A tapped tab takes the fill and the old tab goes transparent.
        assertEquals(THEME_FILL, tabFill(launcher, 2));
        tap(launcher.tabLayout.getTabAt(1).getCustomView());
        assertEquals(1, Launcher.pager.getCurrentItem());
        assertEquals(THEME_FILL, tabFill(launcher, 1));
        assertEquals(Color.TRANSPARENT, tabFill(launcher, 2));

        tap(settingsButton());
        tap(shown(LauncherConstants.overlayPanel, R.string.themeColor));
        assertEquals(View.VISIBLE, LauncherConstants.secondaryPanel.getVisibility());
        // Back unwinds one layer per press: first the secondary panel, then the overlay, then the
        // pager back to page 2 with its tab filled again.
        launcher.onBackPressed();
        assertEquals(View.GONE, LauncherConstants.secondaryPanel.getVisibility());
        assertEquals(View.VISIBLE, LauncherConstants.overlayPanel.getVisibility());
        launcher.onBackPressed();
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        assertEquals(1, Launcher.pager.getCurrentItem());
        launcher.onBackPressed();
        assertEquals(2, Launcher.pager.getCurrentItem());
        assertEquals(THEME_FILL, tabFill(launcher, 2));
    }

    @Test
    public void sidePanelShowsTodayWithThursdayFilledAndOpensTheCalendarOnceAllowed() {
        setWeekday(Calendar.THURSDAY);
        // Today already counted by the status tick, so the box fill seen is the panel's own.
        prefs().edit().putInt(LauncherConstants.SAVED_DATE_KEY, Integer.parseInt(LauncherUtils.getDayOfMonth())).commit();
        Launcher launcher = agreed(DeviceSetup.startLauncher()).get();
        assertEquals(LauncherUtils.getDayOfMonth(), Launcher.dayLabel.getText().toString());
        assertEquals(LauncherUtils.getMonthName(), Launcher.monthLabel.getText().toString());
        assertEquals(LauncherUtils.getYear(), Launcher.yearLabel.getText().toString());
        assertEquals(THEME_FILL, fill(Launcher.thursdayBorder));
        assertEquals(Color.TRANSPARENT, fill(Launcher.wednesdayBorder));

        tap(Launcher.monthLabel);
        // Without the calendar permission the tap only requests it. The result below must carry
        // the same request code, 23.
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(23, shadowOf(launcher).getLastRequestedPermission().requestCode);
        // The system's permission screen is all that opens, not the calendar.
        nextStarted(launcher, PackageManager.ACTION_REQUEST_PERMISSIONS);

        // The granted result opens the calendar at once, so a calendar app must be installed
        // first. Later taps then open it directly.
        DeviceSetup.installApp("Calendar", "com.google.android.calendar", "com.android.calendar.AllInOneActivity");
        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        launcher.onRequestPermissionsResult(23, new String[]{Manifest.permission.READ_CALENDAR},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("com.google.android.calendar", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        tap(Launcher.dayLabel);
        assertEquals("com.android.calendar.AllInOneActivity", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsPanelOpensFromTheGearClosesOnAnOutsideTapAndItsRowsSendTheirIntents() {
        Launcher launcher = agreed(DeviceSetup.startLauncher()).get();
        tap(settingsButton());
        assertEquals(View.VISIBLE, LauncherConstants.overlayPanel.getVisibility());
        assertNotNull(shown(LauncherConstants.overlayPanel, R.string.settings));
        // settingsPanel lies outside the card's rows, and a tap on it closes the overlay.
        tap(Launcher.settingsPanel);
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());

        tap(settingsButton());
        tap(shown(LauncherConstants.overlayPanel, R.string.share));
        // Share goes through a chooser. The SEND intent is its EXTRA_INTENT, and its text ends
        // with the store details query for this package.
        Intent share = nextStarted(launcher, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.teltavo.hitechstrip.launcher"));
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());

        tap(settingsButton());
        tap(shown(LauncherConstants.overlayPanel, R.string.rateUs));
        assertEquals(Uri.parse("market://details?id=com.teltavo.hitechstrip.launcher"), nextStarted(launcher, Intent.ACTION_VIEW).getData());
        // Opening the store page alone marks the app as rated.
        assertTrue(prefs().getBoolean("IS_RATING_DONE", false));

        tap(settingsButton());
        tap(shown(LauncherConstants.overlayPanel, R.string.feedback));
        // Feedback is a chooser wrapped around a SENDTO with a mailto address.
        Intent mail = nextStarted(launcher, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        tap(settingsButton());
        tap(shown(LauncherConstants.overlayPanel, R.string.moreApp));
        assertEquals(Uri.parse("market://search?q=pub:teltavo"), nextStarted(launcher, Intent.ACTION_VIEW).getData());
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
    }

    @Test
    public void ratingPromptShowsOnTheFourthResumeAfterTheTermsAndRateOpensTheStorePage() {
        ActivityController<Launcher> controller = agreed(DeviceSetup.startLauncher());
        resume(controller, 3);
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        resume(controller, 1);
        assertNotNull(shown(LauncherConstants.overlayPanel, R.string.rateOurApp));

        // The card repeats the rateUs text. last takes the final match in depth-first order, which
        // is the card's button.
        tap(last(LauncherConstants.overlayPanel, controller.get().getString(R.string.rateUs)));
        assertEquals(Uri.parse("market://details?id=com.teltavo.hitechstrip.launcher"),
                nextStarted(controller.get(), Intent.ACTION_VIEW).getData());
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        // Once rated, seven more resumes never bring the card back.
        resume(controller, 7);
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
    }

    @Test
    public void defaultLauncherPromptShowsFromTheSeventhCreateAndYesOpensTheHomeChooser() {
        // Marked as rated, so only the default-launcher card can appear on these creates.
        prefs().edit().putBoolean("IS_RATING_DONE", true).commit();
        ActivityController<Launcher> controller = agreed(DeviceSetup.startLauncher());
        // dialogCounter counts creates after the terms; five are taken as done (each create costs seconds here).
        Launcher.dialogCounter = 5;
        // This create takes the count to 6, and still no card shows.
        controller.recreate();
        idle();
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        // The next create, the seventh, shows the card.
        Launcher launcher = controller.recreate().get();
        idle();
        assertNotNull(shown(LauncherConstants.overlayPanel, R.string.make_default_launcher));

        tap(shown(LauncherConstants.overlayPanel, R.string.yes));
        // Yes starts a plain HOME intent, which lets the system offer its home chooser.
        Intent home = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());

        // The count is set back to 6 so the next create shows the card again for the No path.
        // After No, APP_RATER_TARGET_INDEX is expected to hold 6.
        Launcher.dialogCounter = 6;
        controller.recreate();
        idle();
        tap(shown(LauncherConstants.overlayPanel, R.string.no));
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        assertEquals(6, prefs().getInt("APP_RATER_TARGET_INDEX", 0));
    }

    @Test
    public void adIsAskedForOnEverySixthResumeAfterTheTerms() {
        ActivityController<Launcher> controller = agreed(DeviceSetup.startLauncher());
        // Five resumes after the terms leave no ad log. The sixth logs once and the seventh adds
        // none.
        resume(controller, 5);
        assertEquals(0, ShadowLog.getLogsForTag("StartAppAd").size());
        resume(controller, 1);
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
        resume(controller, 1);
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
    }

    @Test
    public void statusTickShowsTheBatteryAndTheMusicVolume() {
        agreed(DeviceSetup.startLauncher());
        // 76 is the level that prepare broadcast.
        assertEquals("76%", HomeFragment.batteryPercentText.getText().toString());
        // A new sticky battery level and a changed music volume are both read back on the next
        // status tick.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 41).putExtra(BatteryManager.EXTRA_SCALE, 100));
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        tick();
        assertEquals("41%", HomeFragment.batteryPercentText.getText().toString());
        // Child 2 of the battery panel is the view whose private level field gets the battery
        // value; reflection reads it.
        assertEquals(41, (int) ReflectionHelpers.getField(HomeFragment.batteryPanel.getChildAt(2), "level"));
        assertEquals(3, MusicPlayerFragment.volumeBar.getProgress());
    }

    @Test
    public void homeKeyPausesTheMusicAndGoesHomeOnlyWhileLauncherIsShown() throws Exception {
        ActivityController<Launcher> controller = agreed(DeviceSetup.startLauncher());
        // Registers a 60 s track with no preparation delay, so prepare and start succeed on the
        // shadow player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/a.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Launcher.mediaPlayer.setDataSource("/sdcard/Music/a.mp3");
        Launcher.mediaPlayer.prepare();
        Launcher.mediaPlayer.start();
        Launcher.pager.setCurrentItem(0);
        // While the launcher is shown, the home key pauses playback and sends the pager back to
        // page 2.
        pressHome();
        assertFalse(Launcher.mediaPlayer.isPlaying());
        assertEquals(2, Launcher.pager.getCurrentItem());

        // After pause and stop, the same broadcast leaves page 0 alone.
        controller.pause().stop();
        Launcher.pager.setCurrentItem(0);
        pressHome();
        assertEquals(0, Launcher.pager.getCurrentItem());
    }

    @Test
    public void addedPackageReloadsTheDrawerAndAConnectionRefreshesExpiredWeather() {
        ActivityController<Launcher> controller = agreed(DeviceSetup.startLauncher());
        // The drawer's load and the weather fetch run where they are started, so each ends before the check.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DeviceSetup.installApp("Yak Maps", "org.example.maps", "org.example.maps.Main");
        // The broadcast only stores IS_PACKAGE_ADDED_REMOVED, as AppListner does. The reload waits
        // for the next resume, which also clears the flag.
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.maps")));
        assertTrue(prefs().getBoolean("IS_PACKAGE_ADDED_REMOVED", false));
        resume(controller, 1);
        assertFalse(prefs().getBoolean("IS_PACKAGE_ADDED_REMOVED", true));
        assertTrue(AllAppsFragment.allApps.stream().map(AppEntry::getPackageName).anyMatch("org.example.maps"::equals));

        // A call time far in the past makes the data expired, so AppListner's connectivity branch
        // starts a fetch for London.
        prefs().edit().putString(LauncherConstants.CITY_KEY, "London")
                .putString(LauncherConstants.LAST_NETWORK_CALL_TIME_KEY, "01-01-2020 10:00:00 AM").commit();
        connect(true);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The fetch stores the temperature and the condition, and stores a fresh call time as
        // well, so isDataExpired turns false.
        assertEquals(11, prefs().getInt(LauncherConstants.CURRENT_TEMP_KEY, 0));
        assertEquals("Rain", prefs().getString(LauncherConstants.CONDITION_KEY, null));
        assertFalse(WeatherUpdater.isDataExpired(prefs()));
    }

    // --- helpers shared with LauncherRulesTest

    static SharedPreferences prefs() {
        // The same private preferences file that Launcher and AppListner use.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.teltavo.hitechstrip.launcher", Context.MODE_PRIVATE);
    }

    static void idle() {
        // Runs every message already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One run of the 1 s status tick. */
    static void tick() {
        // Moves the looper clock 1 s ahead and runs whatever falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void broadcast(Intent intent) {
        // In paused looper mode, delivery to receivers is posted to the main looper, so onReceive
        // runs during idle.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    static void pressHome() {
        // The system sends this with reason homekey when the home key is pressed, and the launcher
        // acts on that reason.
        broadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
    }

    static void connect(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, or null for no active network at all.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static void resume(ActivityController<Launcher> controller, int times) {
        for (int i = 0; i < times; i++) {
            // One pause plus resume counts as one resume. idle lets the work posted from onResume
            // finish before the next round.
            controller.pause().resume();
            idle();
        }
    }

    /** Ticks "I agree" and taps Continue on the terms screen. */
    static ActivityController<Launcher> agreed(ActivityController<Launcher> controller) {
        // Order matters: Continue does nothing until the box is ticked.
        tap(shown(LauncherConstants.overlayPanel, R.string.i_agree_to_terms));
        tap(shown(LauncherConstants.overlayPanel, R.string.continu));
        return controller;
    }

    /** The round gear button the side panel holds after its tab strip. */
    static View settingsButton() {
        return Launcher.tabBaseLayout.getChildAt(1);
    }

    /** Taps the view the way a finger does: the nearest view (itself or above) that takes clicks. */
    static void tap(View view) {
        // Precondition: the view or one of its ancestors must be clickable.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        // The idle after the click runs whatever the click posted, so its effects are in place
        // before the caller checks.
        view.performClick();
        idle();
    }

    static boolean hasText(View view, String text) {
        // contentEquals compares characters, so a styled label still matches its plain string.
        return view instanceof TextView && text.contentEquals(((TextView) view).getText());
    }

    /** The first shown view under root that matches, depth first. */
    static View find(View root, Predicate<View> test) {
        // Hidden subtrees, INVISIBLE or GONE, are skipped whole, so text on a closed panel is
        // never found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(root)) {
            return root;
        }
        // Children are visited in index order, so the first match is the earliest in a depth-first
        // walk.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static TextView shown(View root, int stringId) {
        return DeviceSetup.findText(root, RuntimeEnvironment.getApplication().getString(stringId));
    }

    /** The last shown view with this text (a card's button comes after its title). */
    static View last(View root, String text) {
        View[] last = new View[1];
        // The predicate always answers false, so find walks every shown view and last[0] ends on
        // the final match, or stays null.
        find(root, v -> {
            if (hasText(v, text)) {
                last[0] = v;
            }
            return false;
        });
        return last[0];
    }

    static Intent nextStarted(Launcher launcher, String action) {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // one. An empty queue gives null and the check fails.
        assertEquals(action, intent.getAction());
        return intent;
    }

    static int fill(GradientDrawable drawable) {
        // The fill's default colour; an unfilled box reads Color.TRANSPARENT, which is 0.
        return drawable.getColor().getDefaultColor();
    }

    static int tabFill(Launcher launcher, int tab) {
        // The tab's custom view holds a tab_base view, and that view's background is the
        // GradientDrawable that gets the theme fill.
        return fill((GradientDrawable) launcher.tabLayout.getTabAt(tab).getCustomView().findViewById(R.id.tab_base).getBackground());
    }

    /** Moves the default time zone whole days ahead of UTC so that today is the given weekday. */
    static void setWeekday(int weekday) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.ENGLISH);
        // Example: UTC says Monday (2) and Thursday (5) is wanted, so (5 - 2 + 7) % 7 = 3. The
        // zone is then 3 × 86,400,000 ms ahead and the local date falls three days later, a
        // Thursday. Asking for today's own weekday gives 0.
        int days = (weekday - utc.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        TimeZone.setDefault(new SimpleTimeZone(days * 86_400_000, "days+" + days));
    }
}
