/*
 * Exercises the settings panel's theme colour, status-bar colour, wallpaper and language rows
 * under Robolectric, and ColorsDialogFactory built on its own. setUp writes preferences and resets
 * a static flag, and tearDown restores the JVM locale, because both kinds of state outlive a test.
 * Most tests start the launcher with start(), open a row with openSettingsRow and check two
 * results: the choice is written to the shared preferences, and the launcher is recreated, seen as
 * a new instance behind the same controller. Wallpaper checks draw views into bitmaps in native
 * graphics mode and compare them pixel for pixel with a freshly laid-out WallPaperView of the
 * expected pattern.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teltavo.hitechstrip.launcher.DeviceSetup;
import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.bindappactivity.BindAppActivity;
import com.teltavo.hitechstrip.launcher.customviews.WallPaperView;
import com.teltavo.hitechstrip.launcher.hiddenapps.activities.HiddenAppsActivity;
import com.teltavo.hitechstrip.launcher.otheractivity.BackGroundWallpaper;
import com.teltavo.hitechstrip.launcher.otheractivity.LanguageActivity;
import com.teltavo.hitechstrip.launcher.weatheractivity.WeatherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings panel's theme colour, status-bar colour, wallpaper and language rows. */
@RunWith(RobolectricTestRunner.class)
public class LookAndLanguageTest {
    /**
     * The twelve preset colours as RGB without alpha, in the dialog's circle order (four per row,
     * row by row). Index 1 is FFCD02 and index 4 is 5856D6.
     */
    private static final int[] PRESETS = {0xFF5E3A, 0xFFCD02, 0x0BD318, 0x87CEFA, 0x5856D6, 0xFF2D55,
            0xC86EDF, 0xFF3B30, 0xA4E786, 0xD1EEFC, 0xE4DDCA, 0xEF4DB6};
    /**
     * Controller from the last start(). After a recreate, get() returns the new launcher instance.
     */
    private ActivityController<Launcher> controller;
    /**
     * The launcher's shared preferences, read directly to check what each choice saved.
     */
    private SharedPreferences prefs;
    private Locale defaultLocale;

