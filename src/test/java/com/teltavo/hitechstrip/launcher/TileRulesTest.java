package com.teltavo.hitechstrip.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teltavo.hitechstrip.launcher.dialogs.AppNotFoundCardBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the home tiles: `activity##package|...` launch strings, App info's target, the store suggestion. */
@RunWith(RobolectricTestRunner.class)
public class TileRulesTest {
    private Activity context;
    private ShadowActivity app;

    @Before
    public void setUp() throws Exception {
        DeviceSetup.prepare(76, false);
        // The program passes Launcher, an activity, as the context.
        context = Robolectric.buildActivity(Activity.class).setup().get();
        app = shadowOf(context);
    }

    @Test
    public void launchStringTriesEveryActivityInOrderBeforeAnyPackage() {
        // The seeded Phone tile: its 2nd pair names an installed package whose activity is missing,
        // its 3rd pair resolves, and so does its 6th.
        DeviceSetup.installApp("Contacts", "com.android.contacts", "com.android.contacts.activities.TwelveKeyDialer");
        DeviceSetup.installApp("Dialer", "com.android.dialer", "com.android.dialer.TwelveKeyDialer");
        LauncherUtils.launchTarget(context, "com.android.dialer.DialtactsActivity##com.samsung.android.phone"
                + "|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts"
                + "|com.android.contacts.activities.TwelveKeyDialer##com.android.contacts"
                + "|com.android.dialer.DialtactsActivity##com.android.dialer"
                + "|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer"
                + "|com.android.dialer.TwelveKeyDialer##com.android.dialer");
        assertEquals(new ComponentName("com.android.contacts", "com.android.contacts.activities.TwelveKeyDialer"),
                app.getNextStartedActivity().getComponent());

        // No activity resolves: the first pair whose package is installed starts that package.
        LauncherUtils.launchTarget(context, "x.Gone##com.not.installed|x.Gone##com.google.android.gm|x.Gone##com.google.android.youtube");
        assertEquals("com.google.android.gm", app.getNextStartedActivity().getComponent().getPackageName());
        // One pair whose activity is gone, and a bare package name.
        LauncherUtils.launchTarget(context, "x.Gone##com.google.android.youtube");
        assertEquals("com.google.android.youtube", app.getNextStartedActivity().getComponent().getPackageName());
        LauncherUtils.launchTarget(context, "com.android.calculator2");
        assertEquals(new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator"),
                app.getNextStartedActivity().getComponent());
    }

    @Test
    public void appInfoOpensTheFirstInstalledPackageElseTheSettingsApp() {
        assertEquals("com.google.android.gm",
                LauncherUtils.resolveLaunchPackage(context, "a.A##com.not.installed|b.B##com.google.android.gm"));
        assertEquals("com.google.android.youtube", LauncherUtils.resolveLaunchPackage(context, "com.google.android.youtube"));
        assertEquals("com.android.settings", LauncherUtils.resolveLaunchPackage(context, "com.android_chrome"));
        assertEquals("com.android.settings", LauncherUtils.resolveLaunchPackage(context, "a.A##com.not.installed"));
    }

    @Test
    public void installSuggestsTheStoreAppOfTheTilesCategory() {
        assertEquals("com.google.android.apps.enterprise.cpanel",
                suggestedStoreApp("com.android.settings.Settings##com.android.settings"));
        assertEquals("com.google.android.calculator",
                suggestedStoreApp("a.A##com.unknown|com.android.calculator2.Calculator##com.android.calculator2"));
        // No category: the stored string itself is asked for.
        assertEquals("com.android_chrome", suggestedStoreApp("com.android_chrome"));
    }

    /** Builds the not-found card for a launch string, presses Install and reads the store listing's id. */
    private String suggestedStoreApp(String launchString) {
        View card = AppNotFoundCardBuilder.buildNotFoundCard(context, 720, launchString, "00FF00");
        ((View) DeviceSetup.findText(card, context.getString(R.string.installApp)).getParent()).performClick();
        Uri uri = app.getNextStartedActivity().getData();
        assertEquals("market", uri.getScheme());
        return uri.getQueryParameter("id");
    }
}
