/*
 * Robolectric tests for the launcher's weather page (pager page 0) and for WeatherActivity: stored
 * weather shown in the chosen unit, the tap targets that open the screen, refresh with its spin,
 * the city and unit rows, data expiry, and reading the weather JSON. setUp redirects AsyncTask
 * work into the fetches list, so nothing is fetched until runFetches, and a test can see the spin
 * between a tap and its result. Taps go as real touch events through the root view, so they hit
 * whatever lies on top at the view's centre. goOnline switches the network seen by the code, and
 * the launcher is kept as a controller so it can be paused and resumed around WeatherActivity.
 */
package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.DeviceSetup;
import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.allapps.WeatherFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather page (pager page 0), the weather screen, against the weather stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private Application app;
    private SharedPreferences prefs;
    /**
     * Kept as a controller so openWeatherScreen can pause the launcher and backToThePage can
     * resume it.
     */
    private ActivityController<Launcher> launcher;
    /**
     * Queued fetch runnables, run first in, first out by runFetches.
     */
    private final List<Runnable> fetches = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        DeviceSetup.prepare(76, false);
        // A fetch (WeatherFetchTask) waits here until runFetches, so the spin can be seen while it loads.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE, the same launcher file the activities read.
        prefs = app.getSharedPreferences("com.teltavo.hitechstrip.launcher", 0);
        // Terms already accepted, so the first-run overlay does not cover the weather page.
        prefs.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false)
                .putBoolean("IS_FIRST_TIME_INITIALIZATION", false).putInt("APP_STORE_VERSION_CODE", 1).commit();
    }

    @Test
    public void weatherPageShowsStoredWeatherInTheStoredUnitWithinThePage() {
        // The temperatures are stored as plain numbers while the unit is set to F, so the page
        // must convert them.
        prefs.edit().putString("TEMP_CITY", "Tokyo").putString("TEMP_CONDITION", "Clouds").putString("TEMP_UNIT", "F")
                .putInt("TEMP_CURRENT", 25).putInt("TEMP_MIN", 20).putInt("TEMP_MAX", 30).commit();
        startOnWeatherPage();

        assertEquals("Tokyo", WeatherFragment.locationText.getText().toString());
        assertEquals("Clouds", WeatherFragment.conditionText.getText().toString());
        // TEMP_UNIT is F, so 25 is shown as 25 * 9 / 5 + 32 = 77°F; 20 and 30 give 68 and 86
        // below.
        assertEquals("77°F", WeatherFragment.currentTempText.getText().toString());
        assertTrue(WeatherFragment.currentTempText.isShown());
        assertEquals("Min 68°F", WeatherFragment.minTempText.getText().toString());
        assertEquals("Max 86°F", WeatherFragment.maxTempText.getText().toString());
        TextView[] days = {WeatherFragment.forecastDay1, WeatherFragment.forecastDay2, WeatherFragment.forecastDay3,
                WeatherFragment.forecastDay4, WeatherFragment.forecastDay5, WeatherFragment.forecastDay6};
        TextView[] ranges = {WeatherFragment.forecastRange1, WeatherFragment.forecastRange2, WeatherFragment.forecastRange3,
                WeatherFragment.forecastRange4, WeatherFragment.forecastRange5, WeatherFragment.forecastRange6};
        for (int i = 0; i < 6; i++) {
            // Forecast labels are the short day names for offsets 1 through 6.
            assertEquals(LauncherUtils.getShortDayName(i + 1), days[i].getText().toString());
            // The pattern allows a negative end, as in "-3--1°F" or "12-18°F", always ending in
            // °F.
            assertTrue(ranges[i].getText().toString().matches("-?\\d+--?\\d+°F"));
        }
        // The page is the pager's width, and the refresh button lies wholly on it.
        int[] pager = screenRect(Launcher.pager);
        int[] refresh = screenRect((View) WeatherFragment.refreshLayout.getParent());
        assertEquals(Launcher.pagerWidth, WeatherFragment.rootLayout.getWidth());
        // The refresh button's left edge is at or right of the pager's, its right edge at or left
        // of the pager's, and its width is not zero.
        assertTrue(refresh[0] >= pager[0] && refresh[2] <= pager[2] && refresh[2] > refresh[0]);
    }

    @Test
    public void eachOfTheSevenTapTargetsOpensTheWeatherScreen() {
        startOnWeatherPage();
        // Seven views: three texts, the parents of the min and max texts, the settings button and
        // the first forecast row.
        View[] targets = {WeatherFragment.currentTempText, WeatherFragment.conditionText, WeatherFragment.locationText,
                (View) WeatherFragment.minTempText.getParent(), (View) WeatherFragment.maxTempText.getParent(),
                settingsButton(), WeatherFragment.forecastLayout1};
        for (View target : targets) {
            tap(target);
            // Each tap must queue its own WeatherActivity intent; getNextStartedActivity consumes
            // it, so one from an earlier tap cannot pass the check.
            Intent started = shadowOf(launcher.get()).getNextStartedActivity();
            assertNotNull("no screen opened by " + target, started);
            assertEquals(WeatherActivity.class.getName(), started.getComponent().getClassName());
        }
        // The temperature circle bounces as it opens the screen (checked before the looper runs the bounce out).
        ((View) WeatherFragment.currentTempText.getParent()).performClick();
        assertNotNull(WeatherFragment.currentTempText.getAnimation());
    }

    @Test
    public void refreshFetchesOldDataWhileSpinningReplaysFreshDataAndSaysOffline() {
        startOnWeatherPage();
        View refresh = WeatherFragment.refreshLayout;

        // Never fetched: the default city "New York" is fetched from the stand-in, spinning until it is in.
        tap(refresh);
        // While the fetch waits in the queue, the refresh spin repeats without end.
        assertEquals(Animation.INFINITE, refresh.getAnimation().getRepeatCount());
        // The result clears the spin and stores and shows the fetched weather.
        runFetches();
        assertNull(refresh.getAnimation());
        assertEquals("Clouds", prefs.getString("TEMP_CONDITION", null));
        assertEquals(18, prefs.getInt("TEMP_CURRENT", 0));
        assertEquals("New York", WeatherFragment.locationText.getText().toString());
        assertEquals("Clouds", WeatherFragment.conditionText.getText().toString());
        assertEquals("18°C", WeatherFragment.currentTempText.getText().toString());

        // Fresh data: only the short spin plays and the refresh time is stamped.
        prefs.edit().putString("TEMP_LAST_REFRESH_TIME", LauncherConstants.defaultDateTime).commit();
        tap(refresh);
        // Fresh data queues no fetch.
        assertTrue(fetches.isEmpty());
        assertTrue(WeatherFragment.refreshAnimation.hasStarted());
        assertNotEquals(LauncherConstants.defaultDateTime, prefs.getString("TEMP_LAST_REFRESH_TIME", null));

        // With no active network, the tap shows the connectToInternet text in the launcher window,
        // not as a toast.
        goOnline(false);
        tap(refresh);
        assertNotNull(DeviceSetup.findText(launcher.get().getWindow().getDecorView(),
                app.getString(R.string.connectToInternet)));
    }

    @Test
    public void refreshSpinStopsWhenTheFetchFails() {
        // A city name with no result, so the fetch fails.
        prefs.edit().putString("TEMP_CITY", "Atlantis").commit();
        startOnWeatherPage();
        View refresh = WeatherFragment.refreshLayout;
        tap(refresh);
        assertNotNull(refresh.getAnimation());
        runFetches();
        // A failed fetch still stops the spin and stores no condition.
        assertNull(refresh.getAnimation());
        assertNull(prefs.getString("TEMP_CONDITION", null));
    }

    @Test
    public void weatherScreenRefreshRowFetchesOrStampsAndEveryRowSaysOffline() {
        WeatherActivity screen = openWeatherScreen();
        View refreshRow = (View) WeatherActivity.lastRefreshRow.getParent();

        // Nothing was ever fetched, so the refresh row queues a fetch.
        tap(refreshRow);
        runFetches();
        assertEquals("18°C", WeatherActivity.currentTempView.getText().toString());
        assertEquals("Clouds", WeatherActivity.conditionView.getText().toString());
        // The refresh time shown equals the one stored.
        assertEquals(prefs.getString("TEMP_LAST_REFRESH_TIME", null), WeatherActivity.lastRefreshValue.getText().toString());

        prefs.edit().putString("TEMP_LAST_REFRESH_TIME", LauncherConstants.defaultDateTime).commit();
        tap(refreshRow);
        // The fetch just made leaves the data fresh, so no new fetch is queued and only the time
        // is stamped.
        assertTrue(fetches.isEmpty());
        assertNotEquals(LauncherConstants.defaultDateTime, WeatherActivity.lastRefreshValue.getText().toString());
        assertEquals(prefs.getString("TEMP_LAST_REFRESH_TIME", null), WeatherActivity.lastRefreshValue.getText().toString());

        // Offline: each of the three rows shows connectToInternet, and dismiss hides the dialog
        // panel before the next row is tried.
        goOnline(false);
        View decor = screen.getWindow().getDecorView();
        for (View row : new View[]{refreshRow, (View) WeatherActivity.cityRow.getParent(),
                (View) WeatherActivity.tempUnitRow.getParent()}) {
            tap(row);
            assertNotNull(DeviceSetup.findText(decor, app.getString(R.string.connectToInternet)));
            DeviceSetup.findText(decor, app.getString(R.string.dismiss)).performClick();
            assertEquals(View.GONE, LauncherConstants.weatherDialogPanel.getVisibility());
        }
    }

    @Test
    public void changeCityRowChecksTheCityAndYesSavesItForTheScreenAndThePage() {
        WeatherActivity screen = openWeatherScreen();
        // The city row opens the search card in the shared weather dialog panel.
        tap((View) WeatherActivity.cityRow.getParent());
        assertEquals(View.VISIBLE, LauncherConstants.weatherDialogPanel.getVisibility());

        // Checking an empty field only toasts enterCityName.
        tap(CitySearchLayout.checkCityButton);
        assertEquals(app.getString(R.string.enterCityName), ShadowToast.getTextOfLatestToast());

        checkCity("Atlantis");
        // An unknown city leaves unableToFindCity in the status line.
        assertEquals(app.getString(R.string.unableToFindCity), CitySearchLayout.statusText.getText().toString());
        // Clear empties the field and brings the check button back.
        tap(CitySearchLayout.clearButton);
        assertEquals("", CitySearchLayout.searchField.getText().toString());
        assertEquals(View.VISIBLE, CitySearchLayout.checkCityButton.getVisibility());

        // Lower-case input resolves to "London", shown with the is_this_correct question.
        checkCity("london");
        assertEquals("- London,", CitySearchLayout.statusText.getText().toString());
        assertEquals(app.getString(R.string.is_this_correct), CitySearchLayout.messageText.getText().toString());
        // No clears the status and the question and saves no city.
        tap(DeviceSetup.findText(CitySearchLayout.confirmBar, app.getString(R.string.no)));
        assertEquals("", CitySearchLayout.statusText.getText().toString());
        assertEquals(View.VISIBLE, CitySearchLayout.checkCityButton.getVisibility());
        assertFalse(prefs.contains("TEMP_CITY"));

        checkCity("São Paulo");
        // Yes saves the city and updates the open screen's name and temperature before closing the
        // panel.
        tap(DeviceSetup.findText(CitySearchLayout.confirmBar, app.getString(R.string.yes)));
        assertEquals("São Paulo", prefs.getString("TEMP_CITY", null));
        assertEquals("São Paulo", WeatherActivity.cityNameView.getText().toString());
        assertEquals("19°C", WeatherActivity.currentTempView.getText().toString());
        assertEquals(View.GONE, LauncherConstants.weatherDialogPanel.getVisibility());

        // The page shows the new city and condition only after the launcher resumes.
        backToThePage(screen);
        assertEquals("São Paulo", WeatherFragment.locationText.getText().toString());
        assertEquals("Rain", WeatherFragment.conditionText.getText().toString());
    }

    @Test
    public void unitRowNamesTheChosenUnitAndTheChangeReachesThePageOnReturn() {
        // No unit is stored, so these numbers are shown in Celsius.
        prefs.edit().putInt("TEMP_CURRENT", 25).putInt("TEMP_MIN", 20).putInt("TEMP_MAX", 30).commit();
        WeatherActivity screen = openWeatherScreen();
        View unitRow = (View) WeatherActivity.tempUnitRow.getParent();

        // The network drops while the card is open: a toast, the card closes, nothing is saved.
        tap(unitRow);
        goOnline(false);
        pickUnit(R.string.fahrenheit);
        assertEquals(app.getString(R.string.connectToInternet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, LauncherConstants.weatherDialogPanel.getVisibility());
        assertFalse(prefs.contains("TEMP_UNIT"));

        goOnline(true);
        // The sequence F, C, F checks each switch and ends back on Fahrenheit.
        for (int unit : new int[]{R.string.fahrenheit, R.string.celsius, R.string.fahrenheit}) {
            tap(unitRow);
            pickUnit(unit);
            assertEquals(app.getString(unit), WeatherActivity.tempUnitValue.getText().toString());
            assertEquals(View.GONE, LauncherConstants.weatherDialogPanel.getVisibility());
            if (unit == R.string.celsius) {
                assertEquals("C", prefs.getString("TEMP_UNIT", null));
                // In Celsius the stored 20 and 30 are shown unchanged.
                assertEquals("20 - 30°C", WeatherActivity.tempRangeView.getText().toString());
            }
        }
        assertEquals("F", prefs.getString("TEMP_UNIT", null));
        assertEquals("77°F", WeatherActivity.currentTempView.getText().toString());
        assertEquals("68 - 86°F", WeatherActivity.tempRangeView.getText().toString());
        // The page is not refreshed while the screen is open; it still shows Celsius.
        assertEquals("25°C", WeatherFragment.currentTempText.getText().toString());

        // Resuming the launcher makes the page pick up the new unit.
        backToThePage(screen);
        assertEquals("77°F", WeatherFragment.currentTempText.getText().toString());
        assertEquals("Max 86°F", WeatherFragment.maxTempText.getText().toString());
    }

    @Test
    public void dataExpiresAfterTwoHours() {
        SharedPreferences p = app.getSharedPreferences("expiry", 0);
        // A preferences file with no stored call time counts as expired.
        assertTrue(WeatherUpdater.isDataExpired(p));
        // 121 minutes ago, (2 * 60 + 1) * 60_000 ms, is past the two hours: expired.
        p.edit().putString("TEMP_LAST_NETW_CALL_TIME", stamp(-(2 * 60 + 1) * 60_000L)).commit();
        assertTrue(WeatherUpdater.isDataExpired(p));
        // 119 minutes ago is within two hours: not expired.
        p.edit().putString("TEMP_LAST_NETW_CALL_TIME", stamp(-(2 * 60 - 1) * 60_000L)).commit();
        assertFalse(WeatherUpdater.isDataExpired(p));
        p.edit().putString("TEMP_LAST_NETW_CALL_TIME", stamp(0)).commit();
        assertFalse(WeatherUpdater.isDataExpired(p));
        // A time that cannot be parsed counts as expired.
        p.edit().putString("TEMP_LAST_NETW_CALL_TIME", "yesterday").commit();
        assertTrue(WeatherUpdater.isDataExpired(p));
    }

    @Test
    public void celsiusToFahrenheit() {
        assertEquals(32, LauncherUtils.celsiusToFahrenheit(0));
        assertEquals(212, LauncherUtils.celsiusToFahrenheit(100));
        // The two scales meet at -40.
        assertEquals(-40, LauncherUtils.celsiusToFahrenheit(-40));
        // 25 * 9 / 5 + 32 = 77.
        assertEquals(77, LauncherUtils.celsiusToFahrenheit(25));
    }

    @Test
    public void bothReadersTakeNameConditionAndWholeTemperatureFromTheJson() {
        String json = "{\"weather\":[{\"main\":\"Snow\",\"description\":\"light snow\"}],\"main\":{\"temp\":-3.70},"
                + "\"name\":\"Oslo\",\"cod\":200}";
        SharedPreferences fetched = app.getSharedPreferences("fetched", 0);
        SharedPreferences confirmed = app.getSharedPreferences("confirmed", 0);
        // onPostExecute is called directly, bypassing the queued executor.
        new WeatherUpdater.WeatherFetchTask(app, fetched, true, false).onPostExecute(json);
        WeatherActivity.saveWeatherData(confirmed, json);
        for (SharedPreferences p : new SharedPreferences[]{fetched, confirmed}) {
            assertEquals("Oslo", p.getString("TEMP_CITY", null));
            assertEquals("Snow", p.getString("TEMP_CONDITION", null));
            // -3.70 is stored as -3, cut toward zero rather than rounded to -4.
            assertEquals(-3, p.getInt("TEMP_CURRENT", 0));
            int min = p.getInt("TEMP_MIN", 0), max = p.getInt("TEMP_MAX", 0);
            // min and max are checked only as bands around the current temperature.
            assertTrue(min <= -5 && min >= -10 && max >= 0 && max <= 5);
            assertTrue(p.getBoolean("IS_WEATHER_CHANGED", false));
            // A reply without the fields (or none at all) leaves the stored weather as it was.
            WeatherActivity.saveWeatherData(p, "{\"cod\":\"404\",\"message\":\"city not found\"}");
            new WeatherUpdater.WeatherFetchTask(app, p, true, false).onPostExecute("");
            assertEquals("Oslo", p.getString("TEMP_CITY", null));
        }
    }

    private void startOnWeatherPage() {
        launcher = DeviceSetup.startLauncher();
        // Tab 0 asks the pager to scroll to the weather page.
        launcher.get().tabLayout.getChildAt(0).performClick();
        // Robolectric draws no frames, so the pager's smooth scroll is stepped to its end as the frames would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Launcher.pager.computeScroll();
        Launcher.pager.computeScroll();
        idle();
        // The pager ended on page 0 with no scroll offset left.
        assertEquals(0, Launcher.pager.getCurrentItem());
        assertEquals(0, Launcher.pager.getScrollX());
    }

    /** From the weather page's settings button, as a user opens the weather screen. */
    private WeatherActivity openWeatherScreen() {
        startOnWeatherPage();
        tap(settingsButton());
        // The settings button's queued intent opens WeatherActivity.
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        // Pausing the launcher as the screen covers it means a later resume runs as on a device.
        launcher.pause();
        // Built from the launcher's intent so any extras it carries reach the screen.
        WeatherActivity screen = Robolectric.buildActivity(WeatherActivity.class, next).setup().get();
        idle();
        return screen;
    }

    private void backToThePage(WeatherActivity screen) {
        // Back finishes the screen; the launcher is then resumed and its posted work runs.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        launcher.resume();
        idle();
    }

    private static View settingsButton() {
        ViewGroup page = WeatherFragment.rootLayout;
        // The settings button is the child right after the refresh button's parent in the page's
        // root layout.
        return page.getChildAt(page.indexOfChild((View) WeatherFragment.refreshLayout.getParent()) + 1);
    }

    private void checkCity(String city) {
        // The search field text is set directly, then the check button is tapped and the lookup
        // runs.
        CitySearchLayout.searchField.setText(city);
        tap(CitySearchLayout.checkCityButton);
        runFetches();
    }

    private void pickUnit(int name) {
        // Unit names are found by their text inside the dialog panel.
        tap(DeviceSetup.findText(LauncherConstants.weatherDialogPanel, app.getString(name)));
    }

    private void goOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null as the active network reads as offline; otherwise a connected Wi-Fi network is
        // reported.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** A finger down and up on the middle of the view, through its window, as a user taps it. */
    private static void tap(View view) {
        int[] at = new int[2];
        // Position within the window, since the events are dispatched at the root view.
        view.getLocationInWindow(at);
        // Centre of the view: left plus half the width, top plus half the height.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Down and then up 50 ms later at the same point, which the view handles as a click.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the click posted before the caller checks.
        idle();
    }

    /** left, top, right, bottom on screen. */
    private static int[] screenRect(View view) {
        int[] at = new int[2];
        // On-screen position, so the rectangles of views in different parents can be compared.
        view.getLocationOnScreen(at);
        return new int[]{at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()};
    }

    /** Runs the fetches the taps queued (real HTTP to the loopback stand-in), then their results on the main looper. */
    private void runFetches() {
        // Fails at once if the tap queued nothing to run.
        assertFalse("no fetch was started", fetches.isEmpty());
        // Checking isEmpty on each pass also runs any fetch queued while an earlier one ran.
        while (!fetches.isEmpty()) {
            fetches.remove(0).run();
        }
        // Results are delivered on the main looper, so idle applies them to the views.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The same 12-hour English pattern as the stored call time, set at now plus the offset.
     */
    private static String stamp(long offsetMillis) {
        return new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() + offsetMillis));
    }
}
