/*
 * Builds the launcher's weather page in code and fills it from values stored in the shared
 * preferences. onCreateView assembles one root RelativeLayout in a fixed order. First comes the
 * dial gauge header, which holds the current-temperature circle, at child index 0. Then come the
 * title, condition and location labels and the min/max cards, the refresh and settings buttons,
 * and a horizontally scrolling row of six forecast cards. Most sizes and positions derive from
 * Launcher.pagerWidth, screenHeight, screenWidth and unitSize, and tints from Launcher.themeColor.
 * Static view fields let the static updateWeatherViews refill the texts; onCreateView calls it
 * once, and onResume calls it again when a change flag is set.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.customviews.DialGaugeView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A support-library Fragment for one pager page. Every instance shares one set of static view
 * fields. They hold the views built most recently, so updateWeatherViews writes to whichever page
 * was built last.
 */
public class WeatherFragment extends Fragment
{
    /**
     * The six forecast cards, left to right. Each holds a range text above a day text, and all are
     * assigned in createForecastScroll.
     */
    public static LinearLayout forecastLayout1,forecastLayout2,forecastLayout3,forecastLayout4,forecastLayout5, forecastLayout6 ;
    /**
     * Text views filled by updateWeatherViews. currentTempText is replaced each time the header is
     * rebuilt, so code should reach it through this field instead of keeping its own reference.
     */
    public static TextView locationText ,conditionText, currentTempText,minTempText ,maxTempText , forecastRange1,forecastRange2,forecastRange3,forecastRange4,forecastRange5,forecastRange6;
    /**
     * Short day names for the six cards, set from LauncherUtils.getShortDayName with the arguments
     * 1 through 6.
     */
    public static TextView forecastDay1, forecastDay2, forecastDay3, forecastDay4, forecastDay5, forecastDay6;
    /**
     * refreshLayout is the clickable inner square of the refresh button, and rootLayout is the
     * page root. The root's child at index 0 must stay the header so that updateWeatherViews swaps
     * the right view.
     */
    public static RelativeLayout refreshLayout, rootLayout;
    /**
     * A 0 to 360 degree spin about the refresh square's centre. It is built in createRefreshButton
     * but not started there.
     */
    public static Animation refreshAnimation;
    /**
     * The refresh arrow image, drawn inside refreshLayout with a margin of r on every side.
     */
    public static ImageView refreshIcon;
    /**
     * Page number from the "val" argument, or 1 when no arguments were set.
     */
    int pageIndex;
    /**
     * Set from the container in onCreateView and reused by createInfoViews, createForecastScroll
     * and onResume, so those must run after onCreateView.
     */
    Context context;
    /**
     * The bundle passed to onCreate, kept as is; it is null on a first creation.
     */
    Bundle savedState;

