/*
 * Builds the last setup page, which asks for the security answer. onCreateView inflates the layout
 * and sizes its padding, widths and font sizes from the screen width. It draws oval and
 * rectangular borders in the THEME_COLOR preference and gives the answer field to
 * SecurityAnswerListener. That listener reads the prefs and context fields set here, so
 * onCreateView must run before a click can be handled.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;

public class SecurityAnswerFragment extends android.support.v4.app.Fragment {
    private static SecurityAnswerFragment instance = new SecurityAnswerFragment();
    /**
     * Static handle to the question text view. It is replaced every time a view is created, so it
     * points at the view of the most recently built instance.
     */
    public static TextView questionView;
    Context context;
    Bundle savedState = null;
    int position;
    int screenWidth;
    int screenHeight;
    int headerHeight;
    int bottomHeight;
    int padd;
    SharedPreferences prefs;

    public SecurityAnswerFragment() {
    }

    /**
     * Stores val in the arguments. onCreate reads it back into position.
     */
    public static SecurityAnswerFragment newInstance(int val) {
        SecurityAnswerFragment fragment = new SecurityAnswerFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        context = getActivity();
        View rootView = inflater.inflate(R.layout.security_que_answer, container, false);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // The proportions come from the screen size. On a 1080x1920 display: headerHeight 384,
        // bottomHeight 240, padd 36.
        headerHeight = screenHeight / 5;
        bottomHeight = screenHeight / 8;
        padd = screenWidth / 30;

        // These are the same preference file and theme key that SecurityQuestionFragment reads.
        // The answer and the completion flag are also written here by SecurityAnswerListener.
        prefs = context.getSharedPreferences("com.teltavo.hitechstrip.launcher", Context.MODE_PRIVATE);
        // The stored value is used without a leading '#', so "#" is prepended before each
        // parseColor call. Color.parseColor throws IllegalArgumentException if the stored text is
        // not a valid colour.
        String color_code = prefs.getString("THEME_COLOR", "00FF00");

        LinearLayout lay = (LinearLayout) rootView.findViewById(R.id.backgroundImgAns);
        GradientDrawable simpleBorder = new GradientDrawable();
        simpleBorder.setStroke(10, Color.parseColor("#" + color_code));
        simpleBorder.setShape(GradientDrawable.OVAL);
        simpleBorder.setCornerRadius(5.0f);
        lay.setBackgroundDrawable(simpleBorder);

        TextView title = (TextView) rootView.findViewById(R.id.textView3);
        LauncherUtils.applyRegularFontSize(context, screenWidth / 15, title, true);
        TextView select_que = (TextView) rootView.findViewById(R.id.selectQueTv);
        select_que.setPadding(padd, padd, padd, padd);
        select_que.setTextColor(Color.parseColor("#" + color_code));
        LauncherUtils.applyRegularFontSize(context, screenWidth / 25, select_que, true);

        questionView = (TextView) rootView.findViewById(R.id.selectQueShowTv);
        // Width is screenWidth minus padd on each side, with matching margins. On a 1080-pixel
        // screen that gives 1008 pixels of content plus 36-pixel margins, which fills the full
        // width.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(screenWidth - padd * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setMargins(padd, 0, padd, 0);
        questionView.setLayoutParams(ll);
        LauncherUtils.applyRegularFontSize(context, screenWidth / 18, questionView, true);
        simpleBorder = new GradientDrawable();
        simpleBorder.setStroke(2, Color.parseColor("#" + color_code));
        simpleBorder.setShape(GradientDrawable.RECTANGLE);
        simpleBorder.setCornerRadius(5.0f);
        questionView.setBackgroundDrawable(simpleBorder);

        TextView give_answer = (TextView) rootView.findViewById(R.id.giveAnsTv);
        give_answer.setPadding(padd, padd, padd, padd);
        give_answer.setTextColor(Color.parseColor("#" + color_code));
        LauncherUtils.applyRegularFontSize(context, screenWidth / 25, give_answer, true);
        EditText edit = (EditText) rootView.findViewById(R.id.editTextAnswer);
        ll = new LinearLayout.LayoutParams(screenWidth - padd * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setMargins(padd, 0, padd, 0);
        edit.setLayoutParams(ll);
        LauncherUtils.applyRegularFontSize(context, screenWidth / 18, edit, true);
        simpleBorder = new GradientDrawable();
        simpleBorder.setStroke(2, Color.parseColor("#" + color_code));
        simpleBorder.setShape(GradientDrawable.RECTANGLE);
        simpleBorder.setCornerRadius(5.0f);
        edit.setBackgroundDrawable(simpleBorder);

        LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottomLayoutAns);
        // The bottom row is only one padd narrower than the screen. Its RIGHT gravity pushes the
        // done button toward the right edge.
        ll = new LinearLayout.LayoutParams(screenWidth - padd, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setMargins(0, padd, 0, 0);
        bottomLayout.setLayoutParams(ll);
        bottomLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        TextView done = (TextView) rootView.findViewById(R.id.doneBtn);
        simpleBorder = new GradientDrawable();
        simpleBorder.setStroke(2, Color.parseColor("#" + color_code));
        simpleBorder.setShape(GradientDrawable.RECTANGLE);
        simpleBorder.setCornerRadius(5.0f);
        done.setBackgroundDrawable(simpleBorder);
        LauncherUtils.applyRegularFontSize(context, screenWidth / 25, done, true);

        // The listener gets this EditText directly and reads its text at click time, not when the
        // view is created.
        done.setOnClickListener(new SecurityAnswerListener(this, edit));
        return rootView;
    }


    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // position defaults to 1 when no arguments were set. This happens when the fragment is
        // made with the public constructor instead of newInstance.
        position = 1;
        if (getArguments() != null) {
            position = getArguments().getInt("val");
        }
    }
}
