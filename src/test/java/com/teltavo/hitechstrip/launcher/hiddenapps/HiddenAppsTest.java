/*
 * Robolectric tests that drive the launcher's hidden-apps feature the way a user would: from the
 * launcher's side-panel gear to the hidden-apps list, then its password popup, the set-password
 * pager wizard, the lock screen and the forgot-password path. Each test seeds two stores first:
 * hidden-app rows in AppDatabase and flags in the launcher's shared preferences. It then asserts
 * on the static views the activities publish (listView, noAppsView, dialogLayout, pager) and on
 * toasts. No activity opens by itself: start takes the intent the previous screen queued and
 * builds that activity, so screens must be started in the order a user would reach them.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.DeviceSetup;
import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.apps.AppEntry;
import com.teltavo.hitechstrip.launcher.database.AppDatabase;
import com.teltavo.hitechstrip.launcher.hiddenapps.activities.ConfigureActivity;
import com.teltavo.hitechstrip.launcher.hiddenapps.activities.HiddenAppsActivity;
import com.teltavo.hitechstrip.launcher.hiddenapps.activities.LockScreenActivity;
import com.teltavo.hitechstrip.launcher.hiddenapps.activities.ResetPassword;
import com.teltavo.hitechstrip.launcher.hiddenapps.activities.ResetPasswordLockScreen;
import com.teltavo.hitechstrip.launcher.hiddenapps.security.SecurityQuestionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hidden-apps screen, its password popup, the set-password wizard, the lock screen and the reset. */
@RunWith(RobolectricTestRunner.class)
public class HiddenAppsTest {
    /**
     * Entries use the "activity##package" form that drawerKeys also builds; the tests expect this
     * app's row, labelled "Zebra Notes", after the calculator's even when it is hidden first.
     */
    private static final String NOTES = "org.example.notes.MainActivity##org.example.notes";
    private static final String CALCULATOR = "com.android.calculator2.Calculator##com.android.calculator2";

