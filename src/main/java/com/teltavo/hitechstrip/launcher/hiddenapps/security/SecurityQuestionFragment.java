/*
 * Builds the setup page where a security question is chosen. onCreateView sizes the header, the
 * scroll area and the bottom bar from the screen dimensions and themes borders and text with
 * THEME_COLOR. It attaches QuestionRadioListener, which fills the static selectedQuestion, and
 * QuestionDoneListener, which saves it. Both listeners read this fragment's context, prefs and
 * getRadioText, so they only work once onCreateView has run.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;

public class SecurityQuestionFragment extends android.support.v4.app.Fragment {
    /**
     * Shared between the two listeners. Because it is static, a choice survives recreation of this
     * fragment for the life of the process.
     */
    public static String selectedQuestion = "";
    String themeColor;
    /**
     * Not read or written by any method in this class.
     */
    String questionText = "";
    Bundle savedState = null;
    int position;
    int screenWidth;
    int screenHeight;
    int headerHeight;
    int scrollHeight;
    int bottomHeight;
    int margin;
    Context context;
    TextView doneButton;
    SharedPreferences prefs;
    ScrollView scrollView;

    public static SecurityQuestionFragment newInstance(int val) {
        SecurityQuestionFragment fragment = new SecurityQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        context = getActivity();
        View rootView = inflater.inflate(R.layout.security_que_layout, container, false);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        headerHeight = screenHeight / 5;
        bottomHeight = screenHeight / 8;
        // On a 1080-pixel-wide screen, margin is 36.
        margin = screenWidth / 30;
        // The scroll area gets what is left after the header and one and a half bottom bars. For
        // 1920 pixels of height: 1920 - 384 - (240 + 120) = 1176.
        scrollHeight = screenHeight - headerHeight - (bottomHeight + bottomHeight / 2);

        prefs = context.getSharedPreferences("com.teltavo.hitechstrip.launcher", Context.MODE_PRIVATE);
        themeColor = prefs.getString("THEME_COLOR", "00FF00");

        TextView title = (TextView) rootView.findViewById(R.id.textView3);
        LauncherUtils.applyRegularFontSize(context, screenWidth / 15, title, true);
        LinearLayout imageBackLay = (LinearLayout) rootView.findViewById(R.id.imageBackLay);
        GradientDrawable imageShape = new GradientDrawable();
        imageShape.setStroke(10, Color.parseColor("#" + themeColor));
        imageShape.setShape(GradientDrawable.OVAL);
        imageShape.setCornerRadius(5.0f);
        imageBackLay.setBackgroundDrawable(imageShape);

        LinearLayout headerLay = (LinearLayout) rootView.findViewById(R.id.headerLayQue);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, headerHeight);
        // Only half a margin sits above the header. The scroll view below uses a full margin.
        params.setMargins(0, margin / 2, 0, 0);
        headerLay.setLayoutParams(params);
        headerLay.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
        headerLay.setOrientation(LinearLayout.VERTICAL);

        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        params = new LinearLayout.LayoutParams(screenWidth, scrollHeight);
        params.setMargins(0, margin, 0, 0);
        scrollView.setLayoutParams(params);
        LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottomLayout);

        params = new LinearLayout.LayoutParams(screenWidth, bottomHeight);
        params.setMargins(0, 0, margin, 0);
        bottomLayout.setLayoutParams(params);
        bottomLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        TextView select_que = (TextView) rootView.findViewById(R.id.selectQueTv);
        select_que.setTextColor(Color.parseColor("#" + themeColor));
        LauncherUtils.applyRegularFontSize(context, screenWidth / 18, select_que, true);
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(2, Color.parseColor("#" + themeColor));
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(10.0f);
        select_que.setBackgroundDrawable(shape);

        doneButton = (TextView) rootView.findViewById(R.id.doneBtn);
        // The button width is a fixed 150 pixels, not scaled with the screen. Its height is half
        // the bottom bar.
        params = new LinearLayout.LayoutParams(150, bottomHeight / 2);
        params.setMargins(0, 0, margin, 0);
        doneButton.setLayoutParams(params);
        // The button label is set from the "next" string here, not from the layout.
        doneButton.setText(context.getResources().getString(R.string.next));
        LauncherUtils.applyRegularFontSize(context, screenWidth / 25, doneButton, true);
        doneButton.setTextColor(Color.parseColor("#" + themeColor));
        doneButton.setGravity(Gravity.CENTER);
        shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(10.0f);
        shape.setStroke(2, Color.parseColor("#" + themeColor));
        doneButton.setBackgroundDrawable(shape);

        RadioGroup group = (RadioGroup) rootView.findViewById(R.id.radioGroup);

        // Only children that are RadioButton instances get the width/22 font size. Any other child
        // view in the group keeps its layout size.
        for (int i = 0, count = group.getChildCount(); i < count; ++i) {
            View o = group.getChildAt(i);
            if (o instanceof RadioButton) {
                RadioButton button = (RadioButton) o;
                LauncherUtils.applyRegularFontSize(context, screenWidth / 22, button, true);
            }
        }

        // Listeners are attached after styling, so no selection event fires during setup.
        group.setOnCheckedChangeListener(new QuestionRadioListener(this));
        doneButton.setOnClickListener(new QuestionDoneListener(this));
        return rootView;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // position defaults to 1 when no arguments were set, as with the public constructor.
        // newInstance supplies "val".
        position = 1;
        if (getArguments() != null) {
            position = getArguments().getInt("val");
        }
    }

    /**
     * Returns the text of the group's child at index number, or "" when that index has no child or
     * the button has no text. The child at that index is cast to RadioButton, so the group's
     * children must be radio buttons in question order.
     */
    String getRadioText(int number, RadioGroup group) {
        RadioButton radioButton = (RadioButton) group.getChildAt(number);
        if (radioButton == null || radioButton.getText() == null) {
            return "";
        }
        return String.valueOf(radioButton.getText());
    }
}
