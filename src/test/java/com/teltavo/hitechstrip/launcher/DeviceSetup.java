package com.teltavo.hitechstrip.launcher;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import weatherserver.WeatherServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part that Robolectric leaves out, shared by the start and the tests: the sticky battery
 * broadcast a phone always has, installed launcher apps, the weather stand-in on a free loopback port.
 */
public final class DeviceSetup {
    /**
     * Static so every test in the JVM shares one server and one weather.url.
     */
    private static WeatherServer weatherServer;

    private DeviceSetup() {
    }

    /** Battery at the given level, a few launcher apps, and the weather stand-in behind `weather.url`. */
    public static void prepare(int batteryLevel, boolean charging) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric keeps statics from test to test; a new process has no player and a create count of 0.
        Launcher.mediaPlayer = null;
        Launcher.dialogCounter = 0;
        // Sent sticky so a receiver registered later gets it at once. Scale 100 makes the level a
        // percentage, so 76 shows as "76%".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, batteryLevel)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, charging ? BatteryManager.BATTERY_PLUGGED_AC : 0)
                .putExtra(BatteryManager.EXTRA_STATUS, charging ? BatteryManager.BATTERY_STATUS_CHARGING
                        : BatteryManager.BATTERY_STATUS_DISCHARGING));
        installApp("Gmail", "com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail");
        installApp("YouTube", "com.google.android.youtube", "com.google.android.youtube.HomeActivity");
        installApp("Calculator", "com.android.calculator2", "com.android.calculator2.Calculator");
        installApp("Zebra Notes", "org.example.notes", "org.example.notes.MainActivity");
        // Started only on the first prepare. Later calls keep the same port and property.
        if (weatherServer == null) {
            weatherServer = new WeatherServer();
            // Port 0 lets the system pick a free port. The returned string becomes the base
            // address the app reads.
            System.setProperty("weather.url", weatherServer.start(0));
        }
    }

    /** Installs a package with one MAIN/LAUNCHER activity in Robolectric's package manager. */
    public static ComponentName installApp(String label, String packageName, String activityName) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(packageName, activityName);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // An installed app has its apk on disk; the drawer reads an app's label only then.
        try {
            // An empty temp file, removed when the JVM exits. Only its path is needed.
            File apk = File.createTempFile(packageName, ".apk");
            apk.deleteOnExit();
            info.applicationInfo.sourceDir = apk.getPath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.name = activityName;
        activityInfo.packageName = packageName;
        activityInfo.nonLocalizedLabel = label;
        activityInfo.applicationInfo = info.applicationInfo;
        // The package goes in before its activity and filter, which point at its applicationInfo.
        pm.installPackage(info);
        pm.addOrUpdateActivity(activityInfo);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without this filter the activity does not resolve for MAIN/LAUNCHER queries, and the
        // drawer would leave the app out.
        pm.addIntentFilterForActivity(component, filter);
        return component;
    }

    /** Starts Launcher as HOME would and runs the main looper until idle. */
    public static ActivityController<Launcher> startLauncher() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        // setup() runs create, start and resume. The idle call then runs work those steps posted.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Draws the window's decor view into a PNG file. */
    public static File screenshot(View decor, File out) throws IOException {
        // The view must already be laid out. A width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }

    /** The first shown view under root whose text equals the given text, or null. */
    public static TextView findText(View root, CharSequence text) {
        // A hidden view hides its whole subtree, so a match inside a GONE or INVISIBLE parent is
        // not found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Whole-text equality, not a substring. Styled text compares by its characters.
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
