/*
 * Builds a full-screen overlay, dismissed by a tap, with a small white rounded panel offering two
 * rows, grid and list, each made of a label and a round tick marker. Tapping a label hands off to
 * GridTypeClickListener or ListTypeClickListener, which save LIST_SELECTED_TYPE, hide the overlay
 * panel and reload the app list. Other taps that reach the root go to DismissDialogListener. The
 * stored LIST_SELECTED_TYPE decides which marker is visible only when the dialog is built, so the
 * dialog must be rebuilt to show a later change.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;

public class ViewTypeDialogs {

    /**
     * Sizes are fractions of the launcher dimensions: for 1080 by 1920, the panel is 540 wide at x
     * 540 and y 192, each row is 160 tall, markers are 72 square with a 54 px tick and a 27 px
     * right margin, and labels get font size 49.
     */
    public static RelativeLayout createViewTypeDialog(Context context, int launcherWidth, int launcherHeight, SharedPreferences preferences) {
        // root layout to return as dialog
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new RelativeLayout.LayoutParams(launcherWidth, launcherHeight));
        // Taps that reach the root, including those on the panel background or the markers,
        // dismiss the overlay; only the labels consume their own taps.
        root.setOnClickListener(new DismissDialogListener());

        // white panel holding the view type options
        LinearLayout coloredLayout = new LinearLayout(context);
        coloredLayout.setLayoutParams(new LinearLayout.LayoutParams(launcherWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        coloredLayout.setOrientation(LinearLayout.VERTICAL);
        coloredLayout.setBackgroundColor(Color.WHITE);

        // Placing the panel at x = launcherWidth / 2 with a width of launcherWidth / 2 pins its
        // right edge to the root's right edge.
        coloredLayout.setX(launcherWidth / 2);
        coloredLayout.setY(launcherHeight / 10);

        root.addView(coloredLayout);

        GradientDrawable addDrawable = new GradientDrawable();
        addDrawable.setShape(GradientDrawable.RECTANGLE);
        addDrawable.setColor(Color.WHITE);
        addDrawable.setStroke(0, Color.WHITE);
        addDrawable.setCornerRadius(20);
        coloredLayout.setBackgroundDrawable(addDrawable);

        LinearLayout gridView = new LinearLayout(context);
        // The row height, launcherHeight / 12, equals the label height, so the label fills the row
        // vertically.
        gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, launcherHeight / 12));
        coloredLayout.addView(gridView);
        gridView.setOrientation(LinearLayout.HORIZONTAL);
        gridView.setGravity(Gravity.CENTER_VERTICAL);

        //  label for the grid option
        TextView gridViewText = new TextView(context);
        // Weight 1 lets the label take the row width left over after the fixed-size marker.
        LinearLayout.LayoutParams gridViewTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, launcherHeight / 12, 1f
        );
        gridViewText.setLayoutParams(gridViewTextParams);
        gridViewText.setText(context.getResources().getString(R.string.gridView));
        gridViewText.setTextColor(Color.DKGRAY);
        gridViewText.setEllipsize(TextUtils.TruncateAt.END);
        gridViewText.setMaxLines(1);
        gridViewText.setGravity(Gravity.CENTER);
        LauncherUtils.applyRegularFontSize(context, launcherWidth / 22, gridViewText, true);
        gridView.addView(gridViewText);
        gridViewText.setOnClickListener(new GridTypeClickListener(preferences, context));


        RelativeLayout gridViewTicker = new RelativeLayout(context);

        int tickWidth = launcherWidth / 15;
        LinearLayout.LayoutParams gridViewTickerParams = new LinearLayout.LayoutParams(tickWidth, tickWidth);
        // The 10 px top margin nudges the grid marker down; the list marker gets no top margin.
        gridViewTickerParams.setMargins(0, 10, launcherWidth / 40, 0);
        gridViewTicker.setLayoutParams(gridViewTickerParams);
        gridViewTicker.setGravity(Gravity.CENTER);
        gridView.addView(gridViewTicker);

        GradientDrawable gridViewTickerRect = new GradientDrawable();
        gridViewTickerRect.setShape(GradientDrawable.OVAL);
        gridViewTickerRect.setColor(Color.WHITE);
        gridViewTickerRect.setStroke(1, Color.BLACK);
        gridViewTicker.setBackgroundDrawable(gridViewTickerRect);

        ImageView gridViewTick = new ImageView(context);
        gridViewTick.setLayoutParams(new RelativeLayout.LayoutParams(launcherWidth / 20, launcherWidth / 20));
        gridViewTick.setImageResource(R.drawable.right_black);
        // Both markers always contain the tick image, and only the marker's visibility shows the
        // selection.
        gridViewTicker.addView(gridViewTick);


        // row for the list option
        LinearLayout listView = new LinearLayout(context);
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, launcherHeight / 12));
        coloredLayout.addView(listView);
        listView.setOrientation(LinearLayout.HORIZONTAL);
        listView.setGravity(Gravity.CENTER_VERTICAL);

        //  label for the list option
        TextView listViewText = new TextView(context);
        LinearLayout.LayoutParams listViewTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, launcherHeight / 12, 1f
        );
        listViewText.setLayoutParams(listViewTextParams);
        // These margins take effect even though they are set after setLayoutParams, because the
        // view holds this same params object.
        listViewTextParams.setMargins(5, 5, 5, 5);

        listViewText.setText(context.getResources().getString(R.string.listView));
        listViewText.setTextColor(Color.DKGRAY);
        listViewText.setGravity(Gravity.CENTER);
        listViewText.setPadding(0, 20, 10, 10);
        LauncherUtils.applyRegularFontSize(context, launcherWidth / 22, listViewText, true);
        listView.addView(listViewText);
        listViewText.setOnClickListener(new ListTypeClickListener(preferences, context));

        RelativeLayout listViewTicker = new RelativeLayout(context);

        LinearLayout.LayoutParams listFieldTickParams = new LinearLayout.LayoutParams(tickWidth, tickWidth);
        listFieldTickParams.setMargins(0, 0, launcherWidth / 40, 0);
        listViewTicker.setLayoutParams(listFieldTickParams);
        listViewTicker.setGravity(Gravity.CENTER);
        listView.addView(listViewTicker);

        // A missing preference defaults to GRID_TYPE, so a fresh install shows the grid marker,
        // and any other stored string shows the list marker.
        String listSelectedType = preferences.getString("LIST_SELECTED_TYPE", "GRID_TYPE");
        if(listSelectedType.equals("GRID_TYPE")){
            gridViewTicker.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden marker's space, so both label rows keep
            // the same width whichever option is ticked.
            listViewTicker.setVisibility(View.INVISIBLE);
        }else {
            listViewTicker.setVisibility(View.VISIBLE);
            gridViewTicker.setVisibility(View.INVISIBLE);
        }

        GradientDrawable listViewTickerRect = new GradientDrawable();
        listViewTickerRect.setShape(GradientDrawable.OVAL);
        listViewTickerRect.setColor(Color.WHITE);
        listViewTickerRect.setStroke(1, Color.BLACK);
        listViewTicker.setBackgroundDrawable(listViewTickerRect);

        ImageView listViewTick = new ImageView(context);
        listViewTick.setLayoutParams(new RelativeLayout.LayoutParams(launcherWidth / 20, launcherWidth / 20));
        listViewTick.setImageResource(R.drawable.right_black);
        listViewTicker.addView(listViewTick);

        return root;
    }
}
