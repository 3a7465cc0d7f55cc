/*
 * Asks the stored security question before the PIN may be changed. onCreate reads the theme colour
 * and the question from the shared preferences and styles the views with screen-scaled sizes.
 * onClick handles three views: back finishes the screen; done compares the typed answer with
 * SAVED_SECURITY_ANS and opens ResetPasswordLockScreen on a match, or reveals the hint link and a
 * toast otherwise; and the hint link shows the first character of the stored answer.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;

public class ResetPassword extends Activity implements View.OnClickListener {
    /**
     * These static fields are overwritten on every onCreate and are shared by all instances.
     */
    public static int screenWidth, screenHeight;
    public static String themeColor;
    EditText answerField;
    TextView questionView, doneButton, hintView;
    ImageView backButton;
    Context context;
    SharedPreferences prefs;
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password);
        activity = this;
        context = this;
        prefs = getSharedPreferences("com.teltavo.hitechstrip.launcher",
                Context.MODE_PRIVATE);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Integer division applies twice; a 1080 px wide screen gives (1080/40)/2 = 27/2 = 13 px.
        int padding = ((screenWidth / 40) / 2);
        themeColor = prefs.getString("THEME_COLOR", "00FF00");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        LauncherUtils.setImmersiveNavigation(activity);
        TextView textViewHead = (TextView) findViewById(R.id.textView);
        int fontSize = screenWidth / 10;
        LauncherUtils.applyRegularFontSize(context, fontSize, textViewHead, true);
        textViewHead.setPadding(padding, padding, padding, padding);
        answerField = (EditText) findViewById(R.id.editText);
        fontSize = screenWidth / 20;
        LauncherUtils.applyRegularFontSize(context, fontSize, answerField, true);
        questionView = (TextView) findViewById(R.id.textView4);
        doneButton = (TextView) findViewById(R.id.doneBtn);
        backButton = (ImageView) findViewById(R.id.imageView);
        hintView = (TextView) findViewById(R.id.hintTv);
        hintView.setTextColor(Color.parseColor("#" + ResetPassword.themeColor));
        fontSize = screenWidth / 20;
        LauncherUtils.applyRegularFontSize(context, fontSize, hintView, true);
        doneButton.setOnClickListener(ResetPassword.this);
        fontSize = screenWidth / 20;
        LauncherUtils.applyRegularFontSize(context, fontSize, doneButton, true);
        backButton.setOnClickListener(ResetPassword.this);
        hintView.setOnClickListener(ResetPassword.this);
        fontSize = screenWidth / 20;
        LauncherUtils.applyRegularFontSize(context, fontSize, hintView, true);
        TextView securitySetting = (TextView) findViewById(R.id.textView2);
        securitySetting.setTextColor(Color.parseColor("#"
                + ResetPassword.themeColor));
        fontSize = screenWidth / 20;
        LauncherUtils.applyRegularFontSize(context, fontSize, securitySetting, true);
        TextView securityQue = (TextView) findViewById(R.id.textView5);
        securityQue.setTextColor(Color.parseColor("#"
                + ResetPassword.themeColor));
        fontSize = screenWidth / 20;
        LauncherUtils.applyRegularFontSize(context, fontSize, securityQue, true);
        GradientDrawable draw = new GradientDrawable();
        draw.setShape(GradientDrawable.RECTANGLE);
        draw.setCornerRadius(10f);
        draw.setStroke(2, Color.parseColor("#" + ResetPassword.themeColor));
        questionView.setBackgroundDrawable(draw);
        GradientDrawable draw1 = new GradientDrawable();
        draw1.setShape(GradientDrawable.RECTANGLE);
        draw1.setCornerRadius(10f);
        draw1.setStroke(2, Color.parseColor("#" + ResetPassword.themeColor));
        answerField.setBackgroundDrawable(draw1);
        GradientDrawable draw2 = new GradientDrawable();
        draw2.setShape(GradientDrawable.RECTANGLE);
        draw2.setCornerRadius(10f);
        draw2.setStroke(2, Color.parseColor("#" + ResetPassword.themeColor));
        doneButton.setBackgroundDrawable(draw2);
        // When no question is stored, "no question" is displayed instead.
        String question = prefs.getString("SAVED_SECURITY_QUE", "no question");
        questionView.setText(question);
        fontSize = screenWidth / 20;
        LauncherUtils.applyRegularFontSize(context, fontSize, questionView, true);
    }

    @Override
    public void onClick(View v) {
        // Only the back image, done button and hint link register this activity as their listener;
        // other ids fall through to default.
        switch (v.getId()) {
            case R.id.imageView:
                finish();
                break;
            case R.id.doneBtn:
                String answer = prefs.getString("SAVED_SECURITY_ANS", "none");
                // The comparison ignores case but not spaces, so "Paris" matches "paris" while
                // "paris " does not. An unset answer falls back to "none".
                if (answer.equalsIgnoreCase(answerField.getText().toString())) {
                    // This screen is not finished here, so it stays beneath
                    // ResetPasswordLockScreen.
                    startActivity(new Intent(ResetPassword.this,
                            ResetPasswordLockScreen.class));
                } else {
                    // The hint link becomes visible only after a wrong answer.
                    hintView.setVisibility(View.VISIBLE);
                    Toast.makeText(
                            ResetPassword.this,
                            getResources().getString(R.string.answerDoesnotMAtch),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.hintTv:
                String ans = prefs.getString("SAVED_SECURITY_ANS", "none");
                // Only the first character of the stored answer is appended, or "n" from the
                // default "none". The stored answer must be non-empty here, since charAt(0) on an
                // empty string throws StringIndexOutOfBoundsException.
                hintView.setText(getResources().getString(R.string.answerHint)
                        + " " + ans.charAt(0));
                break;
            default:
                break;
        }
    }
}
