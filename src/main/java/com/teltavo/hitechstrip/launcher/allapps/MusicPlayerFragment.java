/*
 * Builds a whole music-player page for the launcher's pager in code. The page has a spinning disc
 * with album art, a header and playlist button, title and artist labels, shuffle, repeat and
 * transport buttons, a progress panel around a shared seek bar, a volume bar, a waveform strip and
 * a hidden song list. onCreateView makes a transparent root and calls the builder methods in a
 * fixed order, so later builders draw over earlier ones. Every size comes from
 * Launcher.pagerWidth, Launcher.screenHeight, Launcher.unitSize and the hex string
 * Launcher.themeColor, which must already be set. Many of the views are published through static
 * fields here and on Launcher, and each onCreateView call overwrites them.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.customviews.ColorRingView;
import com.teltavo.hitechstrip.launcher.customviews.SlashOverlayView;
import com.teltavo.hitechstrip.launcher.customviews.WaveformView;
import com.teltavo.hitechstrip.launcher.music.LetterIndexView;

/**
 * Support-library fragment whose views are all built in code except the volume bar, which comes
 * from an inflated layout; its static fields hold the most recently built views.
 */
public class MusicPlayerFragment extends android.support.v4.app.Fragment {

    /**
     * Taken from the container in onCreateView and used by every builder method that creates
     * views.
     */
    Context context;
    Bundle savedState;
    /**
     * Seek bar taken from the inflated volume layout; its range is set from the music stream's
     * volume steps, and buildVolumeControls reassigns it.
     */
    public static SeekBar volumeBar;
    /**
     * Display width in pixels, set in onCreateView; font sizes and the waveform width use it,
     * while most layout widths use Launcher.pagerWidth instead.
     */
    public static int screenWidth;
    /**
     * Static so that buildPlayerLayout can add to it without a parameter; onCreateView must assign
     * it before that call.
     */
    public static RelativeLayout rootLayout;
    public static RelativeLayout albumArt;
    int startValue;
    /**
     * Built in buildPlayerLayout and applied to albumArt; public static, so it can be reached from
     * outside this fragment.
     */
    public static Animation rotateAnimation;
    /**
     * Fetched in buildVolumeControls; when the lookup returns null, the volume bar keeps the range
     * it was inflated with.
     */
    public static AudioManager audioManager;

    /**
     * Stores the integer in the arguments bundle under "val", and onCreate reads it back into
     * startValue; fragment arguments survive re-creation by the framework, unlike constructor
     * parameters.
     */
    public static MusicPlayerFragment newInstance(int val) {

        MusicPlayerFragment fragment = new MusicPlayerFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds the top panel: a SlashOverlayView sized pagerWidth by three quarters of it, holding
     * the header text, the ringed disc with album art, and a round playlist button. It reads the
     * fields rootLayout and context, so onCreateView must set both first. It also publishes
     * albumArt, rotateAnimation and Launcher.albumArtView.
     */
    private void buildPlayerLayout() {

        int panelWidth = Launcher.pagerWidth;
        // Height is three quarters of the width with integer division, e.g. a 1080 width gives
        // 1080 - 270 = 810.
        int panelHeight = panelWidth - (panelWidth / 4);
        // Half a unit; the paddings below use 2 * baseSize, about one unit, though an odd unitSize
        // loses a pixel to integer division.
        int baseSize = Launcher.unitSize / 2;

        RelativeLayout playerLayout = new SlashOverlayView(context, Launcher.themeColor);
        playerLayout.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth, panelHeight));
        playerLayout.setBackgroundColor(Color.TRANSPARENT);

        rootLayout.addView(playerLayout);

        TextView headerText = new TextView(context);
        headerText.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.pagerWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerText.setPadding(2 * baseSize, 2 * baseSize, 2 * baseSize, 2 * baseSize);
        headerText.setY(Launcher.screenHeight / 40);
        headerText.setX(Launcher.unitSize / 2);
        headerText.setText(context.getResources().getString(R.string.music_Player));
        headerText.setMarqueeRepeatLimit(5000);
        headerText.setSelected(true);
        headerText.setGravity(Gravity.CENTER_VERTICAL);
        headerText.setMaxLines(1);
        headerText.setTextColor(Color.WHITE);
        LauncherUtils.applyRegularFontSize(context, screenWidth / 14, headerText, true);
        playerLayout.addView(headerText);

        // A third of the panel plus four units, e.g. pagerWidth 1080 and unitSize 40 give 360 +
        // 160 = 520 pixels.
        int discDiameter = (panelWidth / 3) + 4 * Launcher.unitSize;

