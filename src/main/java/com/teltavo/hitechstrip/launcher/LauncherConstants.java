/*
 * Holds process-wide static state for the launcher: SharedPreferences key names, default weather
 * and layout values, flags, and the shared panels that click listeners show and hide.
 */
package com.teltavo.hitechstrip.launcher;

import android.view.View;
import android.widget.RelativeLayout;

public class LauncherConstants {

    //SHARED PREFERENCE KEYS
    public static String WEATHER_CHANGED_KEY = "IS_WEATHER_CHANGED";
    public static boolean weatherChanged = false;
    public static String PLAY_SONG_COMPLETED_KEY = "IS_PLAY_SONG_COMPLETED";
    public static String LAST_NETWORK_CALL_TIME_KEY = "TEMP_LAST_NETW_CALL_TIME";
    public static String SONG_NAME_KEY = "TEMP_SONG_NAME";
    public static String ARTIST_NAME_KEY = "TEMP_ARTIST_NAME";
    public static boolean songCompleted = false;
    /**
     * Stores the playback position in milliseconds as an int.
     */
    public static String SEEK_TIMER_KEY = "SEEK_TIMER";
    /**
     * Written with the list position when a song is tapped.
     */
    public static String SONG_INDEX_KEY = "SONG_INDEX";
    public static String SHUFFLE_ON_KEY = "SHUFFLE_ON";
    public static String REPEAT_ON_KEY = "REPEATE_ON";
    /**
     * While true, the progress task reads the player position once and then sets this back to
     * false.
     */
    public static String SEEK_BAR_TOUCHED_KEY = "IS_SEEK_BAR_TOUCHED";
    public static String PERMISSION_GRANTED_KEY = "IS_READ_WRITE_PERM_GRANTED";
    public static String DEFAULT_TAB_KEY = "DEFAULT_TAB_SELECTED";
    /**
     * Read in StatusUpdateRunnable with default 32, a value no day of month has, so the first tick
     * always refreshes the date.
     */
    public static String SAVED_DATE_KEY = "SAVED_DATE";
    public static String SELECTED_WALLPAPER_KEY = "SELECTED_WALLPAPER";


    //SELECTED VIEW INDICATES CURRENT SELECTED APP ICON
    public static View selectedView;
    public static RelativeLayout weatherDialogPanel;
    public static RelativeLayout secondaryPanel;
    /**
     * Its first child is a RelativeLayout that listeners clear and refill before making this panel
     * visible.
     */
    public static RelativeLayout overlayPanel;

    static boolean appLaunched;

    public static String apiKey = "YOUR_API_KEY";

    public static String defaultCity = "New York";
    public static String defaultCondition = "Clear";
    public static String defaultUnit = "C";
    public static int dayCount = 7;
    public static int columnCount = 5;
    public static int maxItems = 10;
    public static String defaultDateTime = "01-01-2019 10:10:40 AM";
    public static String CITY_KEY = "TEMP_CITY";
    public static String CONDITION_KEY = "TEMP_CONDITION";
    public static String UNIT_KEY = "TEMP_UNIT";
    public static String CURRENT_TEMP_KEY = "TEMP_CURRENT";
    public static String MIN_TEMP_KEY = "TEMP_MIN";
    public static String MAX_TEMP_KEY = "TEMP_MAX";

    public static String LAST_REFRESH_TIME_KEY = "TEMP_LAST_REFRESH_TIME";

}