    @Before
    public void setUp() throws Exception {
        DeviceSetup.prepare(76, false);
        // Statics outlive a test: the wallpaper-changed flag.
        LauncherConstants.songCompleted = false;
        // Saved so tearDown can put it back.
        defaultLocale = Locale.getDefault();
        Context app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("com.teltavo.hitechstrip.launcher", Context.MODE_PRIVATE);
        // These keys mark the terms dialog and first-time setup as done and store the app's own
        // version code. commit() writes synchronously, so the values are in place before any
        // launcher reads them.
        prefs.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false)
                .putBoolean("IS_FIRST_TIME_INITIALIZATION", false)
                .putInt("APP_STORE_VERSION_CODE",
                        app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode)
                .commit();
    }

    @After
    public void tearDown() {
        // Choosing a language sets the JVM's default locale.
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void themeRowPresetAndPickerRecreateLauncherInTheChosenColour() {
        Launcher first = start();
        openSettingsRow(R.string.themeColor);
        // The theme row fills the secondary panel with the Themes dialog.
        assertEquals(View.VISIBLE, LauncherConstants.secondaryPanel.getVisibility());
        assertNotNull(DeviceSetup.findText(LauncherConstants.secondaryPanel, first.getString(R.string.themes)));
        // A tap on the panel itself, outside the dialog, must hide it and leave the settings
        // overlay showing.
        LauncherConstants.secondaryPanel.performClick(); // a tap outside the dialog
        assertEquals(View.GONE, LauncherConstants.secondaryPanel.getVisibility());
        assertEquals(View.VISIBLE, LauncherConstants.overlayPanel.getVisibility());

        row(R.string.themeColor).performClick();
        presetCircle(4).performClick(); // 5856D6
        idle();
        // Picking a preset recreates the launcher, so the controller now returns a different
        // instance.
        Launcher second = controller.get();
        assertNotSame(first, second);
        // The colour is saved as six uppercase hex digits without alpha, and the side border draws
        // it fully opaque.
        assertEquals("5856D6", prefs.getString("THEME_COLOR", null));
        assertEquals(0xFF5856D6, sideBorderColour(second));

        openSettingsRow(R.string.themeColor);
        // Dragging the hue changes the preview. newColourOf confirms it moved off the starting
        // green.
        AlertDialog picker = openPickerAndDragHue();
        int previewed = newColourOf(picker);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Launcher third = controller.get();
        assertNotSame(second, third);
        // The saved value is the preview's low 24 bits in uppercase hex. For example, 0xFF12AB34
        // is saved as "12AB34".
        assertEquals(String.format("%06X", previewed & 0xFFFFFF), prefs.getString("THEME_COLOR", null));
        assertEquals(previewed | 0xFF000000, sideBorderColour(third));

        openSettingsRow(R.string.themeColor);
        // Cancelling the picker must neither recreate the launcher nor change the saved colour.
        openPickerAndDragHue().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertSame(third, controller.get());
        assertEquals(String.format("%06X", previewed & 0xFFFFFF), prefs.getString("THEME_COLOR", null));
    }

    @Test
    public void statusBarRowColoursTheStatusBarOfLauncherBindAppAndWeather() {
        Launcher first = start();
        openSettingsRow(R.string.changeStatusbarColor);
        assertNotNull(DeviceSetup.findText(LauncherConstants.secondaryPanel,
                first.getString(R.string.changeStatusbarColor)));
        presetCircle(1).performClick(); // FFCD02
        idle();
        assertNotSame(first, controller.get());
        // The status-bar choice goes only to STATUS_BAR_COLOR. THEME_COLOR stays absent, so the
        // "00FF00" fallback is returned.
        assertEquals("FFCD02", prefs.getString("STATUS_BAR_COLOR", null));
        assertEquals("00FF00", prefs.getString("THEME_COLOR", "00FF00"));
        assertEquals(0xFFFFCD02, controller.get().getWindow().getStatusBarColor());
        // Fresh BindAppActivity and WeatherActivity instances, built without an intent, must also
        // apply the saved status-bar colour.
        assertEquals(0xFFFFCD02, Robolectric.buildActivity(BindAppActivity.class).setup().get()
                .getWindow().getStatusBarColor());
        assertEquals(0xFFFFCD02, Robolectric.buildActivity(WeatherActivity.class).setup().get()
                .getWindow().getStatusBarColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backgroundRowPicksTheWallpaperThatLauncherAndHiddenAppsShow() {
        // Set before start so that both the launcher and the expected patterns draw in this
        // colour.
        prefs.edit().putString("THEME_COLOR", "FF2D55").commit();
        Launcher first = start();
        // Before any choice, the background row names wallpaper 4.
        assertNotNull(DeviceSetup.findText(openSettingsRow(R.string.background),
                first.getString(R.string.wallpaper) + " 4"));
        // The row starts BackGroundWallpaper. The launcher is paused and stopped as if covered,
        // and the chooser is built from that intent.
        Intent started = shadowOf(first).getNextStartedActivity();
        assertEquals(BackGroundWallpaper.class.getName(), started.getComponent().getClassName());
        controller.pause().stop();
        BackGroundWallpaper chooser = Robolectric.buildActivity(BackGroundWallpaper.class, started).setup().get();
        ((View) DeviceSetup.findText(chooser.getWindow().getDecorView(),
                first.getString(R.string.wallpaper) + " 7").getParent()).performClick();
        // Clicking the "wallpaper 7" cell saves 7 and closes the chooser.
        assertTrue(chooser.isFinishing());
        assertEquals(7, prefs.getInt(LauncherConstants.SELECTED_WALLPAPER_KEY, 0));

        // Returning through restart and resume must bring up a recreated launcher showing the new
        // pattern.
        controller.restart().resume();
        idle();
        Launcher second = controller.get();
        assertNotSame(first, second);
        WallPaperView home = second.findViewById(R.id.mainBackGround);
        Bitmap shown = drawn(home);
        // The drawn home background must match pattern 7 exactly and must differ from pattern 4,
        // which shows the comparison can tell patterns apart.
        assertTrue(shown.sameAs(drawn(pattern(second, 7, "FF2D55", home))));
        assertFalse(shown.sameAs(drawn(pattern(second, 4, "FF2D55", home))));
        assertNotNull(DeviceSetup.findText(openSettingsRow(R.string.background),
                first.getString(R.string.wallpaper) + " 7"));

        // The hidden-apps screen opened from the settings panel must draw the same pattern 7
        // behind its list.
        DeviceSetup.findText(LauncherConstants.overlayPanel, second.getString(R.string.hiddenApps)).performClick();
        HiddenAppsActivity hidden = Robolectric.buildActivity(HiddenAppsActivity.class,
                shadowOf(second).getNextStartedActivity()).setup().get();
        idle();
        WallPaperView back = hidden.findViewById(R.id.hiddenAppBack);
        assertTrue(drawn(back).sameAs(drawn(pattern(hidden, 7, "FF2D55", back))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachWallpaperCellSavesThePatternItsLabelAndPreviewShow() {
        prefs.edit().putString("THEME_COLOR", "0BD318").commit();
        BackGroundWallpaper chooser = Robolectric.buildActivity(BackGroundWallpaper.class).setup().get();
        idle();
        // Cells are labelled 1 to 11. Clicking each one must save its number at once.
        for (int n = 1; n <= 11; n++) {
            ViewGroup cell = (ViewGroup) DeviceSetup.findText(chooser.getWindow().getDecorView(),
                    chooser.getString(R.string.wallpaper) + " " + n).getParent();
            cell.performClick();
            assertEquals(n, prefs.getInt(LauncherConstants.SELECTED_WALLPAPER_KEY, 0));
            // The preview is the cell's second child.
            View preview = cell.getChildAt(1);
            if (n < 11) { // pattern 11 draws random digits
                assertTrue("wallpaper " + n, drawn(preview).sameAs(drawn(pattern(chooser, n, "0BD318", preview))));
            }
        }
    }

    @Test
    public void languageRowSwitchesLauncherToTheChosenLanguage() {
        Launcher first = start();
        // The language row shows the current language, English, and starts LanguageActivity.
        assertNotNull(DeviceSetup.findText(openSettingsRow(R.string.language), "English"));
        controller.pause().stop();
        LanguageActivity chooser = Robolectric.buildActivity(LanguageActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        ListView list = chooser.findViewById(R.id.listViewLanguage);
        // The chooser lists 23 languages. Row 4 is French.
        assertEquals(23, list.getAdapter().getCount());
        shadowOf(list).performItemClick(4);
        assertEquals("français (French)", list.getAdapter().getItem(4));
        assertTrue(chooser.isFinishing());
        // The choice saves both the code and the display name, and the confirmation toast is
        // already in French.
        assertEquals("fr", prefs.getString("LANGUAGE_CODE", null));
        assertEquals("français (French)", prefs.getString("LANGUAGE_NAME", null));
        assertEquals(in(Locale.FRENCH, R.string.languageset), ShadowToast.getTextOfLatestToast());

        // After returning, the launcher is recreated and the row names the new language.
        controller.restart().resume();
        idle();
        assertNotSame(first, controller.get());
        assertNotNull(DeviceSetup.findText(openSettingsRow(R.string.language), "français (French)"));
        // Fails until values-fr/strings.xml holds a French "settings".
        assertNotEquals(in(Locale.ENGLISH, R.string.settings), in(Locale.FRENCH, R.string.settings));
        assertNotNull(DeviceSetup.findText(LauncherConstants.overlayPanel, in(Locale.FRENCH, R.string.settings)));
    }

    @Test
    public void chineseCodesMapToTheirRegionsAndOtherCodesToTheLanguageAlone() {
        Launcher launcher = start();
        // applyLocale reads LANGUAGE_CODE. The Chinese codes map to zh_TW and zh_CN, and "ru" maps
        // to a locale with no region. Both the resource configuration and the JVM default must
        // change.
        String[] codes = {"zh-rTW", "zh-rCN", "ru"};
        Locale[] locales = {Locale.TRADITIONAL_CHINESE, Locale.SIMPLIFIED_CHINESE, new Locale("ru")};
        for (int i = 0; i < codes.length; i++) {
            prefs.edit().putString("LANGUAGE_CODE", codes[i]).commit();
            launcher.applyLocale();
            assertEquals(locales[i], launcher.getResources().getConfiguration().getLocales().get(0));
            assertEquals(locales[i], Locale.getDefault());
        }
        // The chooser maps its rows the same way (row 2 is Chinese traditional).
        LanguageActivity chooser = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Clicking row 2 must save "zh-rTW" and set the default locale as applyLocale would.
        shadowOf((ListView) chooser.findViewById(R.id.listViewLanguage)).performItemClick(2);
        assertEquals("zh-rTW", prefs.getString("LANGUAGE_CODE", null));
        assertEquals(Locale.TRADITIONAL_CHINESE, Locale.getDefault());
    }

    @Test
    public void eachPresetAndThePickerWriteTheirColourToTheDialogModesKey() {
        // A plain Activity hosts the dialog, so the factory is tested apart from the launcher.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] modes = {"ColorsDialog", "StatusBarDialog"};
        String[] keys = {"THEME_COLOR", "STATUS_BAR_COLOR"};
        for (int m = 0; m < 2; m++) {
            // Preferences are cleared for each mode, so checking that the other mode's key is
            // absent shows only this mode's key is written.
            prefs.edit().clear().commit();
            RelativeLayout dialog = ColorsDialogFactory.buildColorsLayout(activity, prefs, activity, 720,
                    "00FF00", modes[m]);
            for (int i = 0; i < PRESETS.length; i++) {
                View circle = circle(dialog, i);
                circle.performClick();
                // Each circle's background must be its preset colour made fully opaque.
                assertEquals(PRESETS[i] | 0xFF000000,
                        ((GradientDrawable) circle.getBackground()).getColor().getDefaultColor());
                assertEquals(String.format("%06X", PRESETS[i]), prefs.getString(keys[m], null));
                assertFalse(prefs.contains(keys[1 - m]));
            }
            ((ViewGroup) ((ViewGroup) dialog.getChildAt(0)).getChildAt(3)).performClick(); // More colours
            idle();
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("00FF00", prefs.getString(keys[m], null)); // the picker starts at green
            assertFalse(prefs.contains(keys[1 - m]));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coloursDialogFrameIsClearOutsideItsOutlineAndItsHeaderFillsItsCornerTriangles() {
        // The dialog is measured exactly at its layout-params size and laid out at the origin
        // before drawing.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout dialog = ColorsDialogFactory.buildColorsLayout(activity, prefs, activity, 720,
                "00FF00", "ColorsDialog");
        dialog.measure(View.MeasureSpec.makeMeasureSpec(dialog.getLayoutParams().width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dialog.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());
        // Pixel (2, 2) must be fully transparent, that is, outside the frame's outline.
        assertEquals(0, drawn(dialog).getPixel(2, 2)); // above the frame's left shoulder
        View header = dialog.getChildAt(1);
        // Samples 1.5 units in from the header's bottom-left corner, where a unit is 1/35 of the
        // width. For example, a width of 700 gives unit 20 and the point (30, height − 30).
        // Integer division rounds down.
        int unit = header.getWidth() / 35;
        int corner = drawn(header).getPixel(unit * 3 / 2, header.getHeight() - unit * 3 / 2);
        assertTrue(Integer.toHexString(corner), Color.alpha(corner) > 0 && Color.green(corner) > 0);
    }

    private Launcher start() {
        // Kept in the field so later recreates are reached through controller.get().
        controller = DeviceSetup.startLauncher();
        return controller.get();
    }

    private static void idle() {
        // Runs every task already due on the paused main looper, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the side panel's gear button, then the settings row with the given label; returns the row. */
    private View openSettingsRow(int label) {
        ((ViewGroup) controller.get().findViewById(R.id.tabBaseLayout)).getChildAt(1).performClick();
        // Running the looper after the gear click lets the settings panel fill in before the row
        // lookup.
        idle();
        View row = row(label);
        row.performClick();
        idle();
        return row;
    }

    private View row(int label) {
        // Finds the label in the static Launcher.settingsPanel and returns its parent, the
        // clickable row.
        return (View) DeviceSetup.findText(Launcher.settingsPanel, controller.get().getString(label)).getParent();
    }

    /** The i-th preset circle of the colours dialog shown in the secondary panel. */
    private static View presetCircle(int i) {
        // The secondary panel's first child holds the dialog layout as its own first child.
        return circle((ViewGroup) ((ViewGroup) LauncherConstants.secondaryPanel.getChildAt(0)).getChildAt(0), i);
    }

    /** Circles sit four to a row in rows 0..2 of the dialog's body (its child 0). */
    private static View circle(ViewGroup dialog, int i) {
        // Row i / 4, column i % 4. For example, i = 4 gives row 1, column 0, and i = 11 gives row
        // 2, column 3.
        return ((ViewGroup) ((ViewGroup) dialog.getChildAt(0)).getChildAt(i / 4)).getChildAt(i % 4);
    }

    /** Taps "More colours" and drags the picker's hue bar to its middle; returns the picker. */
    private AlertDialog openPickerAndDragHue() {
        ((View) DeviceSetup.findText(LauncherConstants.secondaryPanel,
                controller.get().getString(R.string.moreColors)).getParent()).performClick();
        idle();
        // Only a DOWN is sent, at x = 1 and half the hue bar's height. It is enough to move the
        // hue away from its start.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        long now = SystemClock.uptimeMillis();
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, hue.getHeight() / 2f, 0));
        return picker;
    }

    /** The colour the picker previews as the new one. */
    private static int newColourOf(AlertDialog picker) {
        // Reads the background of the picker's "new colour" swatch and requires it to differ from
        // opaque green, the starting colour.
        int colour = ((ColorDrawable) picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_newColor)
                .getBackground()).getColor();
        assertNotEquals(0xFF00FF00, colour);
        return colour;
    }

    /** The themed line along the side panel's right edge. */
    private static int sideBorderColour(Launcher launcher) {
        // Child 2 of tabBaseLayout is the border line, whose ColorDrawable carries the theme
        // colour.
        return ((ColorDrawable) ((ViewGroup) launcher.findViewById(R.id.tabBaseLayout)).getChildAt(2)
                .getBackground()).getColor();
    }

    /** The string the resources hold for the given locale. */
    private static String in(Locale locale, int id) {
        Context app = RuntimeEnvironment.getApplication();
        // Copies the app configuration and changes only the locale, so the lookup does not alter
        // the app's own resources.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(locale);
        return app.createConfigurationContext(config).getString(id);
    }

    /** A fresh wallpaper of the given pattern and colour, laid out at the size of the shown one. */
    private static WallPaperView pattern(Context context, int pattern, String colour, View shown) {
        // Measured and laid out at exactly the shown view's size, because Bitmap.sameAs is false
        // for bitmaps of different dimensions.
        WallPaperView view = new WallPaperView(context, pattern, colour);
        // The fresh view is given a black background before it is drawn.
        view.setBackgroundColor(Color.BLACK);
        view.measure(View.MeasureSpec.makeMeasureSpec(shown.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(shown.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, shown.getWidth(), shown.getHeight());
        return view;
    }

    private static Bitmap drawn(View view) {
        // A zero width would make createBitmap throw, so the check fails with a plain assertion
        // instead.
        assertTrue(view.getWidth() > 0);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