        RelativeLayout discBackground = new RelativeLayout(context);
        RelativeLayout.LayoutParams discBackgroundParams = new RelativeLayout.LayoutParams(discDiameter, discDiameter);
        discBackground.setLayoutParams(discBackgroundParams);
        // The rule is added after setLayoutParams but still applies, because it changes the same
        // params object the view holds. The disc sits on the panel's bottom edge, an eighth of the
        // width in from the left.
        discBackgroundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        discBackground.setBackgroundColor(Color.TRANSPARENT);
        discBackground.setX(panelWidth / 8);
        playerLayout.addView(discBackground);

        GradientDrawable discBorderDrawable = new GradientDrawable();
        discBorderDrawable.setShape(GradientDrawable.OVAL);
        // A black fill with a theme-coloured stroke a third of a unit wide draws the ring around
        // the art.
        discBorderDrawable.setColor(Color.parseColor("#000000"));
        discBorderDrawable.setStroke(Launcher.unitSize / 3, Color.parseColor("#" + Launcher.themeColor));
        discBackground.setBackgroundDrawable(discBorderDrawable);

        // Same diameter as the disc and centred in it, so the ring view lies exactly over the disc
        // border.
        albumArt = new ColorRingView(context, Launcher.themeColor);
        RelativeLayout.LayoutParams albumArtParams = new RelativeLayout.LayoutParams(discDiameter, discDiameter);
        albumArt.setLayoutParams(albumArtParams);
        albumArtParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        albumArt.setBackgroundColor(Color.TRANSPARENT);

        discBackground.addView(albumArt);

