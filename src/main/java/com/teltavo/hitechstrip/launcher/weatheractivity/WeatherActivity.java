/*
 * Builds the weather screen in code from values kept in the app's SharedPreferences: city,
 * condition, current temperature, a min-max range, last refresh time and unit. It also builds a
 * three-button option panel for refresh, change city and temperature unit. onCreate must run
 * first, since it fills the static view and preference fields that the static methods and the
 * listener classes in this package read and write. Stored temperatures are treated as Celsius and
 * converted only for display. showCityResult turns a city lookup reply into the confirm-or-retry
 * state of the search form. saveWeatherData writes a confirmed reply to preferences and then to
 * any built views, and updateWeatherViews re-renders the temperature texts from preferences.
 */
package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherActivity extends AppCompatActivity {

     /**
      * Shared with ConfirmCityListener and SearchClickListener; it is assigned in onCreate, so it
      * is null until the activity has been created once.
      */
     static SharedPreferences preferences;
     static ProgressDialog progressDialog;
    /**
     * The views declared as static here are created in onCreate and reached by the static update
     * methods. They stay null until onCreate has run, which is why saveWeatherData and
     * updateWeatherViews null-check them.
     */
    public static TextView cityNameView;
    public static TextView conditionView;
    public static TextView lastRefreshValue;
    public static TextView tempRangeView;
    public static TextView currentTempView;
    /**
     * activity and appContext both point at the current instance once onCreate runs; onBackPressed
     * finishes through activity.
     */
    public static Activity activity;
    public static Context appContext;
    public static TextView cityNameInRow;
    public static TextView lastRefreshLabel;
    public static TextView tempUnitValue;
    /**
     * Both colours are stored as six hex digits without a leading '#', which every use adds before
     * Color.parseColor.
     */
    public static String themeColor;
    public static String statusBarColor;
    /**
     * Last city JSON that showCityResult accepted; ConfirmCityListener saves it when the user
     * confirms the city.
     */
    static String pendingCityJson = "";
    public static LinearLayout locationRow;
    public static LinearLayout lastRefreshRow;
    public static LinearLayout tempUnitRow;
    public static LinearLayout cityRow;

    /**
     * Runs the same pulse on three views at once. Each view's horizontal scale shrinks from 1 to 0
     * over 100 ms on a decelerating curve. Its scale-down animator gets a listener holding the
     * matching 0-to-1 scale-up animator, also 100 ms. The three start back to back, so they run
     * together.
     */
    public static void animateViewsScale(final View target1, final View target2, final View target3) {
        final ObjectAnimator scaleDown1 = ObjectAnimator.ofFloat(target1, "scaleX", 1.0f, 0.0f);
        final ObjectAnimator scaleUp1 = ObjectAnimator.ofFloat(target1, "scaleX", 0.0f, 1.0f);
        scaleDown1.setInterpolator(new DecelerateInterpolator());
        scaleDown1.setDuration(100L);
        scaleUp1.setDuration(100L);
        scaleUp1.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleDown1.addListener(new TempScaleUpListener(scaleUp1));
        scaleDown1.start();

        final ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(target2, "scaleX", 1.0f, 0.0f);
        final ObjectAnimator scaleUp2 = ObjectAnimator.ofFloat(target2, "scaleX", 0.0f, 1.0f);
        scaleDown2.setInterpolator(new DecelerateInterpolator());
        scaleDown2.setDuration(100L);
        scaleUp2.setDuration(100L);
        scaleUp2.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleDown2.addListener(new ConditionScaleUpListener(scaleUp2));
        scaleDown2.start();

        final ObjectAnimator scaleDown3 = ObjectAnimator.ofFloat(target3, "scaleX", 1.0f, 0.0f);
        final ObjectAnimator scaleUp3 = ObjectAnimator.ofFloat(target3, "scaleX", 0.0f, 1.0f);
        scaleDown3.setInterpolator(new DecelerateInterpolator());
        scaleDown3.setDuration(100L);
        scaleUp3.setDuration(100L);
        scaleUp3.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleDown3.addListener(new RangeScaleUpListener(scaleUp3));
        scaleDown3.start();
    }

    /**
     * The overlay panel starts hidden, and a tap on it hides it again.
     */
    private void setupDialog() {
        // Kept in the shared LauncherConstants.weatherDialogPanel so onBackPressed and
        // ConfirmCityListener can hide it from outside this method.
        LauncherConstants.weatherDialogPanel = ((RelativeLayout) findViewById(R.id.weatherActivityDialogLayout));
        LauncherConstants.weatherDialogPanel.setOnClickListener(new HideOverlayClickListener(this));
        LauncherConstants.weatherDialogPanel.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While the overlay shows, Back only closes it and keeps the activity
        // open.
        if (LauncherConstants.weatherDialogPanel != null && LauncherConstants.weatherDialogPanel.getVisibility() == View.VISIBLE) {
            LauncherConstants.weatherDialogPanel.setVisibility(View.GONE);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before setContentView or the call
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_weather);
        // The statics point at this instance before any view is built, since every view below is
        // created with appContext.
        appContext = this;
        activity = this;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        // sideMargin is a fortieth of the width, e.g. 27 px on a 1080 px wide screen; horizontal
        // spacing and the top offset below are measured in it.
        int sideMargin = screenWidth / 40;
        // Must be assigned before the colour and weather reads that follow; SearchClickListener
        // hands this same field to the fetch task.
        preferences = getSharedPreferences("com.teltavo.hitechstrip.launcher", Context.MODE_PRIVATE);
        setupDialog();
        themeColor = preferences.getString("THEME_COLOR", "00FF00");
        statusBarColor = preferences.getString("STATUS_BAR_COLOR", "000000");
        // actualHeight leaves out the status bar, and every vertical size and offset below is a
        // fraction of it. For example, a 1880 px screen with an 80 px bar gives 1800, which the
        // examples below use.
        int actualHeight = displayHeight - LauncherUtils.getStatusBarHeight(appContext);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default bar
        // colour; parseColor throws on a stored value it cannot parse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#" + statusBarColor));
        }

        // These reads fall back to LauncherConstants defaults when nothing has been saved yet, as
        // on first launch.
        String cityValue = preferences.getString(LauncherConstants.CITY_KEY, LauncherConstants.defaultCity);
        String conditionValue = preferences.getString(LauncherConstants.CONDITION_KEY, LauncherConstants.defaultCondition);
        String unitValue = preferences.getString(LauncherConstants.UNIT_KEY, LauncherConstants.defaultUnit);
        int currentTemp = preferences.getInt(LauncherConstants.CURRENT_TEMP_KEY, LauncherConstants.dayCount);

        // Main background
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.weatherBackground);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Location row (city name + location pin icon)
        locationRow = new LinearLayout(appContext);
        // rowHeight is a fourteenth of the width (77 px for 1080). It sets the height of the
        // location, condition and range rows and the size of the pin icon.
        int rowHeight = screenWidth / 14;
        LinearLayout.LayoutParams locationRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
        locationRow.setLayoutParams(locationRowParams);
        locationRow.setGravity(Gravity.CENTER);
        locationRow.setOrientation(LinearLayout.HORIZONTAL);
        // The location row sits three side margins from the top: 81 px on a 1080 px wide screen.
        locationRow.setY((float) (sideMargin * 3));
        rootLayout.addView(locationRow);

        ImageView locationIcon = new ImageView(appContext);
        locationIcon.setLayoutParams(new RelativeLayout.LayoutParams(rowHeight, rowHeight));
        locationIcon.setImageResource(R.drawable.location);
        locationRow.addView(locationIcon);

        cityNameView = new TextView(appContext);
        LinearLayout.LayoutParams cityNameViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cityNameView.setLayoutParams(cityNameViewParams);
        cityNameView.setGravity(Gravity.CENTER);
        cityNameView.setText(cityValue);
        cityNameView.setTextColor(Color.WHITE);
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 22, cityNameView, true);
        locationRow.addView(cityNameView);

        // Temperature display
        currentTempView = new TextView(appContext);
        RelativeLayout.LayoutParams currentTempViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, actualHeight / 5);
        currentTempView.setLayoutParams(currentTempViewParams);
        // Only a unit of 'C' (any case) shows the stored value as is, e.g. 20 becomes '20°C'. Any
        // other unit shows LauncherUtils.celsiusToFahrenheit of it followed by that unit letter.
        if ("C".equalsIgnoreCase(unitValue)) {
            currentTempView.setText(currentTemp + "\u00b0" + unitValue);
        } else {
            int fahrenheitTemp = LauncherUtils.celsiusToFahrenheit(currentTemp);
            currentTempView.setText(fahrenheitTemp + "\u00b0" + unitValue);
        }
        currentTempView.setGravity(Gravity.CENTER);
        currentTempView.setTextColor(Color.parseColor("#" + themeColor));
        // The big temperature starts a sixth of the way down and is a fifth of actualHeight tall:
        // 300 and 360 px for 1800.
        currentTempView.setY((float) (actualHeight / 6));
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 4, currentTempView, true);
        rootLayout.addView(currentTempView);

        // Condition display
        conditionView = new TextView(appContext);
        LinearLayout.LayoutParams conditionViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
        conditionView.setLayoutParams(conditionViewParams);
        conditionView.setText(conditionValue);
        conditionView.setGravity(Gravity.CENTER);
        conditionView.setTextColor(Color.parseColor("#" + themeColor));
        // The condition sits directly below the temperature block, at 300 + 360 = 660 px for 1800.
        conditionView.setY((float) ((actualHeight / 6) + (actualHeight / 5)));
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 22, conditionView, true);
        rootLayout.addView(conditionView);

        // Temperature range display
        int minTemp = preferences.getInt(LauncherConstants.MIN_TEMP_KEY, LauncherConstants.columnCount);
        int maxTemp = preferences.getInt(LauncherConstants.MAX_TEMP_KEY, LauncherConstants.maxItems);
        tempRangeView = new TextView(appContext);
        RelativeLayout.LayoutParams tempRangeViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
        tempRangeView.setLayoutParams(tempRangeViewParams);
        // The same unit rule as the big temperature applies here. Both ends are converted for any
        // unit other than 'C', giving text such as '15 - 25°C' otherwise.
        if ("C".equalsIgnoreCase(unitValue)) {
            tempRangeView.setText(minTemp + " - " + maxTemp + "\u00b0" + unitValue);
        } else {
            int fahrenheitMinTemp = LauncherUtils.celsiusToFahrenheit(minTemp);
            int fahrenheitMaxTemp = LauncherUtils.celsiusToFahrenheit(maxTemp);
            tempRangeView.setText(fahrenheitMinTemp + " - " + fahrenheitMaxTemp + "\u00b0" + unitValue);
        }
        tempRangeView.setGravity(Gravity.CENTER);
        tempRangeView.setTextColor(Color.parseColor("#" + themeColor));
        // One rowHeight below the condition: 660 + 77 = 737 px in the running example.
        tempRangeView.setY((float) ((actualHeight / 6) + (actualHeight / 5) + rowHeight));
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 24, tempRangeView, true);
        rootLayout.addView(tempRangeView);

        // Yahoo icon
        ImageView yahooIcon = new ImageView(appContext);
        RelativeLayout.LayoutParams yahooIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, actualHeight / 20);
        yahooIcon.setLayoutParams(yahooIconParams);
        yahooIcon.setImageResource(R.drawable.yahooicon);
        yahooIcon.setY((float) ((actualHeight / 2) + (actualHeight / 20)));

        // Option panels layout
        int optionPanelHeight = actualHeight / 3;
        LinearLayout optionPanelLayout = new LinearLayout(appContext);
        LinearLayout.LayoutParams optionPanelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionPanelHeight);
        optionPanelLayout.setLayoutParams(optionPanelLayoutParams);
        optionPanelLayout.setOrientation(LinearLayout.VERTICAL);
        optionPanelLayout.setY((float) ((actualHeight - optionPanelHeight) - (actualHeight / 40)));
        optionPanelLayout.setGravity(Gravity.CENTER);
        rootLayout.addView(optionPanelLayout);

        // Divider
        LinearLayout divider = new LinearLayout(appContext);
        // The divider spans the width less four side margins, centred by the panel's gravity, and
        // is a two-hundredth of the width thick: 972 by 5 px for 1080.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(screenWidth - (sideMargin * 4), screenWidth / 200);
        divider.setLayoutParams(dividerParams);
        // '#80' in front of the six theme digits forms an ARGB colour, so dividers use the theme
        // colour with partial alpha.
        divider.setBackgroundColor(Color.parseColor("#80" + themeColor));
        divider.setGravity(Gravity.CENTER);
        optionPanelLayout.addView(divider);

        // Refresh button
        LinearLayout refreshButtonLayout = new LinearLayout(appContext);
        // Each button is a third of the panel less one divider thickness. Three buttons and three
        // dividers then fill it: 3 × (200 - 5) + 3 × 5 = 600.
        LinearLayout.LayoutParams refreshButtonLayoutParams = new LinearLayout.LayoutParams(dividerParams.width, (optionPanelHeight / 3) - dividerParams.height);
        refreshButtonLayout.setLayoutParams(refreshButtonLayoutParams);
        refreshButtonLayout.setGravity(Gravity.CENTER);
        refreshButtonLayout.setOrientation(LinearLayout.VERTICAL);
        optionPanelLayout.addView(refreshButtonLayout);

        // Slides the button in from one own width to the right over 100 ms after a 50 ms delay.
        // The other two buttons use 100 and 150 ms delays, so the three arrive one after another.
        TranslateAnimation slideRefresh = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideRefresh.setDuration(100);
        slideRefresh.setStartOffset(50);
        refreshButtonLayout.startAnimation(slideRefresh);

        // This tap handler receives this activity and the root layout, the same pair the
        // change-city and unit buttons get, plus screenWidth for those two.
        refreshButtonLayout.setOnClickListener(new RefreshWeatherClickListener(this, rootLayout));

        TextView refreshTitle = new TextView(appContext);
        // The title takes three fifths and the row below it two fifths of (a third of the panel -
        // 3). With a 600 px panel that is (200 - 3) × 3 / 5 = 118 px and × 2 / 5 = 78 px.
        LinearLayout.LayoutParams refreshTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((((optionPanelHeight / 3) - 3) * 3) / 5));
        refreshTitle.setLayoutParams(refreshTitleParams);
        refreshTitle.setText(appContext.getResources().getString(R.string.refresh));
        refreshTitle.setTextColor(Color.WHITE);
        refreshTitle.setPadding(20, 0, 0, 0);
        refreshTitle.setGravity(Gravity.BOTTOM);
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 16, refreshTitle, true);
        refreshButtonLayout.addView(refreshTitle);

        // Last refresh row
        lastRefreshRow = new LinearLayout(appContext);
        LinearLayout.LayoutParams lastRefreshRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((((optionPanelHeight / 3) - 3) * 2) / 5));
        lastRefreshRow.setLayoutParams(lastRefreshRowParams);
        lastRefreshRow.setOrientation(LinearLayout.HORIZONTAL);
        refreshButtonLayout.addView(lastRefreshRow);

        lastRefreshLabel = new TextView(appContext);
        LinearLayout.LayoutParams lastRefreshLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lastRefreshLabelParams.setMargins(25, 0, 0, 0);
        lastRefreshLabel.setLayoutParams(lastRefreshLabelParams);
        lastRefreshLabel.setText(appContext.getResources().getString(R.string.lastRefresh));
        // Secondary texts use white with an alpha prefix, dimmer than the plain white titles.
        lastRefreshLabel.setTextColor(Color.parseColor("#66FFFFFF"));
        lastRefreshLabel.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 30, lastRefreshLabel, true);
        lastRefreshRow.addView(lastRefreshLabel);

        // Shows the refresh time string saveWeatherData stores, or
        // LauncherConstants.defaultDateTime before any save.
        String lastRefreshTimeValue = preferences.getString(LauncherConstants.LAST_REFRESH_TIME_KEY, LauncherConstants.defaultDateTime);
        lastRefreshValue = new TextView(appContext);
        LinearLayout.LayoutParams lastRefreshValueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lastRefreshValueParams.setMargins(10, 0, 0, 0);
        lastRefreshValue.setLayoutParams(lastRefreshValueParams);
        lastRefreshValue.setText(lastRefreshTimeValue);
        lastRefreshValue.setTextColor(Color.parseColor("#66FFFFFF"));
        lastRefreshValue.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 30, lastRefreshValue, true);
        lastRefreshRow.addView(lastRefreshValue);

        // Second divider
        LinearLayout secondDivider = new LinearLayout(appContext);
        LinearLayout.LayoutParams secondDividerParams = new LinearLayout.LayoutParams(dividerParams.width, dividerParams.height);
        secondDivider.setLayoutParams(secondDividerParams);
        secondDivider.setBackgroundColor(Color.parseColor("#80" + themeColor));
        secondDivider.setGravity(Gravity.CENTER);
        optionPanelLayout.addView(secondDivider);

        // Change city button
        LinearLayout changeCityButton = new LinearLayout(appContext);
        // The change-city and unit buttons copy the refresh button's height, and their titles and
        // rows copy its title and row heights, so all three blocks match.
        LinearLayout.LayoutParams changeCityButtonParams = new LinearLayout.LayoutParams(dividerParams.width, refreshButtonLayoutParams.height);
        changeCityButton.setLayoutParams(changeCityButtonParams);
        changeCityButton.setGravity(Gravity.CENTER);
        optionPanelLayout.addView(changeCityButton);
        changeCityButton.setOrientation(LinearLayout.VERTICAL);

        TranslateAnimation slideChangeCity = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideChangeCity.setDuration(100);
        slideChangeCity.setStartOffset(100);
        changeCityButton.startAnimation(slideChangeCity);

        changeCityButton.setOnClickListener(new ChangeCityClickListener(this, screenWidth, rootLayout));

        TextView changeCityTitle = new TextView(appContext);
        LinearLayout.LayoutParams changeCityTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshTitleParams.height);
        changeCityTitle.setLayoutParams(changeCityTitleParams);
        changeCityTitle.setText(appContext.getResources().getString(R.string.changeCity));
        changeCityTitle.setTextColor(Color.WHITE);
        changeCityTitle.setPadding(20, 0, 0, 0);
        changeCityTitle.setGravity(Gravity.BOTTOM);
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 16, changeCityTitle, true);
        changeCityButton.addView(changeCityTitle);

        // City row in change city
        cityRow = new LinearLayout(appContext);
        LinearLayout.LayoutParams cityRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lastRefreshRowParams.height);
        cityRow.setLayoutParams(cityRowParams);
        cityRow.setOrientation(LinearLayout.HORIZONTAL);
        changeCityButton.addView(cityRow);

        cityNameInRow = new TextView(appContext);
        LinearLayout.LayoutParams cityNameInRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cityNameInRowParams.setMargins(25, 0, 0, 0);
        cityNameInRow.setLayoutParams(cityNameInRowParams);
        // Shows the same stored city as the top row; saveWeatherData updates both together.
        cityNameInRow.setText(cityValue);
        cityNameInRow.setTextColor(Color.parseColor("#66FFFFFF"));
        cityNameInRow.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 30, cityNameInRow, true);
        cityRow.addView(cityNameInRow);

        // Third divider
        LinearLayout thirdDivider = new LinearLayout(appContext);
        LinearLayout.LayoutParams thirdDividerParams = new LinearLayout.LayoutParams(dividerParams.width, dividerParams.height);
        thirdDivider.setLayoutParams(thirdDividerParams);
        thirdDivider.setBackgroundColor(Color.parseColor("#80" + themeColor));
        thirdDivider.setGravity(Gravity.CENTER);
        optionPanelLayout.addView(thirdDivider);

        // Temp unit swap button
        LinearLayout tempUnitSwapButton = new LinearLayout(appContext);
        LinearLayout.LayoutParams tempUnitSwapButtonParams = new LinearLayout.LayoutParams(dividerParams.width, refreshButtonLayoutParams.height);
        tempUnitSwapButton.setLayoutParams(tempUnitSwapButtonParams);
        tempUnitSwapButton.setGravity(Gravity.CENTER);
        tempUnitSwapButton.setOrientation(LinearLayout.VERTICAL);
        optionPanelLayout.addView(tempUnitSwapButton);

        TranslateAnimation slideTempUnit = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideTempUnit.setDuration(100);
        slideTempUnit.setStartOffset(150);
        tempUnitSwapButton.startAnimation(slideTempUnit);

        tempUnitSwapButton.setOnClickListener(new ChangeUnitClickListener(this, screenWidth, rootLayout));

        TextView tempUnitTitle = new TextView(appContext);
        LinearLayout.LayoutParams tempUnitTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshTitleParams.height);
        tempUnitTitle.setLayoutParams(tempUnitTitleParams);
        tempUnitTitle.setText(appContext.getResources().getString(R.string.tempUnit));
        tempUnitTitle.setTextColor(Color.WHITE);
        // The unit title is cut to one line with an ellipsis, unlike the other two titles.
        tempUnitTitle.setEllipsize(TextUtils.TruncateAt.END);
        tempUnitTitle.setMaxLines(1);
        tempUnitTitle.setPadding(20, 0, 0, 0);
        tempUnitTitle.setGravity(Gravity.BOTTOM);
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 16, tempUnitTitle, true);
        tempUnitSwapButton.addView(tempUnitTitle);

        // Temp unit row
        tempUnitRow = new LinearLayout(appContext);
        LinearLayout.LayoutParams tempUnitRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lastRefreshRowParams.height);
        tempUnitRow.setLayoutParams(tempUnitRowParams);
        tempUnitRow.setOrientation(LinearLayout.HORIZONTAL);
        tempUnitSwapButton.addView(tempUnitRow);

        tempUnitValue = new TextView(appContext);
        LinearLayout.LayoutParams tempUnitValueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tempUnitValueParams.setMargins(25, 0, 0, 0);
        tempUnitValue.setLayoutParams(tempUnitValueParams);
        // Re-reads the unit; an exact 'C' selects the celsius label and any other value the
        // fahrenheit one.
        String unitPref = preferences.getString(LauncherConstants.UNIT_KEY, LauncherConstants.defaultUnit);
        if ("C".equals(unitPref)) {
            tempUnitValue.setText(appContext.getResources().getString(R.string.celsius));
        } else {
            tempUnitValue.setText(appContext.getResources().getString(R.string.fahrenheit));
        }
        tempUnitValue.setTextColor(Color.parseColor("#66FFFFFF"));
        tempUnitValue.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 30, tempUnitValue, true);
        tempUnitRow.addView(tempUnitValue);

        // Plays the shrink-and-grow pulse on the three weather texts once the screen is built.
        animateViewsScale(currentTempView, conditionView, tempRangeView);
        LauncherUtils.setImmersiveNavigation(activity);
    }

    @Override
    protected void onDestroy() {
        // progressDialog may be null, so it is dismissed only when it exists and is showing; a
        // dialog left open on a destroyed activity leaks its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Empty JSON or JSON without a name means the city lookup failed; otherwise it shows the found
     * name with a confirm bar and remembers the JSON.
     */
    public static void showCityResult(Context context, String jsonString) {
        if (!jsonString.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // get throws JSONException when 'name' is missing, before any view changes, so the
                // catch starts from an untouched form. A name of Paris shows as '- Paris,'.
                String cityName = "- " + jsonObject.get("name").toString() + ",";
                CitySearchLayout.statusText.setText(cityName);
                CitySearchLayout.messageText.setText(context.getResources().getString(R.string.is_this_correct));
                CitySearchLayout.confirmBar.setVisibility(View.VISIBLE);
                CitySearchLayout.checkCityButton.setVisibility(View.GONE);
                CitySearchLayout.searchContainer.setVisibility(View.GONE);
                // Set only on success; the failure branch leaves any earlier value in place for
                // ConfirmCityListener.
                pendingCityJson = jsonString;
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply without a readable name is shown as a failed lookup.
                showCityResult(context, "");
            }
        } else {
            // On failure the search container stays shown and the clear button appears, which
            // CancelSearchListener hides again.
            CitySearchLayout.statusText.setText(context.getResources().getString(R.string.unableToFindCity));
            CitySearchLayout.messageText.setText("");
            CitySearchLayout.checkCityButton.setVisibility(View.GONE);
            CitySearchLayout.clearButton.setVisibility(View.VISIBLE);
            CitySearchLayout.searchContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects a reply with 'name', a 'weather' array whose first object has 'main', and a 'main'
     * object with 'temp'; an empty string does nothing. Every JSON read happens before the first
     * preference write. A reply missing any of these throws into the catch and leaves preferences
     * and views unchanged.
     */
    public static void saveWeatherData(SharedPreferences prefs, String jsonString) {
        if (!jsonString.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String cityName = jsonObject.get("name").toString();
                String conditionValue = ((JSONObject) jsonObject.getJSONArray("weather").get(0)).get("main").toString();
                // getInt drops the fraction of a decimal reading, so a temp of 21.7 is saved as
                // 21; the value is stored as is and treated as Celsius on display.
                int currentTemp = ((JSONObject) jsonObject.get("main")).getInt("temp");
                // Min and max are derived from the current temperature by LauncherUtils, not read
                // from the reply.
                int minTemp = LauncherUtils.subtractRandomOffset(currentTemp);
                int maxTemp = LauncherUtils.addRandomOffset(currentTemp);

                Calendar calendar = Calendar.getInstance();
                // Uses a 12-hour clock with an English AM/PM marker; the same string fills both
                // the network call time and refresh time keys.
                String currentDateTime = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH)
                        .format(Long.valueOf(calendar.getTime().getTime()));

                // Each value gets its own editor and apply. apply updates the in-memory
                // preferences at once, so the read-back of the refresh time below already sees the
                // new string.
                prefs.edit().putString(LauncherConstants.CITY_KEY, cityName).apply();
                prefs.edit().putString(LauncherConstants.CONDITION_KEY, conditionValue).apply();
                prefs.edit().putInt(LauncherConstants.CURRENT_TEMP_KEY, currentTemp).apply();
                prefs.edit().putInt(LauncherConstants.MIN_TEMP_KEY, minTemp).apply();
                prefs.edit().putInt(LauncherConstants.MAX_TEMP_KEY, maxTemp).apply();
                prefs.edit().putString(LauncherConstants.LAST_NETWORK_CALL_TIME_KEY, currentDateTime).apply();
                prefs.edit().putString(LauncherConstants.LAST_REFRESH_TIME_KEY, currentDateTime).apply();
                // WEATHER_CHANGED_KEY is set true on every successful save.
                prefs.edit().putBoolean(LauncherConstants.WEATHER_CHANGED_KEY, true).apply();

                // All six views exist only after onCreate. Called earlier, the method still saves
                // to preferences but skips the display.
                if (lastRefreshValue != null && currentTempView != null && conditionView != null
                        && tempRangeView != null && cityNameView != null && cityNameInRow != null) {
                    String unit = prefs.getString(LauncherConstants.UNIT_KEY, LauncherConstants.defaultUnit);

                    // Here only a unit of 'F' (any case) is converted; any other unit shows the
                    // stored numbers unchanged with that unit appended.
                    if ("F".equalsIgnoreCase(unit)) {
                        currentTemp = LauncherUtils.celsiusToFahrenheit(currentTemp);
                        minTemp = LauncherUtils.celsiusToFahrenheit(minTemp);
                        maxTemp = LauncherUtils.celsiusToFahrenheit(maxTemp);
                    }

                    currentTempView.setText(currentTemp + "\u00b0" + unit);
                    cityNameView.setText(cityName);
                    cityNameInRow.setText(cityName);
                    conditionView.setText(conditionValue);
                    tempRangeView.setText(minTemp + " - " + maxTemp + "\u00b0" + unit);
                    lastRefreshValue.setText(prefs.getString(LauncherConstants.LAST_REFRESH_TIME_KEY, LauncherConstants.defaultDateTime));

                    // Replays the pulse so the new values visibly change in place.
                    animateViewsScale(currentTempView, conditionView, tempRangeView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-renders only the temperature and range texts from stored values in the current unit,
     * leaving the city and condition texts as they are.
     */
    public static void updateWeatherViews(SharedPreferences prefs) {
        String unit = prefs.getString(LauncherConstants.UNIT_KEY, LauncherConstants.defaultUnit);
        int currentTemp = prefs.getInt(LauncherConstants.CURRENT_TEMP_KEY, LauncherConstants.dayCount);
        int minTemp = prefs.getInt(LauncherConstants.MIN_TEMP_KEY, LauncherConstants.columnCount);
        int maxTemp = prefs.getInt(LauncherConstants.MAX_TEMP_KEY, LauncherConstants.maxItems);

        // Skipped when onCreate has not built the temperature views. The conversion rule matches
        // onCreate: any unit other than 'C' is converted.
        if (currentTempView != null && tempRangeView != null) {
            if ("C".equalsIgnoreCase(unit)) {
                currentTempView.setText(currentTemp + "\u00b0" + unit);
                tempRangeView.setText(minTemp + " - " + maxTemp + "\u00b0" + unit);
            } else {
                currentTempView.setText(LauncherUtils.celsiusToFahrenheit(currentTemp) + "\u00b0" + unit);
                tempRangeView.setText(
                        LauncherUtils.celsiusToFahrenheit(minTemp) + " - "
                                + LauncherUtils.celsiusToFahrenheit(maxTemp) + "\u00b0" + unit);
            }
            animateViewsScale(currentTempView, conditionView, tempRangeView);
        }
    }
}
