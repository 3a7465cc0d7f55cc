/*
 * Builds a numeric keypad in code and runs a two-pass, four-digit password setup. The first four
 * digits are kept in firstPassword; the next four must equal them. On a match the code is saved
 * under SAVED_PASSWORD and ConfigureActivity's pager moves to page 1. onCreateView creates the
 * title, four digit slots and four key rows; each digit key calls pressDigit, then animates and
 * vibrates. Views, digits, firstEntry and prefs are static, so pressDigit is static and acts on
 * whichever instance last ran onCreateView, which therefore must run before any key press.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.security;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.hiddenapps.activities.ConfigureActivity;

public class PasswordFragment extends Fragment {

    /**
     * Set to the host activity in onCreateView and read by the static pressDigit and by the key
     * listeners.
     */
    static Context appContext;
    Bundle savedState;
    int keypadMargin;
    int fieldWidth;
    int smallGap;
    int mediumGap;
    int keyWidth;
    int keyHeight;
    static int screenWidth;
    static int screenHeight;
    static TextView titleView;
    /**
     * Each slot shows "_" while empty and "*" once filled; pressDigit finds the next free slot by
     * this text, not by the digit strings.
     */
    static TextView digitView1;
    static TextView digitView2;
    static TextView digitView3;
    static TextView digitView4;
    /**
     * The four typed digits, concatenated in slot order to form the password string.
     */
    static String digit1 = "";
    static String digit2 = "";
    static String digit3 = "";
    static String digit4 = "";
    /**
     * Set when the first pass completes and compared with the second pass.
     */
    static String firstPassword;
    /**
     * True while the first entry is being typed; set back to true on every onCreate call, so a
     * recreated fragment restarts at the first entry.
     */
    static boolean firstEntry;
    static String themeColor;
    static SharedPreferences prefs;
    int position;

    /**
     * Builds the fragment with val kept under "val" in its arguments; onCreate reads it back into
     * position, falling back to 1 when there are no arguments.
     */
    public static PasswordFragment newInstance(int val) {
        PasswordFragment fragment = new PasswordFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("val", val);
        fragment.setArguments(args);

        return fragment;
    }

    @SuppressWarnings("ResourceType")
    final void vibrate() {
        try {
            if (prefs.getBoolean("IS_APP_VIB", true)) {
                Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        appContext = getActivity();
        View mainView = inflater.inflate(R.layout.set_password_layout, container, false);
        // For a 1080 x 1920 screen: smallGap 36, mediumGap 108, fieldWidth 180, keyWidth 360 and
        // keyHeight 240 px.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        keypadMargin = screenWidth / 5 + 20;
        smallGap = screenWidth / 30;
        mediumGap = screenWidth / 10;
        fieldWidth = screenWidth / 6;
        keyWidth = screenWidth / 3;
        keyHeight = screenHeight / 8;
        // Same preferences file and THEME_COLOR key as HiddenAppsActivity, so both screens share
        // one theme color.
        prefs = appContext.getSharedPreferences("com.teltavo.hitechstrip.launcher", Context.MODE_PRIVATE);
        themeColor = prefs.getString("THEME_COLOR", "00FF00");
        TextView textView3 = (TextView) mainView.findViewById(R.id.textView3);
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 15, textView3, true);
        LinearLayout iconFrame = (LinearLayout) mainView.findViewById(R.id.backgroundImgApp);
        GradientDrawable d = new GradientDrawable();
        d.setStroke(10, Color.parseColor("#" + themeColor));
        d.setShape(GradientDrawable.OVAL);
        d.setCornerRadius(5);
        iconFrame.setBackgroundDrawable(d);
        // Children are appended to this layout in a fixed order: the entry block, then the rows
        // 1-2-3, 4-5-6, 7-8-9 and 0/CLR.
        final LinearLayout baseLayout = (LinearLayout) mainView.findViewById(R.id.nextLayoutUI);
        LinearLayout entryLayout = new LinearLayout(appContext);
        LinearLayout.LayoutParams entryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        entryParams.setMargins(0, 0, 0, mediumGap);
        entryLayout.setLayoutParams(entryParams);
        entryLayout.setGravity(Gravity.CENTER);
        entryLayout.setOrientation(LinearLayout.VERTICAL);
        baseLayout.addView(entryLayout);
        // Starts with the setPassword text; pressDigit replaces it with enterAgain after the first
        // pass.
        titleView = new TextView(appContext);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(param);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#" + themeColor));
        LauncherUtils.applyBoldFontSize(appContext, screenWidth / 22, titleView, true);
        titleView.setText(appContext.getResources().getString(R.string.setPassword));
        titleView.setPadding(smallGap, smallGap, smallGap, smallGap);
        entryLayout.addView(titleView);
        LinearLayout digitBox = new LinearLayout(getActivity());
        // Width screenWidth - fieldWidth and height fieldWidth / 2 + fieldWidth / 3; for a 1080 px
        // screen that is 900 x (90 + 60) = 150 px.
        LinearLayout.LayoutParams digitBoxParams = new LinearLayout.LayoutParams(screenWidth - fieldWidth, fieldWidth / 2
                + fieldWidth / 3);
        digitBoxParams.setMargins(0, mediumGap / 2, 0, mediumGap / 2);
        digitBox.setLayoutParams(digitBoxParams);
        digitBox.setGravity(Gravity.CENTER);
        digitBox.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable d1 = new GradientDrawable();
        d1.setStroke(2, Color.parseColor("#" + themeColor));
        d1.setShape(GradientDrawable.RECTANGLE);
        d1.setCornerRadius(7);
        digitBox.setBackgroundDrawable(d1);
        entryLayout.addView(digitBox);
        digitView1 = new TextView(appContext);
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        digitView1.setLayoutParams(param1);
        digitView1.setGravity(Gravity.CENTER);
        digitView1.setTextColor(Color.parseColor("#" + themeColor));
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 25, digitView1, true);
        // "_" is the empty marker that pressDigit and the clear key test and restore.
        digitView1.setText("_");
        digitBox.addView(digitView1);
        digitView2 = new TextView(appContext);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Side margins on slot 2 and a right margin on slot 3 put one smallGap between each pair
        // of the four slots.
        param2.setMargins(smallGap, 0, smallGap, 0);
        digitView2.setLayoutParams(param2);
        digitView2.setGravity(Gravity.CENTER);
        digitView2.setTextColor(Color.parseColor("#" + themeColor));
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 25, digitView2, true);
        digitView2.setText("_");
        digitBox.addView(digitView2);
        digitView3 = new TextView(appContext);
        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param3.setMargins(0, 0, smallGap, 0);
        digitView3.setLayoutParams(param3);
        digitView3.setGravity(Gravity.CENTER);
        digitView3.setTextColor(Color.parseColor("#" + themeColor));
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 25, digitView3, true);
        digitView3.setText("_");
        digitBox.addView(digitView3);
        digitView4 = new TextView(appContext);
        LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param4.setMargins(0, 0, 0, 0);
        digitView4.setLayoutParams(param4);
        digitView4.setGravity(Gravity.CENTER);
        digitView4.setTextColor(Color.parseColor("#" + themeColor));
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 25, digitView4, true);
        digitView4.setText("_");
        digitBox.addView(digitView4);
        LinearLayout buttoms1 = new LinearLayout(getActivity());
        // Each row is the full screen width and keyHeight tall; three keys of screenWidth / 3 fill
        // it, e.g. 3 x 360 = 1080 px.
        LinearLayout.LayoutParams button_param1 = new LinearLayout.LayoutParams(screenWidth, keyHeight);
        buttoms1.setLayoutParams(button_param1);
        buttoms1.setGravity(Gravity.CENTER);
        buttoms1.setOrientation(LinearLayout.HORIZONTAL);
        baseLayout.addView(buttoms1);
        LinearLayout btnTag1 = createKeyButton(buttoms1, "1", keyWidth, keyHeight);
        // Each digit key does the same three steps, and pressDigit runs first, so the slots update
        // before the animation and vibration.
        btnTag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pressDigit("1");
                arg0.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.image_click));
                vibrate();
            }
        });
        LinearLayout btnTag2 = createKeyButton(buttoms1, "2", keyWidth, keyHeight);
        btnTag2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pressDigit("2");
                arg0.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.image_click));
                vibrate();
            }
        });
        LinearLayout btnTag3 = createKeyButton(buttoms1, "3", keyWidth, keyHeight);
        btnTag3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pressDigit("3");
                arg0.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.image_click));
                vibrate();
            }
        });
        LinearLayout buttoms2 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams button_param2 = new LinearLayout.LayoutParams(screenWidth, keyHeight);
        buttoms2.setLayoutParams(button_param2);
        buttoms2.setGravity(Gravity.CENTER);
        buttoms2.setOrientation(LinearLayout.HORIZONTAL);
        baseLayout.addView(buttoms2);
        LinearLayout btnTag4 = createKeyButton(buttoms2, "4", keyWidth, keyHeight);
        btnTag4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pressDigit("4");
                arg0.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.image_click));
                vibrate();
            }
        });
        LinearLayout btnTag5 = createKeyButton(buttoms2, "5", keyWidth, keyHeight);
        btnTag5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pressDigit("5");
                arg0.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.image_click));
                vibrate();
            }
        });
        LinearLayout btnTag6 = createKeyButton(buttoms2, "6", keyWidth, keyHeight);
        btnTag6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pressDigit("6");
                arg0.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.image_click));
                vibrate();
            }
        });
        LinearLayout buttoms3 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams button_param3 = new LinearLayout.LayoutParams(screenWidth, keyHeight);
        buttoms3.setLayoutParams(button_param3);
        buttoms3.setOrientation(LinearLayout.HORIZONTAL);
        buttoms3.setGravity(Gravity.CENTER);
        baseLayout.addView(buttoms3);
        LinearLayout btnTag7 = createKeyButton(buttoms3, "7", keyWidth, keyHeight);
        btnTag7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pressDigit("7");
                arg0.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.image_click));
                vibrate();
            }
        });
        LinearLayout btnTag8 = createKeyButton(buttoms3, "8", keyWidth, keyHeight);
        btnTag8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pressDigit("8");
                arg0.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.image_click));
                vibrate();
            }
        });
        LinearLayout btnTag9 = createKeyButton(buttoms3, "9", keyWidth, keyHeight);
        btnTag9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pressDigit("9");
                arg0.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.image_click));
                vibrate();
            }
        });
        LinearLayout buttoms4 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams button_param4 = new LinearLayout.LayoutParams(screenWidth, keyHeight);
        buttoms4.setLayoutParams(button_param4);
        buttoms4.setGravity(Gravity.CENTER);
        buttoms4.setOrientation(LinearLayout.HORIZONTAL);
        baseLayout.addView(buttoms4);
        // The 0 key is two key widths, so 0 plus CLR fill the row like three normal keys.
        LinearLayout btnTag0 = createKeyButton(buttoms4, "0", keyWidth * 2, keyHeight);
        btnTag0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pressDigit("0");
                arg0.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.image_click));
                vibrate();
            }
        });
        LinearLayout btnTagClr = createKeyButton(buttoms4, appContext.getResources().getString(R.string.clr),
                keyWidth, keyHeight);
        btnTagClr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clears only the current entry; the firstEntry flag and firstPassword are left as
                // they are.
                digit1 = "";
                digit2 = "";
                digit3 = "";
                digit4 = "";
                digitView1.setText("_");
                digitView2.setText("_");
                digitView3.setText("_");
                digitView4.setText("_");
                arg0.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.image_click));
                vibrate();
            }
        });
        return mainView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the saved state bundle; the digit and pass state live in static fields and are not
        // read from it.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        firstEntry = true;
        position = (getArguments() != null) ? getArguments().getInt("val") : 1;
    }

    // The first four digits are remembered, the second four must match them before the password is saved.
    static void pressDigit(String digit) {
        // Fills the first slot still showing "_"; when all four show "*", this chain changes
        // nothing.
        if (digitView1.getText().toString().equalsIgnoreCase("_")) {
            digit1 = digit;
            digitView1.setText("*");
        } else if (digitView2.getText().toString().equalsIgnoreCase("_")) {
            digit2 = digit;
            digitView2.setText("*");
        } else if (digitView3.getText().toString().equalsIgnoreCase("_")) {
            digit3 = digit;
            digitView3.setText("*");
        } else if (digitView4.getText().toString().equalsIgnoreCase("_")) {
            digit4 = digit;
            digitView4.setText("*");
        }
        // Runs on the same tap that filled the fourth slot, e.g. taps 1, 2, 3, 4 give "1234".
        if (!digitView4.getText().toString().equalsIgnoreCase("_")) {
            final String newPassword = digit1 + digit2 + digit3 + digit4;
            // First pass: remember the code, empty the slots and prompt for the second entry; the
            // next four taps are compared with it.
            if (firstEntry) {
                firstPassword = newPassword;
                digit1 = "";
                digit2 = "";
                digit3 = "";
                digit4 = "";
                digitView1.setText("_");
                digitView2.setText("_");
                digitView3.setText("_");
                digitView4.setText("_");
                titleView.setText(appContext.getResources().getString(R.string.enterAgain));
                firstEntry = false;
            } else {
                // firstEntry turns false only right after firstPassword is set, so firstPassword
                // is non-null here. After a match the slots stay filled, so each further tap
                // repeats this branch.
                if (firstPassword.equals(newPassword)) {
                    Toast.makeText(appContext, appContext.getResources().getString(R.string.passSet),
                            Toast.LENGTH_SHORT).show();
                    // Stores the four digits as a plain string; apply() writes to disk
                    // asynchronously.
                    prefs.edit().putString("SAVED_PASSWORD", newPassword).apply();
                    // Page 1 of the configuration pager is the security question page.
                    ConfigureActivity.pager.setCurrentItem(1);
                } else {
                    digit1 = "";
                    digit2 = "";
                    digit3 = "";
                    digit4 = "";
                    digitView1.setText("_");
                    digitView2.setText("_");
                    digitView3.setText("_");
                    digitView4.setText("_");
                    digitView1.setTextColor(Color.GRAY);
                    digitView2.setTextColor(Color.GRAY);
                    digitView3.setTextColor(Color.GRAY);
                    digitView4.setTextColor(Color.GRAY);
                    Toast.makeText(appContext, appContext.getResources().getString(R.string.passDoesNotMatch),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private LinearLayout createKeyButton(LinearLayout row, String title, int keyWidth, int keyHeight) {
        LinearLayout keyCell = new LinearLayout(appContext);
        LinearLayout.LayoutParams bPar1 = new LinearLayout.LayoutParams(keyWidth, keyHeight);
        keyCell.setLayoutParams(bPar1);
        keyCell.setGravity(Gravity.CENTER);
        keyCell.setOrientation(LinearLayout.VERTICAL);
        keyCell.setPadding(5, 5, 5, 5);
        row.addView(keyCell);

        TextView text1 = new TextView(appContext);
        text1.setLayoutParams(new LinearLayout.LayoutParams(keyWidth, keyHeight));
        text1.setText(title);
        text1.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        text1.setGravity(Gravity.CENTER);
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 15, text1, true);
        text1.setTextColor(Color.WHITE);
        text1.setBackgroundColor(Color.parseColor("#" + themeColor));
        keyCell.addView(text1);
        return keyCell;
    }
}