    /**
     * Application context; it is read again for every string resource the tests look up.
     */
    private Context app;
    /**
     * The launcher's own preferences file, so a value committed here is what the screens read.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        DeviceSetup.prepare(76, false);
        app = RuntimeEnvironment.getApplication();
        // commit, not apply, so the flags are written before the launcher is built in the test
        // body.
        prefs = app.getSharedPreferences("com.teltavo.hitechstrip.launcher", Context.MODE_PRIVATE);
        // Terms accepted and this version already initialised, so Launcher opens on the home page.
        prefs.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false)
                .putBoolean("IS_FIRST_TIME_INITIALIZATION", false)
                .putInt("APP_STORE_VERSION_CODE", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode)
                .commit();
        // The chosen question is static and would survive from an earlier test's wizard.
        SecurityQuestionFragment.selectedQuestion = "";
    }

    @Test
    public void hiddenAppsScreenListsTheHiddenAppsOverTheWallpaper() {
        // Two entries hidden, so the adapter should report exactly two rows.
        hide(NOTES);
        hide(CALCULATOR);
        HiddenAppsActivity screen = openHiddenApps();

        View wallpaper = screen.findViewById(R.id.hiddenAppBack);
        assertEquals(View.VISIBLE, wallpaper.getVisibility());
        // A width equal to the display width shows the screen was laid out by setup and idle, not
        // merely inflated.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
        // Paints the chosen pattern in the theme colour; without them set it throws on the colour "#null".
        wallpaper.draw(new Canvas(Bitmap.createBitmap(wallpaper.getWidth(), wallpaper.getHeight(), Bitmap.Config.ARGB_8888)));
        // With rows present, the empty-state view stays hidden.
        assertEquals(View.GONE, HiddenAppsActivity.noAppsView.getVisibility());
        assertEquals(2, HiddenAppsActivity.listView.getAdapter().getCount());
        // Row 0 is the calculator although it was hidden second.
        assertEquals("Calculator", rowName(0).getText().toString());
        assertEquals("Zebra Notes", rowName(1).getText().toString());
        // An installed app gets an icon drawable in its row.
        assertNotNull(((ImageView) row(1).findViewById(R.id.allappfolder_icon_iv)).getDrawable());
    }

    @Test
    public void withNothingHiddenTheScreenSaysSo() {
        // Nothing was added to AppDatabase, so the screen opens on its empty state.
        HiddenAppsActivity screen = openHiddenApps();

        // The list is removed, and the noHiddenApps text appears somewhere in the window.
        assertEquals(View.GONE, HiddenAppsActivity.listView.getVisibility());
        assertNotNull(DeviceSetup.findText(screen.getWindow().getDecorView(), app.getString(R.string.noHiddenApps)));
    }

    @Test
    public void tappingTheIconOrTheNameStartsTheHiddenApp() {
        hide(NOTES);
        HiddenAppsActivity screen = openHiddenApps();

        // The icon frame starts the hidden app by the activity part of its entry.
        row(0).findViewById(R.id.allappsFolderframe).performClick();
        // getNextStartedActivity takes the intent off the queue, so the next assertion sees only
        // the intent from the name tap.
        assertEquals("org.example.notes.MainActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        rowName(0).performClick();
        assertEquals("org.example.notes.MainActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheLockUnhidesTheAppAndItReturnsToTheDrawer() {
        hide(NOTES);
        hide(CALCULATOR);
        openHiddenApps();

        // Row 1 is the notes app; its lock image unhides it and toasts the label followed by
        // appVisible.
        row(1).findViewById(R.id.lock_unlock_img).performClick();
        assertEquals("Zebra Notes " + app.getString(R.string.appVisible), ShadowToast.getTextOfLatestToast());
        // The row leaves the list at once, without reopening the screen.
        assertEquals(1, HiddenAppsActivity.listView.getAdapter().getCount());
        // Only the calculator is left, now at row 0, and the tVLockUnlock text does the same as
        // the image.
        row(0).findViewById(R.id.tVLockUnlock).performClick();
        assertEquals("Calculator " + app.getString(R.string.appVisible), ShadowToast.getTextOfLatestToast());
        // With the last row gone, the empty-state view comes back.
        assertEquals(View.VISIBLE, HiddenAppsActivity.noAppsView.getVisibility());
        assertTrue(hiddenApps().isEmpty());
        // Unhiding also sets the IS_PACKAGE_ADDED_REMOVED flag in the launcher's preferences.
        assertTrue(prefs.getBoolean("IS_PACKAGE_ADDED_REMOVED", false));
        // The unhidden entry is again among the drawer's installed apps.
        assertTrue(drawerKeys().contains(NOTES));
    }

    @Test
    public void anUninstalledHiddenAppShowsItsPackageAndCanBeUnhidden() {
        hide(CALCULATOR);
        // An entry whose package is not installed: the row shows its package name where a label
        // would be.
        hide("org.example.gone.Main##org.example.gone");
        openHiddenApps();

        assertEquals("org.example.gone", rowName(1).getText().toString());
        row(1).findViewById(R.id.lock_unlock_img).performClick();
        assertEquals("org.example.gone " + app.getString(R.string.appVisible), ShadowToast.getTextOfLatestToast());
        // Unhiding it removes only that entry; the calculator entry is still stored.
        assertEquals(1, hiddenApps().size());
        assertEquals(CALCULATOR, hiddenApps().get(0));
    }

    @Test
    public void passwordPopupOffersSetPasswordAndHidesOnOutsideTapOrBack() {
        HiddenAppsActivity screen = openHiddenApps();

        // setPassIv opens the popup overlay held in dialogLayout.
        screen.findViewById(R.id.setPassIv).performClick();
        assertEquals(View.VISIBLE, HiddenAppsActivity.dialogLayout.getVisibility());
        assertNotNull(DeviceSetup.findText(HiddenAppsActivity.dialogLayout, app.getString(R.string.setPass)));
        // A tap on the overlay itself, outside the menu, hides it.
        HiddenAppsActivity.dialogLayout.performClick();
        assertEquals(View.GONE, HiddenAppsActivity.dialogLayout.getVisibility());
        screen.findViewById(R.id.setPassIv).performClick();
        // Back with the popup open only closes the popup; the screen stays, as the next assertion
        // shows.
        screen.onBackPressed();
        assertEquals(View.GONE, HiddenAppsActivity.dialogLayout.getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void removePasswordClearsTheConfiguration() {
        // A saved PIN with configuration done makes opening the screen queue the lock screen
        // first.
        prefs.edit().putBoolean("IS_CONFIGURATION_DONE", true).putString("SAVED_PASSWORD", "2580").commit();
        HiddenAppsActivity screen = openHiddenApps();
        assertEquals(LockScreenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.setPassIv).performClick();
        // removePass is found by its text inside the popup.
        DeviceSetup.findText(HiddenAppsActivity.dialogLayout, app.getString(R.string.removePass)).performClick();
        assertEquals(app.getString(R.string.passRemoved), ShadowToast.getTextOfLatestToast());
        // Removing the password clears the configuration flag, read with true as the default to
        // prove it was written false.
        assertFalse(prefs.getBoolean("IS_CONFIGURATION_DONE", true));
        assertEquals(View.GONE, HiddenAppsActivity.dialogLayout.getVisibility());
        // openHiddenApps starts a fresh launcher and screen, and that screen now queues no lock
        // screen.
        assertNull(shadowOf(openHiddenApps()).getNextStartedActivity());
    }

    @Test
    public void setPasswordTakesThePinTwiceThenAQuestionAndAnAnswer() {
        ConfigureActivity wizard = openWizard();
        // The pager is static on ConfigureActivity and keeps its scroll across the frame calls
        // below.
        ViewPager pager = ConfigureActivity.pager;

        // First entry of 1234 turns page 0 to the enterAgain prompt.
        press(wizard, "1234");
        assertNotNull(DeviceSetup.findText(page(0), app.getString(R.string.enterAgain)));
        // A confirmation of 1235 does not match; the first entry is kept.
        press(wizard, "1235");
        assertEquals(app.getString(R.string.passDoesNotMatch), ShadowToast.getTextOfLatestToast());
        // The matching confirmation is split so the clock can be read just before its last digit.
        press(wizard, "123");
        // start marks the tap of the fourth digit, which saves the PIN and starts the slide to
        // page 1.
        long start = SystemClock.uptimeMillis();
        press(wizard, "4");
        assertEquals(app.getString(R.string.passSet), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", prefs.getString("SAVED_PASSWORD", null));
        // The pager's own scroller would be there within 200 ms; the fixed one set through mScroller takes 350 ms.
        frame(start + 250 - SystemClock.uptimeMillis());
        // At 250 ms the slide is only part done: 0 < scrollX < width.
        assertTrue(pager.getScrollX() > 0 && pager.getScrollX() < pager.getWidth());
        // Another 150 ms makes 400 ms in all, past the 350 ms slide, so the scroll sits at one
        // full page width.
        frame(150);
        assertEquals(pager.getWidth(), pager.getScrollX());

        // Done with no question chosen only toasts pleaseSelectQue.
        page(1).findViewById(R.id.doneBtn).performClick();
        assertEquals(app.getString(R.string.pleaseSelectQue), ShadowToast.getTextOfLatestToast());
        RadioButton question = page(1).findViewById(R.id.radio3);
        question.performClick();
        page(1).findViewById(R.id.doneBtn).performClick();
        // 400 ms covers the 350 ms slide, so page 2 is current.
        frame(400);
        assertEquals(2, pager.getCurrentItem());
        // The stored question is the radio button's text, and page 2 shows the same text.
        assertEquals(question.getText().toString(), prefs.getString("SAVED_SECURITY_QUE", null));
        assertEquals(question.getText().toString(), ((TextView) page(2).findViewById(R.id.selectQueShowTv)).getText().toString());

        // Done with an empty answer toasts and stays.
        page(2).findViewById(R.id.doneBtn).performClick();
        assertEquals(app.getString(R.string.plsProvideAnswer), ShadowToast.getTextOfLatestToast());
        ((EditText) page(2).findViewById(R.id.editTextAnswer)).setText("Blue");
        // With an answer, Done saves it, sets IS_CONFIGURATION_DONE and finishes the wizard.
        page(2).findViewById(R.id.doneBtn).performClick();
        assertEquals(app.getString(R.string.savedSuccessfully), ShadowToast.getTextOfLatestToast());
        assertEquals("Blue", prefs.getString("SAVED_SECURITY_ANS", null));
        assertTrue(prefs.getBoolean("IS_CONFIGURATION_DONE", false));
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void lockScreenOpensOnTheRightPinToastsOnAWrongOneAndBackLeaves() {
        prefs.edit().putBoolean("IS_CONFIGURATION_DONE", true).putString("SAVED_PASSWORD", "2580").commit();
        HiddenAppsActivity screen = openHiddenApps();
        // The lock screen is the intent the hidden-apps screen queued when it opened.
        LockScreenActivity lock = start(screen, LockScreenActivity.class);

        // 0852 holds the right digits in the wrong order: it is rejected and the screen stays
        // open.
        press(lock, "0852");
        assertEquals(app.getString(R.string.wrongPass), ShadowToast.getTextOfLatestToast());
        // slots counts TextViews showing exactly "_"; four means every slot was emptied after the
        // wrong PIN.
        assertEquals(4, slots(lock, "_"));
        assertFalse(lock.isFinishing());
        // The right PIN finishes only the lock screen, leaving the hidden apps visible behind it.
        press(lock, "2580");
        assertTrue(lock.isFinishing());
        assertFalse(screen.isFinishing());

        // A new launcher and screen for the back case, since the first lock screen is already
        // finishing.
        screen = openHiddenApps();
        lock = start(screen, LockScreenActivity.class);
        // Back on the lock screen finishes it and also the hidden-apps screen behind it.
        lock.onBackPressed();
        assertTrue(lock.isFinishing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forgotPasswordChecksTheAnswerThenSetsANewPin() {
        prefs.edit().putBoolean("IS_CONFIGURATION_DONE", true).putString("SAVED_PASSWORD", "2580")
                .putString("SAVED_SECURITY_QUE", "Favourite colour?").putString("SAVED_SECURITY_ANS", "Blue").commit();
        LockScreenActivity lock = start(openHiddenApps(), LockScreenActivity.class);
        // forgotPass queues ResetPassword, which start then reads from the lock screen.
        DeviceSetup.findText(lock.getWindow().getDecorView(), app.getString(R.string.forgotPass)).performClick();
        ResetPassword reset = start(lock, ResetPassword.class);
        // textView4 shows the stored question.
        assertEquals("Favourite colour?", ((TextView) reset.findViewById(R.id.textView4)).getText().toString());

        ((EditText) reset.findViewById(R.id.editText)).setText("Green");
        // A wrong answer toasts answerDoesnotMAtch and starts nothing.
        reset.findViewById(R.id.doneBtn).performClick();
        assertEquals(app.getString(R.string.answerDoesnotMAtch), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reset).getNextStartedActivity());
        // After a wrong answer the hint view becomes visible.
        TextView hint = reset.findViewById(R.id.hintTv);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Tapping the hint appends the answer's first letter: "Blue" gives " B".
        hint.performClick();
        assertEquals(app.getString(R.string.answerHint) + " B", hint.getText().toString());

        ((EditText) reset.findViewById(R.id.editText)).setText("Blue");
        // The right answer queues the new-PIN screen.
        reset.findViewById(R.id.doneBtn).performClick();
        ResetPasswordLockScreen newPin = start(reset, ResetPasswordLockScreen.class);
        // The same four digits twice: the first entry, then its confirmation.
        press(newPin, "1379");
        press(newPin, "1379");
        assertEquals(app.getString(R.string.passChanged), ShadowToast.getTextOfLatestToast());
        assertEquals("1379", prefs.getString("SAVED_PASSWORD", null));
        // Saving finishes both the new-PIN screen and the reset screen.
        assertTrue(newPin.isFinishing());
        assertTrue(reset.isFinishing());
        // The lock screen, opened before the change, now accepts the new PIN, so it compares
        // against the PIN stored when a code is entered.
        press(lock, "1379");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void answerIgnoresCaseAndANewPinMustMatchItsFirstEntry() {
        // No question is stored here, only the answer the reset screen checks.
        prefs.edit().putBoolean("IS_CONFIGURATION_DONE", true).putString("SAVED_PASSWORD", "2580")
                .putString("SAVED_SECURITY_ANS", "Blue").commit();
        LockScreenActivity lock = start(openHiddenApps(), LockScreenActivity.class);
        // The answer is compared ignoring case.
        DeviceSetup.findText(lock.getWindow().getDecorView(), app.getString(R.string.forgotPass)).performClick();
        ResetPassword reset = start(lock, ResetPassword.class);
        ((EditText) reset.findViewById(R.id.editText)).setText("bLUE");
        reset.findViewById(R.id.doneBtn).performClick();
        // The mixed-case answer was accepted, so the new-PIN screen was queued.
        ResetPasswordLockScreen newPin = start(reset, ResetPasswordLockScreen.class);
        // A mismatched confirmation toasts and saves nothing; the next entry is checked against the first.
        press(newPin, "1111");
        press(newPin, "2222");
        assertEquals(app.getString(R.string.passDoesNotMatch), ShadowToast.getTextOfLatestToast());
        // After the mismatch the old PIN is still stored.
        assertEquals("2580", prefs.getString("SAVED_PASSWORD", null));
        // A third entry matching the first is taken as the confirmation and saved.
        press(newPin, "1111");
        assertEquals("1111", prefs.getString("SAVED_PASSWORD", null));
    }

    @Test
    public void clearKeysOfTheThreeKeypads() {
        // Set-password page: CLR empties the whole entry, so the next four digits are a fresh first entry.
        ConfigureActivity wizard = openWizard();
        // Three digits and CLR leave all four slots empty.
        press(wizard, "987C");
        assertEquals(4, slots(page(0), "_"));
        // 2468 as the first entry, then 2468 as its confirmation.
        press(wizard, "24682468");
        assertEquals("2468", prefs.getString("SAVED_PASSWORD", null));

        // Lock screen: CLR empties all four slots, so the right PIN typed after it opens.
        prefs.edit().putBoolean("IS_CONFIGURATION_DONE", true).putString("SAVED_SECURITY_ANS", "Blue").commit();
        // The lock screen checks the 2468 the wizard saved just above.
        LockScreenActivity lock = start(openHiddenApps(), LockScreenActivity.class);
        press(lock, "246C");
        assertEquals(4, slots(lock, "_"));
        press(lock, "2468");
        assertTrue(lock.isFinishing());

        // New-PIN screen: CLR is a backspace that takes back only the last digit.
        lock = start(openHiddenApps(), LockScreenActivity.class);
        // The reset path uses the answer stored a few lines above.
        DeviceSetup.findText(lock.getWindow().getDecorView(), app.getString(R.string.forgotPass)).performClick();
        ResetPassword reset = start(lock, ResetPassword.class);
        ((EditText) reset.findViewById(R.id.editText)).setText("Blue");
        reset.findViewById(R.id.doneBtn).performClick();
        ResetPasswordLockScreen newPin = start(reset, ResetPasswordLockScreen.class);
        // 1, 2, 3 and CLR leave 1 and 2 entered, so two of the four slots stay empty.
        press(newPin, "123C");
        assertEquals(2, slots(newPin, "_"));
        // 4 and 5 complete 1245 as the first entry; the next four digits confirm it.
        press(newPin, "451245");
        assertEquals("1245", prefs.getString("SAVED_PASSWORD", null));
    }

    /**
     * Opens, writes and closes its own AppDatabase on each call, so the screens read a closed,
     * committed database.
     */
    private void hide(String entry) {
        AppDatabase db = new AppDatabase(app);
        db.open();
        db.addHiddenApp(entry);
        db.close();
    }

