package com.teltavo.hitechstrip.launcher.allapps;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.DeviceSetup;
import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.apps.AppGridAdapter;
import com.teltavo.hitechstrip.launcher.apps.AppListAdapter;
import com.teltavo.hitechstrip.launcher.database.AppDatabase;
import com.teltavo.hitechstrip.launcher.hiddenapps.activities.HiddenAppsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The all-apps drawer (pager page 3), driven from Launcher with apps in Robolectric's package manager. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsTest {
    private static final String[] LABELS = {"2048", "Camera", "Drive", "eBay", "Email", "Files", "Maps", "Photos",
            "Settings", "Weather"};
    /** Every app the drawer shows, in label order, with its section letters. */
    private static final List<String> GRID = Arrays.asList("#", "2048", "C", "Calculator", "Camera", "D", "Drive",
            "E", "eBay", "Email", "F", "Files", "G", "Gmail", "H", "HiTech Strip Launcher", "M", "Maps", "P", "Photos",
            "S", "Settings", "W", "Weather", "Y", "YouTube", "Z", "Zebra Notes");

    private final List<Runnable> background = new ArrayList<>();
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private SharedPreferences prefs;
    private ListView list;
    private final int[] fingerAt = new int[2];
    private long downTime;

    @Before
    public void setUp() throws Exception {
        DeviceSetup.prepare(76, false);
        for (String label : LABELS) {
            DeviceSetup.installApp(label, pkg(label), pkg(label) + ".Main");
        }
        // Terms accepted and no rating card, so nothing covers the pager.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.teltavo.hitechstrip.launcher", 0);
        prefs.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).putBoolean("IS_FIRST_TIME_INITIALIZATION", false)
                .putInt("APP_STORE_VERSION_CODE", Integer.MAX_VALUE).putBoolean("IS_RATING_DONE", true).commit();
        // The drawer loads in an AsyncTask: hold its background half until drain() runs it.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    private static String pkg(String label) {
        return "org.example.app" + label.toLowerCase();
    }

    /** Starts Launcher and taps the drawer's tab (page 3); the load is left pending. */
    private void start() {
        controller = DeviceSetup.startLauncher();
        launcher = controller.get();
        list = AllAppsFragment.mainLayout.findViewById(android.R.id.list);
        ((View) launcher.tabLayout.getTabAt(3).getCustomView().getParent()).performClick();
        idle(1000);
        // The page slides in on drawn frames, which Robolectric does not draw: finish the slide as a frame would.
        Launcher.pager.computeScroll();
        Launcher.pager.computeScroll();
        idle(100);
    }

    /** Runs the pending background work (bounded) and lets the main thread finish it. */
    private void drain() {
        for (int round = 0; round < 10 && !background.isEmpty(); round++) {
            List<Runnable> now = new ArrayList<>(background);
            background.clear();
            for (Runnable task : now) {
                task.run();
            }
            idle(100);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The texts the given view shows (visible views only), depth first. */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Every row the drawer's adapter draws, as the texts it shows. */
    private List<String> drawerTexts() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), out);
        }
        return out;
    }

    /** The texts of the rows now on screen, top first. */
    private List<String> onScreen() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts(list.getChildAt(i), out);
        }
        return out;
    }

    private void setListMode() {
        prefs.edit().putString("LIST_SELECTED_TYPE", "LIST_TYPE").commit();
    }

    /** Puts a finger down on the view, at height y inside it. */
    private void press(View view, float y) {
        view.getLocationInWindow(fingerAt);
        fingerAt[0] += view.getWidth() / 2;
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, y);
    }

    /** Moves the finger to height y inside the pressed view. */
    private void moveTo(float y) {
        idle(20);
        touch(MotionEvent.ACTION_MOVE, y);
    }

    private void lift(float y) {
        touch(MotionEvent.ACTION_UP, y);
        idle(500);
    }

    private void touch(int action, float y) {
        launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(downTime,
                SystemClock.uptimeMillis(), action, fingerAt[0], fingerAt[1] + y, 0));
    }

    private void tap(View view) {
        press(view, view.getHeight() / 2f);
        lift(view.getHeight() / 2f);
    }

    private void longPress(View view) {
        press(view, view.getHeight() / 2f);
        idle(1500);
        lift(view.getHeight() / 2f);
    }

    /** The on-screen view showing text under root. */
    private static View shown(View root, String text) {
        View view = DeviceSetup.findText(root, text);
        assertNotNull(text + " is not shown", view);
        return view;
    }

    /** The grid icon (what a finger taps) of the app with the given label. */
    private View gridIcon(String label) {
        ViewGroup cell = (ViewGroup) shown(list, label).getParent();
        return ((ViewGroup) cell.getChildAt(0)).getChildAt(0);
    }

    /** The A–Z bar's letter view. */
    private static View barLetter(String letter) {
        return shown(AllAppsFragment.sideIndexBar, letter);
    }

    /** Launchable apps less the hidden ones, by label, in letter sections ('#' for digits), as a grid. */
    @Test
    public void drawerShowsVisibleAppsByLabelInLetterSectionsAsAGrid() {
        AppDatabase db = new AppDatabase(RuntimeEnvironment.getApplication()).open();
        db.addHiddenApp(pkg("Drive") + ".Main##" + pkg("Drive"));
        db.close();
        start();
        assertEquals(View.VISIBLE, AllAppsFragment.progressLayout.getVisibility());

        drain();

        assertEquals(View.GONE, AllAppsFragment.progressLayout.getVisibility());
        assertTrue(list.getAdapter() instanceof AppGridAdapter);
        List<String> expected = new ArrayList<>(GRID);
        expected.removeAll(Arrays.asList("D", "Drive"));
        assertEquals(expected, drawerTexts());
        assertEquals(Arrays.asList("#", "C", "E", "F", "G", "H", "M", "P", "S", "W", "Y", "Z"),
                texts(AllAppsFragment.sideIndexBar, new ArrayList<>()));
    }

    /** List mode: the same sections, as rows. */
    @Test
    public void listModeShowsTheSameAppsAsRowsUnderSectionRows() {
        setListMode();
        start();
        drain();

        AppListAdapter adapter = (AppListAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i) instanceof AppListAdapter.SectionRow
                    ? ((AppListAdapter.SectionRow) adapter.getItem(i)).title.toUpperCase()
                    : ((AppListAdapter.AppRow) adapter.getItem(i)).appEntry.getLabel());
        }
        assertEquals(GRID, rows);
        assertEquals(Arrays.asList("2048", "Calculator"), onScreen().subList(0, 2));
    }

    /** Grid: a tap on an icon starts its app. */
    @Test
    public void tapOnAGridIconStartsTheApp() {
        start();
        drain();

        gridIcon("Camera").performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName(pkg("Camera"), pkg("Camera") + ".Main"), started.getComponent());
    }

    /** List: an app row starts its app; a section row neither launches nor offers the card. */
    @Test
    public void listRowsStartTheirAppAndSectionRowsDoNothing() {
        setListMode();
        start();
        drain();

        View sectionRow = list.getChildAt(0);
        tap(sectionRow);
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        longPress(sectionRow);
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        tap(list.getChildAt(1));
        assertEquals(new ComponentName(pkg("2048"), pkg("2048") + ".Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    /** Grid: typing jumps to the first letter's section; the clear button empties the box. */
    @Test
    public void gridSearchJumpsToTheLettersSectionAndClears() {
        start();
        drain();

        AllAppsFragment.searchEdit.setText("ma");
        idle(100);
        assertEquals(Arrays.asList("M", "Maps"), onScreen().subList(0, 2));
        assertEquals(View.VISIBLE, AllAppsFragment.closeButton.getVisibility());

        AllAppsFragment.closeButton.performClick();
        idle(100);
        assertEquals("", AllAppsFragment.searchEdit.getText().toString());
        assertEquals(View.GONE, AllAppsFragment.closeButton.getVisibility());
        assertEquals(Arrays.asList("#", "2048"), onScreen().subList(0, 2));
    }

    /** List: typing filters by substring and hides the A–Z bar; after clearing, the bar lands on its letter. */
    @Test
    public void listSearchFiltersAndAfterClearingTheBarLandsOnItsLetter() {
        setListMode();
        start();
        drain();

        AllAppsFragment.searchEdit.setText("MA");
        idle(100);
        assertEquals(Arrays.asList("Email", "Gmail", "Maps"), onScreen());
        assertEquals(View.GONE, AllAppsFragment.sideIndexBar.getVisibility());
        assertEquals(View.VISIBLE, AllAppsFragment.closeButton.getVisibility());

        AllAppsFragment.closeButton.performClick();
        idle(100);
        assertEquals(View.VISIBLE, AllAppsFragment.sideIndexBar.getVisibility());
        assertEquals(View.GONE, AllAppsFragment.closeButton.getVisibility());
        assertEquals(Arrays.asList("2048", "Calculator"), onScreen().subList(0, 2));

        tap(barLetter("D"));
        Object top = list.getItemAtPosition(list.getFirstVisiblePosition());
        assertEquals("D", ((AppListAdapter.SectionRow) top).title);
        assertEquals("Drive", onScreen().get(0));
    }

    /** A finger on the A–Z bar jumps to its letter with the bubble shown, follows a drag, hides on lifting. */
    @Test
    public void touchingAndDraggingTheBarJumpsAndShowsTheBubble() {
        start();
        drain();

        View f = barLetter("F");
        View h = barLetter("H");
        press(AllAppsFragment.sideIndexBar, f.getTop() + f.getHeight() / 2f);
        idle(100);
        assertEquals(View.VISIBLE, AllAppsFragment.sideIndexLayout.getVisibility());
        assertEquals("F", AllAppsFragment.sideIndexLetter.getText().toString());
        assertEquals(Arrays.asList("F", "Files"), onScreen().subList(0, 2));

        moveTo(h.getTop() + h.getHeight() / 2f);
        idle(100);
        assertEquals("H", AllAppsFragment.sideIndexLetter.getText().toString());
        assertEquals(Arrays.asList("H", "HiTech Strip Launcher"), onScreen().subList(0, 2));

        lift(h.getTop() + h.getHeight() / 2f);
        assertEquals(View.INVISIBLE, AllAppsFragment.sideIndexLayout.getVisibility());
    }

    /** A bubble left showing (its touch cancelled by a new one) hides when the list scrolls or on another page. */
    @Test
    public void theBubbleHidesOnScrollAndOnOtherPages() {
        start();
        drain();
        View m = barLetter("M");
        press(m, m.getHeight() / 2f);
        assertEquals(View.VISIBLE, AllAppsFragment.sideIndexLayout.getVisibility());

        press(list, list.getHeight() * 0.8f);
        moveTo(list.getHeight() * 0.6f);
        moveTo(list.getHeight() * 0.3f);
        lift(list.getHeight() * 0.3f);
        assertEquals(View.INVISIBLE, AllAppsFragment.sideIndexLayout.getVisibility());

        press(m, m.getHeight() / 2f);
        assertEquals(View.VISIBLE, AllAppsFragment.sideIndexLayout.getVisibility());
        ((View) launcher.tabLayout.getTabAt(2).getCustomView().getParent()).performClick();
        assertEquals(View.GONE, AllAppsFragment.sideIndexLayout.getVisibility());
    }

    /** A long press shows the card; Uninstall asks the system and the drawer reloads on its next resume. */
    @Test
    public void uninstallAsksTheSystemAndTheDrawerReloadsOnResume() {
        start();
        drain();

        gridIcon("Camera").performLongClick();
        assertEquals(View.VISIBLE, LauncherConstants.overlayPanel.getVisibility());
        shown(LauncherConstants.overlayPanel, "Camera");
        ((View) shown(LauncherConstants.overlayPanel, launcher.getString(R.string.uninstallApp)).getParent())
                .performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, started.getAction());
        assertEquals("package:" + pkg("Camera"), started.getDataString());
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());

        // The system removes the app (Robolectric keeps its activity unless told).
        shadowOf(launcher.getPackageManager()).removeActivity(new ComponentName(pkg("Camera"), pkg("Camera") + ".Main"));
        shadowOf(launcher.getPackageManager()).removePackage(pkg("Camera"));
        controller.pause().resume();
        drain();
        assertFalse(drawerTexts().contains("Camera"));
        assertFalse(prefs.getBoolean("IS_PACKAGE_ADDED_REMOVED", true));
    }

    /** Hide stores the app, which leaves the drawer and shows on the hidden-apps screen. */
    @Test
    public void hideTakesTheAppOutOfTheDrawerAndOntoTheHiddenAppsScreen() {
        setListMode();
        start();
        drain();

        longPress(list.getChildAt(1));
        shown(LauncherConstants.overlayPanel, "2048");
        ((View) shown(LauncherConstants.overlayPanel, launcher.getString(R.string.hideapp)).getParent()).performClick();
        drain();

        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        assertFalse(drawerTexts().contains("2048"));
        HiddenAppsActivity hidden = Robolectric.buildActivity(HiddenAppsActivity.class).setup().get();
        shown(hidden.getWindow().getDecorView(), "2048");
    }

    /** App info opens the system details screen of the app. */
    @Test
    public void appInfoOpensTheSystemDetailsScreen() {
        start();
        drain();

        gridIcon("Calculator").performLongClick();
        ((View) shown(LauncherConstants.overlayPanel, launcher.getString(R.string.appInfo)).getParent()).performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:com.android.calculator2", started.getDataString());
    }

    /** The chooser ticks the saved type; a choice saves LIST_SELECTED_TYPE and redraws the drawer. */
    @Test
    public void viewTypeChooserSavesTheChoiceAndRedraws() {
        start();
        drain();

        AllAppsFragment.mainLayout.findViewById(R.id.settingBgLay).performClick();
        View grid = shown(LauncherConstants.overlayPanel, launcher.getString(R.string.gridView));
        View listChoice = shown(LauncherConstants.overlayPanel, launcher.getString(R.string.listView));
        assertTrue(((ViewGroup) grid.getParent()).getChildAt(1).isShown());
        assertFalse(((ViewGroup) listChoice.getParent()).getChildAt(1).isShown());

        listChoice.performClick();
        drain();
        assertEquals("LIST_TYPE", prefs.getString("LIST_SELECTED_TYPE", null));
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        assertTrue(list.getAdapter() instanceof AppListAdapter);

        AllAppsFragment.mainLayout.findViewById(R.id.settingBgLay).performClick();
        grid = shown(LauncherConstants.overlayPanel, launcher.getString(R.string.gridView));
        assertTrue(((ViewGroup) shown(LauncherConstants.overlayPanel, launcher.getString(R.string.listView))
                .getParent()).getChildAt(1).isShown());
        grid.performClick();
        drain();
        assertEquals("GRID_TYPE", prefs.getString("LIST_SELECTED_TYPE", null));
        assertTrue(list.getAdapter() instanceof AppGridAdapter);
    }

    /** On resume the drawer reloads only when IS_PACKAGE_ADDED_REMOVED is set, and clears it. */
    @Test
    public void resumeReloadsOnlyWhenPackagesChanged() {
        start();
        drain();
        DeviceSetup.installApp("Notes 2", "org.example.notes2", "org.example.notes2.Main");

        controller.pause().resume();
        drain();
        assertFalse(drawerTexts().contains("Notes 2"));

        prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).commit();
        controller.pause().resume();
        drain();
        assertTrue(drawerTexts().contains("Notes 2"));
        assertFalse(prefs.getBoolean("IS_PACKAGE_ADDED_REMOVED", true));
    }
}
