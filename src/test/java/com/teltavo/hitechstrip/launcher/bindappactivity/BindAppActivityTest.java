/*
 * Exercises the bind-app screen under Robolectric. setUp installs eight apps, starts the launcher
 * past its first-run screen and stores one app as hidden. Each test then opens the screen from a
 * home tile through openFromTile. The tests cover the alphabetical section headers, search and
 * side-strip scrolling, the rebuild after an uninstall, and the list layout. A pick is verified by
 * assertRebound against the tile's view tags, the toast and the tile saved in AppDatabase. Every
 * simulated input is followed by running the main looper so that posted work completes.
 */
package com.teltavo.hitechstrip.launcher.bindappactivity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.DeviceSetup;
import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.allapps.HomeFragment;
import com.teltavo.hitechstrip.launcher.database.AppDatabase;
import com.teltavo.hitechstrip.launcher.database.TileRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bind-app screen, opened from a long-pressed home tile's Change App. */
@RunWith(RobolectricTestRunner.class)
public class BindAppActivityTest {
    /**
     * Expected package tag of a tile bound to Calculator: activity class and package joined by
     * "##", the same key form as the hidden-app entry in setUp.
     */
    private static final String CALCULATOR = "com.android.calculator2.Calculator##com.android.calculator2";
    /**
     * Expected header letters in order. The label 2048 falls under "#", and each other installed
     * label adds its initial. C, G, H and Y come from apps already on the device, such as
     * Calculator. Z is absent because Zebra Notes is hidden in setUp.
     */
    private static final List<String> SECTIONS =
            Arrays.asList("#", "A", "C", "D", "G", "H", "K", "O", "P", "T", "W", "Y");

    /**
     * Launcher started in setUp. Its package manager, preferences and home tiles are used by the
     * tests and helpers.
     */
    private Launcher launcher;
    /**
     * Controller of the screen last opened by openFromTile, kept so a test can pause and resume
     * it.
     */
    private ActivityController<BindAppActivity> controller;

    @Before
    public void setUp() throws Exception {
        DeviceSetup.prepare(76, false);
        // Each label becomes package org.example.<lowercase label> with activity org.example.Main.
        // For example, Kite becomes org.example.kite, the app the uninstall test removes.
        for (String label : new String[]{"2048", "Atlas", "Drum", "Kite", "Opal", "Pine", "Tide", "Wren"}) {
            DeviceSetup.installApp(label, "org.example." + label.toLowerCase(), "org.example.Main");
        }
        launcher = DeviceSetup.startLauncher().get();
        View decor = launcher.getWindow().getDecorView();
        // Accepts the terms and continues past the first-run screen, so the tests start from the
        // home tiles.
        DeviceSetup.findText(decor, launcher.getString(R.string.i_agree_to_terms)).performClick();
        DeviceSetup.findText(decor, launcher.getString(R.string.continu)).performClick();
        AppDatabase db = new AppDatabase(launcher).open();
        db.addHiddenApp("org.example.notes.MainActivity##org.example.notes"); // Zebra Notes is hidden
        db.close();
    }

    @Test
    public void gridShowsTheVisibleAppsByLetterAndAPickRebindsTheTile() {
        BindAppActivity screen = openFromTile(3);
        ListView list = screen.getListView();
        assertTrue(list.getAdapter() instanceof AppGridAdapter);
        assertEquals(SECTIONS, sectionHeaders(list));

        // The label's parent is the app cell. The click goes to the first child of the cell's
        // first child, the view that takes the pick.
        ViewGroup cell = (ViewGroup) DeviceSetup.findText(list, "Calculator").getParent();
        ((ViewGroup) cell.getChildAt(0)).getChildAt(0).performClick();
        assertRebound(screen, 3);
    }

