/*
 * Runs a home-screen activity that shows a four-page pager beside a rotated tab strip and a date
 * side panel, and plays music from the device's media store. Nearly all of its state lives in
 * public static fields: the views, the single MediaPlayer, its Visualizer, the SharedPreferences
 * and the song list. Static playback methods, the SongLoader task and other classes therefore
 * reach that state without holding an instance. onCreate has to build things in order: preferences
 * and screen metrics first, then the pager and tabs, side panel, receivers, overlays, visualizer
 * and terms dialog. Playback goes through startPlayback or playTrack and then onCompletion, which
 * picks the next index by repeat, shuffle or sequence and saves it; SongLoader fills songList, for
 * example once storage permission is granted. Preference flags make onResume recreate the activity
 * so that language or theme changes take effect.
 */
package com.teltavo.hitechstrip.launcher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.audiofx.Visualizer;
import android.media.audiofx.Visualizer.OnDataCaptureListener;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.allapps.AllAppsFragment;
import com.teltavo.hitechstrip.launcher.allapps.HomeFragment;
import com.teltavo.hitechstrip.launcher.allapps.MusicPlayerFragment;
import com.teltavo.hitechstrip.launcher.allapps.WeatherFragment;
import com.teltavo.hitechstrip.launcher.database.AppDatabase;
import com.teltavo.hitechstrip.launcher.database.TileRecord;
import com.teltavo.hitechstrip.launcher.customviews.WallPaperView;
import com.teltavo.hitechstrip.launcher.customviews.WaveformView;
import com.teltavo.hitechstrip.launcher.dialogs.SettingsScreen;
import com.teltavo.hitechstrip.launcher.dialogs.TermsScreen;
import com.teltavo.hitechstrip.launcher.homekey.HomeWatcher;
import com.teltavo.hitechstrip.launcher.music.AlbumArtDrawable;
import com.teltavo.hitechstrip.launcher.music.LetterIndexView;
import com.teltavo.hitechstrip.launcher.music.SongItem;
import com.teltavo.hitechstrip.launcher.music.SongListAdapter;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.teltavo.hitechstrip.launcher.LauncherConstants.ARTIST_NAME_KEY;
import static com.teltavo.hitechstrip.launcher.LauncherConstants.PERMISSION_GRANTED_KEY;
import static com.teltavo.hitechstrip.launcher.LauncherConstants.PLAY_SONG_COMPLETED_KEY;
import static com.teltavo.hitechstrip.launcher.LauncherConstants.REPEAT_ON_KEY;
import static com.teltavo.hitechstrip.launcher.LauncherConstants.SEEK_BAR_TOUCHED_KEY;
import static com.teltavo.hitechstrip.launcher.LauncherConstants.SEEK_TIMER_KEY;
import static com.teltavo.hitechstrip.launcher.LauncherConstants.SELECTED_WALLPAPER_KEY;
import static com.teltavo.hitechstrip.launcher.LauncherConstants.SHUFFLE_ON_KEY;
import static com.teltavo.hitechstrip.launcher.LauncherConstants.SONG_INDEX_KEY;
import static com.teltavo.hitechstrip.launcher.LauncherConstants.SONG_NAME_KEY;

/**
 * This activity implements the launcher UI and manages its primary UI components and music playback.
 */
