/*
 * Shows a four-digit PIN pad that must be passed before this activity closes, with every size
 * scaled from the screen dimensions. onCreate builds the whole screen: a prompt, four masked digit
 * slots, a "forgot" link that opens ResetPassword, and a 3×3 keypad plus a double-width 0 key and
 * a clear key, each made by createKey. Every key press calls vibrate and then addDigit, which
 * fills the next empty slot. Once the fourth slot is filled, addDigit compares the typed digits
 * with SAVED_PASSWORD from the shared preferences. A match finishes the activity; a mismatch
 * clears all slots and shows a toast.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;

public class LockScreenActivity extends Activity {
    /**
     * The typed digits are kept here, while the four digit views show only "_" for an empty slot
     * or "*" for a filled one. addDigit picks the next slot from the view text, so a field and its
     * view must always be reset together.
     */
    String digit1 = "";
    String digit2 = "";
    String digit3 = "";
    String digit4 = "";
    TextView promptView;
    TextView digit1View;
    TextView digit2View;
    TextView digit3View;
    TextView digit4View;
    String placeholder = "";
    /**
     * These static fields are reassigned from the current display and preferences on every
     * onCreate, and are shared by all instances of the class.
     */
    public static Context appContext;
    SharedPreferences prefs;
    public static int screenWidth;
    public static int screenHeight;
    public static int padding;
    /**
     * Holds hex digits without "#", read from the THEME_COLOR preference (default 00FF00). Each
     * use prepends "#" for Color.parseColor, which throws IllegalArgumentException on a value it
     * cannot parse.
     */
    public static String themeColor;
    int fieldWidth;
    int boxInset;
    int keyWidth;
    int keyHeight;
    int gap;
    int margin;
    Activity activity;

    //function to close screen
    private void closeScreen() {
        // Finishes only this activity. It is called after a correct PIN.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Unlike a correct PIN, Back also finishes the activity held in
        // HiddenAppsActivity.instance, so that reference must be set while this screen is shown.
        HiddenAppsActivity.instance.finish();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lock_activity);
        appContext = LockScreenActivity.this;
        activity = this;
        // This is the same preference file ResetPassword opens; both THEME_COLOR and
        // SAVED_PASSWORD are read from it.
        prefs = appContext.getSharedPreferences("com.teltavo.hitechstrip.launcher",
                Context.MODE_PRIVATE);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        padding = screenWidth / 60;
        themeColor = prefs.getString("THEME_COLOR", "00FF00");
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        LauncherUtils.setImmersiveNavigation(activity);

        // Every size here is a fraction of the screen. For a 1080×1920 screen: padding 18, gap 36,
        // margin 108, boxInset 180, keyWidth 360, and keyHeight (1920/2)/4 = 240.
        fieldWidth = (screenWidth / 5) + 20;
        gap = screenWidth / 30;
        margin = screenWidth / 10;
        boxInset = screenWidth / 6;
        keyWidth = screenWidth / 3;
        keyHeight = ((screenHeight / 2) / 4);

        TextView textViewApp = (TextView) findViewById(R.id.textViewApp);
        textViewApp.setText(getResources().getString(R.string.openLock));
        textViewApp.setPadding(padding, padding, padding, padding);
        int fontSize = screenWidth / 15;
        LauncherUtils.applyRegularFontSize(appContext, fontSize, textViewApp, true);
        ImageView imageView = (ImageView) findViewById(R.id.iVloclApp);
        imageView.setImageResource(R.drawable.open_key);
        LinearLayout nextLayResetUI = (LinearLayout) findViewById(R.id.nextLayResetUI);
        // The keypad area is screenHeight/2 + margin (960 + 108 = 1068 in the example) and the top
        // area is screenHeight/2 - margin (852), so together they span the full height. The four
        // key rows take 4 × keyHeight = 960 of the keypad area.
        LinearLayout.LayoutParams keypadParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 2 + margin);
        keypadParams.setMargins(0, 0, 0, 0);
        nextLayResetUI.setLayoutParams(keypadParams);
        LinearLayout nextLay = (LinearLayout) findViewById(R.id.subLayout1);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 2 - margin);
        topParams.setMargins(0, 0, 0, 0);
        nextLay.setLayoutParams(topParams);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.imgBackLay);
        // This draws a theme-coloured oval ring, 10 px thick, as the background of the image
        // container.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(10, Color.parseColor("#" + themeColor)); // Border color and thickness
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setCornerRadius(10f);
        linearLayout.setBackgroundDrawable(drawable);
        // The prompt and the views below are created in code and appended to subLayout1 in this
        // order: prompt, digit box, forgot link.
        promptView = new TextView(appContext);
        LinearLayout.LayoutParams promptParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        promptParams.setMargins(0, 0, 0, 0);
        promptView.setLayoutParams(promptParams);
        promptView.setGravity(Gravity.CENTER);
        promptView.setTextColor(Color.parseColor("#" + themeColor));
        promptView.setText(appContext.getResources().getString(R.string.pleaseEnterPass));
        fontSize = screenWidth / 20;
        LauncherUtils.applyRegularFontSize(appContext, fontSize, promptView, true);
        promptView.setPadding(0, gap, 0, gap);
        nextLay.addView(promptView);
        LinearLayout linNums = new LinearLayout(appContext);
        // The digit box is screenWidth - boxInset wide and boxInset/2 + boxInset/3 tall, using
        // integer division. With boxInset 180 that is 900 × (90 + 60) = 900×150 px.
        LinearLayout.LayoutParams digitBoxParams = new LinearLayout.LayoutParams(screenWidth - boxInset, (boxInset / 2) + (boxInset / 3));
        digitBoxParams.setMargins(0, 0, 0, 0);
        linNums.setLayoutParams(digitBoxParams);
        linNums.setGravity(Gravity.CENTER);
        linNums.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setStroke(2, Color.parseColor("#" + themeColor)); // border color and thickness
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setCornerRadius(10f);
        linNums.setBackgroundDrawable(drawable2);
        nextLay.addView(linNums);
        digit1View = new TextView(appContext);
        LinearLayout.LayoutParams digit1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        digit1View.setLayoutParams(digit1Params);
        digit1View.setGravity(Gravity.CENTER);
        digit1View.setTextColor(Color.parseColor("#" + themeColor));
        // Each slot starts as "_", which is the exact text addDigit treats as empty.
        digit1View.setText("_");
        fontSize = screenWidth / 25;
        LauncherUtils.applyRegularFontSize(appContext, fontSize, digit1View, true);
        linNums.addView(digit1View);
        digit2View = new TextView(appContext);
        LinearLayout.LayoutParams digit2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only slot 2 gets margins on both sides and slot 3 a right margin, so exactly one gap
        // separates each neighbouring pair of the four slots.
        digit2Params.setMargins(gap, 0, gap, 0);
        digit2View.setLayoutParams(digit2Params);
        digit2View.setGravity(Gravity.CENTER);
        digit2View.setTextColor(Color.parseColor("#" + themeColor));
        digit2View.setText("_");
        fontSize = screenWidth / 25;
        LauncherUtils.applyRegularFontSize(appContext, fontSize, digit2View, true);
        linNums.addView(digit2View);
        digit3View = new TextView(appContext);
        LinearLayout.LayoutParams digit3Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        digit3Params.setMargins(0, 0, gap, 0);
        digit3View.setLayoutParams(digit3Params);
        digit3View.setGravity(Gravity.CENTER);
        digit3View.setTextColor(Color.parseColor("#" + themeColor));
        digit3View.setText("_");
        fontSize = screenWidth / 25;
        LauncherUtils.applyRegularFontSize(appContext, fontSize, digit3View, true);
        linNums.addView(digit3View);
        digit4View = new TextView(appContext);
        LinearLayout.LayoutParams digit4Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        digit4Params.setMargins(0, 0, 0, 0);
        digit4View.setLayoutParams(digit4Params);
        digit4View.setGravity(Gravity.CENTER);
        digit4View.setTextColor(Color.parseColor("#" + themeColor));
        digit4View.setText("_");
        fontSize = screenWidth / 25;
        LauncherUtils.applyRegularFontSize(appContext, fontSize, digit4View, true);
        linNums.addView(digit4View);
        TextView forgot = new TextView(appContext);
        RelativeLayout.LayoutParams forgotParams = new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        forgot.setPadding(padding, padding, padding, padding);
        forgot.setLayoutParams(forgotParams);
        forgot.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        forgot.setText(appContext.getResources().getString(R.string.forgotPass));
        fontSize = screenWidth / 25;
        LauncherUtils.applyRegularFontSize(appContext, fontSize, forgot, true);
        forgot.setTextColor(Color.parseColor("#FFFFFF"));
        nextLay.addView(forgot);
        // Tapping opens ResetPassword on top. This activity is not finished, so it stays beneath.
        forgot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(appContext,
                        ResetPassword.class);
                startActivity(i);
            }
        });
        // Each key row is a full-width LinearLayout keyHeight tall, added in order: 1-2-3, 4-5-6,
        // 7-8-9, then 0 and clear.
        LinearLayout linearKeys = new LinearLayout(appContext);
        LinearLayout.LayoutParams row1Params = new LinearLayout.LayoutParams(screenWidth, keyHeight);
        linearKeys.setLayoutParams(row1Params);
        linearKeys.setGravity(Gravity.CENTER);
        linearKeys.setOrientation(LinearLayout.HORIZONTAL);
        nextLayResetUI.addView(linearKeys);
        LinearLayout key1 = createKey(linearKeys, "1", keyWidth, keyHeight);
        // Every digit key follows the same pattern. The listener sits on the cell returned by
        // createKey, vibrates, then hands its digit to addDigit.
        key1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrate();
                addDigit("1");
            }
        });
        LinearLayout key2 = createKey(linearKeys, "2", keyWidth, keyHeight);
        key2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrate();
                addDigit("2");
            }
        });
        LinearLayout key3 = createKey(linearKeys, "3", keyWidth, keyHeight);
        key3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrate();
                addDigit("3");
            }
        });
        LinearLayout linearKeys1 = new LinearLayout(appContext);
        LinearLayout.LayoutParams row2Params = new LinearLayout.LayoutParams(screenWidth, keyHeight);
        linearKeys1.setLayoutParams(row2Params);
        linearKeys1.setGravity(Gravity.CENTER);
        linearKeys1.setOrientation(LinearLayout.HORIZONTAL);
        nextLayResetUI.addView(linearKeys1);
        LinearLayout key4 = createKey(linearKeys1, "4", keyWidth, keyHeight);
        key4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrate();
                addDigit("4");
            }
        });
        LinearLayout key5 = createKey(linearKeys1, "5", keyWidth, keyHeight);
        key5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrate();
                addDigit("5");
            }
        });
        LinearLayout key6 = createKey(linearKeys1, "6", keyWidth, keyHeight);
        key6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrate();
                addDigit("6");
            }
        });
        LinearLayout linearKeys2 = new LinearLayout(appContext);
        LinearLayout.LayoutParams row3Params = new LinearLayout.LayoutParams(screenWidth, keyHeight);
        linearKeys2.setLayoutParams(row3Params);
        linearKeys2.setOrientation(LinearLayout.HORIZONTAL);
        linearKeys2.setGravity(Gravity.CENTER);
        nextLayResetUI.addView(linearKeys2);
        LinearLayout key7 = createKey(linearKeys2, "7", keyWidth, keyHeight);
        key7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrate();
                addDigit("7");
            }
        });
        LinearLayout key8 = createKey(linearKeys2, "8", keyWidth, keyHeight);
        key8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrate();
                addDigit("8");
            }
        });
        LinearLayout key9 = createKey(linearKeys2, "9", keyWidth, keyHeight);
        key9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrate();
                addDigit("9");
            }
        });
        LinearLayout linearKeys3 = new LinearLayout(appContext);
        LinearLayout.LayoutParams row4Params = new LinearLayout.LayoutParams(screenWidth, keyHeight);
        linearKeys3.setLayoutParams(row4Params);
        linearKeys3.setGravity(Gravity.CENTER);
        linearKeys3.setOrientation(LinearLayout.HORIZONTAL);
        nextLayResetUI.addView(linearKeys3);
        // Key 0 is double width, so 2 × 360 plus 360 for clear fills the 1080 px row just as three
        // single keys do.
        LinearLayout key0 = createKey(linearKeys3, "0", keyWidth * 2,
                keyHeight);
        key0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrate();
                addDigit("0");
            }
        });
        LinearLayout clearKey = createKey(linearKeys3,
                appContext.getResources().getString(R.string.clr), keyWidth,
                keyHeight);
        // Clear empties all four slots rather than only the last one. Resetting both the fields
        // and the "_" markers makes the next press start again at slot 1.
        clearKey.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrate();
                LockScreenActivity.this.digit4View.setText("_");
                LockScreenActivity.this.digit4 = "";
                LockScreenActivity.this.digit3View.setText("_");
                LockScreenActivity.this.digit3 = "";
                LockScreenActivity.this.digit2View.setText("_");
                LockScreenActivity.this.digit2 = "";
                LockScreenActivity.this.digit1View.setText("_");
                LockScreenActivity.this.digit1 = "";
            }
        });
    }

    /**
     * Vibrates for 100 ms when a vibrator service exists. Any exception is printed and swallowed
     * so the key press still reaches addDigit.
     */
    final void vibrate() {
        try {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                v.vibrate(100L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one key as a theme-coloured TextView inside a cell, both sized keyWidth×keyHeight,
     * and appends the cell to the given row. It returns the cell, which callers make clickable.
     * The plain TextView does not consume taps, so they reach the cell.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private LinearLayout createKey(LinearLayout layout, String number,
                                   int keyWidth, int keyHeight) {
        LinearLayout keyCell = new LinearLayout(appContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(keyWidth, keyHeight);
        keyCell.setLayoutParams(layoutParams);
        keyCell.setGravity(Gravity.CENTER);
        keyCell.setOrientation(LinearLayout.VERTICAL);
        // The 5 px padding keeps neighbouring coloured tiles from touching.
        keyCell.setPadding(5, 5, 5, 5);
        layout.addView(keyCell);
        TextView key = new TextView(appContext);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(keyWidth, keyHeight);
        key.setLayoutParams(layoutParams1);
        key.setText(number);
        key.setGravity(Gravity.CENTER);
        int fontSize = screenWidth / 15;
        LauncherUtils.applyRegularFontSize(appContext, fontSize, key, true);
        key.setTextColor(Color.WHITE);
        key.setBackgroundColor(Color.parseColor("#" + themeColor));
        keyCell.addView(key);
        return keyCell;
    }

    /**
     * Fills the first slot whose view still reads "_", storing the digit and masking it with "*".
     * If all four are filled, the call only reaches the check below.
     */
    final void addDigit(String digit) {
        if (digit1View.getText().toString().equalsIgnoreCase("_")) {
            digit1 = digit;
            digit1View.setText("*");
        } else if (digit2View.getText().toString().equalsIgnoreCase("_")) {
            digit2 = digit;
            digit2View.setText("*");
        } else if (digit3View.getText().toString().equalsIgnoreCase("_")) {
            digit3 = digit;
            digit3View.setText("*");
        } else if (digit4View.getText().toString().equalsIgnoreCase("_")) {
            digit4 = digit;
            digit4View.setText("*");
        }

        // After the fourth slot is filled, the four digits are joined and compared with
        // SAVED_PASSWORD, which defaults to "0000" when none is stored. For example, keys 1, 9, 8,
        // 4 give "1984".
        if (!digit4View.getText().toString().equalsIgnoreCase("_")) {
            String savedPassword = prefs.getString("SAVED_PASSWORD", "0000");
            if (savedPassword.equals(digit1 + digit2 + digit3 + digit4)) {
                closeScreen();
            } else {
                // On a mismatch every slot is cleared before the toast, so the next press starts a
                // fresh attempt at slot 1.
                digit1 = "";
                digit2 = "";
                digit3 = "";
                digit4 = "";
                digit1View.setText("_");
                digit2View.setText("_");
                digit3View.setText("_");
                digit4View.setText("_");
                Toast.makeText(getApplicationContext(),
                        appContext.getResources().getString(R.string.wrongPass),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
