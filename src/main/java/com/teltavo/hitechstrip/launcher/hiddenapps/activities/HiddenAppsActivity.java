/*
 * Shows the hidden apps read from AppDatabase, sorted, in a list over a themed wallpaper, with
 * every size derived from the screen width. onCreate loads the list, shows a "no apps" text when
 * it is empty, and starts LockScreenActivity at once when the stored configuration-done flag is
 * true. Most fields are static so other classes can reach the current instance's views, adapter
 * and preferences; each onCreate overwrites them. An overlay layout starts hidden; it gets a
 * HidePopupClickListener, the password button gets a ShowPopupClickListener, and Back closes the
 * overlay before it closes the activity.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.customviews.WallPaperView;
import com.teltavo.hitechstrip.launcher.database.AppDatabase;
import com.teltavo.hitechstrip.launcher.hiddenapps.HiddenAppAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class HiddenAppsActivity extends Activity {
    Context context;
    public static RelativeLayout dialogLayout;
    /**
     * Must run after setContentView, since it looks up the overlay view; the overlay always starts
     * as GONE.
     */
    public void setupDialog() {
        dialogLayout=(RelativeLayout) findViewById(R.id.dialogBackHiddenApp);
        dialogLayout.setOnClickListener(new HidePopupClickListener(this));
        dialogLayout.setVisibility(View.GONE);
    }

    ImageView setPasswordButton;
    public static ListView listView;
    public static TextView noAppsView;
    public static HiddenAppAdapter appAdapter;
    public static SharedPreferences prefs;
    public static int screenWidth;
    public static int screenHeight;
    public static int margin;
    public static HiddenAppsActivity instance;
    public static WallPaperView wallPaperView;
    public static String themeColor;

    @Override
    public void onBackPressed() {
        // With the overlay visible, Back only hides it, so leaving the screen takes a second
        // press.
        if(dialogLayout!=null&&dialogLayout.getVisibility()==View.VISIBLE){
            dialogLayout.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidden_app_layout);
        context = this;
        instance = this;
        prefs = context.getSharedPreferences("com.teltavo.hitechstrip.launcher", Context.MODE_PRIVATE);
        screenWidth = instance.getResources().getDisplayMetrics().widthPixels;
        // Integer division, e.g. a 1080 px wide screen gives margin 18 and spacing 27 / 2 = 13.
        margin = screenWidth / 60;
        int spacing = screenWidth / 40;
        spacing /= 2;
        // The color is stored as six hex digits without '#', default "00FF00"; every parseColor
        // call in these classes prepends the '#'.
        themeColor = prefs.getString("THEME_COLOR", "00FF00");
        screenHeight = instance.getResources().getDisplayMetrics().heightPixels;
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            instance.getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        LauncherUtils.setImmersiveNavigation(instance);
        TextView hiddenAppTV = (TextView) findViewById(R.id.hiddenAppTV);
        LauncherUtils.applyRegularFontSize(context, screenWidth / 10, hiddenAppTV, true);
        // For a 1080 px screen this pads 18 px left and right and 27 px top and bottom.
        hiddenAppTV.setPadding(screenWidth / 60, (screenWidth / 40), screenWidth / 60, (screenWidth / 40));
        setPasswordButton = (ImageView) findViewById(R.id.setPassIv);
        // A square button of screenWidth / 12, e.g. 90 px with an 18 px right margin on a 1080 px
        // screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 12, screenWidth / 12);
        params.setMargins(0, 0, (screenWidth / 60), 0);
        setPasswordButton.setLayoutParams(params);
        setPasswordButton.setOnClickListener(new ShowPopupClickListener(this));
        noAppsView = (TextView) findViewById(R.id.noHiddenAppTV);
        LauncherUtils.applyRegularFontSize(context, screenWidth / 25, noAppsView, true);
        listView = (ListView) findViewById(R.id.listLockedApp);
        AppDatabase db = new AppDatabase(context);
        db.open();
        // A raw list; Collections.sort below uses the elements' natural ordering, so they must be
        // mutually Comparable or the sort throws ClassCastException.
        ArrayList apps = db.getHiddenApps();
        db.close();
        // Sort the apps before showing them.
        Collections.sort(apps);
        // On an empty result no adapter is set here; the list is hidden and the no-apps text is
        // shown in its place.
        if (apps.size() > 0) {
            appAdapter = new HiddenAppAdapter(apps, context);
            listView.setAdapter(appAdapter);
        } else {
            listView.setVisibility(View.GONE);
            noAppsView.setVisibility(View.VISIBLE);
        }
        // The lock screen is started from onCreate on each creation while the flag is true, with
        // the settings package passed under "PackName".
        if (prefs.getBoolean("IS_CONFIGURATION_DONE", false)) {
            Intent intent = new Intent(context, LockScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(2010);
            intent.putExtra("PackName", "com.android.settings");
            context.startActivity(intent);
        }
        wallPaperView = (WallPaperView) findViewById(R.id.hiddenAppBack);
        // Pattern 4 is used when no wallpaper choice has been stored.
        int pattern = prefs.getInt(LauncherConstants.SELECTED_WALLPAPER_KEY, 4);
        wallPaperView.setPattern(pattern, themeColor);
        setupDialog();
    }
}