    /**
     * Reads the stored entries back the same way, after the screens have changed them.
     */
    private ArrayList<String> hiddenApps() {
        AppDatabase db = new AppDatabase(app);
        db.open();
        ArrayList<String> apps = db.getHiddenApps();
        db.close();
        return apps;
    }

    /** The "activity##package" entries the drawer would list now. */
    private ArrayList<String> drawerKeys() {
        ArrayList<String> keys = new ArrayList<>();
        // Rebuilds the "activity##package" key for each app LauncherUtils reports installed, for
        // direct comparison with hidden entries.
        for (AppEntry entry : LauncherUtils.getInstalledApps(app)) {
            keys.add(entry.getActivityName() + "##" + entry.getPackageName());
        }
        return keys;
    }

    /**
     * Each call starts a new launcher through DeviceSetup, so the screens read the preferences as
     * they are now.
     */
    private HiddenAppsActivity openHiddenApps() {
        return openHiddenApps(DeviceSetup.startLauncher().get());
    }

    /** Gear button of the side panel, then the settings panel's Hidden apps row, as a user does. */
    private HiddenAppsActivity openHiddenApps(Launcher launcher) {
        ((View) findImage(launcher.getWindow().getDecorView(), R.drawable.settings).getParent()).performClick();
        // Idle lets the settings panel open before its rows are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The Hidden apps row is found by its text in the overlay panel.
        DeviceSetup.findText(LauncherConstants.overlayPanel, app.getString(R.string.hiddenApps)).performClick();
        // The panel closes as it hands over to the hidden-apps screen.
        assertEquals(View.GONE, LauncherConstants.overlayPanel.getVisibility());
        return start(launcher, HiddenAppsActivity.class);
    }

