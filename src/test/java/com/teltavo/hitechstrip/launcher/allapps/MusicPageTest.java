/*
 * Robolectric tests of the launcher's music page. A fake MediaStore provider serves the rows that
 * song() adds, and each row's file is registered with Robolectric's media player at the same
 * duration, so playback, completion and seeking all run on the paused main looper's clock as idle
 * advances it. setUp resets the static player, visualizer, song rows and preferences left by a
 * previous test. Each test then adds songs, grants or withholds permissions and sets saved
 * preferences before startOnMusicPage, because the page reads them as the launcher starts. The
 * helpers reach buttons through Launcher's and MusicPlayerFragment's static views and their
 * neighbours in the layout, so layout order matters.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.teltavo.hitechstrip.launcher.DeviceSetup;
import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.music.AlbumArtDrawable;
import com.teltavo.hitechstrip.launcher.music.SongItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The music page (pager page 1): songs from MediaStore, the player buttons, the song panel, seek, volume, waveform. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicPageTest.DeviceVisualizer.class)
public class MusicPageTest {
    /**
     * Order matters here: each permission request is compared element by element with this array.
     */
    private static final String[] BOTH = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Album covers live at this URI with the album id appended.
     */
    private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    private Application app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    /** MediaStore's audio table as the device holds it: rows in the order they were added, sorted on request. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Rows from song() are positional and must follow this column order, because
         * MatrixCursor.addRow maps values by position.
         */
        static final String[] COLUMNS = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID};
        /**
         * Static so that the provider instance Robolectric creates and the song() helper share one
         * table; setUp empties it.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the external audio table is served; any other URI gets null.
            if (!MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
                return null;
            }
            // Sorting happens on a copy, so the rows keep the order they were added in.
            List<Object[]> sorted = new ArrayList<>(rows);
            if (sortOrder != null) {
                // The first word of the sort order must be one of COLUMNS; "title ASC" splits into
                // a column and a direction, and a bare column sorts ascending.
                String[] order = sortOrder.trim().split("\\s+");
                int column = Arrays.asList(COLUMNS).indexOf(order[0]);
                // Values are compared as strings and case-sensitively: "9 to 5" comes first
                // because '9' sorts below 'A', and "zebra crossing" comes last because lower-case
                // 'z' sorts above every upper-case letter; a numeric column such as _ID would put
                // 10 before 2.
                Comparator<Object[]> byColumn = Comparator.comparing(row -> String.valueOf(row[column]));
                // Only DESC, in any letter case, reverses the order.
                sorted.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? byColumn.reversed() : byColumn);
            }
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Object[] row : sorted) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true tells Android the provider started.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's Visualizer limits, which Robolectric's native stand-in leaves null and 0. */
    @Implements(Visualizer.class)
    public static class DeviceVisualizer extends ShadowVisualizer {
        /**
         * The waveform test expects 1024 samples, the top of this range.
         */
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            // The Visualizer API counts capture rates in millihertz, so this is 20 Hz.
            return 20000;
        }
    }

    @Before
    public void setUp() throws Exception {
        DeviceSetup.prepare(76, false);
        app = RuntimeEnvironment.getApplication();
        // Launcher.mediaPlayer and Launcher.visualizer are static and outlive the previous test; a new
        // process starts without them.
        Launcher.mediaPlayer = null;
        Launcher.visualizer = null;
        // SongLoader's query runs at once; its result still reaches the UI through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The disc's endless 20 s turn is drawn frame by frame as on a device; Robolectric's own view
        // animation runner would move the clock through a whole turn at once.
        ShadowView.setUseRealViewAnimations(true);
        // Emptied so that each test's songs are only the ones it adds.
        MediaStoreProvider.rows.clear();
        // Registered under MediaStore's authority so the launcher's audio queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Terms accepted on an earlier run; shuffle, repeat and the seek-touch flag off as the first run leaves them.
        prefs().edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false).putInt("APP_STORE_VERSION_CODE", 1)
                .putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false)
                .putBoolean(LauncherConstants.SHUFFLE_ON_KEY, false)
                .putBoolean(LauncherConstants.REPEAT_ON_KEY, false)
                .putBoolean(LauncherConstants.SEEK_BAR_TOUCHED_KEY, false).commit();
    }

    @After
    public void tearDown() {
        // Real view animations are a process-wide Robolectric setting, so it is switched off again
        // for the tests that follow.
        ShadowView.setUseRealViewAnimations(false);
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences("com.teltavo.hitechstrip.launcher", 0);
    }

    /** A song on the device: a MediaStore row and a playable file of that duration. */
    private static void song(String title, String artist, int durationMs, long albumId) {
        // The path is built from the title, so titles must be unique to keep each file's media
        // info apart.
        String path = "/storage/emulated/0/Music/" + title + ".mp3";
        // _ID is the row's 1-based position in insertion order; the duration is stored as text,
        // and the album name is derived from its id.
        MediaStoreProvider.rows.add(new Object[]{title, MediaStoreProvider.rows.size() + 1L, artist,
                String.valueOf(durationMs), path, "Album " + albumId, albumId});
        // Gives Robolectric's player the file's duration with no preparation delay, so completion
        // falls due durationMs of looper time after playing starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Five songs, added out of order; sorted by title they are 9 to 5, Across.., Blackbird, Moonlight.., zebra... */
    private void fiveSongs() {
        // Across the Universe and Blackbird share album 13, the only album that albumArtFor13
        // gives a cover.
        song("Moonlight Drive", "The Doors", 180000, 11);
        song("9 to 5", "Dolly Parton", 165000, 12);
        song("Across the Universe", "The Beatles", 228000, 13);
        song("zebra crossing", "Kiwi Jr", 240000, 14);
        song("Blackbird", "The Beatles", 138000, 13);
    }

    /**
     * The titles in the provider's case-sensitive string order.
     */
    private static final String[] SORTED = {"9 to 5", "Across the Universe", "Blackbird", "Moonlight Drive",
            "zebra crossing"};

    /** Album 13 has cover art in MediaStore; the others have none. */
    private void albumArtFor13() {
        // A 40 by 40 red bitmap is encoded as PNG; those bytes are what the resolver hands back
        // for album 13's art.
        Bitmap cover = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        cover.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        // The supplier opens a new stream each time, so the art can be read more than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(ContentUris.withAppendedId(ALBUM_ART, 13),
                () -> new ByteArrayInputStream(bytes));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts Launcher and taps the music tab. */
    private void startOnMusicPage() {
        // Starts the launcher afresh, taps the second tab and gives the pager 100 ms to settle
        // before checking that it is on page 1.
        controller = DeviceSetup.startLauncher();
        launcher = controller.get();
        launcher.tabLayout.getChildAt(1).performClick();
        idle(100);
        assertEquals(1, Launcher.pager.getCurrentItem());
    }

    private static View rootChildAfter(View view, int steps) {
        // Some views here have no static field of their own and are found by their place after a
        // known view in the music root; a view outside the root gives index −1 + steps.
        ViewGroup root = MusicPlayerFragment.rootLayout;
        return root.getChildAt(root.indexOfChild(view) + steps);
    }

    private static View playlistButton() {
        // The third child of the first row in the music root.
        return ((ViewGroup) MusicPlayerFragment.rootLayout.getChildAt(0)).getChildAt(2);
    }

    private static View playButton() {
        // The static field holds the icon; taps go to the parent around it.
        return (View) Launcher.playButton.getParent();
    }

    // The fragment names its two side buttons the other way round: nextButton holds the previous icon.
    private static View nextButton() {
        return (View) Launcher.prevButton.getParent();
    }

    private static View previousButton() {
        return (View) Launcher.nextButton.getParent();
    }

    private static View shuffleButton() {
        return rootChildAfter(Launcher.artistView, 1);
    }

    private static ImageView repeatIcon() {
        return (ImageView) ((ViewGroup) rootChildAfter(Launcher.artistView, 2)).getChildAt(0);
    }

    private static void tap(View view) {
        view.performClick();
        // Gives the work that a tap posts 10 ms of looper time to run.
        idle(10);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One event with no modifier keys, returned to the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger put down on the bar at the given fraction of its track and lifted there. */
    private static void slide(SeekBar bar, float fraction) {
        // Maps the fraction onto the track between the paddings: a 500-pixel bar with 20 pixels of
        // padding on each side puts 0.5 at 20 + 0.5 × 460 = 250; the finger goes down and up at
        // that point with no move between.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        idle(10);
    }

    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String title() {
        return Launcher.titleView.getText().toString();
    }

    private void assertPlaying(String songTitle) {
        assertTrue(Launcher.mediaPlayer.isPlaying());
        assertEquals(songTitle, title());
        // Player state, title and pause icon are checked together, so a change of title alone is
        // not mistaken for playback.
        assertEquals(R.drawable.pause_white, iconOf(Launcher.playButton));
    }

    private static ColorFilter tint(String hex) {
        // A new filter for assertEquals; the icons' filters compare by colour and mode.
        return new PorterDuffColorFilter(Color.parseColor("#" + hex), PorterDuff.Mode.SRC_ATOP);
    }

    // ---- Permissions ----

    @Test
    public void withoutPermissionsTheButtonsAskForBothAndTheGrantLoadsTheSongs() {
        // The songs exist but no permission is granted, so the start loads none of them.
        fiveSongs();
        startOnMusicPage();
        assertEquals(0, Launcher.songList.size());

        ShadowActivity activity = shadowOf(launcher);
        ShadowActivity.PermissionsRequest last = activity.getLastRequestedPermission();
        // Every control asks again: assertNotSame shows a new request for each press, each one
        // with code 23 for both permissions.
        for (Runnable press : new Runnable[]{() -> tap(playlistButton()), () -> tap(playButton()),
                () -> tap(nextButton()), () -> tap(previousButton()), () -> slide(Launcher.progressBar, 0.5f)}) {
            press.run();
            ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
            assertNotSame(last, request);
            assertEquals(23, request.requestCode);
            assertArrayEquals(BOTH, request.requestedPermissions);
            last = request;
        }
        assertEquals(View.GONE, Launcher.songPanel.getVisibility());
        // The player object exists even without permissions, but nothing plays.
        assertFalse(Launcher.mediaPlayer.isPlaying());

        shadowOf(app).grantPermissions(BOTH);
        // Robolectric does not answer the request itself, so the result is delivered by hand once
        // the grant is recorded.
        launcher.onRequestPermissionsResult(23, BOTH,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(10);

        assertEquals(5, Launcher.songListView.getAdapter().getCount());
        assertEquals(View.GONE, Launcher.emptyLabel.getVisibility());
        // The visualizer only appears once the microphone is allowed.
        assertNotNull(Launcher.visualizer);
        tap(playlistButton());
        assertEquals(View.VISIBLE, Launcher.songPanel.getVisibility());
    }

    @Test
    public void refusingStorageShowsTheEmptyLabel() {
        fiveSongs();
        startOnMusicPage();
        tap(playlistButton());

        launcher.onRequestPermissionsResult(23, BOTH,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle(10);

        assertEquals(0, Launcher.songList.size());
        assertEquals(View.VISIBLE, Launcher.emptyLabel.getVisibility());
        assertEquals(View.GONE, Launcher.songListView.getVisibility());
        assertEquals(View.GONE, Launcher.letterIndexView.getVisibility());
        assertNull(Launcher.visualizer);
    }

    private void grant() {
        shadowOf(app).grantPermissions(BOTH);
    }

    private String toast(int text) {
        // Returns the expected toast text, read from resources so the comparison holds in any
        // locale.
        return launcher.getString(text);
    }

    // ---- Loading from MediaStore ----

    @Test
    public void songsLoadSortedByTitleInLetterSectionsAndTheSavedTrackShowsPaused() {
        fiveSongs();
        albumArtFor13();
        grant();
        // The saved index counts in the sorted list: index 2 is Blackbird, although the third row
        // added is Across the Universe.
        prefs().edit().putInt(LauncherConstants.SONG_INDEX_KEY, 2).commit();
        startOnMusicPage();

        List<String> titles = new ArrayList<>();
        List<String> sections = new ArrayList<>();
        for (SongItem item : Launcher.songList) {
            titles.add(item.getTitle());
            sections.add(item.getSortKey());
        }
        assertEquals(Arrays.asList(SORTED), titles);
        // A title that does not start with a letter falls under "#", and lower-case "zebra
        // crossing" falls under upper-case "Z".
        assertEquals(Arrays.asList("#", "A", "B", "M", "Z"), sections);
        assertEquals("Blackbird", title());
        assertEquals("The Beatles", Launcher.artistView.getText().toString());
        assertTrue(Launcher.albumArtView.getDrawable() instanceof AlbumArtDrawable);
        // The saved track is shown but comes back paused.
        assertEquals(R.drawable.play, iconOf(Launcher.playButton));
        assertFalse(Launcher.mediaPlayer.isPlaying());
    }

    @Test
    public void aSavedIndexPastTheEndFallsBackToTheFirstTrack() {
        fiveSongs();
        grant();
        prefs().edit().putInt(LauncherConstants.SONG_INDEX_KEY, 9).commit();
        startOnMusicPage();

        assertEquals("9 to 5", title());
        // Index 9 with five songs falls back to 0, and the fallback is saved.
        assertEquals(0, prefs().getInt(LauncherConstants.SONG_INDEX_KEY, -1));
        // Album 12 has no cover in MediaStore: the note stands in.
        assertEquals(R.drawable.music_node1, iconOf(Launcher.albumArtView));
        tap(playButton());
        assertPlaying("9 to 5");
    }

    @Test
    public void whileSongsLoadAgainTheShownListStillPlaysAndTheLoadAddsNoDuplicates() {
        fiveSongs();
        // Only storage is granted, so songs load at start, but the playlist button still asks for
        // both permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        startOnMusicPage();
        List<Runnable> background = new ArrayList<>();
        // From here on, background work is kept in a list instead of running, so the second load
        // is held back until the list is drained below.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        tap(playlistButton()); // asks for the microphone too; storage comes back granted and songs load again
        launcher.onRequestPermissionsResult(23, BOTH,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        // Position 2 in the list shown before the reload is Blackbird.
        Launcher.songListView.performItemClick(null, 2, 2);
        idle(10);
        assertPlaying("Blackbird");
        background.forEach(Runnable::run);
        idle(10);
        // The reload replaced the list rather than adding to it: 5 songs, not 10.
        assertEquals(5, Launcher.songList.size());
        assertEquals(5, Launcher.songListView.getAdapter().getCount());
    }

    @Test
    public void withNoSongsThePanelShowsTheEmptyLabelAndTheButtonsToast() {
        // Permissions are granted, but MediaStore holds no rows.
        grant();
        startOnMusicPage();
        tap(playlistButton());

        assertEquals(View.VISIBLE, Launcher.emptyLabel.getVisibility());
        assertEquals(View.GONE, Launcher.letterIndexView.getVisibility());
        tap(playButton());
        assertEquals(toast(R.string.no_song_to_play), ShadowToast.getTextOfLatestToast());
        tap(nextButton());
        assertEquals(toast(R.string.no_song_to_play_next), ShadowToast.getTextOfLatestToast());
        tap(previousButton());
        assertEquals(toast(R.string.no_previous_song_to_play), ShadowToast.getTextOfLatestToast());
        assertFalse(Launcher.mediaPlayer.isPlaying());
    }

    // ---- The song panel ----

    @Test
    public void thePanelListsTheSongsJumpsByLetterPlaysATappedSongAndClosesOnBack() {
        fiveSongs();
        // Twenty more songs in one album make the list long enough to scroll; %02d keeps "Yodel
        // 01" to "Yodel 20" in number order as strings, between Moonlight Drive and zebra
        // crossing.
        for (int i = 1; i <= 20; i++) {
            song(String.format("Yodel %02d", i), "Choir", 60000 + i * 1000, 20);
        }
        grant();
        // A position saved from another song: a tapped song must still start from 0.
        prefs().edit().putInt(LauncherConstants.SEEK_TIMER_KEY, 30000).commit();
        startOnMusicPage();
        tap(playlistButton());
        idle(100);

        assertEquals(View.VISIBLE, Launcher.songPanel.getVisibility());
        assertNotNull(DeviceSetup.findText(Launcher.songPanel, launcher.getString(R.string.all_Songs)));
        View row = Launcher.songListView.getChildAt(1);
        assertNotNull(DeviceSetup.findText(row, "Across the Universe"));
        assertNotNull(DeviceSetup.findText(row, "The Beatles"));
        // 228000 ms is 228 s, which shows as 3:48.
        assertNotNull(DeviceSetup.findText(row, "3:48"));

        View strip = Launcher.letterIndexView;
        // The strip is split into 27 equal rows; 13.5 rows down is the middle of the row for M.
        float letterM = (13 + 0.5f) * strip.getHeight() / 27;
        touch(strip, MotionEvent.ACTION_DOWN, strip.getWidth() / 2f, letterM);
        assertEquals(View.VISIBLE, Launcher.letterBubble.getVisibility());
        assertEquals("M", Launcher.letterBubble.getText().toString());
        touch(strip, MotionEvent.ACTION_UP, strip.getWidth() / 2f, letterM);
        idle(100);
        assertEquals(View.INVISIBLE, Launcher.letterBubble.getVisibility());
        // M jumps to Moonlight Drive, position 3 in the sorted list.
        assertEquals(3, Launcher.songListView.getFirstVisiblePosition());

        Launcher.songListView.performItemClick(Launcher.songListView.getChildAt(0), 3, 3);
        idle(10);
        assertPlaying("Moonlight Drive");
        // The song is less than a second in, despite the 30000 saved.
        assertTrue(Launcher.mediaPlayer.getCurrentPosition() < 1000);
        assertEquals(View.GONE, Launcher.songPanel.getVisibility());

        tap(playlistButton());
        // Back closes the open panel without leaving page 1.
        launcher.onBackPressed();
        assertEquals(View.GONE, Launcher.songPanel.getVisibility());
        assertEquals(1, Launcher.pager.getCurrentItem());
    }

    // ---- Play/pause, next, previous ----

    @Test
    public void playPauseNextAndPreviousPlayTheTracks() {
        fiveSongs();
        grant();
        startOnMusicPage();

        tap(playButton());
        assertPlaying("9 to 5");
        // 30 s of play before the pause, so the resume can be seen to continue near 29000 ms
        // instead of restarting.
        idle(30000);
        tap(playButton());
        assertFalse(Launcher.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, iconOf(Launcher.playButton));
        tap(playButton());
        assertPlaying("9 to 5");
        assertTrue(Launcher.mediaPlayer.getCurrentPosition() >= 29000);

        // Next starts the following track from 0, not from the paused position.
        tap(nextButton());
        assertPlaying("Across the Universe");
        assertTrue(Launcher.mediaPlayer.getCurrentPosition() < 1000);
        tap(previousButton());
        assertPlaying("9 to 5");
        // At the first track, previous shows a toast and the current song keeps playing.
        tap(previousButton());
        assertEquals(toast(R.string.no_previous_song_to_play), ShadowToast.getTextOfLatestToast());
        assertPlaying("9 to 5");
        // Four nexts from index 0 reach the last song, and one more wraps around to the first.
        for (int i = 0; i < 4; i++) {
            tap(nextButton());
        }
        assertPlaying("zebra crossing");
        tap(nextButton());
        assertPlaying("9 to 5");
    }

    @Test
    public void withShuffleOnNextAndPreviousPickAtRandom() {
        fiveSongs();
        grant();
        startOnMusicPage();
        tap(shuffleButton());

        Set<String> played = new HashSet<>();
        // Next and previous alternate for 16 taps; the songs picked vary from run to run, so only
        // three distinct titles out of five are required.
        for (int i = 0; i < 16; i++) {
            tap(i % 2 == 0 ? nextButton() : previousButton());
            assertTrue(Launcher.mediaPlayer.isPlaying());
            played.add(title());
        }
        // In order, next and previous would only swing between the first two songs.
        assertTrue(played.toString(), played.size() >= 3);
        // With shuffle on, previous never shows the no-previous toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // ---- Shuffle and repeat toggles, completion ----

    @Test
    public void shuffleAndRepeatTogglesFlipTheirFlagsAndTint() {
        fiveSongs();
        grant();
        startOnMusicPage();
        ImageView shuffleIcon = (ImageView) ((ViewGroup) shuffleButton()).getChildAt(0);
        // A toggle that is off has a white tint; one that is on has the theme colour, which is
        // stored without the leading '#'.
        assertEquals(tint("FFFFFF"), shuffleIcon.getColorFilter());
        assertEquals(tint("FFFFFF"), repeatIcon().getColorFilter());

        tap(shuffleButton());
        assertTrue(prefs().getBoolean(LauncherConstants.SHUFFLE_ON_KEY, false));
        assertEquals(tint(Launcher.themeColor), shuffleIcon.getColorFilter());
        tap(repeatIcon());
        assertTrue(prefs().getBoolean(LauncherConstants.REPEAT_ON_KEY, false));
        assertEquals(tint(Launcher.themeColor), repeatIcon().getColorFilter());

        tap(shuffleButton());
        tap(repeatIcon());
        assertFalse(prefs().getBoolean(LauncherConstants.SHUFFLE_ON_KEY, true));
        assertFalse(prefs().getBoolean(LauncherConstants.REPEAT_ON_KEY, true));
        assertEquals(tint("FFFFFF"), shuffleIcon.getColorFilter());
        assertEquals(tint("FFFFFF"), repeatIcon().getColorFilter());
    }

    @Test
    public void aFinishedSongRepeatsOrShufflesOrMovesOnAndTheLastStopsOnTheFirst() {
        String[] names = {"Alpha", "Bravo", "Charlie", "Delta", "Echo"};
        for (int i = 0; i < names.length; i++) {
            // Durations run from 3000 to 7000 ms: Alpha 3000, Bravo 4000, Charlie 5000, Delta
            // 6000, Echo 7000.
            song(names[i], "Band", 3000 + 1000 * i, 30);
        }
        grant();
        // Index 3 is Delta.
        prefs().edit().putInt(LauncherConstants.SONG_INDEX_KEY, 3).commit();
        startOnMusicPage();

        tap(playButton());
        assertPlaying("Delta");
        // 6100 ms passes Delta's 6000, so completion moves on to Echo.
        idle(6100);
        assertPlaying("Echo");
        tap(repeatIcon());
        // With repeat on, 7100 ms passes Echo's 7000, and Echo starts again.
        idle(7100);
        assertPlaying("Echo");
        tap(repeatIcon());
        // With repeat off, Echo is the last song, so its completion stops playback and leaves the
        // first song loaded and paused.
        idle(7100);
        assertFalse(Launcher.mediaPlayer.isPlaying());
        assertEquals("Alpha", title());
        assertEquals(R.drawable.play, iconOf(Launcher.playButton));

        tap(shuffleButton());
        tap(playButton());
        Set<String> played = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            // Waits each song's own length plus 100 ms; since every song lasts at least 3000 ms,
            // exactly one completion falls due per pass.
            idle(Launcher.mediaPlayer.getDuration() + 100);
            assertTrue(Launcher.mediaPlayer.isPlaying());
            played.add(title());
        }
        assertTrue(played.toString(), played.size() >= 3);
    }

    // ---- Seek bar and progress ----

    @Test
    public void releasingTheSeekBarSeeksAndARestartResumesWhereItStopped() {
        fiveSongs();
        grant();
        prefs().edit().putInt(LauncherConstants.SONG_INDEX_KEY, 4).commit();
        startOnMusicPage();
        // Index 4 is zebra crossing, which is 240000 ms long.
        tap(playButton());
        assertPlaying("zebra crossing");

        slide(Launcher.progressBar, 0.5f);
        int position = Launcher.mediaPlayer.getCurrentPosition();
        // Half of 240000 is 120000; the extra 100 ms allows for the 10 ms idle after the touch.
        assertTrue(String.valueOf(position), position >= 120000 && position < 120100);
        idle(900);
        assertEquals("4:00", Launcher.durationView.getText().toString());
        assertEquals("2:00", Launcher.elapsedTimeView.getText().toString());
        // After 900 ms more, 2:00 of 4:00 shows as 50 on the progress bar.
        assertEquals(50, Launcher.progressBar.getProgress());
        int saved = prefs().getInt(LauncherConstants.SEEK_TIMER_KEY, 0);
        // The saved position has caught up with the seek within the 900 ms played since.
        assertTrue(String.valueOf(saved), saved >= 120000 && saved <= 121000);

        // The process ends with the launcher; a new one starts on the same prefs.
        controller.pause().stop().destroy();
        // The old player is released and the statics cleared before the second start, as setUp
        // does.
        Launcher.mediaPlayer.release();
        Launcher.mediaPlayer = null;
        Launcher.visualizer = null;
        startOnMusicPage();
        tap(playButton());
        assertPlaying("zebra crossing");
        position = Launcher.mediaPlayer.getCurrentPosition();
        // Play after the restart resumes at the saved position, not at 0.
        assertTrue(String.valueOf(position), position >= saved && position < saved + 1000);
    }

    // ---- Volume ----

    @Test
    public void theVolumeBarSetsTheMusicVolumeAndFollowsTheStream() {
        grant();
        startOnMusicPage();
        AudioManager audio = app.getSystemService(AudioManager.class);
        SeekBar bar = MusicPlayerFragment.volumeBar;
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The bar covers the stream's full volume range.
        assertEquals(max, bar.getMax());

        // A slide to 3 / max of the track lands on progress 3 whatever max is.
        slide(bar, 3f / max);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The hardware keys change the stream; the status tick brings the bar in step.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        // 1100 ms covers one status tick.
        idle(1100);
        assertEquals(9, bar.getProgress());
    }

    // ---- Waveform and disc ----

    @Test
    public void whileASongPlaysTheWaveformIsFedAndTheDiscTurnsUntilPaused() {
        fiveSongs();
        grant();
        startOnMusicPage();
        // The shadow lets the test supply the waveform bytes and fire a capture itself.
        ShadowVisualizer visualizer = Shadow.extract(Launcher.visualizer);
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                for (int i = 0; i < waveform.length; i++) {
                    // Sample i holds (byte) i, so sample 200 holds (byte) 200, which is −56.
                    waveform[i] = (byte) i;
                }
                return Visualizer.SUCCESS;
            }
        });

        tap(playButton());
        assertTrue(Launcher.visualizer.getEnabled());
        // Play starts the disc's rotation.
        assertSame(MusicPlayerFragment.rotateAnimation, MusicPlayerFragment.albumArt.getAnimation());
        visualizer.triggerDataCapture();
        byte[] samples = ReflectionHelpers.getField(Launcher.waveformView, "samples");
        // The page asked for 1024 samples, the top of DeviceVisualizer's range.
        assertEquals(1024, samples.length);
        assertEquals((byte) 200, samples[200]);

        tap(playButton());
        // Pause switches capture off and takes the rotation off the disc.
        assertFalse(Launcher.visualizer.getEnabled());
        assertNull(MusicPlayerFragment.albumArt.getAnimation());
    }
}