    /**
     * Stores the saved state and reads the page index. The arguments bundle is normally set by
     * newInstance, and a fragment created another way falls back to page 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        pageIndex = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    /**
     * Factory that puts the page number in the arguments bundle under "val", the key onCreate
     * reads. Passing it through arguments instead of a constructor parameter lets the platform
     * recreate the fragment with the same page.
     */
    public static WeatherFragment newInstance(int page)
    {
        WeatherFragment pageFragment = new WeatherFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("val", page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    /*
        reloads the views once when the saved weather data was flagged as changed
     */
    @Override
    public void onResume()
    {
        // super.onResume must run first, as the Fragment lifecycle requires. The flag is cleared
        // with apply before the refresh, so a later resume without a new change skips the rebuild.
        // apply writes to disk in the background, but the in-memory value is already false.
        super.onResume();
        if (Launcher.prefs.getBoolean(LauncherConstants.WEATHER_CHANGED_KEY, false))
        {
            Launcher.prefs.edit().putBoolean(LauncherConstants.WEATHER_CHANGED_KEY, false).apply();
            // The context field was set in onCreateView, which runs before onResume, so the views
            // and context exist here.
            updateWeatherViews(context, Launcher.prefs);
        }
    }

    /*
        function displays content views inside the weather page
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The context comes from the pager container; only the header is built with
        // Launcher.appContext instead.
        context = container != null ? container.getContext() : null;
        // The root is sized to one pager page, pagerWidth by screenHeight. Children are mostly
        // placed with setX and setY on top of it, with layout rules used only for centring.
        rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lparams=new RelativeLayout.LayoutParams(Launcher.pagerWidth, Launcher.screenHeight);
        rootLayout.setLayoutParams(lparams);
        // An alpha of 00 makes the root fully transparent while still naming the theme colour.
        // Launcher.themeColor is appended after a two-digit alpha here and elsewhere, so it must
        // be a six-digit hex RGB string, since Color.parseColor throws IllegalArgumentException on
        // any other format.
        rootLayout.setBackgroundColor(Color.parseColor("#00"+Launcher.themeColor));
        // The header is inserted at index 0 before anything else. updateWeatherViews removes and
        // re-adds child 0, so placing the header at another index would make that refresh remove a
        // different view.
        rootLayout.addView(createHeaderLayout(Launcher.appContext),0);
        // createInfoViews needs rootLayout and context already set, because it adds its views
        // straight to rootLayout.
        createInfoViews();
        // The refresh button is a square of pagerWidth/6, placed one spacing in from the right
        // edge. For example, with pagerWidth 1080 and spacing 40: w = 180, x = 1080 - 180 - 40 =
        // 860, y = screenHeight/20, and the corner radius is 40 + 40/4 = 50.
        rootLayout.addView(createRefreshButton(context, Launcher.pagerWidth/6,
                Launcher.pagerWidth-Launcher.pagerWidth/6-Launcher.unitSize, Launcher.screenHeight/20, Launcher.themeColor,Launcher.unitSize+Launcher.unitSize/4));
        // The settings button mirrors the refresh button on the left, one spacing in from the
        // edge. It has the same y, size and corner radius.
        rootLayout.addView(createSettingsButton(context, Launcher.pagerWidth/6,
                Launcher.unitSize,Launcher.screenHeight/20, Launcher.themeColor,Launcher.unitSize+Launcher.unitSize/4));
        // Added last among the children, so it draws above any earlier child it overlaps.
        rootLayout.addView(createForecastScroll());
        // The first fill happens here, after every static view field has been assigned. Calling it
        // before those assignments would dereference null fields.
        updateWeatherViews(context, Launcher.prefs);
        return rootLayout;
    }

    /*
        function creates and returns the header gauge layout holding the current temperature circle
     */
    private static RelativeLayout createHeaderLayout(Context context)
    {
        // The gauge is a square three quarters of the page width, centred in the page. For
        // example, pagerWidth 1080 gives size 810.
        int size = Launcher.pagerWidth-Launcher.pagerWidth/4;
        // DialGaugeView is used as a RelativeLayout so the temperature circle can be added to it
        // as a child.
        RelativeLayout headerLayout = new DialGaugeView(context, Launcher.themeColor);
        RelativeLayout.LayoutParams lparams=new RelativeLayout.LayoutParams(size, size);
        headerLayout.setLayoutParams(lparams);
        // addRule after setLayoutParams still takes effect, because the view keeps this same
        // params object and reads it at layout time.
        lparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        headerLayout.setBackgroundColor(Color.TRANSPARENT);
        // The circle's top-left corner sits at size/2 + size/10 on both axes, below and to the
        // right of the gauge centre. With size 810 that is 405 + 81 = 486. A circle of 180 + 40 =
        // 220 then ends at 706, inside the 810 square.
        int circleOffset = size/2+size/10;
        // Every call makes a new circle, and with it a new currentTempText.
        headerLayout.addView(createCircleLayout(context, circleOffset, circleOffset));
        return headerLayout;
    }


    /*
        function creates and returns circular layout of current weather temperature
     */
    private static RelativeLayout createCircleLayout(Context context, int x, int y)
    {
        // Static so that the static updateWeatherViews can rebuild it through createHeaderLayout.
        // Each call replaces the static currentTempText with a fresh TextView.
        RelativeLayout circleLayout = new RelativeLayout(context);
        // The circle's side is pagerWidth/6 + spacing. The text inside fills it with MATCH_PARENT.
        RelativeLayout.LayoutParams rparams=new RelativeLayout.LayoutParams(Launcher.pagerWidth/6+Launcher.unitSize, Launcher.pagerWidth/6+Launcher.unitSize);
        circleLayout.setLayoutParams(rparams);
        // x and y are offsets inside the gauge, supplied by createHeaderLayout.
        circleLayout.setX(x);
        circleLayout.setY(y);
        circleLayout.setBackgroundColor(Color.TRANSPARENT);
        circleLayout.setOnClickListener(new ShowWeatherClickListener(context));
        // The four stops run from bottom to top with alpha 73, 4D, 26 and 00 hex over the theme
        // colour. The fill therefore fades from a tint at the bottom to transparent at the top.
        // The same recipe is used for the temperature cards, the buttons and the forecast cards.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#73" + Launcher.themeColor), Color.parseColor("#4D" + Launcher.themeColor), Color.parseColor("#26" + Launcher.themeColor), Color.parseColor("#00" + Launcher.themeColor)});
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // Stroke width is a quarter of the spacing, for example 10 pixels when unitSize is 40.
        gradientDrawable.setStroke(Launcher.unitSize / 4, Color.parseColor("#" + Launcher.themeColor));
        // setBackground exists from API 16, Jelly Bean, and older devices use the deprecated
        // setBackgroundDrawable for the same job. The same check appears before most background
        // assignments below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            circleLayout.setBackground(gradientDrawable);
        else
            circleLayout.setBackgroundDrawable(gradientDrawable);
        currentTempText = new TextView(context);
        RelativeLayout.LayoutParams cparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        currentTempText.setLayoutParams(cparams);
        // The rule is added after the params are attached; it still applies because the same
        // object is read at layout.
        cparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        currentTempText.setGravity(Gravity.CENTER);
        currentTempText.setTextColor(Color.WHITE);
        currentTempText.setEllipsize(TextUtils.TruncateAt.END);
        currentTempText.setMaxLines(1);
        // Font size is pagerWidth/18, for example 60 for a page 1080 wide. One line with an ending
        // ellipsis keeps long labels inside the circle.
        LauncherUtils.applyRegularFontSize(context, Launcher.pagerWidth / 18, currentTempText, true);
        circleLayout.addView(currentTempText);
        // A second oval with a transparent fill and the same stroke goes on the text view. Because
        // the text view fills the circle, this draws the ring a second time over the same bounds.
        GradientDrawable outlineDrawable = new GradientDrawable();
        outlineDrawable.setShape(GradientDrawable.OVAL);
        outlineDrawable.setColor(Color.parseColor("#00000000"));
        outlineDrawable.setStroke(Launcher.unitSize / 4, Color.parseColor("#" + Launcher.themeColor));
        // setBackgroundDrawable is used here on every API level.
        currentTempText.setBackgroundDrawable(outlineDrawable);
        return circleLayout;
    }

    /*
        function creates the title, location, weather condition, and min and max temperature views
     */
    private void createInfoViews()
    {
        // Half a spacing of padding goes on all sides of each label, for example 20 pixels when
        // unitSize is 40.
        int padding = Launcher.unitSize/2;
        conditionText =new TextView(context);
        // The condition label is one third of the page wide and centred horizontally. Its y is
        // screenHeight/6, for example 320 on a 1920 screen.
        RelativeLayout.LayoutParams rlparams0=new RelativeLayout.LayoutParams(Launcher.pagerWidth/3,RelativeLayout.LayoutParams.WRAP_CONTENT);
        conditionText.setLayoutParams(rlparams0);
        rlparams0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        conditionText.setPadding(padding, padding, padding, padding);
        conditionText.setY(Launcher.screenHeight/6);
        conditionText.setGravity(Gravity.CENTER);
        conditionText.setTextColor(Color.WHITE);
        conditionText.setEllipsize(TextUtils.TruncateAt.END);
        conditionText.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/25), conditionText, true);
        rootLayout.addView(conditionText);
        // Each tap target gets its own listener built with this fragment. The condition, location
        // and both temperature cards each have one.
        conditionText.setOnClickListener(new ConditionOpenWeatherListener(this));
        locationText =new TextView(context);
        // The location label is two thirds of the page wide, at y = screenHeight/5 +
        // screenHeight/30. On a 1920 screen that is 384 + 64 = 448, just below the condition
        // label.
        RelativeLayout.LayoutParams rlparams=new RelativeLayout.LayoutParams((Launcher.pagerWidth-Launcher.pagerWidth/3),RelativeLayout.LayoutParams.WRAP_CONTENT);
        locationText.setLayoutParams(rlparams);
        rlparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        locationText.setPadding(padding, padding, padding, padding);
        locationText.setY(Launcher.screenHeight/5+Launcher.screenHeight/30);
        // Adds 10 dp, converted to pixels with the display density, as extra line spacing, with a
        // multiplier of 0.8.
        locationText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), (float)0.8);
        locationText.setGravity(Gravity.CENTER);
        locationText.setTextColor(Color.WHITE);
        locationText.setEllipsize(TextUtils.TruncateAt.END);
        locationText.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/22), locationText, true);
        rootLayout.addView(locationText);
        locationText.setOnClickListener(new LocationOpenWeatherListener(this));

        RelativeLayout rlLayout=new RelativeLayout(context);
        // Each temperature card is pagerWidth/3 + 4 spacings wide and screenHeight/16 high. With
        // 1080, 40 and 1920 that is 360 + 160 = 520 by 120.
        RelativeLayout.LayoutParams rlLayout_params = new RelativeLayout.LayoutParams(Launcher.pagerWidth/3+Launcher.unitSize*4, Launcher.screenHeight/16);
        // The min card is pushed 2*spacing past the left edge, so its left rounded border is
        // hidden off the page. minTempText is shifted right by the same 2*spacing to stay visible.
        rlLayout.setX(-Launcher.unitSize*2);
        // Both cards sit at three quarters of the screen height, for example y 1440 on a 1920
        // screen. They end at 1560, above the forecast row that starts at 1680.
        rlLayout.setY(Launcher.screenHeight-Launcher.screenHeight/4);
        rlLayout.setLayoutParams(rlLayout_params);
        rootLayout.addView(rlLayout);
        rlLayout.setOnClickListener(new MinTempOpenWeatherListener(this));
        // This one drawable is set on both the min and the max card, so any change made to it
        // shows on both.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{ Color.parseColor("#73"+ Launcher.themeColor), Color.parseColor("#4D"+ Launcher.themeColor), Color.parseColor("#26"+ Launcher.themeColor), Color.parseColor("#00"+ Launcher.themeColor)});
        gradientDrawable.setShape( GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke( Launcher.unitSize/4, Color.parseColor("#"+ Launcher.themeColor));
        gradientDrawable.setCornerRadius( Launcher.unitSize);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
            rlLayout.setBackground(gradientDrawable);
        else
            rlLayout.setBackgroundDrawable(gradientDrawable);
        minTempText = new TextView(context);
        // The text is pagerWidth/3 + 1.5 spacings wide, for example 360 + 60 = 420. That leaves
        // room inside the 520 card after its 80 pixel shift.
        RelativeLayout.LayoutParams ssparams = new RelativeLayout.LayoutParams(Launcher.pagerWidth/3+Launcher.unitSize*3/2, RelativeLayout.LayoutParams.MATCH_PARENT);
        minTempText.setLayoutParams(ssparams);
        minTempText.setTextColor(Color.WHITE);
        // With unitSize 40, the text view starts 80 pixels into the card, which is at the page's
        // left edge. Its text then starts 40 pixels further in, from the doubled left padding.
        minTempText.setPadding(padding*2, padding, padding, padding);
        minTempText.setX(Launcher.unitSize*2);
        minTempText.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/30), minTempText, true);
        rlLayout.addView(minTempText);
        RelativeLayout rlLayout1=new RelativeLayout(context);
        RelativeLayout.LayoutParams rlLayout1_params = new RelativeLayout.LayoutParams(Launcher.pagerWidth/3+Launcher.unitSize*4,  Launcher.screenHeight/16);
        // This mirrors the min card. x = pagerWidth - cardWidth + 2*spacing pushes the card
        // 2*spacing past the right edge. For example, with 1080 and spacing 40: card width 520, x
        // = 1080 - 520 + 80 = 640, so the card ends at 1160.
        rlLayout1.setX( Launcher.pagerWidth- ( Launcher.pagerWidth/3+Launcher.unitSize*4)+Launcher.unitSize*2);
        rlLayout1.setY( Launcher.screenHeight- Launcher.screenHeight/4);
        rlLayout1.setLayoutParams(rlLayout1_params);
        rootLayout.addView(rlLayout1);
        rlLayout1.setOnClickListener(new MaxTempOpenWeatherListener(this));
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
            rlLayout1.setBackground(gradientDrawable);
        else
            rlLayout1.setBackgroundDrawable(gradientDrawable);
        // maxTempText has the same 420 width as minTempText but no x shift. It starts at the
        // card's left edge, and END gravity pushes its text to the right.
        maxTempText = new TextView(context);
        RelativeLayout.LayoutParams scparams = new RelativeLayout.LayoutParams(Launcher.pagerWidth/3+Launcher.unitSize*3/2, RelativeLayout.LayoutParams.MATCH_PARENT);
        maxTempText.setLayoutParams(scparams);
        maxTempText.setTextColor(Color.WHITE);
        // The large right padding (7 halves of spacing) keeps the right-aligned text clear of the
        // part of the card that lies off the page.
        maxTempText.setPadding(padding, padding, padding*7, padding);
        maxTempText.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/30), maxTempText, true);
        rlLayout1.addView(maxTempText);
        // The title is half the page wide and centred, at y = screenHeight/14, for example 137 on
        // a 1920 screen. Its text comes from the weather string resource, and updateWeatherViews
        // never changes it.
        TextView titleText =new TextView(context);
        RelativeLayout.LayoutParams rlparams7=new RelativeLayout.LayoutParams((Launcher.pagerWidth/2),RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleText.setLayoutParams(rlparams7);
        rlparams7.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleText.setText(context.getResources().getString(R.string.weather));
        titleText.setPadding(padding, padding, padding, padding);
        titleText.setGravity(Gravity.CENTER);
        titleText.setY(Launcher.screenHeight/14);
        titleText.setTextColor(Color.WHITE);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/12), titleText, true);
        rootLayout.addView(titleText);

    }

    /*
    function creates and returns refresh button layout
     */
    private RelativeLayout createRefreshButton(Context context, int w, int x, int y, String color, int r)
    {
        // w is the square's side, x and y its position in rootLayout, color the six-digit theme
        // hex and r the corner radius. The outer square carries the gradient, while the inner
        // refreshLayout, the same size, holds the icon and takes the clicks.
        RelativeLayout rButtonLayout=new RelativeLayout(context);
        RelativeLayout.LayoutParams rlparams=new RelativeLayout.LayoutParams(w,w);
        rButtonLayout.setLayoutParams(rlparams);
        rButtonLayout.setX(x);
        rButtonLayout.setY(y);
        rButtonLayout.setBackgroundColor(Color.TRANSPARENT);
        refreshLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams sparams = new RelativeLayout.LayoutParams(w, w);
        refreshLayout.setLayoutParams(sparams);
        sparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        refreshLayout.setBackgroundColor(Color.TRANSPARENT);
        rButtonLayout.addView(refreshLayout);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#73" + color), Color.parseColor("#4D" + color), Color.parseColor("#26" + color), Color.parseColor("#00" + color)});
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(r / 4, Color.parseColor("#" + color));
        gradientDrawable.setCornerRadius(r);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            rButtonLayout.setBackground(gradientDrawable);
        else
            rButtonLayout.setBackgroundDrawable(gradientDrawable);
        // The pivots are absolute pixels, w/2 on both axes, which is the centre of the square. A
        // repeat count of 2 gives three turns of 300 ms each, 900 ms in all, at constant speed
        // because of the linear interpolator.
        refreshAnimation = new RotateAnimation(0, 360, w / 2, w / 2);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setRepeatCount(2);
        refreshAnimation.setDuration(300);
        refreshIcon = new ImageView(context);
        RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        refreshIcon.setLayoutParams(iparams);
        // A margin of r on each side shrinks the icon. With w 180 and r 50 the icon area is 80
        // pixels square, and FIT_CENTER scales the image into it.
        iparams.setMargins(r, r, r, r);
        iparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        refreshIcon.setImageResource(R.drawable.refresh_white);
        refreshIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        refreshLayout.addView(refreshIcon);
        // The listener receives this fragment, the context, the button size and the colour.
        refreshLayout.setOnClickListener(new RefreshWeatherClickListener( this,context, w,color));
        return rButtonLayout;
    }

    /*
        function creates and returns settings button layout
    */
    private RelativeLayout createSettingsButton(Context context, int w, int x, int y, String color, int r)
    {
        // Built the same way as the refresh button's outer square. Here, though, the icon view
        // sits directly in it and the whole square takes the click.
        RelativeLayout slayout=new RelativeLayout(context);
        RelativeLayout.LayoutParams rlparams=new RelativeLayout.LayoutParams(w,w);
        slayout.setLayoutParams(rlparams);
        slayout.setX(x);
        slayout.setY(y);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#73" + color), Color.parseColor("#4D" + color), Color.parseColor("#26" + color), Color.parseColor("#00" + color)});
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(r / 4, Color.parseColor("#" + color));
        gradientDrawable.setCornerRadius(r);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            slayout.setBackground(gradientDrawable);
        else
            slayout.setBackgroundDrawable(gradientDrawable);
        ImageView sIcon = new ImageView(context);
        RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(w, w);
        iparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        sIcon.setLayoutParams(iparams);
        sIcon.setBackgroundColor(Color.TRANSPARENT);
        // Icon padding is r plus two thirds of r, for example 50 + 33 = 83 with r 50. It is
        // applied on all four sides of the w square.
        int s = r+r*2/3;
        sIcon.setPadding(s, s, s, s);
        slayout.addView(sIcon);
        sIcon.setImageResource(R.drawable.settings);
        slayout.setOnClickListener(new SettingsOpenWeatherListener(this));
        return slayout;
    }


    /*
        function creates and returns the six forecast cards with the day and temperature range
     */
    private HorizontalScrollView createForecastScroll()
    {
        // Each forecast card is screenWidth/7 high and one third of the page minus a spacing wide.
        // For example, 1080 wide with spacing 40 gives w = 320.
        int h=Launcher.screenWidth/7;
        // h and w are shared by all six cards.
        int w=Launcher.pagerWidth/3-Launcher.unitSize;
        HorizontalScrollView fscroll = new HorizontalScrollView(context);
        // The scroll view is screenHeight/8 high and placed so it ends at the bottom of the
        // screen. On a 1920 screen that is y 1680 and height 240.
        LinearLayout.LayoutParams fparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Launcher.screenHeight/8);
        fscroll.setLayoutParams(fparams);
        fscroll.setVerticalScrollBarEnabled(true);
        fscroll.setY(Launcher.screenHeight-Launcher.screenHeight/8);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
            fscroll.setScrollBarSize(Launcher.unitSize/3);
        try
        {
            // This reflection swaps the scrollbar thumb image. It reads the private View field
            // mScrollCache, then that object's scrollBar field, then calls
            // setHorizontalThumbDrawable on it with the scroll_bar drawable. If any field or method
            // is missing on the running platform, the exception is caught and printed, and the
            // scroll view keeps its default thumb.
            Field scroll_cache = View.class.getDeclaredField("mScrollCache");
            scroll_cache.setAccessible(true);
            Object scroll = scroll_cache.get(fscroll);
            Field scrollbar_field = scroll.getClass().getDeclaredField("scrollBar");
            scrollbar_field.setAccessible(true);
            Object scrollb_object = scrollbar_field.get(scroll);
            Method showing_method = scrollb_object.getClass().getDeclaredMethod("setHorizontalThumbDrawable", Drawable.class);
            showing_method.setAccessible(true);
            Drawable d=context.getResources().getDrawable(R.drawable.scroll_bar);
            showing_method.invoke(scrollb_object, (Object)d);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // The inner row holds the six cards and a trailing spacer side by side.
        LinearLayout fcastLayout = new LinearLayout(context);
        // The inner row is fixed at twice the page width, which gives the scroll view something
        // to scroll. Six cards of 320 plus their offsets fit inside 2160.
        LinearLayout.LayoutParams fcastparams=new LinearLayout.LayoutParams(2*Launcher.pagerWidth,ViewGroup.LayoutParams.MATCH_PARENT);
        fcastLayout.setLayoutParams(fcastparams);
        fcastLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        fcastLayout.setOrientation(LinearLayout.HORIZONTAL);
        fscroll.addView(fcastLayout);
        // The cards set no click listener of their own, so taps on them, as well as on the gaps,
        // reach this row's listener.
        fcastLayout.setOnClickListener(new ForecastOpenWeatherListener(this));

        forecastLayout1 = new LinearLayout(context);
        LinearLayout.LayoutParams flparams1 = new LinearLayout.LayoutParams(w, h);
        forecastLayout1.setLayoutParams(flparams1);
        // Cards are offset with setX in steps of half a spacing: 1.5, 2, 2.5, 3, 3.5 and 4
        // spacings, or 60 to 160 pixels with unitSize 40. Set before layout, each offset acts as a
        // translation from the card's LinearLayout slot. Each card therefore sits half a spacing,
        // 20 pixels, past the previous one.
        forecastLayout1.setX(3*Launcher.unitSize/2);
        // setY in the same way moves every card two spacings down within the row.
        forecastLayout1.setY(Launcher.unitSize*2);
        // The gradient set just below replaces this colour as the background.
        forecastLayout1.setBackgroundColor(Color.GREEN);
        forecastLayout1.setOrientation(LinearLayout.VERTICAL);
        fcastLayout.addView(forecastLayout1);
        // This drawable is shared by all six cards.
        GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#73" + Launcher.themeColor), Color.parseColor("#4D" + Launcher.themeColor), Color.parseColor("#26" + Launcher.themeColor), Color.parseColor("#00" + Launcher.themeColor)});
        gradientDrawable1.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable1.setStroke(Launcher.unitSize / 4, Color.parseColor("#" + Launcher.themeColor));
        gradientDrawable1.setCornerRadius(Launcher.unitSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            forecastLayout1.setBackground(gradientDrawable1);
        else
            forecastLayout1.setBackgroundDrawable(gradientDrawable1);
        forecastRange1  =new TextView(context);
        // flparams2 is reused by all six range views and flparams1c by all six day views, so a
        // change to either reaches every card.
        RelativeLayout.LayoutParams flparams2=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        forecastRange1.setLayoutParams(flparams2);
        // The range sits 1.5 spacings from the card top with half a spacing below it, for example
        // 60 and 20 pixels.
        forecastRange1.setPadding(0, 3*Launcher.unitSize/2, 0, Launcher.unitSize/2);
        forecastRange1.setGravity(Gravity.CENTER);
        forecastRange1.setEllipsize(TextUtils.TruncateAt.END);
        forecastRange1.setMaxLines(1);
        forecastRange1.setTextColor(Color.WHITE);
        forecastRange1.setMaxLines(1);
        // Range text is pagerWidth/26, for example 41 with 1080; the day text below uses
        // pagerWidth/30, or 36.
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/26), forecastRange1, true);
        forecastLayout1.addView(forecastRange1);
        forecastDay1=new TextView(context);
        RelativeLayout.LayoutParams flparams1c=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        forecastDay1.setLayoutParams(flparams1c);
        // The day label is moved one spacing further down, below the range.
        forecastDay1.setY(Launcher.unitSize);
        forecastDay1.setEllipsize(TextUtils.TruncateAt.END);
        forecastDay1.setMaxLines(1);
        forecastDay1.setGravity(Gravity.CENTER);
        forecastDay1.setTextColor(Color.WHITE);
        forecastDay1.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/30), forecastDay1, true);
        forecastLayout1.addView(forecastDay1);

        forecastLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams flparams2_2 = new LinearLayout.LayoutParams(w, h);
        forecastLayout2.setLayoutParams(flparams2_2);
        forecastLayout2.setX(Launcher.unitSize*2);
        forecastLayout2.setY(Launcher.unitSize*2);
        forecastLayout2.setOrientation(LinearLayout.VERTICAL);
        fcastLayout.addView(forecastLayout2);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
            forecastLayout2.setBackground(gradientDrawable1);
        else
            forecastLayout2.setBackgroundDrawable(gradientDrawable1);
        forecastRange2  =new TextView(context);
        forecastRange2.setLayoutParams(flparams2);
        forecastRange2.setPadding(0, 3*Launcher.unitSize/2, 0, Launcher.unitSize/2);
        forecastRange2.setGravity(Gravity.CENTER);
        forecastRange2.setEllipsize(TextUtils.TruncateAt.END);
        forecastRange2.setMaxLines(1);
        forecastRange2.setTextColor(Color.WHITE);
        forecastRange2.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/26), forecastRange2, true);
        forecastLayout2.addView(forecastRange2);
        forecastDay2=new TextView(context);
        forecastDay2.setLayoutParams(flparams1c);
        forecastDay2.setY(Launcher.unitSize);
        forecastDay2.setEllipsize(TextUtils.TruncateAt.END);
        forecastDay2.setMaxLines(1);
        forecastDay2.setGravity(Gravity.CENTER);
        forecastDay2.setTextColor(Color.WHITE);
        forecastDay2.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/30), forecastDay2, true);
        forecastLayout2.addView(forecastDay2);

        forecastLayout3 = new LinearLayout(context);
        LinearLayout.LayoutParams flparams3 = new LinearLayout.LayoutParams(w, h);
        forecastLayout3.setLayoutParams(flparams3);
        forecastLayout3.setX(5*Launcher.unitSize/2);
        forecastLayout3.setY(Launcher.unitSize*2);
        forecastLayout3.setOrientation(LinearLayout.VERTICAL);
        fcastLayout.addView(forecastLayout3);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
            forecastLayout3.setBackground(gradientDrawable1);
        else
            forecastLayout3.setBackgroundDrawable(gradientDrawable1);
        forecastRange3  =new TextView(context);
        forecastRange3.setLayoutParams(flparams2);
        forecastRange3.setPadding(0, 3*Launcher.unitSize/2, 0, Launcher.unitSize/2);
        forecastRange3.setGravity(Gravity.CENTER);
        forecastRange3.setEllipsize(TextUtils.TruncateAt.END);
        forecastRange3.setMaxLines(1);
        forecastRange3.setTextColor(Color.WHITE);
        forecastRange3.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/26), forecastRange3, true);
        forecastLayout3.addView(forecastRange3);
        forecastDay3=new TextView(context);
        forecastDay3.setLayoutParams(flparams1c);
        forecastDay3.setY(Launcher.unitSize);
        forecastDay3.setEllipsize(TextUtils.TruncateAt.END);
        forecastDay3.setMaxLines(1);
        forecastDay3.setGravity(Gravity.CENTER);
        forecastDay3.setTextColor(Color.WHITE);
        forecastDay3.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/30), forecastDay3, true);
        forecastLayout3.addView(forecastDay3);

        forecastLayout4 = new LinearLayout(context);
        LinearLayout.LayoutParams flparams4 = new LinearLayout.LayoutParams(w, h);
        forecastLayout4.setLayoutParams(flparams4);
        forecastLayout4.setX(3*Launcher.unitSize);
        forecastLayout4.setY(Launcher.unitSize*2);
        forecastLayout4.setOrientation(LinearLayout.VERTICAL);
        fcastLayout.addView(forecastLayout4);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
            forecastLayout4.setBackground(gradientDrawable1);
        else
            forecastLayout4.setBackgroundDrawable(gradientDrawable1);
        forecastRange4  =new TextView(context);
        forecastRange4.setLayoutParams(flparams2);
        forecastRange4.setPadding(0, 3*Launcher.unitSize/2, 0, Launcher.unitSize/2);
        forecastRange4.setGravity(Gravity.CENTER);
        forecastRange4.setEllipsize(TextUtils.TruncateAt.END);
        forecastRange4.setMaxLines(1);
        forecastRange4.setTextColor(Color.WHITE);
        forecastRange4.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/26), forecastRange4, true);
        forecastLayout4.addView(forecastRange4);
        forecastDay4=new TextView(context);
        forecastDay4.setLayoutParams(flparams1c);
        forecastDay4.setY(Launcher.unitSize);
        forecastDay4.setEllipsize(TextUtils.TruncateAt.END);
        forecastDay4.setMaxLines(1);
        forecastDay4.setGravity(Gravity.CENTER);
        forecastDay4.setTextColor(Color.WHITE);
        forecastDay4.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/30), forecastDay4, true);
        forecastLayout4.addView(forecastDay4);

        forecastLayout5 = new LinearLayout(context);
        LinearLayout.LayoutParams flparams5 = new LinearLayout.LayoutParams(w, h);
        forecastLayout5.setLayoutParams(flparams5);
        forecastLayout5.setX(7*Launcher.unitSize/2);
        forecastLayout5.setY(Launcher.unitSize*2);
        forecastLayout5.setOrientation(LinearLayout.VERTICAL);
        fcastLayout.addView(forecastLayout5);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
            forecastLayout5.setBackground(gradientDrawable1);
        else
            forecastLayout5.setBackgroundDrawable(gradientDrawable1);
        forecastRange5  =new TextView(context);
        forecastRange5.setLayoutParams(flparams2);
        forecastRange5.setPadding(0, 3*Launcher.unitSize/2, 0, Launcher.unitSize/2);
        forecastRange5.setGravity(Gravity.CENTER);
        forecastRange5.setEllipsize(TextUtils.TruncateAt.END);
        forecastRange5.setMaxLines(1);
        forecastRange5.setTextColor(Color.WHITE);
        forecastRange5.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/26), forecastRange5, true);
        forecastLayout5.addView(forecastRange5);
        forecastDay5=new TextView(context);
        forecastDay5.setLayoutParams(flparams1c);
        forecastDay5.setY(Launcher.unitSize);
        forecastDay5.setEllipsize(TextUtils.TruncateAt.END);
        forecastDay5.setMaxLines(1);
        forecastDay5.setGravity(Gravity.CENTER);
        forecastDay5.setTextColor(Color.WHITE);
        forecastDay5.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/30), forecastDay5, true);
        forecastLayout5.addView(forecastDay5);

        forecastLayout6 = new LinearLayout(context);
        LinearLayout.LayoutParams flparams6 = new LinearLayout.LayoutParams(w, h);
        forecastLayout6.setLayoutParams(flparams6);
        forecastLayout6.setX(4*Launcher.unitSize);
        forecastLayout6.setY(Launcher.unitSize*2);
        forecastLayout6.setOrientation(LinearLayout.VERTICAL);
        fcastLayout.addView(forecastLayout6);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
            forecastLayout6.setBackground(gradientDrawable1);
        else
            forecastLayout6.setBackgroundDrawable(gradientDrawable1);
        forecastRange6  =new TextView(context);
        forecastRange6.setLayoutParams(flparams2);
        forecastRange6.setPadding(0, 3*Launcher.unitSize/2, 0, Launcher.unitSize/2);
        forecastRange6.setGravity(Gravity.CENTER);
        forecastRange6.setEllipsize(TextUtils.TruncateAt.END);
        forecastRange6.setMaxLines(1);
        forecastRange6.setTextColor(Color.WHITE);
        forecastRange6.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/26), forecastRange6, true);
        forecastLayout6.addView(forecastRange6);
        forecastDay6=new TextView(context);
        forecastDay6.setLayoutParams(flparams1c);
        forecastDay6.setY(Launcher.unitSize);
        forecastDay6.setEllipsize(TextUtils.TruncateAt.END);
        forecastDay6.setMaxLines(1);
        forecastDay6.setGravity(Gravity.CENTER);
        forecastDay6.setTextColor(Color.WHITE);
        forecastDay6.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, (Launcher.pagerWidth/30), forecastDay6, true);
        forecastLayout6.addView(forecastDay6);

        // A small spacer after the sixth card, 80 by 10 pixels, with the same kind of setX and
        // setY offsets as the cards.
        LinearLayout endLayerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams edparams = new LinearLayout.LayoutParams(80, 10);
        endLayerLayout.setLayoutParams(edparams);
        endLayerLayout.setX(Launcher.unitSize);
        endLayerLayout.setY(Launcher.unitSize*2);
        endLayerLayout.setOrientation(LinearLayout.VERTICAL);
        fcastLayout.addView(endLayerLayout);

        return fscroll;
    }

    /*
        function updates the weather views with the values saved in the preferences
     */
    public static void updateWeatherViews(Context context, SharedPreferences prefs)
    {
        // Static so it can be called without an instance. It writes to the static view fields, so
        // onCreateView must have run first: locationText and the others are used without null
        // checks. Each key falls back to the LauncherConstants value named beside it.
        String unitString = prefs.getString(LauncherConstants.UNIT_KEY, LauncherConstants.defaultUnit);
        int currentTemp = prefs.getInt(LauncherConstants.CURRENT_TEMP_KEY, LauncherConstants.dayCount);
        String location = prefs.getString(LauncherConstants.CITY_KEY, LauncherConstants.defaultCity);
        String weather = prefs.getString(LauncherConstants.CONDITION_KEY, LauncherConstants.defaultCondition);
        int minTemp = prefs.getInt(LauncherConstants.MIN_TEMP_KEY, LauncherConstants.columnCount);
        int maxTemp = prefs.getInt(LauncherConstants.MAX_TEMP_KEY, LauncherConstants.maxItems);
        // The location and condition strings are shown exactly as stored.
        locationText.setText(location);
        conditionText.setText(weather);
        // Swapping child 0 rebuilds the header and so creates a new currentTempText. This must
        // happen before the temperature text is set further down, or the label would go to the
        // discarded circle.
        if (rootLayout!=null && rootLayout.getChildAt(0)!=null)
        {
            rootLayout.removeViewAt(0);
            rootLayout.addView(createHeaderLayout(Launcher.appContext),0);
        }
        // getShortDayName is called with 1 to 6, one value per card, left to right.
        forecastDay1.setText(LauncherUtils.getShortDayName(1));
        forecastDay2.setText(LauncherUtils.getShortDayName(2));
        forecastDay3.setText(LauncherUtils.getShortDayName(3));
        forecastDay4.setText(LauncherUtils.getShortDayName(4));
        forecastDay5.setText(LauncherUtils.getShortDayName(5));
        forecastDay6.setText(LauncherUtils.getShortDayName(6));
        // Only a unit of "C", in either case, shows the stored numbers as they are. Any other unit
        // string runs every value through LauncherUtils.celsiusToFahrenheit first. In both
        // branches the unit string itself follows the degree sign.
        if ("C".equalsIgnoreCase(unitString))
        {
            // For example, a stored 21 with unit "C" gives 21°C.
            String currentTempLabel = currentTemp+"\u00B0"+unitString;
            currentTempText.setText(currentTempLabel);
            String min = minTemp+"\u00B0"+unitString;
            String max = maxTemp+"\u00B0"+unitString;
            // The min and max labels start with the R.string.min or R.string.max text and a space
            // before the formatted value.
            minTempText.setText(context.getResources().getString(R.string.min)+" "+min);
            maxTempText.setText(context.getResources().getString(R.string.max)+" "+max);
            // Each range is the value subtractRandomOffset returns for the minimum, a hyphen, then
            // the value addRandomOffset returns for the maximum, the degree sign and the unit.
            // Every card calls both helpers anew, so each card shows the results of its own calls.
            String range1=LauncherUtils.subtractRandomOffset(minTemp)+"-"+LauncherUtils.addRandomOffset(maxTemp)+"\u00B0"+unitString;
            forecastRange1.setText(range1);
            String range2=LauncherUtils.subtractRandomOffset(minTemp)+"-"+LauncherUtils.addRandomOffset(maxTemp)+"\u00B0"+unitString;
            forecastRange2.setText(range2);
            String range3=LauncherUtils.subtractRandomOffset(minTemp)+"-"+LauncherUtils.addRandomOffset(maxTemp)+"\u00B0"+unitString;
            forecastRange3.setText(range3);
            String range4=LauncherUtils.subtractRandomOffset(minTemp)+"-"+LauncherUtils.addRandomOffset(maxTemp)+"\u00B0"+unitString;
            forecastRange4.setText(range4);
            String range5=LauncherUtils.subtractRandomOffset(minTemp)+"-"+LauncherUtils.addRandomOffset(maxTemp)+"\u00B0"+unitString;
            forecastRange5.setText(range5);
            String range6=LauncherUtils.subtractRandomOffset(minTemp)+"-"+LauncherUtils.addRandomOffset(maxTemp)+"\u00B0"+unitString;
            forecastRange6.setText(range6);
        }
        else
        {
            // Same layout as the Celsius branch, but the conversion runs before formatting.
            String currentTempLabel = LauncherUtils.celsiusToFahrenheit(currentTemp)+"\u00B0"+unitString;
            currentTempText.setText(currentTempLabel);
            String min = LauncherUtils.celsiusToFahrenheit(minTemp)+"\u00B0"+unitString;
            String max = LauncherUtils.celsiusToFahrenheit(maxTemp)+"\u00B0"+unitString;
            minTempText.setText(context.getResources().getString(R.string.min)+" "+min);
            maxTempText.setText(context.getResources().getString(R.string.max)+" "+max);
            // The offset helpers receive the converted Fahrenheit numbers, not the stored ones.
            String range1=LauncherUtils.subtractRandomOffset(LauncherUtils.celsiusToFahrenheit(minTemp))+"-"+LauncherUtils.addRandomOffset(LauncherUtils.celsiusToFahrenheit(maxTemp))+"\u00B0"+unitString;
            forecastRange1.setText(range1);
            String range2=LauncherUtils.subtractRandomOffset(LauncherUtils.celsiusToFahrenheit(minTemp))+"-"+LauncherUtils.addRandomOffset(LauncherUtils.celsiusToFahrenheit(maxTemp))+"\u00B0"+unitString;
            forecastRange2.setText(range2);
            String range3=LauncherUtils.subtractRandomOffset(LauncherUtils.celsiusToFahrenheit(minTemp))+"-"+LauncherUtils.addRandomOffset(LauncherUtils.celsiusToFahrenheit(maxTemp))+"\u00B0"+unitString;
            forecastRange3.setText(range3);
            String range4=LauncherUtils.subtractRandomOffset(LauncherUtils.celsiusToFahrenheit(minTemp))+"-"+LauncherUtils.addRandomOffset(LauncherUtils.celsiusToFahrenheit(maxTemp))+"\u00B0"+unitString;
            forecastRange4.setText(range4);
            String range5=LauncherUtils.subtractRandomOffset(LauncherUtils.celsiusToFahrenheit(minTemp))+"-"+LauncherUtils.addRandomOffset(LauncherUtils.celsiusToFahrenheit(maxTemp))+"\u00B0"+unitString;
            forecastRange5.setText(range5);
            String range6=LauncherUtils.subtractRandomOffset(LauncherUtils.celsiusToFahrenheit(minTemp))+"-"+LauncherUtils.addRandomOffset(LauncherUtils.celsiusToFahrenheit(maxTemp))+"\u00B0"+unitString;
            forecastRange6.setText(range6);
        }
    }

}