        // The disc spins around its own centre while a song is playing
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, discDiameter / 2, discDiameter / 2);
        // Pivot values in this constructor are absolute pixels from the view's corner. A linear
        // interpolator, infinite repeats and 20000 ms per turn give a steady 18 degrees per
        // second.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setDuration(20000);

        // Matches the disc to the player state at build time: it spins only if
        // Launcher.mediaPlayer is already playing, otherwise any animation on the new view is
        // cleared.
        if (Launcher.mediaPlayer.isPlaying()) {
            albumArt.startAnimation(rotateAnimation);
        }
        else {
            albumArt.clearAnimation();
        }

        // Art is four fifths of the disc, e.g. 520 - 104 = 416, so a band of ring stays visible
        // around it; the view starts with the music_node drawable and is published on
        // Launcher.albumArtView.
        int artSize = discDiameter - (discDiameter / 5);

        Launcher.albumArtView = new ImageView(context);
        RelativeLayout.LayoutParams artParams = new RelativeLayout.LayoutParams(artSize, artSize);
        artParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Launcher.albumArtView.setLayoutParams(artParams);
        Launcher.albumArtView.setPadding(2 * baseSize, 2 * baseSize, 2 * baseSize, 2 * baseSize);
        Launcher.albumArtView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Launcher.albumArtView.setAdjustViewBounds(true);
        Launcher.albumArtView.setImageResource(R.drawable.music_node);
        discBackground.addView(Launcher.albumArtView);

        RelativeLayout playlistButton = new RelativeLayout(context);
        // A sixth of the page wide, placed three quarters across (panelWidth equals
        // Launcher.pagerWidth) and a thirteenth of the panel height down, e.g. x 810 and y 62 for
        // a 1080 by 810 panel.
        playlistButton.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.pagerWidth / 6, Launcher.pagerWidth / 6));
        playlistButton.setBackgroundColor(Color.TRANSPARENT);
        playlistButton.setX(panelWidth - (Launcher.pagerWidth / 4));
        playlistButton.setY(panelHeight / 13);
        playerLayout.addView(playlistButton);

        GradientDrawable buttonBorderDrawable = new GradientDrawable();
        buttonBorderDrawable.setShape(GradientDrawable.OVAL);
        buttonBorderDrawable.setColor(Color.BLACK);
        buttonBorderDrawable.setStroke(Launcher.unitSize / 4, Color.parseColor("#" + Launcher.themeColor));
        playlistButton.setBackgroundDrawable(buttonBorderDrawable);

        ImageView playlistIcon = new ImageView(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(Launcher.pagerWidth / 8, Launcher.pagerWidth / 8);
        playlistIcon.setLayoutParams(iconParams);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playlistIcon.setImageResource(R.drawable.playlist);
        playlistIcon.setPadding(2 * baseSize, 2 * baseSize, 2 * baseSize, 2 * baseSize);
        playlistButton.addView(playlistIcon);

        // Opening the song list is handed to SongListOpenListener, which receives this fragment.
        playlistButton.setOnClickListener(new SongListOpenListener(this));
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every view built below is created with this context, so this expects a non-null
        // container.
        this.context = container != null ? container.getContext() : null;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Must be set before the builders run, since buildPlayerLayout, addSpectrumView,
        // buildProgressPanel and buildSongList take font sizes or widths from it.
        screenWidth = displayMetrics.widthPixels;

        // The root is pagerWidth by screenHeight and transparent; it goes into the static field
        // before buildPlayerLayout adds to it directly.
        rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(Launcher.pagerWidth, Launcher.screenHeight);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);

        // Order matters for drawing: RelativeLayout draws children in insertion order, so the song
        // list added last covers everything else once it is made visible.
        buildPlayerLayout();
        buildVolumeControls(context, rootLayout, Launcher.pagerWidth);
        buildControls(context, rootLayout);
        addSpectrumView(context, rootLayout);
        buildSongList(rootLayout);

        return rootLayout;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Above LOLLIPOP_MR1 (API 23 and later), storage access is a runtime permission, so the
        // loader runs only if READ_EXTERNAL_STORAGE is already granted, and nothing is loaded here
        // otherwise; older versions grant it at install, so the loader always runs.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                new Launcher.SongLoader().execute();
            }
        }
        else {
            new Launcher.SongLoader().execute();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the bundle in savedState before calling super.onCreate.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Falls back to 1 when no arguments were set, that is when the fragment was not made
        // through newInstance.
        startValue = getArguments() != null ? getArguments().getInt("val") : 1;
    }


    /**
     * Builds the middle and bottom controls: title and artist labels, shuffle and repeat toggles,
     * the previous, play and next buttons, and then the progress panel. It publishes
     * Launcher.titleView, artistView, playButton, nextButton and prevButton, and needs
     * Launcher.progressBar to exist.
     */
    private void buildControls(Context context, RelativeLayout rootLayout) {

        // This local shadows the static screenWidth and holds the pager width, not the display
        // width.
        int screenWidth = Launcher.pagerWidth;
        int buttonSize = screenWidth / 8;
        int padding = buttonSize / 5;
        int halfPadding = padding / 2;
        // For example, pagerWidth 1080 gives buttonSize 135, padding 27, halfPadding 13 and
        // modifiedButtonHeight 81.
        int modifiedButtonHeight = padding * 3;

        // Clears the song-completed flag in preferences each time the controls are rebuilt;
        // apply() writes it asynchronously.
        Launcher.prefs.edit().putBoolean(LauncherConstants.PLAY_SONG_COMPLETED_KEY, false).apply();

        Launcher.titleView = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(screenWidth - (screenWidth / 3), ViewGroup.LayoutParams.WRAP_CONTENT);
        Launcher.titleView.setLayoutParams(titleParams);
        Launcher.titleView.setPadding(halfPadding, halfPadding, halfPadding, halfPadding);
        // The title sits at screenHeight/3 + screenHeight/14, e.g. 640 + 137 = 777 on a 1920 pixel
        // screen; the artist below it uses /3 + /8, giving 880.
        Launcher.titleView.setY(Launcher.screenHeight / 3 + Launcher.screenHeight / 14);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        Launcher.titleView.setText(context.getResources().getString(R.string.song_Unknown));
        Launcher.titleView.setMarqueeRepeatLimit(5000);
        Launcher.titleView.setSelected(true);
        Launcher.titleView.setGravity(Gravity.CENTER);
        Launcher.titleView.setMaxLines(1);
        Launcher.titleView.setTextColor(Color.WHITE);
        LauncherUtils.applyRegularFontSize(context, screenWidth / 22, Launcher.titleView, true);
        rootLayout.addView(Launcher.titleView);

        Launcher.artistView = new TextView(context);
        RelativeLayout.LayoutParams artistParams = new RelativeLayout.LayoutParams((screenWidth / 2) + (screenWidth / 7), ViewGroup.LayoutParams.WRAP_CONTENT);
        Launcher.artistView.setLayoutParams(artistParams);
        Launcher.artistView.setPadding(halfPadding, halfPadding, halfPadding, halfPadding);
        Launcher.artistView.setY(Launcher.screenHeight / 3 + Launcher.screenHeight / 8);
        artistParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        Launcher.artistView.setText(context.getResources().getString(R.string.singer_Unknown));
        Launcher.artistView.setEllipsize(TextUtils.TruncateAt.END);
        Launcher.artistView.setMaxLines(1);
        Launcher.artistView.setGravity(Gravity.CENTER);
        Launcher.artistView.setTextColor(Color.WHITE);
        LauncherUtils.applyRegularFontSize(context, screenWidth / 24, Launcher.artistView, true);
        rootLayout.addView(Launcher.artistView);

        RelativeLayout shuffleLayout = new RelativeLayout(context);
        shuffleLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 9, screenWidth / 9));
        shuffleLayout.setBackgroundColor(Color.TRANSPARENT);
        // A ninth of the width, inset a thirtieth from the left edge, at screenHeight/2 +
        // screenHeight/16; the repeat box mirrors it at the right edge.
        shuffleLayout.setX(screenWidth / 30);
        shuffleLayout.setY(Launcher.screenHeight / 2 + Launcher.screenHeight / 16);
        rootLayout.addView(shuffleLayout);

        // Each two-digit prefix is an alpha byte in front of the six-digit themeColor, forming
        // AARRGGBB, so the fill fades from about 45% through 30% and 15% opacity to fully clear
        // going upward. themeColor must be six hex digits or parseColor throws
        // IllegalArgumentException.
        GradientDrawable shuffleBackground = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {
                        Color.parseColor("#73" + Launcher.themeColor),
                        Color.parseColor("#4D" + Launcher.themeColor),
                        Color.parseColor("#26" + Launcher.themeColor),
                        Color.parseColor("#00" + Launcher.themeColor)
                }
        );
        shuffleBackground.setShape(GradientDrawable.RECTANGLE);
        shuffleBackground.setStroke(padding / 4, Color.parseColor("#" + Launcher.themeColor));
        // Stroke is a quarter of padding and the corner radius equals padding, e.g. 6 and 27
        // pixels at width 1080.
        shuffleBackground.setCornerRadius(padding);

        // setBackground exists only from JELLY_BEAN (API 16); older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            shuffleLayout.setBackground(shuffleBackground);
        } else {
            shuffleLayout.setBackgroundDrawable(shuffleBackground);
        }

        ImageView shuffleImage = new ImageView(context);
        RelativeLayout.LayoutParams shuffleParams = new RelativeLayout.LayoutParams(screenWidth / 8, screenWidth / 8);
        shuffleImage.setLayoutParams(shuffleParams);
        shuffleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        shuffleImage.setImageResource(R.drawable.shuffel_image);
        shuffleImage.setPadding(2 * halfPadding, 2 * halfPadding, 2 * halfPadding, 2 * halfPadding);
        shuffleLayout.addView(shuffleImage);

        // The preference defaults to true, so with no stored value the icon shows the theme tint
        // for on; white means off.
        if (Launcher.prefs.getBoolean(LauncherConstants.SHUFFLE_ON_KEY, true)) {
            shuffleImage.setColorFilter(Color.parseColor("#" + Launcher.themeColor));
        } else {
            shuffleImage.setColorFilter(Color.parseColor("#FFFFFF"));
        }

        shuffleLayout.setOnClickListener(new ShuffleToggleListener(this, shuffleImage));

        RelativeLayout loopLayout = new RelativeLayout(context);
        loopLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 9, screenWidth / 9));
        loopLayout.setBackgroundColor(Color.TRANSPARENT);
        // Mirror of the shuffle box at w - w/9 - w/30, e.g. 1080 - 120 - 36 = 924.
        loopLayout.setX(screenWidth - (screenWidth / 9) - (screenWidth / 30));
        loopLayout.setY(Launcher.screenHeight / 2 + Launcher.screenHeight / 16);
        rootLayout.addView(loopLayout);

        GradientDrawable loopBackground = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {
                        Color.parseColor("#73" + Launcher.themeColor),
                        Color.parseColor("#4D" + Launcher.themeColor),
                        Color.parseColor("#26" + Launcher.themeColor),
                        Color.parseColor("#00" + Launcher.themeColor)
                }
        );
        loopBackground.setShape(GradientDrawable.RECTANGLE);
        loopBackground.setStroke(padding / 4, Color.parseColor("#" + Launcher.themeColor));
        loopBackground.setCornerRadius(padding);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            loopLayout.setBackground(loopBackground);
        } else {
            loopLayout.setBackgroundDrawable(loopBackground);
        }

        ImageView repeatImage = new ImageView(context);
        RelativeLayout.LayoutParams repeatParams = new RelativeLayout.LayoutParams(screenWidth / 8, screenWidth / 8);
        repeatImage.setLayoutParams(repeatParams);
        repeatParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        repeatImage.setImageResource(R.drawable.repeate_image);
        repeatImage.setPadding(2 * halfPadding, 2 * halfPadding, 2 * halfPadding, 2 * halfPadding);
        loopLayout.addView(repeatImage);

        // Repeat also reads as on when no value is stored.
        if (Launcher.prefs.getBoolean(LauncherConstants.REPEAT_ON_KEY, true)) {
            repeatImage.setColorFilter(Color.parseColor("#" + Launcher.themeColor));
        } else {
            repeatImage.setColorFilter(Color.parseColor("#FFFFFF"));
        }

        repeatImage.setOnClickListener(new RepeatToggleListener(this, repeatImage));

        // The six-float constructor takes absolute pivot pixels: X scale grows from 0 to 1 while Y
        // stays at 1, over 300 ms, around pivot (0, 1). One instance is shared by the previous and
        // next listeners.
        Animation hoverAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f);
        hoverAnimation.setDuration(300);

        RelativeLayout playLayout = new RelativeLayout(context);
        playLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 5, screenWidth / 5));
        // A fifth of the width and centred: w/2 - (w/5)/2, e.g. 540 - 108 = 432; its bottom edge
        // sits screenHeight/12 above the bottom of the screen.
        playLayout.setX((screenWidth / 2) - ((screenWidth / 5) / 2));
        playLayout.setY(Launcher.screenHeight - (screenWidth / 5) - Launcher.screenHeight / 12);
        playLayout.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.addView(playLayout);

        GradientDrawable playBackground = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {
                        Color.parseColor("#73" + Launcher.themeColor),
                        Color.parseColor("#4D" + Launcher.themeColor),
                        Color.parseColor("#26" + Launcher.themeColor),
                        Color.parseColor("#00" + Launcher.themeColor)
                }
        );
        playBackground.setShape(GradientDrawable.RECTANGLE);
        playBackground.setStroke(padding / 4, Color.parseColor("#" + Launcher.themeColor));
        playBackground.setCornerRadius(padding);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            playLayout.setBackground(playBackground);
        } else {
            playLayout.setBackgroundDrawable(playBackground);
        }

        // Published on Launcher.playButton and starting with the play drawable; PlayPauseListener
        // sits on the surrounding box, not on this icon.
        Launcher.playButton = new ImageView(context);
        RelativeLayout.LayoutParams playBtnParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        Launcher.playButton.setLayoutParams(playBtnParams);
        playBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Launcher.playButton.setPadding(padding, padding, padding, padding);
        Launcher.playButton.setImageResource(R.drawable.play);
        playLayout.addView(Launcher.playButton);

        playLayout.setOnClickListener(new PlayPauseListener(this, context));

        RelativeLayout previousButton = new RelativeLayout(context);
        previousButton.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 7, screenWidth / 7));
        // A seventh of the width at w/3 - w/5 - padding, e.g. 360 - 216 - 27 = 117; its y puts its
        // bottom at screenHeight - screenHeight/12, level with the play box.
        previousButton.setX((screenWidth / 3) - ((screenWidth / 5)) - padding);
        previousButton.setY(Launcher.screenHeight - (screenWidth / 7) - Launcher.screenHeight / 12);
        previousButton.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.addView(previousButton);

        GradientDrawable previousBackground = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {
                        Color.parseColor("#73" + Launcher.themeColor),
                        Color.parseColor("#4D" + Launcher.themeColor),
                        Color.parseColor("#26" + Launcher.themeColor),
                        Color.parseColor("#00" + Launcher.themeColor)
                }
        );
        previousBackground.setShape(GradientDrawable.RECTANGLE);
        previousBackground.setStroke(padding / 4, Color.parseColor("#" + Launcher.themeColor));
        previousBackground.setCornerRadius(padding);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            previousButton.setBackground(previousBackground);
        } else {
            previousButton.setBackgroundDrawable(previousBackground);
        }

        Launcher.nextButton = new ImageView(context);
        // No layout params are set, so addView gives the icon RelativeLayout's default
        // wrap-content params, padded by half of modifiedButtonHeight.
        Launcher.nextButton.setPadding(modifiedButtonHeight / 2, modifiedButtonHeight / 2, modifiedButtonHeight / 2, modifiedButtonHeight / 2);
        Launcher.nextButton.setImageResource(R.drawable.previous);
        previousButton.addView(Launcher.nextButton);

        previousButton.setOnClickListener(new PreviousTrackListener(this, hoverAnimation, context));

        RelativeLayout nextRelative = new RelativeLayout(context);
        nextRelative.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 7, screenWidth / 7));
        // Placed at w/2 + w/6 + modifiedButtonHeight, e.g. 540 + 180 + 81 = 801.
        nextRelative.setX((screenWidth / 2) + (screenWidth / 6) + modifiedButtonHeight);
        nextRelative.setY(Launcher.screenHeight - (screenWidth / 7) - Launcher.screenHeight / 12);
        nextRelative.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.addView(nextRelative);

        GradientDrawable nextBackground = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {
                        Color.parseColor("#73" + Launcher.themeColor),
                        Color.parseColor("#4D" + Launcher.themeColor),
                        Color.parseColor("#26" + Launcher.themeColor),
                        Color.parseColor("#00" + Launcher.themeColor)
                }
        );
        nextBackground.setShape(GradientDrawable.RECTANGLE);
        nextBackground.setStroke(padding / 4, Color.parseColor("#" + Launcher.themeColor));
        nextBackground.setCornerRadius(padding);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            nextRelative.setBackground(nextBackground);
        } else {
            nextRelative.setBackgroundDrawable(nextBackground);
        }

        Launcher.prevButton = new ImageView(context);
        Launcher.prevButton.setPadding(modifiedButtonHeight / 2, modifiedButtonHeight / 2, modifiedButtonHeight / 2, modifiedButtonHeight / 2);
        Launcher.prevButton.setImageResource(R.drawable.next);
        nextRelative.addView(Launcher.prevButton);

        nextRelative.setOnClickListener(new NextTrackListener(this, hoverAnimation, context));

        // The shared seek bar may still sit in an older container; detach it before reusing it
        if (Launcher.progressBar.getParent() != null) {

            ((LinearLayout) Launcher.progressBar.getParent()).removeAllViews();
            // A view can have only one parent, and addView throws IllegalStateException otherwise.
            // removeAllViews empties the old container, including its time labels, before
            // buildProgressPanel adds the bar to a new row. The cast needs the old parent to be a
            // LinearLayout. Both branches then add a freshly built panel.
            rootLayout.addView(buildProgressPanel(context, screenWidth));
        }
        else {

            rootLayout.addView(buildProgressPanel(context, screenWidth));
        }
    }

    /**
     * Builds a bordered panel holding a horizontal row of elapsed time, Launcher.progressBar and
     * duration, and returns it without attaching it. It replaces Launcher.seekBarContainer,
     * elapsedTimeView and durationView, and needs Launcher.progressBar to have no parent when
     * called.
     */
    public static RelativeLayout buildProgressPanel(Context context, int screenWidth) {

        RelativeLayout progressPanel = new RelativeLayout(context);
        // screenWidth - 5 units wide and centred on the pager, e.g. width 1080 and unit 40 give
        // 880 pixels at x 540 - 440 = 100; the height is screenHeight/15.
        progressPanel.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth - 5 * Launcher.unitSize), Launcher.screenHeight / 15));
        progressPanel.setX((Launcher.pagerWidth / 2) - (((screenWidth - 5 * Launcher.unitSize)) / 2));
        progressPanel.setY(Launcher.screenHeight - Launcher.screenHeight / 4 - Launcher.screenHeight / 20);
        progressPanel.setBackgroundColor(Color.TRANSPARENT);

        Launcher.seekBarContainer = new LinearLayout(context);
        LinearLayout.LayoutParams seekParams1 = new LinearLayout.LayoutParams(screenWidth - 8 * Launcher.unitSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        Launcher.seekBarContainer.setLayoutParams(seekParams1);
        // The row is 3 units narrower than the panel, and this offset centres it: (w - 5u)/2 - (w
        // - 8u)/2, e.g. 440 - 380 = 60, about 1.5 units.
        Launcher.seekBarContainer.setX(((screenWidth - 5 * Launcher.unitSize) / 2) - (screenWidth - 8 * Launcher.unitSize) / 2);
        Launcher.seekBarContainer.setY(2 * Launcher.unitSize + Launcher.unitSize / 4);
        Launcher.seekBarContainer.setOrientation(LinearLayout.HORIZONTAL);
        Launcher.seekBarContainer.setBackgroundColor(Color.TRANSPARENT);
        Launcher.seekBarContainer.setGravity(Gravity.CENTER);
        progressPanel.addView(Launcher.seekBarContainer);

        GradientDrawable panelBackground = new GradientDrawable();
        panelBackground.setShape(GradientDrawable.RECTANGLE);
        panelBackground.setColor(Color.TRANSPARENT);
        panelBackground.setStroke(Launcher.unitSize / 6, Color.parseColor("#" + Launcher.themeColor));
        panelBackground.setCornerRadius(Launcher.unitSize);

        progressPanel.setBackgroundDrawable(panelBackground);

        Launcher.elapsedTimeView = new TextView(context);
        LinearLayout.LayoutParams startTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Launcher.elapsedTimeView.setLayoutParams(startTextParams);
        Launcher.elapsedTimeView.setGravity(Gravity.TOP);
        Launcher.elapsedTimeView.setText("00:00");
        // Font sizes use the static display width MusicPlayerFragment.screenWidth, not the
        // parameter, so onCreateView must have set it.
        LauncherUtils.applyRegularFontSize(context, MusicPlayerFragment.screenWidth / 26, Launcher.elapsedTimeView, true);
        Launcher.elapsedTimeView.setTextColor(Color.WHITE);
        // Explicit indices fix the order: elapsed time at 0, the bar at 1, duration at 2.
        Launcher.seekBarContainer.addView(Launcher.elapsedTimeView, 0);

        Launcher.seekBarContainer.addView(Launcher.progressBar, 1);

        Launcher.durationView = new TextView(context);
        LinearLayout.LayoutParams endTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Launcher.durationView.setLayoutParams(endTextParams);
        Launcher.durationView.setGravity(Gravity.BOTTOM);
        Launcher.durationView.setText("00:00");
        LauncherUtils.applyRegularFontSize(context, MusicPlayerFragment.screenWidth / 26, Launcher.durationView, true);
        Launcher.durationView.setTextColor(Color.WHITE);
        Launcher.seekBarContainer.addView(Launcher.durationView, 2);

        return progressPanel;
    }

    /**
     * Creates the theme-coloured WaveformView, publishes it on Launcher.waveformView and centres
     * it horizontally just below the middle of the screen. On a 1080 by 1920 display with unit 40,
     * it is 540 - 80 = 460 by 274 pixels at y 960 + 38 = 998.
     */
    public static void addSpectrumView(Context context, RelativeLayout rootLayout) {

        // The width uses the static screenWidth, so onCreateView() must set it before this runs.
        Launcher.waveformView = new WaveformView(context, Launcher.themeColor);
        RelativeLayout.LayoutParams spectrumParams = new RelativeLayout.LayoutParams((((screenWidth / 2)) - (2 * Launcher.unitSize)), (Launcher.screenHeight / 7));
        spectrumParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        Launcher.waveformView.setLayoutParams(spectrumParams);
        Launcher.waveformView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.waveformView.setY((Launcher.screenHeight / 2) + (Launcher.screenHeight / 50));
        rootLayout.addView(Launcher.waveformView);
    }

    /**
     * Inflates volume_layout only to take its volumeProgressBar, then lays that bar along the
     * bottom between two arrow icons. The bar's maximum is the music stream's maximum volume, so
     * each step is one volume step; a stream maximum of 15 gives positions 0 to 15.
     */
    public void buildVolumeControls(Context context, RelativeLayout rootLayout, int screenWidth) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = (inflater != null) ? inflater.inflate(R.layout.volume_layout, null) : null;

        // Any exception here, including a null layout when no inflater was returned, is printed
        // and skipped, and the arrow icons below are still added.
        try {
            volumeBar = layout.findViewById(R.id.volumeProgressBar);
            RelativeLayout.LayoutParams volumeParams = new RelativeLayout.LayoutParams((screenWidth - screenWidth / 6), ViewGroup.LayoutParams.WRAP_CONTENT);
            volumeBar.setLayoutParams(volumeParams);
            // Five sixths of the given width and centred: w/2 - (w - w/6)/2, e.g. 540 - 450 = 90;
            // y puts it screenHeight/26 above the bottom.
            volumeBar.setX((screenWidth / 2) - ((screenWidth - (screenWidth / 6)) / 2));
            volumeBar.setY(Launcher.screenHeight - (Launcher.screenHeight / 26));
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            if (audioManager != null) {
                volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            }

            if (audioManager != null) {
                volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }

            rootLayout.addView(volumeBar);
            // The listener is registered after setProgress, so it is not told about the initial
            // value set above.
            volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Both arrows are a tenth of the width and pinned to the bottom: one a unit in from the
        // left, the other at pagerWidth - w/9 - unit/2.
        ImageView volumeDecrease = new ImageView(context);
        RelativeLayout.LayoutParams decreaseParams = new RelativeLayout.LayoutParams(screenWidth / 10, screenWidth / 10);
        volumeDecrease.setLayoutParams(decreaseParams);
        decreaseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        volumeDecrease.setX(Launcher.unitSize);
        volumeDecrease.setImageResource(R.drawable.volume_decrease);
        rootLayout.addView(volumeDecrease);

        ImageView volumeIncrease = new ImageView(context);
        RelativeLayout.LayoutParams increaseParams = new RelativeLayout.LayoutParams(screenWidth / 10, screenWidth / 10);
        volumeIncrease.setLayoutParams(increaseParams);
        increaseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        volumeIncrease.setX((Launcher.pagerWidth - (screenWidth / 9)) - (Launcher.unitSize / 2));
        volumeIncrease.setImageResource(R.drawable.volume_increase);
        rootLayout.addView(volumeIncrease);
    }

    /**
     * Builds the song list overlay, a white full-page panel that starts GONE. It holds a
     * theme-coloured header, a ListView and a LetterIndexView side by side below it, a centred
     * empty-list label and a hidden letter bubble. Last, it restores the saved track index and
     * playback position from preferences.
     */
    private void buildSongList(RelativeLayout rootLayout) {

        Launcher.songPanel = new RelativeLayout(context);
        RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(Launcher.pagerWidth, Launcher.screenHeight);
        Launcher.songPanel.setLayoutParams(listLayoutParams);
        Launcher.songPanel.setVisibility(View.GONE);
        Launcher.songPanel.setBackgroundColor(Color.WHITE);
        rootLayout.addView(Launcher.songPanel);

        TextView songCountText = new TextView(context);
        RelativeLayout.LayoutParams songCountParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.pagerWidth / 7);
        songCountParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        songCountText.setLayoutParams(songCountParams);
        // The id lets the list and the index use BELOW rules against this header; such rules need
        // the anchor view to have an id.
        songCountText.setId(R.id.all_song_tv_id);
        songCountText.setGravity(Gravity.CENTER_VERTICAL);
        songCountText.setBackgroundColor(Color.parseColor("#" + Launcher.themeColor));
        songCountText.setText(context.getResources().getString(R.string.all_Songs));
        // The left padding is 20 raw pixels, not scaled by density.
        songCountText.setPadding(20, 0, 0, 0);
        LauncherUtils.applyRegularFontSize(context, screenWidth / 20, songCountText, true);
        songCountText.setTextColor(Color.WHITE);
        Launcher.songPanel.addView(songCountText);

        Launcher.songListView = new ListView(context);
        // The list takes nine tenths of the width at the left and the index the last tenth at the
        // right. Both are screenHeight tall, measured from below the header.
        RelativeLayout.LayoutParams songListParams = new RelativeLayout.LayoutParams(Launcher.pagerWidth - (Launcher.pagerWidth / 10), Launcher.screenHeight);
        songListParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        songListParams.addRule(RelativeLayout.BELOW, R.id.all_song_tv_id);
        Launcher.songListView.setLayoutParams(songListParams);
        Launcher.songListView.setVerticalScrollBarEnabled(false);
        Launcher.songPanel.addView(Launcher.songListView);

        Launcher.letterIndexView = new LetterIndexView(context);
        RelativeLayout.LayoutParams indexParams = new RelativeLayout.LayoutParams(Launcher.pagerWidth / 10, Launcher.screenHeight);
        indexParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        indexParams.addRule(RelativeLayout.BELOW, R.id.all_song_tv_id);
        Launcher.letterIndexView.setLayoutParams(indexParams);
        Launcher.songPanel.addView(Launcher.letterIndexView);

        Launcher.emptyLabel = new TextView(context);
        RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Launcher.emptyLabel.setLayoutParams(emptyParams);
        Launcher.emptyLabel.setVisibility(View.GONE);
        Launcher.emptyLabel.setText(context.getResources().getString(R.string.no_song_in_the_list));
        LauncherUtils.applyRegularFontSize(context, screenWidth / 20, Launcher.emptyLabel, true);
        Launcher.emptyLabel.setTextColor(Color.BLACK);

        Launcher.songPanel.addView(Launcher.emptyLabel);

        // A sixth of the pager wide and tall, centred over the list, hidden and showing "A" at
        // first; it has a black fill and a thin theme-coloured border.
        Launcher.letterBubble = new TextView(context);
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(Launcher.pagerWidth / 6, Launcher.pagerWidth / 6);
        infoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Launcher.letterBubble.setLayoutParams(infoParams);
        Launcher.letterBubble.setVisibility(View.GONE);
        Launcher.letterBubble.setText("A");
        Launcher.letterBubble.setGravity(Gravity.CENTER);
        LauncherUtils.applyRegularFontSize(context, screenWidth / 15, Launcher.letterBubble, true);
        Launcher.letterBubble.setTextColor(Color.WHITE);
        Launcher.songPanel.addView(Launcher.letterBubble);

        GradientDrawable infoBackground = new GradientDrawable();
        infoBackground.setShape(GradientDrawable.RECTANGLE);
        infoBackground.setColor(Color.parseColor("#000000"));
        infoBackground.setStroke(Launcher.unitSize / 6, Color.parseColor("#" + Launcher.themeColor));
        infoBackground.setCornerRadius(Launcher.unitSize / 6);

        Launcher.letterBubble.setBackgroundDrawable(infoBackground);

        // Both values fall back to 0 when nothing was stored, and they are read only after the
        // list views exist.
        Launcher.currentTrackIndex = Launcher.prefs.getInt(LauncherConstants.SONG_INDEX_KEY, 0);
        Launcher.playbackPosition = Launcher.prefs.getInt(LauncherConstants.SEEK_TIMER_KEY, 0);
    }
}
