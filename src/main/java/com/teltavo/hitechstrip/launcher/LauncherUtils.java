/*
 * Static helpers for a home-screen launcher: launching apps described by strings, binding icons
 * and tags to tile views, formatting time, date and battery values, and keeping counters in
 * Launcher.prefs for ads and the rating prompt. An app string holds entries joined by "|", each
 * either a bare package name or an "activity##package" pair. Launching goes through launchTarget,
 * which tries exact components, then package launch intents, through openTarget, and on failure
 * shows a card in LauncherConstants.overlayPanel. Tiles get their icons through bindTile, then
 * loadIcon, then loadPackageIcon or loadActivityIcon, using Launcher.packageCategories to map an
 * entry to a bundled drawable name. The methods share static state held in Launcher and
 * LauncherConstants, so they expect those fields to be set up first.
 */
package com.teltavo.hitechstrip.launcher;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.apps.AppEntry;
import com.teltavo.hitechstrip.launcher.database.AppDatabase;
import com.teltavo.hitechstrip.launcher.dialogs.AppNotFoundCardBuilder;
import com.teltavo.hitechstrip.launcher.dialogs.LauncherDialogs;
import com.teltavo.hitechstrip.launcher.dialogs.RateUsCardBuilder;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Holds only static methods and one static comparator, so every caller shares the same Launcher
 * and LauncherConstants state.
 */
public class LauncherUtils {

    /* for tile app info */
    public static void setTileTags(RelativeLayout tileView, String label,String path,int tileNum){
        // Each tag is written only when given: a null label or path, or a tileNum of -1, leaves
        // that tag as it was on the view.
        if ( label!=null )
            tileView.setTag(R.string.APP_NAME, label);
        if ( path!=null )
            tileView.setTag(R.string.APP_PACKAGE_NAME,path);
        if ( -1!=tileNum )
            tileView.setTag(R.string.TILE_NUM,tileNum);

    }

    public static boolean isCharging(Context context) {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent at once, without subscribing to updates.
        Intent batteryStatus = context.registerReceiver(null, iFilter);

        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;

        int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;

        // A plug type of USB or AC counts as charging even when the status is not CHARGING, and
        // the reverse also holds.
        return usbCharge | acCharge | isCharging;

    }