    @Test
    public void searchJumpsToTheTypedLettersSectionAndClearEmptiesIt() {
        BindAppActivity screen = openFromTile(3);
        ListView list = screen.getListView();
        EditText search = screen.findViewById(R.id.bindappsearchEt);
        View clear = screen.findViewById(R.id.imageViewClose);
        // Typing "g" must scroll the list so the G header row is the first visible row. idle(0)
        // runs posted work without advancing the clock.
        search.setText("g");
        idle(0);
        assertEquals(headerRow(list, "G"), list.getFirstVisiblePosition());
        assertEquals(View.VISIBLE, clear.getVisibility());

        // Clearing must empty the field, hide the clear button and scroll back to the top.
        clear.performClick();
        idle(0);
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(0, list.getFirstVisiblePosition());
    }

    @Test
    public void letterDragOnTheSideStripJumpsFromSectionToSection() {
        BindAppActivity screen = openFromTile(3);
        ListView list = screen.getListView();
        View strip = screen.findViewById(R.id.sideIndex);
        View bubble = screen.findViewById(R.id.alphabetSideIndex);
        TextView letter = screen.findViewById(R.id.alphabetSideIndexTextView);
        // The strip height is split evenly among the twelve sections. For example, a 600 px strip
        // gives 50 px slots, so C (index 2) is touched at y = 2.5 × 50 = 125.
        float slot = strip.getHeight() / (float) SECTIONS.size();
        // All three events share one down time so they form a single gesture.
        long down = SystemClock.uptimeMillis();

        touch(strip, down, MotionEvent.ACTION_DOWN, (SECTIONS.indexOf("C") + 0.5f) * slot);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("C", letter.getText().toString());
        assertEquals(headerRow(list, "C"), list.getFirstVisiblePosition());

        // A MOVE within the same gesture must update both the bubble letter and the scroll
        // position.
        touch(strip, down, MotionEvent.ACTION_MOVE, (SECTIONS.indexOf("K") + 0.5f) * slot);
        assertEquals("K", letter.getText().toString());
        assertEquals(headerRow(list, "K"), list.getFirstVisiblePosition());

        touch(strip, down, MotionEvent.ACTION_UP, (SECTIONS.indexOf("K") + 0.5f) * slot);
        // Lifting the finger leaves the bubble INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, bubble.getVisibility());
    }

    @Test
    public void returningAfterAnUninstallDropsTheEmptiedLetter() {
        BindAppActivity screen = openFromTile(3);
        // Removes Kite from the package manager and raises the IS_PACKAGE_ADDED_REMOVED preference
        // before the pause and resume. K has no other app, so its header must disappear.
        shadowOf(launcher.getPackageManager()).removeActivity(new ComponentName("org.example.kite", "org.example.Main"));
        shadowOf(launcher.getPackageManager()).removePackage("org.example.kite");
        launcher.getSharedPreferences("com.teltavo.hitechstrip.launcher", 0).edit()
                .putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();
        controller.pause().resume();
        idle(0);
        List<String> sections = new ArrayList<>(SECTIONS);
        sections.remove("K");
        assertEquals(sections, sectionHeaders(screen.getListView()));
    }

