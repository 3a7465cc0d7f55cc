/*
 * Builds a full-screen keypad in code for choosing a new four-digit password. It asks for the
 * password twice and stores it in shared preferences under SAVED_PASSWORD when both entries agree.
 * onCreate lays out a prompt, a bordered row of four slot labels and four rows of key cells, and
 * binds each cell to a small listener that calls enterDigit, vibrate or finish on this activity.
 * The slot labels carry the entry state: "_" marks an empty slot and "*" a filled one, while
 * digit1 to digit4 hold the actual characters.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;

public class ResetPasswordLockScreen extends Activity {

    /**
     * Assigned in onCreate and read by the key listeners for animations and by enterDigit for
     * toasts; it refers to the most recently created instance of this screen.
     */
    public static Context appContext;
    /**
     * Slot labels read "_" when empty and "*" when filled. enterDigit and the backspace listener
     * compare this text to find the next slot, so any other placeholder text would break that
     * scan.
     */
    TextView digitView1, digitView2, digitView3, digitView4, promptView;
    SharedPreferences prefs;
    /**
     * These hold the entered characters, but only the label text decides which slots count as
     * filled.
     */
    String digit1 = "";
    String digit2 = "";
    String digit3 = "";
    String digit4 = "";
    /**
     * Password from the first entry, awaiting confirmation.
     */
    String pendingPassword = "";
    /**
     * True while the first entry is collected. enterDigit sets it to false after four digits and
     * back to true after a saved match, but leaves it false after a mismatch, so the next four
     * digits are again compared with pendingPassword.
     */
    boolean isFirstEntry = true;
    ImageView backButton;
    Activity activity;
    /**
     * Display size in pixels, read in onCreate; every keypad and margin size below is a fraction
     * of these.
     */
    static int screenWidth, screenHeight;
    /**
     * A hex color without the leading #, defaulting to 00FF00. Every use prepends "#" before
     * Color.parseColor, so a stored value that already starts with "#" would fail to parse.
     */
    public static String themeColor;
    /**
     * Pixel sizes derived from the screen dimensions in onCreate and used only while building the
     * layout.
     */
    int boxWidth, smallMargin, mediumMargin, buttonWidth, buttonHeight;
    int titleMargin;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because window features
        // cannot be requested once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reset_psw_lockscreen);
        appContext = this;
        activity = this;
        // THEME_COLOR, IS_APP_VIB and SAVED_PASSWORD are all read or written through this one
        // preferences object.
        prefs = appContext.getSharedPreferences("com.teltavo.hitechstrip.launcher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Padding is one eightieth of the width; for a 1080-pixel screen, 1080 / 40 / 2 gives 13
        // pixels after integer division.
        int padd = screenWidth / 40 / 2;
        themeColor = prefs.getString("THEME_COLOR", "00FF00");
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // setStatusBarColor exists only from API 21, so the guard keeps older devices on their
        // default status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#000000"));
        }
        LauncherUtils.setImmersiveNavigation(activity);

        // Worked sizes for a 1080 by 1920 screen: titleMargin 236, smallMargin 36, mediumMargin
        // 108, boxWidth 180, buttonWidth 360 and buttonHeight 240.
        titleMargin = (screenWidth / 5) + 20;
        smallMargin = screenWidth / 30;
        mediumMargin = screenWidth / 10;
        boxWidth = screenWidth / 6;
        buttonWidth = screenWidth / 3;
        buttonHeight = screenHeight / 8;
        LinearLayout parent = (LinearLayout) findViewById(R.id.nextLayResetUI);//parent view from the layout


        TextView titleTV = (TextView) findViewById(R.id.setPassTv);
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 12, titleTV, true);
        titleTV.setPadding(padd, padd, padd, padd);

        backButton = (ImageView) findViewById(R.id.settingBackIv);
        backButton.setOnClickListener(new ResetBackClickListener(this));
        // The prompt is built in code and appended after the layout's own children; enterDigit
        // later swaps its text to the confirm message.
        promptView = new TextView(appContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        promptView.setLayoutParams(layoutParams);
        promptView.setPadding(padd, padd, padd, padd);
        promptView.setGravity(Gravity.CENTER);
        promptView.setTextColor(Color.parseColor("#" + themeColor));
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 20, promptView, true);
        promptView.setText(getResources().getString(R.string.enterNewPasstoset));
        parent.addView(promptView);

        //password enter view
        LinearLayout preppwdLinLay = new LinearLayout(appContext);
        // The box is the screen width minus one boxWidth, and its height is half plus a third of
        // boxWidth; at 1080 pixels that gives 900 by 150 (90 + 60).
        LinearLayout.LayoutParams llayParamspreppwdLinLay = new LinearLayout.LayoutParams(
                screenWidth - boxWidth,
                boxWidth / 2 + boxWidth / 3);
        llayParamspreppwdLinLay.setMargins(0, mediumMargin / 2, 0, mediumMargin * 2);
        preppwdLinLay.setLayoutParams(llayParamspreppwdLinLay);
        preppwdLinLay.setGravity(Gravity.CENTER);
        preppwdLinLay.setOrientation(LinearLayout.HORIZONTAL);
        // The border is a 2-pixel stroke in the theme color with rounded corners, applied through
        // setBackgroundDrawable, which is available on every API level.
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(2, Color.parseColor("#" + themeColor));
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(10f);
        preppwdLinLay.setBackgroundDrawable(shape);
        parent.addView(preppwdLinLay);

        //show password
        digitView1 = new TextView(appContext);
        LinearLayout.LayoutParams layoutParamsDig1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        digitView1.setLayoutParams(layoutParamsDig1);
        digitView1.setGravity(Gravity.CENTER);
        digitView1.setTextColor(Color.parseColor("#" + themeColor));
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 22, digitView1, true);
        // Every slot starts as "_", the value that enterDigit treats as an empty slot.
        digitView1.setText("_");
        preppwdLinLay.addView(digitView1);


        digitView2 = new TextView(appContext);
        LinearLayout.LayoutParams layoutParamsDig2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Slot 2 gets margins on both sides and slot 3 only on its right, which places exactly one
        // smallMargin gap between each neighbouring pair of the four labels.
        layoutParamsDig2.setMargins(smallMargin, 0, smallMargin, 0);
        digitView2.setLayoutParams(layoutParamsDig2);
        digitView2.setGravity(Gravity.CENTER);
        digitView2.setTextColor(Color.parseColor("#" + themeColor));
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 22, digitView2, true);
        digitView2.setText("_");
        preppwdLinLay.addView(digitView2);

        digitView3 = new TextView(appContext);
        LinearLayout.LayoutParams layoutParamsDig3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsDig3.setMargins(0, 0, smallMargin, 0);
        digitView3.setLayoutParams(layoutParamsDig3);
        digitView3.setGravity(Gravity.CENTER);
        digitView3.setTextColor(Color.parseColor("#" + themeColor));
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 22, digitView3, true);
        digitView3.setText("_");
        preppwdLinLay.addView(digitView3);

        digitView4 = new TextView(appContext);
        LinearLayout.LayoutParams layoutParamsDig4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsDig4.setMargins(0, 0, 0, 0);
        digitView4.setLayoutParams(layoutParamsDig4);
        digitView4.setGravity(Gravity.CENTER);
        digitView4.setTextColor(Color.parseColor("#" + themeColor));
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 22, digitView4, true);
        digitView4.setText("_");
        preppwdLinLay.addView(digitView4);

        // Each key row spans the full width at one eighth of the screen height, and three cells of
        // buttonWidth each take a third of that width.
        LinearLayout keyRow1 = new LinearLayout(appContext);
        LinearLayout.LayoutParams keyRow1Params = new LinearLayout.LayoutParams(screenWidth, buttonHeight);
        keyRow1.setLayoutParams(keyRow1Params);
        keyRow1.setGravity(Gravity.CENTER);
        keyRow1.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(keyRow1);

        LinearLayout digit1LinLay = createKeyButton(keyRow1, "1", buttonWidth, buttonHeight);
        digit1LinLay.setOnClickListener(new ResetKey1ClickListener(this));
        LinearLayout digit2LinLay = createKeyButton(keyRow1, "2", buttonWidth, buttonHeight);
        digit2LinLay.setOnClickListener(new ResetKey2ClickListener(this));
        LinearLayout digit3LinLay = createKeyButton(keyRow1, "3", buttonWidth, buttonHeight);
        digit3LinLay.setOnClickListener(new ResetKey3ClickListener(this));

        LinearLayout keyRow2 = new LinearLayout(appContext);
        LinearLayout.LayoutParams keyRow2Params = new LinearLayout.LayoutParams(screenWidth, buttonHeight);
        keyRow2.setLayoutParams(keyRow2Params);
        keyRow2.setGravity(Gravity.CENTER);
        keyRow2.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(keyRow2);

        LinearLayout digit4LinLay = createKeyButton(keyRow2, "4", buttonWidth, buttonHeight);
        digit4LinLay.setOnClickListener(new ResetKey4ClickListener(this));
        LinearLayout digit5LinLay = createKeyButton(keyRow2, "5", buttonWidth, buttonHeight);
        digit5LinLay.setOnClickListener(new ResetKey5ClickListener(this));
        LinearLayout digit6LinLay = createKeyButton(keyRow2, "6", buttonWidth, buttonHeight);
        digit6LinLay.setOnClickListener(new ResetKey6ClickListener(this));

        LinearLayout keyRow3 = new LinearLayout(appContext);
        LinearLayout.LayoutParams keyRow3Params = new LinearLayout.LayoutParams(screenWidth, buttonHeight);
        keyRow3.setLayoutParams(keyRow3Params);
        keyRow3.setOrientation(LinearLayout.HORIZONTAL);
        keyRow3.setGravity(Gravity.CENTER);
        parent.addView(keyRow3);

        LinearLayout digit7LinLay = createKeyButton(keyRow3, "7", buttonWidth, buttonHeight);
        digit7LinLay.setOnClickListener(new ResetKey7ClickListener(this));
        LinearLayout digit8LinLay = createKeyButton(keyRow3, "8", buttonWidth, buttonHeight);
        digit8LinLay.setOnClickListener(new ResetKey8ClickListener(this));
        LinearLayout digit9LinLay = createKeyButton(keyRow3, "9", buttonWidth, buttonHeight);
        digit9LinLay.setOnClickListener(new ResetKey9ClickListener(this));

        LinearLayout keyRow4 = new LinearLayout(appContext);
        LinearLayout.LayoutParams keyRow4Params = new LinearLayout.LayoutParams(screenWidth, buttonHeight);
        keyRow4.setLayoutParams(keyRow4Params);
        keyRow4.setGravity(Gravity.CENTER);
        keyRow4.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(keyRow4);

        // The 0 cell is two buttons wide, so together with the clear cell the last row matches the
        // width of the three-cell rows.
        LinearLayout digit0LinLay = createKeyButton(keyRow4, "0", buttonWidth * 2, buttonHeight);
        digit0LinLay.setOnClickListener(new ResetKey0ClickListener(this));
        LinearLayout clearLinLay = createKeyButton(keyRow4, getResources().getString(R.string.clr), buttonWidth, buttonHeight);
        // This cell resets only the rightmost filled slot per tap, not all four.
        clearLinLay.setOnClickListener(new ResetBackspaceClickListener(this));

    }

    /**
     * Perform a small device vibration each time a button is pressed.
     */
    final void vibrate() {
        try {
            // Vibration stays on unless IS_APP_VIB is stored as false; the 100 ms pulse is skipped
            // if no vibrator service is returned.
            if (prefs.getBoolean("IS_APP_VIB", true)) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(100);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException when the vibrate permission is missing, is
            // printed and swallowed, so a key press does not crash the screen.
            e.printStackTrace();
        }
    }

    /**
     * Adds a keypad cell with the given label to the row and returns it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private LinearLayout createKeyButton(LinearLayout prepLay, String val, int width, int height) {
        // The outer cell receives the click listener and the 5-pixel padding, and the coloured
        // label sits inside it.
        LinearLayout digitLinLay = new LinearLayout(appContext);
        LinearLayout.LayoutParams layoutParamsMGLayout = new LinearLayout.LayoutParams(
                width,
                height);
        digitLinLay.setLayoutParams(layoutParamsMGLayout);
        digitLinLay.setGravity(Gravity.CENTER);
        digitLinLay.setOrientation(LinearLayout.VERTICAL);
        digitLinLay.setPadding(5, 5, 5, 5);
        prepLay.addView(digitLinLay);

        TextView tv = new TextView(appContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        tv.setLayoutParams(layoutParams);
        tv.setText(val);
        LauncherUtils.applyRegularFontSize(appContext, screenWidth / 15, tv, true);
        tv.setGravity(Gravity.CENTER);
        // Keys show white text on the theme colour, sized to one fifteenth of the screen width.
        tv.setTextColor(Color.WHITE);

        tv.setBackgroundColor(Color.parseColor("#" + themeColor));
        digitLinLay.addView(tv);

        return digitLinLay;
    }

    /**
     * Fills the next empty slot; once all four are filled, either keeps the first
     * entry or compares it with the second and saves the password on a match.
     */
    final void enterDigit(String digit) {

        // Exactly one empty slot is filled per call, leftmost first; a call made when no slot
        // shows "_" stores nothing.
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

        // This is reached only when the call just filled slot 4, because every branch below resets
        // all the slots. For example, keys 1, 2, 3 and 4 build "1234".
        if (!digitView4.getText().toString().equalsIgnoreCase("_")) {
            String enteredPassword = digit1 + digit2 + digit3 + digit4;
            // First pass: the code is kept in pendingPassword, the slots are cleared, and the
            // prompt asks for the code again.
            if (isFirstEntry) {
                pendingPassword = enteredPassword;
                digit1 = "";
                digit2 = "";
                digit3 = "";
                digit4 = "";

                digitView1.setText("_");
                digitView2.setText("_");
                digitView3.setText("_");
                digitView4.setText("_");
                promptView.setText(getResources().getString(R.string.enterAgain));
                isFirstEntry = false;
            } else if (pendingPassword.equals(enteredPassword)) {
                // Second pass match, for example "1234" followed by "1234": the code is saved with
                // apply, which writes in the background, and the state is reset before both
                // screens close.
                prefs.edit().putString("SAVED_PASSWORD", enteredPassword).apply();
                isFirstEntry = true;
                pendingPassword = "";
                digit1 = "";
                digit2 = "";
                digit3 = "";
                digit4 = "";

                digitView1.setText("_");
                digitView2.setText("_");
                digitView3.setText("_");
                digitView4.setText("_");
                Toast.makeText(appContext, getResources().getString(R.string.passChanged), Toast.LENGTH_SHORT).show();
                finish();
                // This also closes the ResetPassword activity through its static field, so the
                // user does not land back on it.
                ResetPassword.activity.finish();

            } else {
                // Mismatch, for example "1234" followed by "1243": the second entry is discarded,
                // but pendingPassword and isFirstEntry stay, so the user retries the confirmation
                // rather than starting over.
                digit1 = "";
                digit2 = "";
                digit3 = "";
                digit4 = "";
                digitView1.setText("_");
                digitView2.setText("_");
                digitView3.setText("_");
                digitView4.setText("_");
                Toast.makeText(appContext, getResources().getString(R.string.passDoesNotMatch), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