    /** Hidden apps screen, popup, Set password. */
    private ConfigureActivity openWizard() {
        // The wizard is reached through the popup's setPass item.
        HiddenAppsActivity screen = openHiddenApps();
        screen.findViewById(R.id.setPassIv).performClick();
        DeviceSetup.findText(HiddenAppsActivity.dialogLayout, app.getString(R.string.setPass)).performClick();
        return start(screen, ConfigureActivity.class);
    }

    /** Starts the activity the given one just asked for, after checking it is the expected class. */
    private <T extends Activity> T start(Activity from, Class<T> expected) {
        // Takes the queued intent; if none was queued this is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the same intent so its extras reach the activity; setup runs it through
        // create, start and resume.
        T started = Robolectric.buildActivity(expected, intent).setup().get();
        // Runs work the new activity posted during setup before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** Taps keypad keys; 'C' is the CLR key. */
    private void press(Activity activity, String keys) {
        // Each key is found by its label text; the label's parent is the view that handles the
        // click.
        for (char key : keys.toCharArray()) {
            // 'C' maps to the CLR string; any other character is used as the digit label.
            String label = key == 'C' ? app.getString(R.string.clr) : String.valueOf(key);
            ((View) DeviceSetup.findText(activity.getWindow().getDecorView(), label).getParent()).performClick();
        }
        // Posted work such as resets and page changes runs once after all keys, before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int slots(Activity activity, String text) {
        return slots(activity.getWindow().getDecorView(), text);
    }

    private int slots(View root, String text) {
        int count = 0;
        // contentEquals compares the text as a CharSequence, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            count++;
        }
        // Depth-first over all descendants; each matching TextView adds one.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                count += slots(((ViewGroup) root).getChildAt(i), text);
            }
        }
        return count;
    }

    private View page(int index) {
        // Casts the pager's adapter to TabPagerAdapter and returns the view of the fragment its
        // getItem gives for the index.
        return ((ConfigureActivity.TabPagerAdapter) ConfigureActivity.pager.getAdapter()).getItem(index).getView();
    }

    private View row(int position) {
        ListView list = HiddenAppsActivity.listView;
        // Forces a 720 by 1280 measure and layout so the ListView creates its row views; unlaid,
        // getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // getChildAt counts only created rows, which match positions here because the list starts
        // at the top and holds few rows.
        return list.getChildAt(position);
    }

    private TextView rowName(int position) {
        // The label view inside the row, used for both text checks and clicks.
        return row(position).findViewById(R.id.appfolder_name_tv);
    }

    private static View findImage(View root, int drawable) {
        // Matches an ImageView whose drawable Robolectric records as created from the given
        // resource id.
        if (root instanceof ImageView && ((ImageView) root).getDrawable() != null
                && shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == drawable) {
            return root;
        }
        // Depth-first, so the first match in child order wins; null when none matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findImage(((ViewGroup) root).getChildAt(i), drawable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lets the given time pass, then runs the wizard pager's scroll step as the next drawn frame would (Robolectric
     * does not draw, so nothing else moves the pager's scroll).
     */
    private void frame(long millis) {
        // Advances the main looper's clock, running anything that comes due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // One scroll step as of the new time, placing the pager where its scroller says it should
        // be now.
        ConfigureActivity.pager.computeScroll();
    }
}