    @Test
    public void listModeBindsATappedAppRowButNotASectionRow() {
        // Choosing LIST_TYPE makes the screen use AppListAdapter instead of the grid.
        launcher.getSharedPreferences("com.teltavo.hitechstrip.launcher", 0).edit()
                .putString("LIST_SELECTED_TYPE", "LIST_TYPE").apply();
        BindAppActivity screen = openFromTile(2);
        ListView list = screen.getListView();
        assertTrue(list.getAdapter() instanceof AppListAdapter);

        // A tap on the section row must do nothing: the screen stays open, no toast appears and
        // tile 2 keeps Messaging.
        tap(list, list.getChildAt(0)); // the "#" section row
        assertFalse(screen.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertEquals("Messaging", tile(2).getTag(R.string.APP_NAME));

        // Steps through the laid-out rows until one contains the Calculator label.
        View row = list.getChildAt(0);
        while (DeviceSetup.findText(row, "Calculator") == null) {
            row = list.getChildAt(list.indexOfChild(row) + 1);
        }
        tap(list, row);
        assertRebound(screen, 2);
    }

    /** Long-presses the home tile, presses Change App and opens the screen it starts. */
    private BindAppActivity openFromTile(int tileNo) {
        // The long press shows the overlay panel. The click goes to the Change App label's parent
        // row.
        tile(tileNo).performLongClick();
        TextView changeApp = DeviceSetup.findText(LauncherConstants.overlayPanel, launcher.getString(R.string.changeApp));
        ((View) changeApp.getParent()).performClick();
        // The intent the launcher started is captured rather than run, then handed to
        // buildActivity, so the screen receives exactly what the launcher built.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // With the paused-looper AsyncTask shadow, background work would otherwise wait. Running
        // it inline fills the list during setup().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the app list loads at once
        controller = Robolectric.buildActivity(BindAppActivity.class, intent).setup();
        idle(0);
        return controller.get();
    }

    /**
     * Verifies a Calculator pick: the screen finishes, the toast reads "Calculator " plus
     * changedAppMsg, the overlay hides, and the tile's tags, icon and stored record all name
     * Calculator.
     */
    private void assertRebound(BindAppActivity screen, int tileNo) {
        assertTrue(screen.isFinishing());
        assertEquals("Calculator " + launcher.getString(R.string.changedAppMsg), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        ViewGroup tile = tile(tileNo);
        assertEquals("Calculator", tile.getTag(R.string.APP_NAME));
        assertEquals(CALCULATOR, tile.getTag(R.string.APP_PACKAGE_NAME));
        assertEquals(tileNo, tile.getTag(R.string.TILE_NUM));
        // The tile's icon must have been created from the R.drawable.calculator resource.
        assertEquals(R.drawable.calculator, shadowOf(((ImageView) tile.getChildAt(0)).getDrawable()).getCreatedFromResId());
        AppDatabase db = new AppDatabase(launcher).open();
        // getTiles() is indexed here by tile number.
        TileRecord saved = db.getTiles().get(tileNo);
        db.close();
        assertEquals("Calculator", saved.getLabel());
        assertEquals(CALCULATOR, saved.getPackageName());
    }

    private static ViewGroup tile(int n) {
        // Child n of the first child of HomeFragment's static root layout, that is, the tile on
        // the home screen most recently built.
        return (ViewGroup) ((ViewGroup) HomeFragment.rootLayout.getChildAt(0)).getChildAt(n);
    }

    /** The grid's header letters in order (headers are the text rows; app rows are layouts). */
    private static List<String> sectionHeaders(ListView list) {
        // Builds every row fresh through the adapter with no recycled view, so rows scrolled off
        // screen are counted too.
        ListAdapter adapter = list.getAdapter();
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row instanceof TextView) {
                headers.add(((TextView) row).getText().toString());
            }
        }
        return headers;
    }

    /**
     * Adapter position of the header whose text equals letter, or -1 if none. This position is
     * compared with getFirstVisiblePosition.
     */
    private static int headerRow(ListView list, String letter) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row instanceof TextView && letter.contentEquals(((TextView) row).getText())) {
                return i;
            }
        }
        return -1;
    }

    private static void touch(View view, long downTime, int action, float y) {
        // The touch lands at the view's horizontal centre, at the given y, with no meta state. The
        // event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle(0);
    }

    /** A finger tap on a list row. */
    private static void tap(ListView list, View row) {
        long down = SystemClock.uptimeMillis();
        // row.getTop() is relative to the list, so the DOWN and UP land at the row's vertical
        // centre in the list's own coordinates.
        touch(list, down, MotionEvent.ACTION_DOWN, row.getTop() + row.getHeight() / 2f);
        touch(list, down, MotionEvent.ACTION_UP, row.getTop() + row.getHeight() / 2f);
        // Advancing the clock 500 ms lets the list's delayed press and click callbacks run.
        idle(500);
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs the tasks that fall due. 0
        // runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