    static boolean isDefaultHome(Context context){
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        List<IntentFilter> filters = new ArrayList<>();
        filters.add(filter);
        String myPackageName = context.getPackageName();
        List<ComponentName> activities = new ArrayList<>();
        // The package argument limits the preferred HOME activities returned to that package, so
        // the loop below only confirms which package each result belongs to.
        context.getPackageManager().getPreferredActivities(filters, activities, "com.teltavo.hitechstrip.launcher");
        for (ComponentName activity : activities) {
            if (myPackageName.equals(activity.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    private static boolean tryOpenActivityPair(Context context,String appString){
        String[] extractedAppData;
        // The entry must split into exactly two parts; "a##b##c" gives three, and a bare package
        // gives one, so both return false.
        extractedAppData = appString.split("##");
        // Resolving first means openTarget's explicit start is only tried for a component the
        // package manager knows.
        if (extractedAppData.length == 2 && canResolveActivity(context, extractedAppData[0], extractedAppData[1])) {
            openTarget(context,context.getPackageManager(),extractedAppData[0],extractedAppData[1],"OPEN_FOR_ACTIVITY");
            return true;
        }
        return false;
    }

    /**
     * With singleEntry set, appString is a single "activity##package" entry and only its package
     * is launched. Without it, the "|" list is split and each entry is retried with the flag set.
     * Bare package entries therefore never match here.
     */
    private static boolean tryOpenPackage(Context context,String appString,boolean singleEntry){
        if ( singleEntry ) {
            // Only the package half of the pair is used; the activity half is ignored and the
            // package's default launch intent is used.
            String[] splitData = appString.split("##");
            if (splitData.length == 2 && LauncherUtils.isPackageInstalled(splitData[1], context)) {
                openTarget(context,context.getPackageManager(),null,splitData[1],"OPEN_FOR_PACKAGE");
                return true;
            }
        } else {
            // The "|" list is split here, and each part goes back through the singleEntry branch
            // above, so the first installed pair package wins.
            String[] splitData = appString.split("\\|");
            for (int s = 0; s < splitData.length; s++) {
                if ( tryOpenPackage(context,splitData[s],true))
                    return true;
            }
        }


        return false;
    }

    private static void showNotFoundCard(Context context, String appString) {
        // The overlay's first child must be a RelativeLayout, and its contents are replaced, so
        // only one card shows at a time.
        RelativeLayout container = (RelativeLayout)
                LauncherConstants.overlayPanel.getChildAt(0);
        container.removeAllViews();
        container.addView(AppNotFoundCardBuilder.buildNotFoundCard(context,Launcher.screenWidth,appString,Launcher.themeColor));
        LauncherConstants.overlayPanel.setVisibility(View.VISIBLE);
    }

    private static void launchFirstAvailable(Context context,String inputString){
        String launchString = inputString;
        String[] extracted ;
        extracted = launchString.split("\\|");

        // With several entries the first installed package is picked. If none is installed,
        // launchString keeps the whole input, the open fails, and the card shows the full string.
        if ( extracted.length>1 ){
            for (int x = 0;x<extracted.length;x++)
                if ( LauncherUtils.isPackageInstalled(extracted[x],context)){
                    launchString = extracted[x];
                    break;
                }
        }
        // Bare packages are opened through their launch intent; the not-found card covers both an
        // uninstalled package and one with no launcher activity.
        if ( !LauncherUtils.openTarget(context,context.getPackageManager(),null,launchString,"OPEN_FOR_PACKAGE"))
            showNotFoundCard(context,launchString);
    }


    public static void launchTarget(Context context, String appString) {
        // The order is: exact activities first, then pair packages, then the not-found card. For
        // example, "x.Main##p1|y.Main##p2" where only p2 is installed with another activity name
        // opens p2 through its launch intent.
        String[] extracted = appString.split("\\|");
        if ( extracted.length==1 ){
            if ( extracted[0].contains("##"))
            {
                // A lone pair first tries its exact component, then falls back to launching its
                // package.
                if ( !tryOpenActivityPair(context,extracted[0]) && !tryOpenPackage(context,extracted[0],true))
                    showNotFoundCard(context,appString);
            } else {
                // A lone bare package has no "|", so launchFirstAvailable opens it directly.
                launchFirstAvailable(context,extracted[0]);
            }
        } else if ( extracted.length>1 ){
            boolean activityFound = false;
            // Every pair is tried as an exact activity before any package fallback, so a later
            // exact match beats an earlier installed package.
            for ( int x = 0;x<extracted.length;x++ ){
                if ( tryOpenActivityPair(context,extracted[x])){
                    activityFound = true;
                    break;
                }
            }
            if ( !activityFound )
                if ( !tryOpenPackage(context,appString,false))
                    showNotFoundCard(context,appString);
        }

    }

    public static String formatDuration(long ms) {
        // Hours come from whole 3,600,000 ms units, and minutes and seconds from the remainder.
        // For example, 3,725,000 ms gives h=1, rest=125,000, m=2 and s=5.
        int h = (int) (ms / 3600000);
        long rest = ms % 3600000;
        // rest is under 3,600,000, so casting it to int before dividing cannot overflow.
        int m = (int) rest / 60000;
        int s = (int) (rest % 60000 / 1000);
        String result = "";

        // Hours are added only when nonzero, so 65,000 ms gives "1:05" and 3,725,000 ms gives
        // "1:2:05". Minutes are not zero-padded, but seconds always have two digits.
        if (h > 0)
            result = h + ":";

        result += (m + ":");
        result += (s < 10 ? "0"+s : s+"");

        return result;
    }

    public static void showSnackbar(View parentView, String message, int duration, String colorHex) {
        Snackbar snackbar = Snackbar.make(parentView, message, duration);
        snackbar.setActionTextColor(Color.WHITE);
        // colorHex should be six hex digits without "#". The "BF" alpha prefix makes the bar about
        // 75% opaque; for example, "FF0000" becomes "#BFFF0000". Other input makes
        // Color.parseColor throw.
        snackbar.getView().setBackgroundColor(Color.parseColor("#BF" + colorHex));
        // The action label comes from Launcher.appContext, so that field must be set before any
        // snackbar is shown.
        snackbar.setAction(Launcher.appContext.getResources().getString(R.string.dismiss),
                new SnackbarDismissListener(snackbar));
        snackbar.show();
    }

    public static void playBounceAnimation(Context context, View targetView) {
        final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bouncescale);

        // Use custom animation interpolator to achieve the bounce effect
        DampedOscillationInterpolator interp = new DampedOscillationInterpolator(0.2, 20);
        // The interpolator replaces the one in the XML animation, so the timing of bouncescale
        // comes from this object.
        myAnim.setInterpolator(interp);
        targetView.startAnimation(myAnim);
    }

    private static void loadPackageIcon(Context context, ImageView iconView, String pkgName) {
        // A package such as "com.foo.bar" becomes the resource key "com_foo_bar", because resource
        // names cannot contain dots.
        String packageKey = pkgName.toLowerCase().replace(".", "_");
        String packageDrawable = "drawable/" + packageKey;
        // getIdentifier returns 0 when this app bundles no drawable with that name, which selects
        // the installed-icon fallback.
        int drawableID = context.getResources().getIdentifier(packageDrawable, null, context.getPackageName());
        if (drawableID == 0) {
            try {
                // The underscores are turned back into dots, so the package manager is asked for
                // the icon of the dotted name.
                String resName = packageKey.toLowerCase().replace("_", ".");
                Drawable drawable = context.getPackageManager().getApplicationIcon(resName);
                iconView.setImageDrawable(drawable);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that is not installed gets the placeholder arrow image, so the view
                // never keeps a stale icon.
                iconView.setImageResource(R.drawable.arrow_back_white);
                e.printStackTrace();
            }
        } else {
            iconView.setImageResource(drawableID);

        }
    }

    public static void loadIcon(Context context,ImageView iconView,String appPath){
        String[] splitData = appPath.split("\\|");
        String category = "";
        String requiredMatchingKey;
        // Each entry is looked up as a whole, including any "##" part. The first entry with a
        // category mapping decides the icon, and that category name is used as the drawable key.
        for ( int s = 0;s<splitData.length;s++ ){
            requiredMatchingKey = Launcher.packageCategories.get(splitData[s]);
            if ( requiredMatchingKey!=null ){
                category = requiredMatchingKey;
                loadPackageIcon(context,iconView,category);
                break;
            }
        }
        // icon loading
        if ( category.isEmpty() ){
            if ( splitData[0].contains("##"))
                loadActivityIcon(context,iconView,splitData[0]);
            else
                loadPackageIcon(context,iconView,splitData[0]);
        }
    }


    public static void animateCounter(Context context, TextView counterView, int percent) {
        // Counts from 0 to percent over 1.8 seconds.
        ValueAnimator anim = ValueAnimator.ofInt(0, percent);
        anim.setDuration(1800);
        // ProgressAnimatorListener gets each value from 0 to percent while the animation runs; the
        // counter view is handed to it and not set here.
        anim.addUpdateListener(new ProgressAnimatorListener(counterView,context));
        anim.start();
    }


    public static void applyBoldFontSize(Context context,int pixelSize,TextView txtView,boolean useDigitalFont){
        // The size is in raw pixels, not sp, so system font scaling does not change it.
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize);
        try {
            // When the digital font is requested but Launcher.digitalFont is null, the view keeps
            // whatever typeface it already had.
            if ( useDigitalFont){
                if ( Launcher.digitalFont!=null )
                    txtView.setTypeface(Launcher.digitalFont);
            } else {
                txtView.setTypeface(Typeface.create("sans-serif",Typeface.BOLD));
            }
        } catch ( Exception e ){
            txtView.setTypeface(Typeface.create("sans-serif",Typeface.BOLD));
        }

    }
    /**
     * Works the same way as applyBoldFontSize, but the sans-serif style is NORMAL instead of BOLD.
     */
    public static void applyRegularFontSize(Context context,int pixelSize,TextView txtView,boolean useDigitalFont){
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize);
        try {
            if ( useDigitalFont){
                if ( Launcher.digitalFont!=null )
                    txtView.setTypeface(Launcher.digitalFont);
            } else {
                txtView.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));
            }
        } catch ( Exception e ){
            txtView.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));
        }

    }

    public static String getMonthName() {
        Calendar c = Calendar.getInstance();
        // Uses the default locale, so the month name follows the device language, unlike the day
        // names below, which are fixed to English.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM");
        return dateFormat.format(c.getTime());
    }

    public static String getShortDayName(int add) {
        Calendar c = Calendar.getInstance();
        // add moves the date by whole days from now. For example, on a Monday, add=1 gives "Tue"
        // and add=-1 gives "Sun".
        c.add(Calendar.DATE, add);
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE",Locale.ENGLISH);
        return dateFormat.format(c.getTime());
    }
    public static String getDayOfMonth() {
        Calendar c = Calendar.getInstance();
        // "dd" pads single days, so the 5th is returned as "05".
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
        return dateFormat.format(c.getTime());
    }

    public static String getFullDayName() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE",Locale.ENGLISH);
        return dateFormat.format(c.getTime());
    }

    public static String getYear() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        return dateFormat.format(c.getTime());
    }

    public static float getBatteryPercent(Context ctx) {
        // 50 is used as the neutral value when no context or battery data is available.
        if ( ctx==null ) return 50;
        float batteryPercent = 50;
        Intent batteryIntent = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // keep the default when either extra is missing
            if (level != -1 && scale != -1) {
                // level is scaled by scale, which is not always 100. For example, level 45 with
                // scale 100 gives 45.0, and level 3 with scale 4 gives 75.0.
                batteryPercent = ((float) level / (float) scale) * 100.0f;
            }
        }
        return batteryPercent;
    }

    private static void loadActivityIcon(Context context,ImageView iconView,String appString){
        String drawableName;
        String[] pair;
        // Callers pass only entries containing "##", so pair[1] is the package and pair[0] the
        // activity class.
        pair = appString.split("##");
        String pkgName = pair[1];
        String packageKey = "";

        String requiredMatchingKey;

        // The category lookup uses the package alone here, while loadIcon looks up whole entries.
        requiredMatchingKey = Launcher.packageCategories.get(pair[1]);
        if ( requiredMatchingKey!=null  )
            packageKey = requiredMatchingKey;
        else
            packageKey = pkgName;

        packageKey = packageKey.toLowerCase().replace(".","_");
        drawableName = "drawable/" + packageKey;
        // A bundled drawable named after the category or package takes priority over the
        // activity's own icon.
        int drawableID = context.getResources().getIdentifier(drawableName, null, context.getPackageName());
        Drawable drawable;
        if ( 0==drawableID ){
            Intent sbIntent = new Intent();
            // ComponentName takes the package first and the class second, which is the reverse of
            // the order in the string.
            sbIntent.setComponent(new ComponentName(pair[1],pair[0]));
            ResolveInfo res = context.getPackageManager().resolveActivity(sbIntent, 0);
            if (res != null) {
                drawable = res.loadIcon(context.getPackageManager());
                if ( drawable!=null )
                    iconView.setImageDrawable(drawable);
                else
                    iconView.setImageResource(R.drawable.arrow_back);
            } else {
                iconView.setImageResource(R.drawable.arrow_back);
            }
        } else {
            iconView.setImageResource(drawableID);
        }

    }

    public static void openAppSettings(Context context, String packageName) {
        try {
            Intent detailsIntent = new Intent();
            detailsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The details screen needs a "package:" URI naming the app.
            detailsIntent.setData(Uri.parse("package:"+packageName));
            context.startActivity(detailsIntent);
        } catch ( ActivityNotFoundException e ){
            // When no details screen exists, the general app list is opened instead; a failure
            // here is not caught.
            Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            context.startActivity(settingsIntent);
        }
    }

    public static int celsiusToFahrenheit(int temp) {
        // Integer arithmetic truncates toward zero. For example, 21 gives 189/5 = 37, plus 32 =
        // 69, where the exact value is 69.8; and -1 gives -9/5 = -1, plus 32 = 31.
        return (((temp*9)/5) + 32);
    }

    static int computePercent(long done,long total){
        Double result = 0d;
        // Both values are cut to whole thousands before dividing. For example, done=45,500 and
        // total=180,900 give 45/180 = 0.25, which returns 25.
        int x = (int)(done/1000);
        int y = (int)(total/1000);
        result = (Double.valueOf(x)/Double.valueOf(y))*100;
        return result.intValue();
    }


    public static void showAdIfNeeded(Context context) {
        // Ads are shown only when SHOW_ADDS is true, and the counter does not change while it is
        // off.
        if ( Launcher.prefs.getBoolean("SHOW_ADDS",false)) {
            // The counter starts at 6, so the first call shows an ad. After an ad it is set to 1
            // and goes up by one per call (2, 3, 4, 5, 6), so an ad appears on every sixth call.
            int counter = Launcher.prefs.getInt("ADS_COUNT_VALUE_KEY", 6);
            if (counter >= 6) {
                StartAppAd.showAd(context);
                Launcher.prefs.edit().putInt("ADS_COUNT_VALUE_KEY", 1).apply();
            } else {
                Launcher.prefs.edit().putInt("ADS_COUNT_VALUE_KEY", ++counter).apply();
            }
        }
    }

    public static int subtractRandomOffset(int val) {
        // nextInt(6) gives 0 to 5, so the value drops by 2 to 7. For example, 20 becomes something
        // from 13 to 18.
        return val - (2+new Random().nextInt(6));
    }

    public static int addRandomOffset(int val){
        // Adds 3 to 8, because nextInt(6) returns 0 to 5.
        return val + (3+new Random().nextInt(6));
    }

    public static void setImmersiveNavigation(Activity appActivity) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = appActivity.getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            // The layout flags let content draw behind the status and navigation bars while
            // keeping insets stable.
            attrs.systemUiVisibility |= (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // The translucent flags must be cleared, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set,
            // for setNavigationBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.BLACK);
        }
    }

    public static int randomBelow(int under) {
        // The result is from 0 to under-1; under must be positive, or Random.nextInt throws
        // IllegalArgumentException.
        return new Random().nextInt(under);
    }

    public static void saveTileSelection(Context ctx,String appPackage,String appName){
        // selectedView is set elsewhere when a tile is picked. It must carry a TILE_NUM tag,
        // because the cast unboxes that tag.
        if ( null != LauncherConstants.selectedView ){
            int selectedTileNum = (Integer) LauncherConstants.selectedView.getTag(R.string.TILE_NUM);
            // The view is updated first and the database after, so the screen and the stored tile
            // layout match for that tile number.
            bindTile(ctx,(RelativeLayout) LauncherConstants.selectedView,appName,appPackage,selectedTileNum);
            AppDatabase db = new AppDatabase(ctx);
            db.open();
            db.updateTile(selectedTileNum,appName,appPackage);
            db.close();
        }
        // The selection is cleared in every case, so a second call without a new selection does
        // nothing.
        LauncherConstants.selectedView = null;
    }

    public static boolean isNetworkConnected(Context ctx){
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Any active network the system reports counts as connected; its state is not inspected.
        boolean isConnected = activeNetwork != null;
        return isConnected;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the platform's own status_bar_height dimension, and returns 0 when the resource
        // does not exist.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    static int getAppVersionCode(Context context){
        int versionCode = 0;
        try {
            // A NameNotFoundException leaves the version code at 0.
            versionCode = context.getPackageManager().
                    getPackageInfo("com.teltavo.hitechstrip.launcher", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    static void showRatingPrompt(Context context, String cardTheme) {
        boolean isRatingDone = Launcher.prefs.getBoolean("IS_RATING_DONE", false);
        if ( !isRatingDone ){
            // The running index starts at 1 and the target at 2, so the first call raises the
            // index to 2 and the second call shows the card.
            int runningIndexVal = Launcher.prefs.getInt("APP_RATER_RUNNING_INDEX", 1);
            int targetIndexVal = Launcher.prefs.getInt("APP_RATER_TARGET_INDEX", 2);
            if ( runningIndexVal>=targetIndexVal ){
                // Flag 4 sets the target to 6 and restarts the count at 0 before the card appears,
                // so the next card needs another six calls to build up the count.
                updateRaterState(0,4, Launcher.prefs);
                RelativeLayout cont = (RelativeLayout) LauncherConstants.overlayPanel.getChildAt(0);
                cont.removeAllViews();
                cont.addView(RateUsCardBuilder.buildRateCard(context, Launcher.prefs, Launcher.screenWidth, cardTheme));
                LauncherConstants.overlayPanel.setVisibility(View.VISIBLE);
            } else{
                // The index is increased before being stored, so each call without a card adds
                // exactly one.
                updateRaterState(++runningIndexVal,0, Launcher.prefs);
            }
        }
    }

    public static void openPowerUsage(Context context) {
        Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        // Checking resolveActivity first avoids ActivityNotFoundException; with no handler the
        // call does nothing.
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        }
    }

    public static void openAlarmSettings(Context context){
        Intent alarm = new Intent(AlarmClock.ACTION_SET_ALARM);
        // Same guard as openPowerUsage: no handler for setting an alarm means nothing happens.
        if (context.getPackageManager().resolveActivity(alarm, 0) != null) {
            context.startActivity(alarm);
        }
    }

    public static void showDefaultLauncherCard(Context context, String cardTheme){
        // Uses the same overlay slot as the not-found and rating cards, so showing one replaces
        // any other card there.
        RelativeLayout cont = (RelativeLayout) LauncherConstants.overlayPanel.getChildAt(0);
        cont.removeAllViews();
        cont.addView(LauncherDialogs.createDefaultLauncherDialog(context, Launcher.prefs,
                Launcher.screenWidth, cardTheme));
        LauncherConstants.overlayPanel.setVisibility(View.VISIBLE);
    }

    /**
     * decisionFlag: 0 stores runningIndex as the running index. 1 and 4 set the target to 6, and 2
     * sets it to 15, each restarting the count at 0. 3 stops prompting permanently. Other values
     * change nothing. runningIndex is used only for flag 0.
     */
    public static void updateRaterState(int runningIndex, int decisionFlag, SharedPreferences prefs){
        if ( 0==decisionFlag ){ // store the running index
            // Each preference change is applied as its own edit, so a target and its count are
            // written by two separate apply calls.
            prefs.edit().putInt("APP_RATER_RUNNING_INDEX",runningIndex).apply();
        } else if ( 1==decisionFlag ) {
            prefs.edit().putInt("APP_RATER_TARGET_INDEX",6).apply();
            prefs.edit().putInt("APP_RATER_RUNNING_INDEX",0).apply();
        } else if ( 2==decisionFlag ) {
            prefs.edit().putInt("APP_RATER_TARGET_INDEX",15).apply();
            prefs.edit().putInt("APP_RATER_RUNNING_INDEX",0).apply();
        } else if ( 3==decisionFlag ){ // don't disturb ever
            prefs.edit().putBoolean("IS_RATING_DONE",true).apply();
        } else if ( 4==decisionFlag ){ // reset showing the rate dialog
            prefs.edit().putInt("APP_RATER_TARGET_INDEX",6).apply();
            prefs.edit().putInt("APP_RATER_RUNNING_INDEX",0).apply();
        }
    }


    public static void bindTile(Context context, RelativeLayout tile, String appName, String appPackagePath, int tileNum) {
        // A null tile is ignored. The first child of the tile must be the ImageView that holds the
        // icon.
        if ( tile!=null ) {
            loadIcon(context,(ImageView)tile.getChildAt(0),appPackagePath);
            // Unlike setTileTags, all three tags are always overwritten, including with null or
            // -1.
            tile.setTag(R.string.APP_NAME, appName);
            tile.setTag(R.string.APP_PACKAGE_NAME, appPackagePath);
            tile.setTag(R.string.TILE_NUM, tileNum);
        }
    }

    public static boolean isPackageInstalled(String pkgName,Context context)
    {
        // The package counts as installed unless the package manager throws NameNotFoundException.
        boolean found = true;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    public static boolean openTarget(Context context,PackageManager pm,String activityName,String pkgName,String mode){
        // Two modes: package mode starts the package's launch intent; activity mode starts the
        // exact component. Any other mode returns false.
        if ( "OPEN_FOR_PACKAGE".equals(mode)){
            Intent launchIntent = pm.getLaunchIntentForPackage(pkgName);
            // getLaunchIntentForPackage returns null for a package without a launcher activity,
            // and that case falls through to return false.
            if (launchIntent != null) {
                try {
                    // NEW_TASK is needed because the context may not be an Activity.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                    ApplicationInfo ainfo = pm.getApplicationInfo(pkgName, 0);
                    // appLaunched is set only after startActivity has returned without throwing.
                    LauncherConstants.appLaunched = true;
                    return true;
                } catch (ActivityNotFoundException nf) {
                    Toast.makeText(context, "App not found", Toast.LENGTH_LONG)
                            .show();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if ("OPEN_FOR_ACTIVITY".equals(mode)){
            Intent sbIntent = new Intent();
            // ComponentName takes the package first, so the activity and package arguments are
            // swapped here.
            sbIntent.setComponent(new ComponentName(pkgName,activityName));
            try {
                context.startActivity(sbIntent);
                return true;
            } catch ( Exception e ){
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean canResolveActivity(Context context,String activityName,String pkgName){
        Intent sbIntent = new Intent();
        // Resolving an explicit component returns null when that package has no such activity.
        sbIntent.setComponent(new ComponentName(pkgName,activityName));
        ResolveInfo res = context
                .getPackageManager().resolveActivity(sbIntent, 0);

        if (res == null)
            return false;
        else
            return true;

    }

    public static String resolveLaunchPackage(Context context,String launchString ){
        String result = "";
        String[] splitData = launchString.split("\\|");
        String[] splitMore;
        boolean doBreak = false;
        // Pairs are checked in order, and the first one whose package is installed gives the
        // result. For example, "a##p1|b##p2" with only p2 installed returns "p2".
        for ( int s = 0;s<splitData.length;s++ ){
            if ( splitData[s] != null && splitData[s].contains("##") ) {
                splitMore = splitData[s].split("##");
                if ( isPackageInstalled(splitMore[1],context)){
                    doBreak = true;
                    result = splitMore[1];
                }
            } else {
                // A bare entry ends the search. The whole launch string is returned when
                // isPackageInstalled accepts it.
                if ( isPackageInstalled(launchString,context)){
                    return launchString;
                }
                doBreak = true;
            }
            if ( doBreak )
                break;
        }
        // When nothing matched, the system settings package is used as the default result.
        if ( ""==result ) result = "com.android.settings";
        return result;
    }

    public static ArrayList<AppEntry> getInstalledApps(Context context) {
        ArrayList<String> appColumns;
        ArrayList<AppEntry> installedPackages;
        AppDatabase db = new AppDatabase(Launcher.activity);
        db.open();
        // Hidden apps are stored as "activity##package" keys, the same format the comparison below
        // builds.
        appColumns = db.getHiddenApps();
        db.close();
        PackageManager manager = context.getPackageManager();
        Intent appIntent = new Intent(Intent.ACTION_MAIN, null);
        appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only activities in the LAUNCHER category are listed, so one package can give several
        // entries.
        List<ResolveInfo> list = manager.queryIntentActivities(appIntent, 0);

        ApplicationInfo ai;
        installedPackages = new ArrayList<AppEntry>();
        AppEntry appEntry;

        for (ResolveInfo ri : list) {
            try {
                ai = manager.getApplicationInfo(ri.activityInfo.packageName, PackageManager.GET_META_DATA);

                appEntry = new AppEntry(context, ai, ri);
                appEntry.resolveLabel();
                appEntry.loadActivityName();

                // Entries without a label get a fixed filler section string instead of an empty
                // one.
                if ( !appEntry.getLabel().isEmpty() && !appEntry.getLabel().equals(""))
                    appEntry.setSection(appEntry.getLabel());
                else
                    appEntry.setSection("zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss");

                if ( appColumns.size()>0 ){
                    boolean found = false;
                    // An entry is left out when its "activity##package" key matches any stored
                    // hidden key.
                    for ( int x = 0;x<appColumns.size();x++ ){
                        if ( appColumns.get(x).equals(appEntry.getActivityName()+"##"+
                                appEntry.getPackageName()) ) {
                            found = true;
                        }
                    }
                    if ( !found )
                        installedPackages.add(appEntry);
                } else {
                    installedPackages.add(appEntry);
                }


            } catch (PackageManager.NameNotFoundException e) {
                // A package removed after the query is skipped instead of failing the whole
                // listing.
                continue;
            }
        }

        // Sorts in place with the shared comparator, after hidden apps have been filtered out.
        Collections.sort(installedPackages, appComparator);
        return installedPackages;
    }


    /**
     * One comparator instance is shared by every call to getInstalledApps.
     */
    public static final Comparator<AppEntry> appComparator = new CollatorComparator();
}