public class Launcher extends android.support.v7.app.AppCompatActivity implements
        OnCompletionListener, OnSeekBarChangeListener {
    /**
     * Tiles read from AppDatabase in loadTiles and reassigned on every onCreate, so code holding
     * an older reference keeps the previous list.
     */
    public static List<TileRecord> homeTiles;
    static SongListAdapter songAdapter;
    /**
     * These views are static so the static playback methods and other classes can reach them
     * without an instance. startPlayback, playTrack and showTrackInfo use playButton, titleView,
     * artistView and albumArtView directly, so those fields must be assigned before any of these
     * methods runs.
     */
    public static ImageView playButton, nextButton, prevButton;
    public static TextView dayLabel, monthLabel, yearLabel,
            titleView, artistView, elapsedTimeView, durationView, letterBubble, emptyLabel;
    /**
     * Posted by scheduleProgressUpdate and removed while the user drags the seek bar. It is
     * created once in the static initializer, so every instance shares the same Runnable and
     * removeCallbacks reaches any post still pending.
     */
    private static Runnable progressUpdater;
    public static SeekBar progressBar;
    public static ViewPager pager;
    public static Typeface digitalFont;
    /**
     * Screen metrics set in onCreate. On a 1080-pixel-wide screen, pagerWidth is 1080 - 216 = 864
     * and unitSize is 18, the base step for most paddings, strokes and offsets.
     * permissionRequestCode 23 is sent with requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    public static int screenWidth, screenHeight, currentTrackIndex, pagerWidth,
            unitSize, permissionRequestCode = 23;
    public static LinearLayout seekBarContainer;
    /**
     * Position in milliseconds that startPlayback passes to seekTo. onCreate and the not-completed
     * branch of onCompletion load it from SEEK_TIMER_KEY, and pausePlayback writes it back there
     * as an int.
     */
    public static long playbackPosition = 0;
    public static ImageView albumArtView;
    public static AlbumArtDrawable albumArtDrawable;
    public static LetterIndexView letterIndexView;
    public static ListView songListView;
    /**
     * Created only while null, so it outlives recreate(). Its completion listener stays the
     * instance that created it, which works because onCompletion touches only static state.
     */
    public static MediaPlayer mediaPlayer;
    public static BroadcastReceiver connectivityReceiver;
    public static Visualizer visualizer;
    public static WaveformView waveformView;
    public static WallPaperView wallpaperView;
    /**
     * A Handler made with no arguments binds to the Looper of the thread that runs the static
     * initializer, and progressUpdater is posted on it.
     */
    static Handler handler;
    public static SharedPreferences prefs;
    public static ArrayList<SongItem> songList;
    public static Context appContext;
    public static RelativeLayout songPanel, tabBaseLayout, settingsPanel;
    public static Activity activity;
    public static GradientDrawable sundayBorder, mondayBorder, tuesdayBorder,
            wednesdayBorder, thursdayBorder, fridayBorder, saturdayBorder;
    /**
     * Counts onCreate calls made after the terms were accepted. Being static, it survives
     * recreate() but starts again at 0 in a new process.
     */
    public static int dialogCounter;
    /**
     * themeColor and statusBarColor hold six hex digits with no leading '#', such as the default
     * 00FF00. Colors are built as "#" + value, or "#66" + value for a translucent fill, so a value
     * in any other form makes Color.parseColor throw.
     */
    public static String themeColor, statusBarColor,
            requiredPermissions[] = {
                    android.Manifest.permission_group.STORAGE};
    /**
     * Maps launch targets to category keys such as "phone" or "camera". Keys take two forms:
     * component strings written as activity##package, and bare package names. A HashMap keeps one
     * value per key, so a key put twice ends with the later category.
     */
    public static Map<String, String> packageCategories = new HashMap<String, String>();

    static {
        // Each block packs several activity##package entries into one string joined by '|', then
        // puts every piece under a single category.
        String packageData = "com.android.dialer.DialtactsActivity##com.samsung.android.phone|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts|com.android.contacts.activities.TwelveKeyDialer##com.android.contacts|com.android.dialer.DialtactsActivity##com.android.dialer|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer|com.android.dialer.TwelveKeyDialer##com.android.dialer|com.android.contacts.activities.DialtactsActivity##com.lewa.PIM|com.android.dialer.DialtactsActivity##com.android.contacts";
        // split takes a regular expression, and in one a bare | is alternation that matches the
        // empty string, so it is escaped to split on the literal bar. For example "a##p|b##q"
        // gives "a##p" and "b##q".
        for (String entry : packageData.split("\\|")) {
            packageCategories.put(entry, "phone");
        }

        // Bare package keys sit beside the component keys, so the map can be queried with either a
        // package name or a full activity##package string.
        packageCategories.put("com.samsung.android.phone", "phone");
        packageCategories.put("com.android.contacts", "phone");
        packageCategories.put("com.android.dialer", "phone");
        packageCategories.put("com.lewa.PIM", "phone");
        packageCategories.put("com.samsung.android.contacts", "phone");

        packageData = "com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.contacts|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.dialer|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM";
        for (String entry : packageData.split("\\|")) {
            packageCategories.put(entry, "contacts");
        }

        packageData = "com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|com.android.mms.ui.MmsTabActivity##com.android.mms|com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging|com.android.mms.ui.ConversationList##com.android.mms|com.android.mms.ui.ConversationList##com.android.dialer|com.android.mms.ui.BootActivity##com.android.mms|com.android.contacts.activities.MessageActivity##com.lewa.PIM|com.android.mms.ui.ConversationComposer##com.android.mms";
        for (String entry : packageData.split("\\|")) {
            packageCategories.put(entry, "messaging");
        }
        packageCategories.put("com.samsung.android.messaging", "messaging");
        packageCategories.put("com.android.mms", "messaging");
        packageCategories.put("com.android.messaging", "messaging");

        packageData = "com.sec.android.app.popupcalculator.Calculator##com.sec.android.app.popupcalculator|com.miui.calculator.cal.CalculatorActivity##com.miui.calculator|com.android.calculator2.Calculator##com.android.calculator2|com.oneplus.calculator.Calculator##com.oneplus.calculator|com.android.bbkcalculator.Calculator##com.android.bbkcalculator|com.android.calculator2.Calculator##com.google.android.calculator";
        for (String entry : packageData.split("\\|")) {
            packageCategories.put(entry, "calculator");
        }

        packageCategories.put("com.sec.android.app.popupcalculator", "calculator");
        packageCategories.put("com.miui.calculator", "calculator");
        packageCategories.put("com.android.calculator2", "calculator");
        packageCategories.put("com.oneplus.calculator", "calculator");
        packageCategories.put("com.android.bbkcalculator", "calculator");
        packageCategories.put("com.google.android.calculator", "calculator");

        packageData = "com.sec.android.app.camera.Camera##com.sec.android.app.camera|com.android.camera.CameraLauncher##org.cyanogenmod.snap|com.android.camera.CameraLauncher##com.android.camera2|" +
                "com.android.camera.Camera##com.android.camera|com.android.camera.CameraLauncher##com.cyngn.cameranext|com.oneplus.camera.OPCameraActivity##com.oneplus.camera|" +
                "com.huawei.camera##com.huawei.camera|com.android.camera.CameraActivity##com.android.camera|com.motorola.camera.Camera##com.motorola.camera|com.oppo.camera.Camera##com.oppo.camera|" +
                "com.android.camera.CameraLauncher##com.lewa.gallery3d|com.android.camera.CameraLauncher##com.android.gallery3d";

        for (String entry : packageData.split("\\|")) {
            packageCategories.put(entry, "camera");
        }

        packageCategories.put("com.sec.android.app.camera", "camera");
        packageCategories.put("com.android.camera", "camera");
        packageCategories.put("com.cyngn.cameranext", "camera");
        packageCategories.put("com.oneplus.camera", "camera");
        packageCategories.put("com.huawei.camera", "camera");
        // com.android.gallery3d is put here as camera and again in the gallery block below. The
        // later put wins, so its final value is gallery.
        packageCategories.put("com.android.gallery3d", "camera");
        packageCategories.put("com.lewa.gallery3d", "camera");
        packageCategories.put("com.motorola.camera", "camera");

        packageData = "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.Launcher##com.bbk.calendar";

        for (String entry : packageData.split("\\|")) {
            packageCategories.put(entry, "calendar");
        }

        packageCategories.put("com.samsung.android.calendar", "calendar");
        packageCategories.put("com.android.calendar", "calendar");
        packageCategories.put("com.boxer.calendar", "calendar");
        packageCategories.put("com.google.android.calendar", "calendar");
        packageCategories.put("com.bbk.calendar", "calendar");

        packageData = "com.sec.android.app.clockpackage.ClockPackage##com.sec.android.app.clockpackage|com.android.deskclock.DeskClockTabActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.android.deskclock|com.oneplus.deskclock.DeskClock##com.oneplus.deskclock|com.android.deskclock.AlarmsMainActivity##com.android.deskclock|" +
                "com.android.BBKClock.Timer##com.android.BBKClock|com.android.deskclock.DeskClockMainActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.google.android.deskclock";

        for (String entry : packageData.split("\\|")) {
            packageCategories.put(entry, "clock");
        }

        packageCategories.put("com.sec.android.app.clockpackage", "clock");
        packageCategories.put("com.android.deskclock", "clock");
        packageCategories.put("com.oneplus.deskclock", "clock");
        packageCategories.put("com.android.BBKClock", "clock");
        packageCategories.put("com.google.android.deskclock", "clock");

        packageData = "com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|com.miui.player.ui.MusicBrowserActivity##com.miui.player|com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|net.oneplus.music.activity.Launcher##net.oneplus.music|com.android.mediacenter.PageActivity##com.android.mediacenter|com.android.bbkmusic.WidgetToTrackActivity##com.android.bbkmusic|com.lewa.player.ui.outer.MusicMainEntryActivity##com.lewa.player|com.sec.android.mimage.sstudio.StudioActivity##com.sec.android.mimage.sstudio";
        for (String entry : packageData.split("\\|")) {
            packageCategories.put(entry, "music");
        }

        packageCategories.put("com.google.android.music", "music");
        packageCategories.put("com.miui.player", "music");
        packageCategories.put("net.oneplus.music", "music");
        packageCategories.put("com.android.mediacenter", "music");
        packageCategories.put("com.android.bbkmusic", "music");
        packageCategories.put("com.lewa.player", "music");
        packageCategories.put("com.sec.android.mimage.sstudio", "music");

        packageData = "com.sec.android.gallery3d.app.GalleryOpaqueActivity##com.sec.android.gallery3d|com.miui.gallery.activity.HomePageActivity##com.miui.gallery|com.cyngn.gallerynext.app.GalleryActivity##com.cyngn.gallerynext|" +
                "com.oneplus.gallery.OPGalleryActivity##com.oneplus.gallery|com.huawei.gallery.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.app.GalleryActivity##com.android.gallery3d|" +
                "com.android.gallery3d.vivo.GalleryTabActivity##com.vivo.gallery|com.android.gallery3d.app.LewaGalleryActivity##com.lewa.gallery3d|com.android.gallery3d.app.GalleryActivity##com.motorola.MotGallery2";
        for (String entry : packageData.split("\\|")) {
            packageCategories.put(entry, "gallery");
        }

        packageCategories.put("com.sec.android.gallery3d", "gallery");
        packageCategories.put("com.miui.gallery", "gallery");
        packageCategories.put("com.cyngn.gallerynext", "gallery");
        packageCategories.put("com.oneplus.gallery", "gallery");
        packageCategories.put("com.android.gallery3d", "gallery");
        packageCategories.put("com.vivo.gallery", "gallery");
        packageCategories.put("com.lewa.gallery3d", "gallery");
        packageCategories.put("com.motorola.MotGallery2", "gallery");

        packageData = "com.android.settings.Settings##com.android.settings|com.android.settings.MainSettings##com.android.settings|com.android.settings.SettingsActivity##com.android.settings|com.android.settings.LewaSettings##com.android.settings|com.android.settings.GridSettings##com.android.settings";
        for (String entry : packageData.split("\\|")) {
            packageCategories.put(entry, "settings");
        }

        packageCategories.put("com.android.settings", "settings");

        packageData = "com.samsung.android.email.ui.activity.MessageListXL##com.samsung.android.email.provider|com.android.email.activity.Welcome##com.android.email|" +
                "com.boxer.email.activity.Welcome##com.boxer.email|com.google.android.gm.ConversationListActivityGmail##com.google.android.gm|com.vivo.email.activity.Welcome##com.vivo.email";
        for (String entry : packageData.split("\\|")) {
            packageCategories.put(entry, "mail");
        }

        packageCategories.put("com.samsung.android.email.provider", "mail");
        packageCategories.put("com.android.email", "mail");
        packageCategories.put("com.boxer.email", "mail");
        packageCategories.put("com.google.android.gm", "mail");
        packageCategories.put("com.vivo.email", "mail");

        packageData = "com.android.browser.BrowserActivity##com.android.browser|com.android.browser.BrowserLauncher##com.cyngn.browser|" +
                "com.appsgeyser.multiTabApp.MainNavigationActivity##com.wIndianBrowser_4974621|com.google.android.apps.chrome.Main##com.android.browser|" +
                "com.vivo.browser.BrowserActivity##com.vivo.browser";
        for (String entry : packageData.split("\\|")) {
            packageCategories.put(entry, "browser");
        }

        packageCategories.put("com.android.browser", "browser");
        packageCategories.put("com.cyngn.browser", "browser");
        packageCategories.put("com.vivo.browser", "browser");

        packageData = "com.sec.android.app.myfiles.common.Launcher##com.sec.android.app.myfiles|com.android.fileexplorer.FileExplorerTabActivity##com.android.fileexplorer|" +
                "com.cyanogenmod.filemanager.activities.NavigationActivity##com.cyanogenmod.filemanager|com.android.documentsui.LauncherActivity##com.android.documentsui|" +
                "com.oneplus.filemanager.HomePageActivity##com.oneplus.filemanager|com.huawei.hidisk.filemanager.FileManager##com.huawei.hidisk|" +
                "com.mediatek.filemanager.FileManagerOperationActivity##com.mediatek.filemanager|" +
                "com.android.filemanager.FileManagerActivity##com.android.filemanager|com.lewa.filemanager.FileManagerMainActivity##com.lewa.filemanager|" +
                "com.nimblesoft.filemanager.FileExplorerTabActivity##com.nimblesoft.filemanager|" +
                "com.sec.android.app.myfiles.Launcher##com.sec.android.app.myfiles";
        for (String entry : packageData.split("\\|")) {
            packageCategories.put(entry, "file_manager");
        }

        packageCategories.put("com.sec.android.app.myfiles", "file_manager");
        packageCategories.put("com.android.fileexplorer", "file_manager");
        packageCategories.put("com.cyanogenmod.filemanager", "file_manager");
        packageCategories.put("com.android.documentsui", "file_manager");
        packageCategories.put("com.oneplus.filemanager", "file_manager");
        packageCategories.put("com.huawei.hidisk", "file_manager");
        packageCategories.put("com.mediatek.filemanager", "file_manager");
        packageCategories.put("com.android.filemanager", "file_manager");
        packageCategories.put("com.lewa.filemanager", "file_manager");
        packageCategories.put("com.nimblesoft.filemanager", "file_manager");

        packageData = "com.android.providers.downloads.ui.DownloadList##com.android.providers.downloads.ui|com.android.providers.downloads.ui.DownloadPagerActivity##com.lewa.providers.downloads.ui";
        for (String entry : packageData.split("\\|")) {
            packageCategories.put(entry, "downloads");
        }

        packageCategories.put("com.android.providers.downloads.ui", "downloads");
        packageCategories.put("com.lewa.providers.downloads.ui", "downloads");
        packageCategories.put("com_uc_browser_en", "uc_browser");
        packageCategories.put("com_ucmobile_intl", "uc_browser");

        // Created here, once per class load, rather than in onCreate, so recreate() never replaces
        // the handler or the updater.
        handler = new Handler();
        progressUpdater = new PlaybackProgressRunnable();
    }

    MainPagerAdapter pagerAdapter;
    HomeWatcher homeWatcher;
    public TabLayout tabLayout;
    Handler delayHandler = new Handler();
    final Runnable refreshRunnable = new StatusUpdateRunnable(this);

    /**
     * Turns a 0-100 seek-bar value into a millisecond offset, cut down to whole seconds. Progress
     * 50 on a 245,300 ms track gives 245 s; 0.5 × 245 = 122.5, cast to 122, so the result is
     * 122,000 ms. Any track shorter than 1000 ms gives 0.
     */
    private static int toSeekPosition(int progressValue, int durationMillis) {
        int durationInSeconds = durationMillis / 1000;
        return (int) ((progressValue / 100d) * durationInSeconds) * 1000;
    }

    /**
     * Applies the LANGUAGE_CODE preference, if one was saved, to the default Locale and to the
     * base context's resources. With nothing saved the sentinel "NOT_FOUND" comes back and the
     * system locale stays. onCreate calls this after setContentView, so only resources read
     * afterwards see the new locale.
     */
    public void applyLocale() {
        if (!prefs.getString("LANGUAGE_CODE", "NOT_FOUND")
                .equals("NOT_FOUND")) {
            String localeCode = prefs.getString("LANGUAGE_CODE", "NOT_FOUND");
            Locale targetLocale = new Locale(localeCode);
            // The two Chinese codes use resource-qualifier style, which new Locale would take
            // whole as a language code, so they are replaced by the Locale constants. Any other
            // code is used as a plain language code.
            if (localeCode.equals("zh-rTW")) {
                targetLocale = Locale.TRADITIONAL_CHINESE;
            } else if (localeCode.equals("zh-rCN")) {
                targetLocale = Locale.SIMPLIFIED_CHINESE;
            }
            Locale.setDefault(targetLocale);
            Configuration targetConfig = new Configuration();
            targetConfig.locale = targetLocale;
            // A fresh Configuration is passed with only its locale set, and the current display
            // metrics are reused unchanged.
            getBaseContext().getResources().updateConfiguration(targetConfig,
                    getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the terms flag is true, which is also its value when unset.
        // super.onBackPressed is never called, so the back key never finishes this activity.
        if (!prefs.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN",
                true)) {
            // Back closes the topmost visible layer first: the song panel, then the secondary
            // panel inside the overlay, then the overlay, and only then returns to page 2.
            if (songPanel != null
                    && songPanel.getVisibility() == View.VISIBLE) {
                songPanel.setVisibility(View.GONE);
            } else if (LauncherConstants.overlayPanel != null
                    && LauncherConstants.overlayPanel.getVisibility() == View.VISIBLE) {

                if (LauncherConstants.secondaryPanel != null
                        && LauncherConstants.secondaryPanel.getVisibility() == View.VISIBLE) {
                    LauncherConstants.secondaryPanel.setVisibility(View.GONE);
                } else {
                    LauncherConstants.overlayPanel.setVisibility(View.GONE);
                }
            } else {
                if (pager != null) {
                    // Page 2 is the home page in MainPagerAdapter.
                    pager.setCurrentItem(2);
                }
            }
        }
    }

    /**
     * The MediaPlayer calls this when a track ends. PLAY_SONG_COMPLETED_KEY decides between moving
     * on and cueing the track again; when moving on, repeat wins over shuffle and shuffle wins
     * over sequence. Each path saves the new index under SONG_INDEX_KEY so a later onCreate can
     * restore it.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // startPlayback and playTrack set this flag to true once they have loaded a track.
        if (prefs.getBoolean(
                PLAY_SONG_COMPLETED_KEY,
                false)) {
            if (!prefs.getBoolean(REPEAT_ON_KEY,
                    false)) {
                // Shuffle reads as true when the key is absent, but the first-run block in
                // onCreate writes it as false.
                if (prefs.getBoolean(SHUFFLE_ON_KEY,
                        true)) {
                    // randomBelow receives the list size. The range guard and the bounds check
                    // below keep startPlayback from getting an index outside songList, and with an
                    // empty list nothing plays.
                    int randomIndex = LauncherUtils.randomBelow(songList.size());

                    if (randomIndex <= songList.size() && randomIndex >= 0) {
                        currentTrackIndex = randomIndex;
                        playbackPosition = 0;
                        if (songList.size() > 0
                                && currentTrackIndex >= 0 && currentTrackIndex < songList.size()) {
                            startPlayback(currentTrackIndex, songList);
                            prefs.edit().putInt(SONG_INDEX_KEY, currentTrackIndex)
                                    .apply();
                            playButton.setImageResource(R.drawable.pause_white);
                        }
                    }
                } else {
                    // Sequential play starts the next index from the beginning. With 5 songs,
                    // index 2 becomes 3 and plays at once.
                    currentTrackIndex++;
                    if (currentTrackIndex < songList.size()) {
                        playbackPosition = 0;
                        // Store the current song index in preferences
                        prefs.edit().putInt(SONG_INDEX_KEY, currentTrackIndex)
                                .apply();

                        startPlayback(currentTrackIndex, songList);
                    } else {
                        // Past the last song the index wraps to 0, but playTrack only cues that
                        // song paused, so sequential play stops after the last track. With 5
                        // songs, index 4 becomes 5, fails the check and resets to 0, and the first
                        // track waits at 0 ms with the play icon showing.
                        currentTrackIndex = 0;
                        playbackPosition = 0;
                        progressBar.setProgress(0);
                        if (songList.size() > 0) {
                            playTrack(currentTrackIndex, songList);
                        }
                        prefs.edit().putInt(SONG_INDEX_KEY, currentTrackIndex)
                                .apply();
                    }
                }
            } else {
                // Repeat plays the same index again from 0 ms. If that index is no longer inside
                // songList, nothing happens.
                if (currentTrackIndex < songList.size()) {
                    playbackPosition = 0;

                    prefs.edit().putInt(SONG_INDEX_KEY, currentTrackIndex)
                            .apply();

                    startPlayback(currentTrackIndex, songList);
                }
            }
        } else {
            // Not completed: if the player is idle, playbackPosition is restored from
            // SEEK_TIMER_KEY for a later startPlayback, and the current track is cued paused.
            // playTrack itself always seeks to 0.
            if (!mediaPlayer.isPlaying()) {
                playbackPosition = prefs.getInt(SEEK_TIMER_KEY, 0);
                if (currentTrackIndex < songList.size()) {
                    prefs.edit().putInt(SONG_INDEX_KEY, currentTrackIndex)
                            .apply();

                    playTrack(currentTrackIndex, songList);
                }
            }
        }
    }

    /**
     * Builds the whole UI in a fixed order. prefs must exist before initAds, loadTiles,
     * applyLocale and the first-run block read them. Screen metrics must be computed before any
     * layout code uses screenWidth, screenHeight or unitSize. setupTabs needs the pager and its
     * adapter, and handleDialogState needs the overlay that setupOverlay finds.
     */
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_launcher);
        // The activity is stored in static fields, replacing any earlier instance, so static code
        // always reaches the most recent one.
        appContext = Launcher.this;
        activity = Launcher.this;
        prefs = appContext.getSharedPreferences(
                "com.teltavo.hitechstrip.launcher", Context.MODE_PRIVATE);
        digitalFont = Typeface.createFromAsset(appContext.getAssets(),
                "fonts/digital-7.ttf");
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        pagerWidth = screenWidth - (screenWidth / 5);
        unitSize = screenWidth / 60;
        // screenHeight leaves out the status bar height, so vertical placements below are measured
        // within the space beneath it.
        screenHeight = getResources().getDisplayMetrics().heightPixels
                - LauncherUtils
                .getStatusBarHeight(appContext);

        // Initialize StartApp SDK.
        initAds();
        loadTiles();
        applyLocale();

        // Runs on first launch and again whenever the installed version code is higher than the
        // stored APP_STORE_VERSION_CODE, for example stored 7 and installed 8. The block stores
        // the new code, so it runs once per upgrade. It also resets theme colors, shuffle, repeat
        // and the rating counters, and opens the terms dialog again.
        if (prefs.getBoolean("IS_FIRST_TIME_INITIALIZATION",
                true)
                || LauncherUtils.getAppVersionCode(Launcher.this) > prefs
                .getInt("APP_STORE_VERSION_CODE", 1)) {
            prefs.edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false)
                    .apply();
            prefs.edit().putInt("ADS_COUNT_VALUE_KEY", 1).apply();
            prefs.edit().putBoolean("IS_RATING_DONE", false).apply();
            prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 1)
                    .apply();
            prefs.edit().putInt("APP_RATER_TARGET_INDEX", 4)
                    .apply();
            prefs.edit()
                    .putInt("APP_STORE_VERSION_CODE",
                            LauncherUtils.getAppVersionCode(Launcher.this))
                    .apply();
            prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", false)
                    .apply();
            prefs.edit().putBoolean("IS_THEME_COLOR_CHANGED", false)
                    .apply();
            prefs.edit().putBoolean(SHUFFLE_ON_KEY, false).apply();
            prefs.edit().putBoolean(REPEAT_ON_KEY, false).apply();
            prefs.edit().putBoolean(SEEK_BAR_TOUCHED_KEY, false)
                    .apply();
            prefs.edit().putString("THEME_COLOR", "00FF00")
                    .apply();
            prefs.edit().putString("STATUS_BAR_COLOR", "000000")
                    .apply();
            prefs.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN",
                    true).apply();
        }

        themeColor = prefs.getString("THEME_COLOR", "00FF00");
        statusBarColor = prefs.getString("STATUS_BAR_COLOR",
                "000000");

        // Window.setStatusBarColor exists from API 21, hence the check; older devices keep the
        // system color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(
                    Color.parseColor("#" + statusBarColor));
        }

        songList = new ArrayList<>();

        // Index and position saved by earlier playback. SongLoader resets the index to 0 if the
        // list has become shorter than it.
        currentTrackIndex = prefs.getInt(SONG_INDEX_KEY, 0);

        playbackPosition = prefs.getInt(SEEK_TIMER_KEY, 0);

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
        }

        LayoutInflater inflater = (LayoutInflater) appContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null, rootView = null;
        if (inflater != null) {
            // The seek bar comes from a layout inflated with no parent, so it is not in this
            // activity's view tree at this point. It is given LinearLayout params with weight 1,
            // which take effect under a LinearLayout parent.
            rootView = inflater.inflate(R.layout.seekbar_layout, null);
        }
        if (rootView != null) {
            view = rootView.findViewById(R.id.songProgressBar);
        }

        progressBar = (SeekBar) view;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        progressBar.setLayoutParams(layoutParams);

        progressBar.setOnSeekBarChangeListener(this);
        // The 0-100 range is a percentage, which is what toSeekPosition expects.
        progressBar.setProgress(0); // Main Seekbar
        progressBar.setMax(100); // Main Seekbar

        pager = (ViewPager) findViewById(R.id.pager);
        RelativeLayout.LayoutParams pagerLayoutParams = new RelativeLayout.LayoutParams(
                pagerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // The pager is shifted right by one fifth of the screen and sized to the other four
        // fifths. This leaves the left strip for tabBaseLayout, which setupSidePanel sizes to
        // screenWidth / 5.
        pager.setX(screenWidth / 5);
        pager.setLayoutParams(pagerLayoutParams);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        // setupTabs moves the pager again to the DEFAULT_TAB_KEY page, so this call only holds the
        // home page until then.
        pager.setCurrentItem(2);

        setupTabs();

        wallpaperView = (WallPaperView) findViewById(R.id.mainBackGround);

        // Set default wallpaper based on user preference
        final int selectedWallpaper = prefs
                .getInt(SELECTED_WALLPAPER_KEY, 4);

        // Pattern 4 is used when no wallpaper was saved, and the view receives the theme color
        // along with the pattern number.
        wallpaperView.setPattern(selectedWallpaper, themeColor);

        setupSidePanel();

        // Get connectivity update
        connectivityReceiver = new AppListner();

        // Register for connectivity change and added packages
        IntentFilter connectivityFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityFilter
                .addAction("android.intent.action.PACKAGE_ADDED");
        // PACKAGE_ADDED broadcasts carry a "package" data scheme, which only this second filter
        // has; adding it to the first would stop CONNECTIVITY_ACTION matching.
        IntentFilter packageFilter = new IntentFilter(
                "android.intent.action.PACKAGE_ADDED");
        packageFilter.addDataScheme("package");
        // The same receiver object is registered with both filters. The single unregisterReceiver
        // call in onDestroy removes every filter registered for it.
        if (connectivityReceiver != null) {
            appContext.registerReceiver(connectivityReceiver,
                    connectivityFilter);
            appContext.registerReceiver(connectivityReceiver,
                    packageFilter);
        }

        // Setup overlays
        setupOverlay();
        setupSettingsOverlay();

        // StatusUpdateRunnable is run directly here rather than posted, so its first pass happens
        // inside onCreate.
        refreshRunnable.run();

        // A full-screen, centered container holding the settings layout. It is built now but not
        // added to the view tree in this method, and a tap on it runs HidePanelClickListener.
        settingsPanel = new RelativeLayout(appContext);
        RelativeLayout.LayoutParams rlpParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        settingsPanel.setLayoutParams(rlpParams);
        settingsPanel.setGravity(Gravity.CENTER);
        settingsPanel.addView(SettingsScreen.createSettingsLayout(appContext,
                screenWidth, screenHeight, prefs, themeColor));
        settingsPanel.setOnClickListener(new HidePanelClickListener(this));

        setupVisualizer();

        // Must come after setupOverlay, which assigns the LauncherConstants.overlayPanel that
        // handleDialogState reads.
        handleDialogState();

        LauncherUtils.setImmersiveNavigation(activity);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the two registerReceiver calls made in onCreate.
        appContext.unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the window transition; onStart does the same.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only results for permissionRequestCode are handled. permissions and grantResults are
        // read side by side by index.
        if (requestCode == permissionRequestCode) {
            for (int i = 0; i < permissions.length; i++) {
                switch (permissions[i]) {
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        // Granting storage records the flag and starts SongLoader, which queries
                        // the media store off the UI thread and fills songList in onPostExecute.
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            // Permission given.
                            prefs.edit().putBoolean(PERMISSION_GRANTED_KEY, true)
                                    .apply();
                            // Load songs
                            new SongLoader()
                                    .execute();
                            progressBar.setProgress(0);

                        } else {
                            // Denied: the flag is stored as false, and if the list views exist,
                            // the list and letter index are hidden and the empty label is shown.
                            prefs.edit().putBoolean(PERMISSION_GRANTED_KEY, false)
                                    .apply();
                            progressBar.setProgress(0);
                            if ((emptyLabel != null)
                                    && (letterIndexView != null)
                                    && (songListView != null)) {
                                songListView.setVisibility(View.GONE);
                                emptyLabel.setVisibility(View.VISIBLE);
                                letterIndexView.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case Manifest.permission.READ_CALENDAR:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            // Once calendar reading is granted, a calendar app is opened. The
                            // argument is the same '|'-separated list of activity##package
                            // candidates as the calendar block of packageCategories.
                            LauncherUtils
                                    .launchTarget(
                                            appContext,
                                            "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.Launcher##com.bbk.calendar");
                        }
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            if (visualizer != null) {
                                visualizer.release();
                            }
                            // The visualizer attaches to the player's audio session, and any
                            // earlier one is released first. It stays disabled until startPlayback
                            // enables it. Capture size is the largest the device allows, the rate
                            // is half the maximum, and only waveform data is delivered (waveform
                            // true, FFT false), passed on to waveformView.
                            visualizer = new Visualizer(
                                    mediaPlayer.getAudioSessionId());
                            visualizer.setEnabled(false);
                            visualizer.setCaptureSize(Visualizer
                                    .getCaptureSizeRange()[1]);
                            visualizer.setDataCaptureListener(
                                    new OnDataCaptureListener() {
                                        @Override
                                        public void onWaveFormDataCapture(
                                                Visualizer visualizer, byte[] bytes,
                                                int samplingRate) {
                                            if (waveformView != null) {
                                                waveformView.setSamples(bytes);
                                            }
                                        }

                                        @Override
                                        public void onFftDataCapture(Visualizer visualizer,
                                                                     byte[] bytes, int samplingRate) {
                                        }
                                    }, Visualizer.getMaxCaptureRate() / 2, true,
                                    false);
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Ads and the rating prompt wait until the terms have been accepted.
        if (!prefs.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN",
                true)) {
            LauncherUtils.showAdIfNeeded(appContext);

            LauncherUtils.showRatingPrompt(appContext,
                    themeColor);
        }

        // LauncherConstants.songCompleted is cleared before recreate() is posted, so the rebuilt
        // activity's onResume does not recreate again.
        if (LauncherConstants.songCompleted) {
            LauncherConstants.songCompleted = false;
            scheduleRefresh();
        }

        // Each flag is cleared before recreate() so that the rebuilt activity does not loop. If
        // both flags are set, only the language flag is cleared now, and the theme flag causes a
        // second recreate on the next resume.
        if (prefs.getBoolean("IS_LANGUAGE_CHANGED", false)) {
            prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", false)
                    .apply();
            scheduleRefresh();
        } else if (prefs.getBoolean("IS_THEME_COLOR_CHANGED",
                false)) {
            prefs.edit().putBoolean("IS_THEME_COLOR_CHANGED", false)
                    .apply();
            scheduleRefresh();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new watcher is made on each start and stopped in onStop, so exactly one runs while the
        // activity is visible.
        homeWatcher = new HomeWatcher(Launcher.this);

        homeWatcher.setListener(new HomeKeyHandler(this));

        homeWatcher.register();

        // Apply Transition Animation
        overridePendingTransition(0, 0);

    }

    /**
     * Left empty: a new position is applied only when the drag ends, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // This will stop the auto update when the song position bar seek is
        // touched
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    protected void onStop() {
        super.onStop();

        homeWatcher.unregister();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // From API 23 permissions are granted at run time, so seeking here needs both storage and
        // audio recording. Below 23 they are granted at install, and the else branch seeks without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(appContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(appContext,
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                handler.removeCallbacks(progressUpdater);

                // Set the song position when the user moves the seek slider
                int totalDuration = mediaPlayer.getDuration();

                // With progress 25 on a 200,000 ms track: 200 s × 0.25 = 50, so seekTo(50,000).
                int currentPosition = toSeekPosition(
                        seekBar.getProgress(), totalDuration);

                mediaPlayer.seekTo(currentPosition);

                // Records that the user has moved the bar; other code reads it by key.
                prefs.edit()
                        .putBoolean(
                                SEEK_BAR_TOUCHED_KEY,
                                true)
                        .apply();

                scheduleProgressUpdate();
            } else {
                // The permissions have not been granted yet, so request them
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO},
                        permissionRequestCode);
                // Without the permissions, the bar's new value is not applied and the updater
                // stays stopped. The answer arrives in onRequestPermissionsResult under
                // permissionRequestCode.
                handler.removeCallbacks(progressUpdater);
            }
        } else {
            handler.removeCallbacks(progressUpdater);

            // Set the song position when the user moves the seek slider
            int totalDuration = mediaPlayer.getDuration();

            int currentPosition = toSeekPosition(seekBar.getProgress(),
                    totalDuration);

            mediaPlayer.seekTo(currentPosition);

            prefs.edit()
                    .putBoolean(SEEK_BAR_TOUCHED_KEY, true)
                    .apply();

            // Restarts the progress updater 100 ms after the seek has been issued.
            scheduleProgressUpdate();
        }
    }

    private void initAds() {
        prefs.edit().putBoolean("SHOW_ADDS", true).apply();

        // Initialize Ads SDK based on user preference
        if (prefs.getBoolean("SHOW_ADDS", false)) {
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
            // Disable Splash Ads
            StartAppAd.disableSplash();
        }
    }

    /**
     * Reads the stored home tiles into the static homeTiles list; songList, the songs from
     * MediaStore, is a separate list.
     */
    private void loadTiles() {
        // Open the database and load all records
        AppDatabase db = new AppDatabase(appContext);
        // The tiles are read between open and close on a database object local to this call.
        db.open();

        homeTiles = db.getTiles();

        // Close DB
        db.close();
    }

    private void setupSidePanel() {
        // The side strip is one fifth of the screen wide, which matches the pager's left offset.
        tabBaseLayout = (RelativeLayout) findViewById(R.id.tabBaseLayout);
        RelativeLayout.LayoutParams tbLayoutParms = new RelativeLayout.LayoutParams(
                screenWidth / 5, ViewGroup.LayoutParams.MATCH_PARENT);
        tabBaseLayout.setLayoutParams(tbLayoutParms);
        tabBaseLayout.setBackgroundColor(0x00000000);
        // Settings button: its diameter is screenWidth / 7, x is 2 units and y is -4 units, so it
        // starts partly above the strip's top edge. With unitSize 18 that is x 36 and y -72.
        tabBaseLayout.addView(createSettingsButton(appContext,
                (screenWidth / 7), (unitSize * 2), -(unitSize * 4), themeColor,
                unitSize));

        // A 2-pixel line in the theme color on the strip's right edge divides it from the pager.
        RelativeLayout separator = new RelativeLayout(appContext);
        RelativeLayout.LayoutParams separatorLayoutParams = new RelativeLayout.LayoutParams(
                2, ViewGroup.LayoutParams.MATCH_PARENT);
        separator.setLayoutParams(separatorLayoutParams);
        separatorLayoutParams
                .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        separator.setBackgroundColor(
                Color.parseColor("#" + themeColor));
        tabBaseLayout.addView(separator);

        int actPadding = (unitSize / 2);

        // Day-of-month label, a square of screenWidth / 8, placed 2 units from the left and one
        // unit above the vertical middle.
        dayLabel = new TextView(appContext);
        RelativeLayout.LayoutParams sideLabelLayoutParamsTop = new RelativeLayout.LayoutParams(
                (screenWidth / 8), (screenWidth / 8));
        dayLabel.setLayoutParams(sideLabelLayoutParamsTop);
        dayLabel.setText(LauncherUtils.getDayOfMonth());
        dayLabel.setX((unitSize * 2));
        dayLabel.setY((screenHeight / 2) - (unitSize));

        dayLabel.setGravity(Gravity.CENTER);

        dayLabel.setTextColor(Color.WHITE);
        dayLabel.setEllipsize(TextUtils.TruncateAt.END);
        dayLabel.setMaxLines(1);

        LauncherUtils.applyRegularFontSize(appContext,
                (screenWidth / 10),
                dayLabel, true);

        tabBaseLayout.addView(dayLabel);

        dayLabel
                .setOnClickListener(new CalendarOpenDayClickListener(
                        Launcher.this));

        // Rotation turns around the view's center, so x and y here place the box as it was before
        // rotating. The month box is screenWidth / 3 wide, wider than the screenWidth / 5 strip,
        // and starts screenWidth / 16 to the left of it.
        monthLabel = new TextView(appContext);
        RelativeLayout.LayoutParams sideLabelLayoutParamsMiddle = new RelativeLayout.LayoutParams(
                (screenWidth / 3), ViewGroup.LayoutParams.WRAP_CONTENT);
        monthLabel.setLayoutParams(sideLabelLayoutParamsMiddle);
        monthLabel.setText(LauncherUtils.getMonthName());
        monthLabel.setGravity(Gravity.BOTTOM | Gravity.CENTER);

        monthLabel.setPadding(actPadding, actPadding,
                actPadding, actPadding);
        monthLabel.setX(-(screenWidth / 16));
        monthLabel.setY(screenHeight - (screenHeight / 4));
        monthLabel.setRotation(90f);

        monthLabel.setTextColor(Color.WHITE);
        monthLabel.setEllipsize(TextUtils.TruncateAt.END);
        monthLabel.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(appContext,
                (screenWidth / 25),
                monthLabel, true);

        tabBaseLayout.addView(monthLabel);

        monthLabel
                .setOnClickListener(new CalendarOpenMonthClickListener(
                        Launcher.this));

        yearLabel = new TextView(appContext);
        RelativeLayout.LayoutParams sideLayoutParamsBottom = new RelativeLayout.LayoutParams(
                (screenWidth / 4), ViewGroup.LayoutParams.WRAP_CONTENT);
        yearLabel.setLayoutParams(sideLayoutParamsBottom);
        yearLabel.setText(LauncherUtils.getYear());
        yearLabel.setPadding(actPadding, actPadding, actPadding,
                actPadding);
        yearLabel.setGravity(Gravity.CENTER);
        yearLabel.setX((unitSize * 3) + (unitSize / 2));
        yearLabel.setY(screenHeight - (screenHeight / 4));
        yearLabel.setRotation(90f);
        yearLabel.setTextColor(Color.WHITE);
        yearLabel.setEllipsize(TextUtils.TruncateAt.END);
        yearLabel.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(appContext,
                (screenWidth / 25),
                yearLabel, true);
        tabBaseLayout.addView(yearLabel);

        yearLabel
                .setOnClickListener(new CalendarOpenYearClickListener(
                        Launcher.this));

        // Show days of week
        int columnWidth = (screenWidth / 5) / 3;
        // Weekday column geometry. With a 1080-pixel width and screenHeight 1920, columnWidth =
        // 216 / 3 = 72 and columnHeight = 960 - 48 = 912.
        int columnHeight = ((screenHeight / 2) - (screenHeight / 40));
        // day column mainbase
        RelativeLayout dayColumnMainBase = new RelativeLayout(appContext);
        // The column base is half the strip wide, 108 in that example. It sits at x = screenWidth
        // / 20 and y = screenHeight / 2 + screenHeight / 16, which is 54 and 1080. The seven
        // weekday headers are added to this base.
        RelativeLayout.LayoutParams dayColumnMainBaseLayoutParams = new RelativeLayout.LayoutParams(
                (screenWidth / 5) / 2, columnHeight);

        dayColumnMainBase.setLayoutParams(dayColumnMainBaseLayoutParams);
        dayColumnMainBase.setX(screenWidth / 20);
        dayColumnMainBase.setY((screenHeight / 2)
                + (screenHeight / 16));
        tabBaseLayout.addView(dayColumnMainBase);
        dayColumnMainBase
                .setOnClickListener(new CalendarOpenWeekdaysClickListener(
                        Launcher.this));

        // A column-wide child centered in the base. The weekday headers go into dayColumnMainBase,
        // not into this view.
        RelativeLayout dayColumnClippingBase = new RelativeLayout(appContext);
        RelativeLayout.LayoutParams dayColumnClippingBaseLayoutParams = new RelativeLayout.LayoutParams(
                columnWidth, columnHeight);

        dayColumnClippingBase
                .setLayoutParams(dayColumnClippingBaseLayoutParams);
        dayColumnClippingBaseLayoutParams
                .addRule(RelativeLayout.CENTER_IN_PARENT);
        dayColumnMainBase.addView(dayColumnClippingBase);

        // One seventh of the column height per day, called p below: 912 / 7 = 130 in the example.
        int perDayElementWidth = columnHeight / 7;

        // Day column header
        // Sunday
        TextView headerSun = new TextView(appContext);
        // Each header is p wide and columnWidth tall before its 90-degree rotation, so once turned
        // it spans columnWidth across and p down.
        RelativeLayout.LayoutParams dayElementLayoutParamsSun = new RelativeLayout.LayoutParams(
                perDayElementWidth, columnWidth);

        headerSun
                .setLayoutParams(dayElementLayoutParamsSun);
        headerSun.setTextColor(Color.WHITE);

        headerSun.setGravity(Gravity.CENTER);
        headerSun.setRotation(90f);
        // Sunday's y is (unitSize × 3) / 2 - unitSize / 13, based on unitSize rather than p. For
        // unitSize 18 that is 27 - 1 = 26.
        headerSun.setY(((unitSize * 3) / 2)
                - (unitSize / 13));

        headerSun.setEllipsize(TextUtils.TruncateAt.END);
        headerSun.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(appContext,
                (screenWidth / 30)
                , headerSun, true);
        headerSun.setText("Sun");
        dayColumnMainBase.addView(headerSun);

        // The border is kept in a static field so the current day's fill can be changed through it
        // after this method. Each stroke is unitSize / 4 thick in the theme color, and the fill
        // stays transparent until the day switch below.
        sundayBorder = new GradientDrawable();
        sundayBorder.setShape(GradientDrawable.RECTANGLE);
        sundayBorder.setColor(0x00000000);

        sundayBorder.setStroke((unitSize / 4),
                Color.parseColor("#" + themeColor));
        sundayBorder.setCornerRadius(0);
        headerSun.setBackgroundDrawable(sundayBorder);

        // Monday
        TextView headerMon = new TextView(appContext);
        RelativeLayout.LayoutParams dayElementLayoutParamsMon = new RelativeLayout.LayoutParams(
                perDayElementWidth, columnWidth);

        headerMon
                .setLayoutParams(dayElementLayoutParamsMon);
        headerMon.setTextColor(Color.WHITE);

        // Later rows step by p while subtracting a growing multiple of p / 8; Monday instead adds
        // one. With p = 130 and p / 8 = 16: Mon 146, Tue 260, Wed 374, Thu 488, Fri 602, Sat 716.
        headerMon.setY(perDayElementWidth
                + (perDayElementWidth / 8));
        headerMon.setGravity(Gravity.CENTER);
        headerMon.setRotation(90f);
        headerMon.setEllipsize(TextUtils.TruncateAt.END);
        headerMon.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(appContext,
                (screenWidth / 30),
                headerMon, true);
        headerMon.setText("Mon");
        dayColumnMainBase.addView(headerMon);

        mondayBorder = new GradientDrawable();
        mondayBorder.setShape(GradientDrawable.RECTANGLE);
        mondayBorder.setColor(0x00000000);

        mondayBorder.setStroke((unitSize / 4),
                Color.parseColor("#" + themeColor));
        mondayBorder.setCornerRadius(0);
        headerMon.setBackgroundDrawable(mondayBorder);

        // Tuesday
        TextView headerTue = new TextView(appContext);
        RelativeLayout.LayoutParams dayElementLayoutParamsTue = new RelativeLayout.LayoutParams(
                perDayElementWidth, columnWidth);

        headerTue
                .setLayoutParams(dayElementLayoutParamsTue);
        headerTue.setTextColor(Color.WHITE);

        headerTue.setY(((perDayElementWidth * 2)));
        headerTue.setGravity(Gravity.CENTER);
        headerTue.setRotation(90f);
        headerTue.setEllipsize(TextUtils.TruncateAt.END);
        headerTue.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(appContext,
                (screenWidth / 30),
                headerTue, true);
        headerTue.setText("Tue");
        dayColumnMainBase.addView(headerTue);

        tuesdayBorder = new GradientDrawable();
        tuesdayBorder.setShape(GradientDrawable.RECTANGLE);
        tuesdayBorder.setColor(0x00000000);

        tuesdayBorder.setStroke((unitSize / 4),
                Color.parseColor("#" + themeColor));
        tuesdayBorder.setCornerRadius(0);
        headerTue.setBackgroundDrawable(tuesdayBorder);

        // Wednesday
        TextView headerWed = new TextView(appContext);
        RelativeLayout.LayoutParams dayElementLayoutParamsWed = new RelativeLayout.LayoutParams(
                perDayElementWidth, columnWidth);

        headerWed
                .setLayoutParams(dayElementLayoutParamsWed);
        headerWed.setTextColor(Color.WHITE);

        headerWed.setY((perDayElementWidth * 3)
                - (perDayElementWidth / 8));
        headerWed.setGravity(Gravity.CENTER);
        headerWed.setRotation(90f);
        headerWed.setEllipsize(TextUtils.TruncateAt.END);
        headerWed.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(appContext,
                (screenWidth / 30),
                headerWed, true);
        headerWed.setText("Wed");
        dayColumnMainBase.addView(headerWed);

        wednesdayBorder = new GradientDrawable();
        wednesdayBorder.setShape(GradientDrawable.RECTANGLE);
        wednesdayBorder.setColor(0x00000000);

        wednesdayBorder.setStroke((unitSize / 4),
                Color.parseColor("#" + themeColor));
        wednesdayBorder.setCornerRadius(0);
        headerWed.setBackgroundDrawable(wednesdayBorder);

        // Thursday
        TextView headerThu = new TextView(appContext);
        RelativeLayout.LayoutParams dayElementLayoutParamsThu = new RelativeLayout.LayoutParams(
                perDayElementWidth, columnWidth);

        headerThu
                .setLayoutParams(dayElementLayoutParamsThu);
        headerThu.setTextColor(Color.WHITE);

        // p / 8 * 2 is evaluated left to right in integer math as (p / 8) × 2. For p = 130 that is
        // 32, the same as 260 / 8, but for p = 135 it gives 32 where 270 / 8 gives 33.
        headerThu.setY((perDayElementWidth * 4)
                - (perDayElementWidth / 8 * 2));
        headerThu.setGravity(Gravity.CENTER);
        headerThu.setRotation(90f);
        headerThu.setEllipsize(TextUtils.TruncateAt.END);
        headerThu.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(appContext,
                (screenWidth / 30),
                headerThu, true);
        headerThu.setText("Thu");
        dayColumnMainBase.addView(headerThu);

        thursdayBorder = new GradientDrawable();
        thursdayBorder.setShape(GradientDrawable.RECTANGLE);
        thursdayBorder.setColor(0x00000000);

        thursdayBorder.setStroke((unitSize / 4),
                Color.parseColor("#" + themeColor));
        thursdayBorder.setCornerRadius(0);
        headerThu.setBackgroundDrawable(thursdayBorder);

        // Friday
        TextView headerFri = new TextView(appContext);
        RelativeLayout.LayoutParams dayElementLayoutParamsFri = new RelativeLayout.LayoutParams(
                perDayElementWidth, columnWidth);

        headerFri
                .setLayoutParams(dayElementLayoutParamsFri);
        headerFri.setTextColor(Color.WHITE);

        headerFri.setY((perDayElementWidth * 5)
                - (perDayElementWidth / 8 * 3));
        headerFri.setGravity(Gravity.CENTER);
        headerFri.setRotation(90f);
        headerFri.setEllipsize(TextUtils.TruncateAt.END);
        headerFri.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(appContext,
                (screenWidth / 30),
                headerFri, true);
        headerFri.setText("Fri");
        dayColumnMainBase.addView(headerFri);

        fridayBorder = new GradientDrawable();
        fridayBorder.setShape(GradientDrawable.RECTANGLE);
        fridayBorder.setColor(0x00000000);

        fridayBorder.setStroke((unitSize / 4),
                Color.parseColor("#" + themeColor));
        fridayBorder.setCornerRadius(0);
        headerFri.setBackgroundDrawable(fridayBorder);

        // Saturday
        TextView headerSat = new TextView(appContext);
        RelativeLayout.LayoutParams dayElementLayoutParamsSat = new RelativeLayout.LayoutParams(
                perDayElementWidth, columnWidth);

        headerSat
                .setLayoutParams(dayElementLayoutParamsSat);
        headerSat.setTextColor(Color.WHITE);

        headerSat.setY((perDayElementWidth * 6)
                - (perDayElementWidth / 8 * 4));
        headerSat.setGravity(Gravity.CENTER);
        headerSat.setRotation(90f);
        headerSat.setEllipsize(TextUtils.TruncateAt.END);
        headerSat.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(appContext,
                (screenWidth / 30),
                headerSat, true);
        headerSat.setText("Sat");
        dayColumnMainBase.addView(headerSat);

        saturdayBorder = new GradientDrawable();
        saturdayBorder.setShape(GradientDrawable.RECTANGLE);
        saturdayBorder.setColor(0x00000000);

        saturdayBorder.setStroke((unitSize / 4),
                Color.parseColor("#" + themeColor));
        saturdayBorder.setCornerRadius(0);
        headerSat.setBackgroundDrawable(saturdayBorder);

        // Today's header gets a filled background. The match is against English day names, so a
        // name that matches none of the seven cases leaves every header unfilled.
        switch (LauncherUtils.getFullDayName()) {
            case "Sunday":
                // "#66" puts an alpha byte of 0x66 (102 of 255, about 40% opacity) in front of the
                // six-digit theme color.
                sundayBorder.setColor(
                        Color.parseColor("#66" + themeColor));
                break;
            case "Monday":
                mondayBorder.setColor(
                        Color.parseColor("#66" + themeColor));
                break;
            case "Tuesday":
                tuesdayBorder.setColor(
                        Color.parseColor("#66" + themeColor));
                break;
            case "Wednesday":
                wednesdayBorder.setColor(
                        Color.parseColor("#66" + themeColor));
                break;
            case "Thursday":
                thursdayBorder.setColor(
                        Color.parseColor("#66" + themeColor));
                break;
            case "Friday":
                fridayBorder.setColor(
                        Color.parseColor("#66" + themeColor));
                break;
            case "Saturday":
                saturdayBorder.setColor(
                        Color.parseColor("#66" + themeColor));
        }

    }

    private void setupTabs() {
        // tabParam is the strip length: half the screen height less a twentieth, 960 - 96 = 864
        // for screenHeight 1920. The layout is tabParam wide and screenWidth / 5 tall, and is then
        // rotated into a vertical column; rotation turns around the center, so the x and y below
        // place the box as it was before turning.
        int tabParam = (screenHeight / 2) - (screenHeight / 20);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        AppBarLayout.LayoutParams tabLayoutParms = new AppBarLayout.LayoutParams(
                tabParam, (screenWidth / 5));
        tabLayout.setLayoutParams(tabLayoutParms);

        tabLayout.setY((screenHeight / 4) - (screenWidth / 13));
        tabLayout.setX(-(screenHeight / 4) + (screenWidth / 7)
                - (unitSize / 8));
        int tabIndicatorColor = 0x00000000;
        tabLayout.setSelectedTabIndicatorColor(tabIndicatorColor);
        tabLayout.setBackgroundColor(tabIndicatorColor);
        // Rotated by -90 degrees, the opposite of the side labels' +90, so tab 0 ends up at the
        // bottom and the order runs upward.
        tabLayout.setRotation(-90f);

        // setupWithViewPager creates one tab per adapter page, so after this call getTabAt(0) to
        // getTabAt(3) exist for MainPagerAdapter's four pages. The custom views below must be set
        // after it.
        tabLayout.setupWithViewPager(pager);

        // Four separate borders, one per tab, so one tab's fill can change without affecting the
        // others. Each stroke is unitSize / 3 thick.
        GradientDrawable tabBorder1 = new GradientDrawable();
        tabBorder1.setShape(GradientDrawable.RECTANGLE);
        tabBorder1.setColor(0x00000000);

        tabBorder1.setStroke((unitSize / 3),
                Color.parseColor("#" + themeColor));
        tabBorder1.setCornerRadius(0);

        GradientDrawable tabBorder2 = new GradientDrawable();
        tabBorder2.setShape(GradientDrawable.RECTANGLE);
        tabBorder2.setColor(0x00000000);

        tabBorder2.setStroke((unitSize / 3),
                Color.parseColor("#" + themeColor));
        tabBorder2.setCornerRadius(0);

        GradientDrawable tabBorder3 = new GradientDrawable();
        tabBorder3.setShape(GradientDrawable.RECTANGLE);
        tabBorder3.setColor(0x00000000);

        tabBorder3.setStroke((unitSize / 3),
                Color.parseColor("#" + themeColor));
        tabBorder3.setCornerRadius(0);

        GradientDrawable tabBorder4 = new GradientDrawable();
        tabBorder4.setShape(GradientDrawable.RECTANGLE);
        tabBorder4.setColor(0x00000000);

        tabBorder4.setStroke((unitSize / 3),
                Color.parseColor("#" + themeColor));
        tabBorder4.setCornerRadius(0);

        // Each tab cell is a square of screenWidth / 7, 154 pixels on a 1080-pixel screen.
        int bSize = (screenWidth / 7);

        // Apply custom tab view with dynamic border size changes
        View headerOne = getLayoutInflater().inflate(R.layout.customtab,
                null);
        ((ImageView) headerOne.findViewById(R.id.tabimage))
                .setImageResource(R.drawable.weather_icon_white);
        RelativeLayout headerRoot0 = (RelativeLayout) headerOne
                .findViewById(R.id.tab_base);
        headerRoot0.getLayoutParams().width = bSize;
        headerRoot0.getLayoutParams().height = bSize;
        headerRoot0.setBackgroundDrawable(tabBorder1);
        // Tab icons follow adapter order: 0 weather, 1 music, 2 home, 3 all apps.
        tabLayout.getTabAt(0).setCustomView(headerOne);

        // Music
        View headerTwo = getLayoutInflater().inflate(R.layout.customtab,
                null);
        ((ImageView) headerTwo.findViewById(R.id.tabimage))
                .setImageResource(R.drawable.music_node);
        RelativeLayout headerRoot1 = (RelativeLayout) headerTwo
                .findViewById(R.id.tab_base);
        headerRoot1.getLayoutParams().width = bSize;
        headerRoot1.getLayoutParams().height = bSize;
        headerRoot1.setBackgroundDrawable(tabBorder2);
        tabLayout.getTabAt(1).setCustomView(headerTwo);

        // Home
        View headerThree = getLayoutInflater()
                .inflate(R.layout.customtab, null);
        ((ImageView) headerThree.findViewById(R.id.tabimage))
                .setImageResource(R.drawable.home_white);
        RelativeLayout headerRoot2 = (RelativeLayout) headerThree
                .findViewById(R.id.tab_base);
        headerRoot2.getLayoutParams().width = bSize;
        headerRoot2.getLayoutParams().height = bSize;
        headerRoot2.setBackgroundDrawable(tabBorder3);

        tabLayout.getTabAt(2).setCustomView(headerThree);

        // AppDrawer
        View headerFour = getLayoutInflater().inflate(R.layout.customtab,
                null);

        ((ImageView) headerFour.findViewById(R.id.tabimage))
                .setImageResource(R.drawable.menu_white);
        RelativeLayout headerRoot3 = (RelativeLayout) headerFour
                .findViewById(R.id.tab_base);
        headerRoot3.getLayoutParams().width = bSize;
        headerRoot3.getLayoutParams().height = bSize;
        headerRoot3.setBackgroundDrawable(tabBorder4);
        tabLayout.getTabAt(3).setCustomView(headerFour);

        // DEFAULT_TAB_KEY chooses the opening page, 2 (home) when unset. A stored value outside
        // 0-3 would make getTabAt return null here.
        int whichItem = prefs.getInt(
                LauncherConstants.DEFAULT_TAB_KEY,
                2);

        pager.setCurrentItem(whichItem);
        tabLayout.getTabAt(whichItem).getCustomView().setSelected(true);

        // Only the home tab's border is filled here, whichever page whichItem opens.
        tabBorder3.setColor(
                Color.parseColor("#66" + themeColor));

        // PageIndicatorListener receives the borders in the order music, weather, home, apps, with
        // tabBorder2 before tabBorder1. Keep this order in mind if tabs are reordered.
        pager.setOnPageChangeListener(
                new PageIndicatorListener(this, tabBorder2,
                        tabBorder1, tabBorder3, tabBorder4));
    }

    private void setupOverlay() {
        // Stored in LauncherConstants so onBackPressed and other classes can check and hide it. It
        // starts hidden, and a tap on it runs HideOverlayClickListener.
        LauncherConstants.overlayPanel = (RelativeLayout) findViewById(R.id.launcherActivityDialogLayout);

        LauncherConstants.overlayPanel.setOnClickListener(new HideOverlayClickListener(
                Launcher.this));
        LauncherConstants.overlayPanel.setVisibility(View.GONE);
    }

    private void setupSettingsOverlay() {
        // Same pattern for the settings dialog layer, which onBackPressed closes before the
        // overlay.
        LauncherConstants.secondaryPanel = (RelativeLayout) findViewById(R.id.settingsDialogLayout);

        LauncherConstants.secondaryPanel.setOnClickListener(new HideSecondaryOverlayClickListener(
                Launcher.this));
        LauncherConstants.secondaryPanel.setVisibility(View.GONE);
    }

    private void handleDialogState() {
        if (prefs.getBoolean(
                "IS_TERM_CONDITION_DIALOG_OPEN", true)) {
            // Expects the overlay's first child to be a RelativeLayout and replaces its content
            // with the terms layout. The flag is written true again, so back stays blocked and
            // onResume skips ads until it is cleared.
            RelativeLayout viewTermsDialog = (RelativeLayout) LauncherConstants.overlayPanel.getChildAt(0);
            viewTermsDialog.removeAllViews();
            viewTermsDialog.addView(TermsScreen.createTermsLayout(appContext,
                    prefs, screenWidth));
            LauncherConstants.overlayPanel.setVisibility(View.VISIBLE);
            prefs.edit()
                    .putBoolean("IS_TERM_CONDITION_DIALOG_OPEN",
                            true)
                    .apply();
        } else {

            // Counts creates after acceptance. On the 7th (counter 7 > 6) the default-launcher
            // card is shown if this app is not the default home, and the counter resets. If the
            // app already is the default home, the counter keeps rising and the check repeats on
            // every later create.
            dialogCounter++;

            if (dialogCounter > 6) {
                if (!LauncherUtils.isDefaultHome(appContext)) {
                    // Show the default-launcher card
                    LauncherUtils.showDefaultLauncherCard(appContext, themeColor);

                    dialogCounter = 0;
                }
            }
        }

    }

    /**
     * Below API 23 audio recording is granted at install, so the visualizer is built without
     * checking. From 23 on it is built only if RECORD_AUDIO is already granted; otherwise
     * onRequestPermissionsResult builds it later.
     */
    private void setupVisualizer() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // The static visualizer survives recreate(), so the old one is released before a new
            // one takes the session.
            if (visualizer != null) {
                visualizer.release();
            }
            visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
            visualizer.setEnabled(false);
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            visualizer.setDataCaptureListener(
                    new OnDataCaptureListener() {
                        @Override
                        public void onWaveFormDataCapture(Visualizer visualizer,
                                                          byte[] bytes, int samplingRate) {
                            if (waveformView != null) {
                                waveformView.setSamples(bytes);
                            }
                        }

                        @Override
                        public void onFftDataCapture(Visualizer visualizer,
                                                     byte[] bytes, int samplingRate) {
                        }
                    }, Visualizer.getMaxCaptureRate() / 2, true, false);
        } else {
            if (ContextCompat.checkSelfPermission(appContext,
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                if (visualizer != null) {
                    visualizer.release();
                }
                visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
                visualizer.setEnabled(false);
                visualizer.setCaptureSize(Visualizer
                        .getCaptureSizeRange()[1]);
                visualizer.setDataCaptureListener(
                        new OnDataCaptureListener() {
                            @Override
                            public void onWaveFormDataCapture(Visualizer visualizer,
                                                              byte[] bytes, int samplingRate) {
                                if (waveformView != null) {
                                    waveformView.setSamples(bytes);
                                }
                            }

                            @Override
                            public void onFftDataCapture(Visualizer visualizer,
                                                         byte[] bytes, int samplingRate) {
                            }
                        }, Visualizer.getMaxCaptureRate() / 2, true, false);
            }
        }
    }

    private void scheduleRefresh() {
        // A local Handler, hiding the static field of the same name, posts on the calling thread,
        // which is the main thread when called from onResume.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // The 1 ms delay puts off recreate() until after onResume has returned, instead of
                // recreating from inside it.
                recreate();
            }
        }, 1);
    }

    private static void scheduleProgressUpdate() {
        // Posts the shared progressUpdater after 100 ms; the seek handlers remove any pending post
        // before this is called.
        handler.postDelayed(progressUpdater, 100);
    }

    /**
     * Builds the round settings button: an oval with a black fill and a unit / 3 theme-colored
     * stroke, holding the settings icon padded by two units inside a bSize square.
     */
    private RelativeLayout createSettingsButton(Context context,
                                                int bSize, int dx, int dy, String themeColor,
                                                int unit) {
        RelativeLayout button = new RelativeLayout(context);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(bSize, bSize);
        button.setLayoutParams(buttonLayoutParams);
        int iconPadding = unit * 2;
        button.setX(dx);
        button.setY(dy);
        GradientDrawable borderOne = new GradientDrawable();
        borderOne.setShape(GradientDrawable.OVAL);
        borderOne.setColor(0xFF000000);
        borderOne.setStroke(unit
                / 3, Color.parseColor("#" + themeColor));
        borderOne.setCornerRadius(0);
        button.setBackgroundDrawable(borderOne);

        ImageView icon = new ImageView(context);
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(bSize, bSize);
        iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        icon.setLayoutParams(iconLayoutParams);
        icon.setBackgroundColor(0x00000000);
        icon.setPadding(iconPadding, iconPadding,
                iconPadding, iconPadding);
        button.addView(icon);
        icon.setImageResource(R.drawable.settings);

        // ScaleAnimation(1, 1, 0, 1, 0, 0) keeps the width and grows the height from 0 to full
        // about the top-left pivot (0, 0) over 800 ms. It is handed to the click listener, not
        // started here.
        ScaleAnimation pullOutAnimation = new ScaleAnimation(
                1.0f, 1.0f, 0.0f, 1, 0, 0);
        pullOutAnimation.setDuration(800);
        // Implement the click action for the target icon.
        button.setOnClickListener(new AnimatedPanelOpenListener(this, pullOutAnimation));
        return button;
    }

    /**
     * Loads songs[songIndex], starts it at playbackPosition, then updates the UI and saved state.
     * An index outside songs throws IndexOutOfBoundsException, which is not among the caught
     * types, so callers check bounds first, as onCompletion does.
     */
    public static void startPlayback(int songIndex,
                                     ArrayList<SongItem> songs) {

        try {
            String songFilePath = songs.get(songIndex).getPath();

            // A song with no path falls back to the first song, played from the beginning.
            if (songFilePath == null) {
                songIndex = 0;
                playbackPosition = 0;
                songFilePath = songs.get(songIndex).getPath();
            }

            // reset clears the previous source so setDataSource is accepted. prepare is
            // synchronous and blocks the calling thread until the file is ready. seekTo is issued
            // after start, so playback begins and then jumps to playbackPosition.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(songFilePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.seekTo((int) playbackPosition);

            // Enable the visualizer when audio recording is allowed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(appContext,
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    visualizer.setEnabled(true);
                }
            } else {
                visualizer.setEnabled(true);
            }

            playButton.setImageResource(R.drawable.pause_white);

            // The album art spins while the player is playing and stops otherwise.
            if (mediaPlayer.isPlaying()) {
                MusicPlayerFragment.albumArt
                        .startAnimation(MusicPlayerFragment.rotateAnimation);
            } else {
                MusicPlayerFragment.albumArt.clearAnimation();
            }

            // Art is looked up through songList rather than the songs parameter; every caller in
            // this class passes songList.
            loadAlbumArt(songList.get(songIndex).getAlbumId());

            titleView.setText(songs.get(songIndex)
                    .getTitle());

            artistView.setText(songs.get(songIndex)
                    .getArtist());

            prefs.edit()
                    .putString(SONG_NAME_KEY,
                            songs.get(songIndex)
                                    .getTitle())
                    .apply();

            prefs.edit()
                    .putString(ARTIST_NAME_KEY,
                            songs.get(songIndex)
                                    .getArtist())
                    .apply();

            // Store the current song index in preferences
            prefs.edit().putInt(SONG_INDEX_KEY, songIndex).apply();

            // Marks that a track has been loaded, which makes onCompletion move on rather than cue
            // the track again.
            prefs.edit()
                    .putBoolean(
                            PLAY_SONG_COMPLETED_KEY,
                            true)
                    .apply();

        } catch (IllegalArgumentException | IllegalStateException
                | IOException e) {
            // Failures are only logged, and any UI or player state set before the failing call
            // stays as it is.
            e.printStackTrace();
        }
    }

    /**
     * Reads album art for albumId by appending the id as the last segment of the media store's
     * album-art URI, so albumId 42 ends in /42. A stream that does not decode, or any exception,
     * falls back to the default music drawable.
     */
    private static void loadAlbumArt(long albumId) {
        try {
            Uri sArtworkUri = Uri
                    .parse("content://media/external/audio/albumart");
            Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri,
                    albumId);

            InputStream inputStream = appContext
                    .getContentResolver()
                    .openInputStream(albumArtUri);
            Bitmap artBitmap = BitmapFactory
                    .decodeStream(inputStream);
            inputStream.close();
            if (artBitmap == null) {
                albumArtView.setImageResource(R.drawable.music_node1);
            } else {
                albumArtDrawable = new AlbumArtDrawable(artBitmap);
                albumArtView.setImageDrawable(albumArtDrawable);
            }

        } catch (FileNotFoundException exception) {
            albumArtView.setImageResource(R.drawable.music_node1);
        } catch (Exception exception) {
            albumArtView.setImageResource(R.drawable.music_node1);
        }
    }

    /**
     * Like startPlayback, but cues songs[songIndex] paused at 0 ms with the play icon showing. It
     * does not enable the visualizer or use playbackPosition, and still sets
     * PLAY_SONG_COMPLETED_KEY to true.
     */
    public static void playTrack(int songIndex,
                                 ArrayList<SongItem> songs) {

        try {
            String songFilePath = songs.get(songIndex).getPath();

            if (songFilePath == null) {
                songFilePath = songs.get(0).getPath();
                songIndex = 0;
            }

            // start, then seekTo(0), then pause leave the player prepared and paused at the
            // beginning.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(songFilePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.seekTo(0);
            mediaPlayer.pause();

            try {
                loadAlbumArt(songList.get(songIndex).getAlbumId());
            } catch (Exception exception) {
                albumArtView.setImageResource(R.drawable.music_node1);
            }
            playButton.setImageResource(R.drawable.play);

            titleView.setText(songs.get(songIndex)
                    .getTitle());

            artistView.setText(songs.get(songIndex)
                    .getArtist());

            prefs.edit()
                    .putString(SONG_NAME_KEY,
                            songs.get(songIndex)
                                    .getTitle())
                    .apply();

            prefs.edit()
                    .putString(ARTIST_NAME_KEY,
                            songs.get(songIndex)
                                    .getArtist())
                    .apply();

            // Store the current song index in preferences
            prefs.edit().putInt(SONG_INDEX_KEY, songIndex).apply();

            prefs.edit()
                    .putBoolean(
                            PLAY_SONG_COMPLETED_KEY,
                            true)
                    .apply();

        } catch (IllegalArgumentException | IllegalStateException
                | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows and saves the title, artist and art for songs[songIndex] without touching the player;
     * the play icon reflects whether the player is playing now. The bar is reset to 0 of 100 and
     * the updater is scheduled.
     */
    private static void showTrackInfo(int songIndex,
                                      ArrayList<SongItem> songs) {
        try {

            titleView.setText(songs.get(songIndex)
                    .getTitle());
            artistView.setText(songs.get(songIndex)
                    .getArtist());

            prefs.edit()
                    .putString(SONG_NAME_KEY,
                            songs.get(songIndex)
                                    .getTitle())
                    .apply();

            prefs.edit()
                    .putString(ARTIST_NAME_KEY,
                            songs.get(songIndex)
                                    .getArtist())
                    .apply();

            loadAlbumArt(songList
                    .get(songIndex).getAlbumId());

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                playButton.setImageResource(R.drawable.pause_white);
            } else {
                playButton.setImageResource(R.drawable.play);
            }

            progressBar.setProgress(0);
            progressBar.setMax(100);
            scheduleProgressUpdate();

        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught, so an out-of-range index reaches the
            // caller.
            e.printStackTrace();
        }
    }

    /**
     * Saves playbackPosition, cast to int, under SEEK_TIMER_KEY before pausing, so onCreate and
     * onCompletion can restore it. It then stops the visualizer where the permission allows, and
     * stops the album-art spin.
     */
    public static void pausePlayback() {
        prefs.edit()
                .putInt(SEEK_TIMER_KEY, (int) playbackPosition)
                .apply();
        mediaPlayer.pause();
        playButton.setImageResource(R.drawable.play);

        // Disabling uses the same permission guard that startPlayback uses for enabling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(appContext,
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                visualizer.setEnabled(false);
            }
        } else {
            visualizer.setEnabled(false);
        }

        MusicPlayerFragment.albumArt.clearAnimation();
    }

    /**
     * Loads every audio entry from the external media store into loadedSongs on a background
     * thread. On the UI thread it then swaps them into songList, fills the list view and shows the
     * current track again.
     */
    public static class SongLoader
            extends
            AsyncTask<Void, Void, Void> {

        // Filled in the background and handed to songList on the UI thread in onPostExecute.
        private final ArrayList<SongItem> loadedSongs = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... params) {
            // Retrieve songs.
            ContentResolver musicResolver = appContext
                    .getContentResolver();
            // Sorted by title, ascending, inside the query; nothing is sorted again in Java.
            String sortOrder = MediaStore.Audio.Media.TITLE
                    + " ASC";
            Uri musicUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            // Query all songs
            Cursor musicCursor = musicResolver
                    .query(musicUri, null, null, null, sortOrder);

            // A null cursor or an empty result skips the loop and leaves loadedSongs empty, which
            // onPostExecute shows as the empty label.
            if (musicCursor != null && musicCursor.moveToFirst()) {

                // Get columns
                int titleColumn = musicCursor
                        .getColumnIndex
                                (android.provider.MediaStore.Audio.Media.TITLE);

                int idColumn = musicCursor
                        .getColumnIndex
                                (android.provider.MediaStore.Audio.Media._ID);

                int artistColumn = musicCursor
                        .getColumnIndex
                                (android.provider.MediaStore.Audio.Media.ARTIST);

                int durationColumn = musicCursor
                        .getColumnIndex
                                (android.provider.MediaStore.Audio.Media.DURATION);

                int songPathColumn = musicCursor
                        .getColumnIndex
                                (android.provider.MediaStore.Audio.Media.DATA);

                int albumNameColumn = musicCursor
                        .getColumnIndex
                                (android.provider.MediaStore.Audio.Media.ALBUM);

                int albumIdColumn = musicCursor
                        .getColumnIndex
                                (android.provider.MediaStore.Audio.Media.ALBUM_ID);

                // add songs to list
                do {
                    // A null projection returns all columns, and the indices above are looked up
                    // by name.
                    long thisId = musicCursor.getLong(idColumn);
                    String thisTitle = musicCursor.getString(titleColumn);
                    String thisArtist = musicCursor.getString(artistColumn);
                    String thisDuration = musicCursor.getString(durationColumn);
                    String thisSongPath = musicCursor.getString(songPathColumn);
                    String thisAlbumName = musicCursor.getString(albumNameColumn);
                    long thisAlbumId = musicCursor.getLong(albumIdColumn);

                    String sectionKey;

                    // The section key is the first character in upper case; null or empty titles
                    // go under "Z". The two non-null branches give the same first character.
                    if (thisTitle != null && thisTitle.length() >= 2) {
                        sectionKey = (thisTitle.substring(0, 1)).toUpperCase();
                    } else if (thisTitle != null && thisTitle.length() == 1) {
                        sectionKey = thisTitle.toUpperCase();
                    } else {
                        sectionKey = "Z";
                    }

                    SongItem song = new SongItem();
                    song.setId(thisId);
                    song.setAlbumId(thisAlbumId);
                    song.setTitle(thisTitle);
                    song.setArtist(thisArtist);
                    song.setDuration(thisDuration);
                    song.setPath(thisSongPath);
                    song.setAlbum(thisAlbumName);

                    if (sectionKey.matches("[A-Z]")) {
                        song
                                .setSortKey(sectionKey.toUpperCase());
                    } else {
                        song.setSortKey("#");
                    }

                    // songList may back the shown list and the player meanwhile, so it is left as is.
                    loadedSongs.add(song);
                }
                while (musicCursor.moveToNext());
            }

            // Closed on both paths, including an empty result.
            if (musicCursor != null) {
                musicCursor.close();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Replaced on the UI thread in one step, so a reload never appends duplicates.
            songList.clear();
            songList.addAll(loadedSongs);

            // Update ui here
            if (songListView != null) {
                songListView.setVisibility(View.VISIBLE);
            }

            // With songs present, a new adapter over songList replaces any earlier one and the
            // saved track is shown.
            if ((songList.size() > 0) && (songListView != null)) {
                emptyLabel.setVisibility(View.GONE);
                songListView.setVisibility(View.VISIBLE);
                letterIndexView.setVisibility(View.VISIBLE);

                // create and set adapter
                songAdapter = new SongListAdapter(
                        songList, appContext);

                songListView.setAdapter(songAdapter);

                // The saved index is kept as long as it still fits the list.
                if (currentTrackIndex < songList.size()) {
                    // Update UI
                    Launcher.showTrackInfo(
                            currentTrackIndex,
                            songList);

                    // Store the current song index in preferences
                    prefs.edit()
                            .putInt(SONG_INDEX_KEY, currentTrackIndex)
                            .apply();

                    // Loading album art

                    Launcher.loadAlbumArt(
                            songList.get(
                                    currentTrackIndex)
                                    .getAlbumId());
                } else {
                    // A saved index past the end, such as 12 after the library shrank to 8 songs,
                    // falls back to the first song and is saved as 0.
                    currentTrackIndex = 0;

                    // Update UI
                    Launcher.showTrackInfo(
                            currentTrackIndex, songList);

                    // Store the current song index in preferences
                    prefs.edit()
                            .putInt(SONG_INDEX_KEY, currentTrackIndex)
                            .apply();

                    // Loading album art
                    Launcher.loadAlbumArt(
                            songList.get(currentTrackIndex)
                                    .getAlbumId());
                }
            } else {
                // Show Song Empty Text Here
                if ((emptyLabel != null) && (letterIndexView != null)
                        && (songListView != null)) {
                    // No songs: the empty label shows and the letter index hides, while the list
                    // itself is left visible.
                    songListView.setVisibility(View.VISIBLE);
                    emptyLabel.setVisibility(View.VISIBLE);
                    letterIndexView.setVisibility(View.GONE);
                }
            }

            // The click and letter-touch listeners are attached on every load, even with no songs,
            // replacing the ones before.
            if ((songListView) != null) {
                // attach the listener
                songListView.setOnItemClickListener(
                        new SongItemClickListener(
                                SongLoader.this));
            }

            if ((songListView != null)
                    && (letterIndexView != null)) {
                // attach the listener
                letterIndexView.setOnTouchingLetterChangedListener(
                        new SectionSelectListener(
                                SongLoader.this));
            }
        }

    }

    /**
     * Supplies the four pager pages. Positions must stay in step with the tab icons set in
     * setupTabs.
     */
    public static class MainPagerAdapter extends FragmentStatePagerAdapter {

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Weather Fragment
                    return WeatherFragment.newInstance(
                            position);
                case 1:
                    // Music Fragment
                    return MusicPlayerFragment.newInstance(
                            position);
                case 2:
                    // Home Screen Fragment
                    return HomeFragment.newInstance(
                            position);
                case 3:
                    // Applications
                    return AllAppsFragment.newInstance(
                            position);

                // While getCount returns 4 the pager never asks for other positions; any other
                // position would get a home page.
                default:
                    return HomeFragment.newInstance(
                            position);
            }
        }

        private MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page instead of
         * keeping the existing fragments.
         */
        @Override
        public int getItemPosition(Object object) {
            // Recreate fragments whenever the adapter is notified of changes
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Must match the four tabs set up in setupTabs, which calls getTabAt(0) to
            // getTabAt(3).
            return 4;
        }
    }
}
