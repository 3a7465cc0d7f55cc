/*
 * Builds the change-city dialog view in code, with every size derived from one viewSize value. A
 * transparent TriangleDotsView square holds, from top to bottom, a chevron band with the title, an
 * outlined search field, a status line, a message line and a button slot in which a
 * clear/check-city pair and a hidden yes/no bar share the same position. Sizes and offsets are
 * integer fractions of the reduced viewSize, so the whole dialog scales with it. The text field,
 * buttons and message views are kept in static fields and wired to their listener classes before
 * the root is returned.
 */
package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.customviews.ChevronOverlayView;
import com.teltavo.hitechstrip.launcher.customviews.TriangleDotsView;

class CitySearchLayout {

    /**
     * Static handles to the views of the most recent build; each call to buildCitySearchLayout
     * replaces them, so code going through them reaches only the latest dialog. queryText is not
     * assigned in this class.
     */
    static TextView clearButton;
    static TextView checkCityButton;
    static EditText searchField;
    static TextView messageText;
    static TextView statusText;
    static RelativeLayout searchContainer;
    static LinearLayout confirmBar;
    static String queryText;

    /**
     * Returns a root RelativeLayout as wide as the reduced viewSize with wrapped height; callers
     * pass the full dialog size and the theme colour as hex digits.
     */
    static RelativeLayout buildCitySearchLayout(Context context, int viewSize, String themeColor) {
        // Worked example for viewSize 400: strokeWidth 10, padding 5, viewSize reduced to 320,
        // halfSize 160, buttonBarWidth 40 + 160 = 200 and rowHeight 200 / 7 = 28 after integer
        // truncation.
        int strokeWidth = viewSize / 40;
        int padding = strokeWidth / 2;
        // The reduction comes after strokeWidth and padding are taken, so those two follow the
        // caller's full size while every other measure uses the value a fifth smaller.
        viewSize -= viewSize / 5;
        int halfSize = viewSize / 2;
        int buttonBarWidth = viewSize / 8 + halfSize;
        int rowHeight = buttonBarWidth / 7;

        RelativeLayout.LayoutParams params;

        RelativeLayout searchRelativeLayout = new RelativeLayout(context);
        searchRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(viewSize, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Square content area, viewSize on each side; the rows below are placed on it by absolute
        // setX/setY offsets rather than layout rules.
        RelativeLayout secondaryRelativeLayout = new TriangleDotsView(context, themeColor);
        secondaryRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(viewSize, viewSize));
        searchRelativeLayout.addView(secondaryRelativeLayout);
        secondaryRelativeLayout.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout chevronsRelativeLayout = new ChevronOverlayView(context, themeColor);
        // Centred by offset: at 320 the band is 260 wide at x = 160 - 130 = 30 and a quarter of
        // viewSize (80) tall.
        chevronsRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(viewSize - (strokeWidth * 6), viewSize / 4));
        chevronsRelativeLayout.setX((viewSize / 2) - ((viewSize - (strokeWidth * 6)) / 2));
        chevronsRelativeLayout.setY(strokeWidth);
        chevronsRelativeLayout.setGravity(Gravity.CENTER);
        secondaryRelativeLayout.addView(chevronsRelativeLayout);
        chevronsRelativeLayout.setBackgroundColor(Color.TRANSPARENT);

        TextView changeCityHeader = new TextView(context);
        changeCityHeader.setText(context.getResources().getString(R.string.changeCity));
        changeCityHeader.setPadding(padding, padding, padding, padding);
        changeCityHeader.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        changeCityHeader.setTextColor(Color.WHITE);
        // Pushes the title 2 × strokeWidth down inside the chevron band, 20 px at viewSize 400.
        changeCityHeader.setY(strokeWidth * 2);
        changeCityHeader.setEllipsize(TextUtils.TruncateAt.END);
        changeCityHeader.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, viewSize / 14, changeCityHeader, true);
        chevronsRelativeLayout.addView(changeCityHeader);

        RelativeLayout searchRelativeChildLayout = new RelativeLayout(context);
        // Search box one and a half rows tall: 240 by 42 at x = 160 - 120 = 40 and y = 106, a
        // third of the way down, in the 400 example.
        searchRelativeChildLayout.setLayoutParams(new RelativeLayout.LayoutParams(viewSize - (strokeWidth * 8), rowHeight * 3 / 2));
        searchRelativeChildLayout.setX((viewSize / 2) - ((viewSize - (strokeWidth * 8)) / 2));
        searchRelativeChildLayout.setY(viewSize / 3);
        secondaryRelativeLayout.addView(searchRelativeChildLayout);
        searchRelativeChildLayout.setBackgroundColor(Color.YELLOW);

        GradientDrawable searchBoxBorder = new GradientDrawable();
        searchBoxBorder.setShape(GradientDrawable.RECTANGLE);
        searchBoxBorder.setColor(Color.TRANSPARENT);
        searchBoxBorder.setStroke(strokeWidth / 6, Color.WHITE);
        searchBoxBorder.setCornerRadius(3);
        // Replaces the yellow background set above, so the box draws only a white outline
        // strokeWidth / 6 thick (1 px at 400) over a transparent fill.
        searchRelativeChildLayout.setBackgroundDrawable(searchBoxBorder);

        searchField = new EditText(context);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        searchField.setLayoutParams(params);
        searchField.setBackgroundColor(Color.TRANSPARENT);
        searchField.setHint(context.getResources().getString(R.string.search));
        searchField.setHintTextColor(Color.parseColor("#80FFFFFF"));
        searchField.setInputType(InputType.TYPE_CLASS_TEXT);
        searchField.setEllipsize(TextUtils.TruncateAt.END);
        // Caps the query at 50 characters; typed or pasted text beyond that is dropped.
        searchField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        searchField.setMaxLines(1);
        searchField.setTextColor(Color.WHITE);
        searchField.setGravity(Gravity.CENTER);
        searchRelativeChildLayout.addView(searchField);
        LauncherUtils.applyRegularFontSize(context, viewSize / 20, searchField, true);

        RelativeLayout searchResultHolder = new RelativeLayout(context);
        searchResultHolder.setLayoutParams(new RelativeLayout.LayoutParams(viewSize, rowHeight));
        searchResultHolder.setGravity(Gravity.CENTER);
        // Status row half a row below the centre, y = 160 + 14 = 174 in the example; statusText
        // starts empty and red.
        searchResultHolder.setY(viewSize / 2 + (rowHeight / 2));
        secondaryRelativeLayout.addView(searchResultHolder);

        statusText = new TextView(context);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusText.setLayoutParams(params);
        statusText.setText("");
        statusText.setTextColor(Color.RED);
        statusText.setGravity(Gravity.CENTER);
        searchResultHolder.addView(statusText);
        LauncherUtils.applyRegularFontSize(context, viewSize / 24, statusText, true);

        RelativeLayout messageHolder = new RelativeLayout(context);
        messageHolder.setLayoutParams(new RelativeLayout.LayoutParams(viewSize, rowHeight));
        messageHolder.setGravity(Gravity.CENTER);
        // Message row at y = 160 - 20 + 56 = 196 in the example, one row tall like the status row.
        messageHolder.setY((viewSize / 2) - (strokeWidth * 2) + (rowHeight * 2));
        secondaryRelativeLayout.addView(messageHolder);
        messageText = new TextView(context);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        messageText.setLayoutParams(params);
        messageText.setTextColor(Color.RED);
        messageText.setGravity(Gravity.CENTER);
        messageHolder.addView(messageText);
        LauncherUtils.applyRegularFontSize(context, viewSize / 24, messageText, true);

        // Build search container
        searchContainer = new RelativeLayout(context);
        // Button slot three quarters of buttonBarWidth: 150 wide at x = 160 - 75 = 85, y = 160 +
        // 84 = 244 in the example.
        searchContainer.setLayoutParams(new RelativeLayout.LayoutParams(buttonBarWidth - buttonBarWidth / 4, rowHeight));
        searchContainer.setGravity(Gravity.CENTER);
        searchContainer.setX((viewSize / 2) - ((buttonBarWidth - buttonBarWidth / 4) / 2));
        searchContainer.setY((viewSize / 2) + (rowHeight * 3));
        secondaryRelativeLayout.addView(searchContainer);

        RelativeLayout buttonFrame = new RelativeLayout(context);
        // The frame is buttonBarWidth less a third, 134 wide in the example, so it is narrower
        // than its 150-wide container.
        buttonFrame.setLayoutParams(new RelativeLayout.LayoutParams(buttonBarWidth - buttonBarWidth / 3, rowHeight));
        buttonFrame.setBackgroundColor(Color.TRANSPARENT);
        searchContainer.addView(buttonFrame);

        GradientDrawable buttonBorder = new GradientDrawable();
        buttonBorder.setShape(GradientDrawable.RECTANGLE);
        buttonBorder.setColor(Color.BLACK);
        // themeColor must be hex digits without the leading '#'; any value Color.parseColor
        // rejects throws IllegalArgumentException during the build, and the same holds for the yes
        // and no borders.
        buttonBorder.setStroke(strokeWidth / 6, Color.parseColor("#" + themeColor));
        buttonBorder.setCornerRadius(strokeWidth);
        buttonFrame.setBackgroundDrawable(buttonBorder);

        clearButton = new TextView(context);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        clearButton.setLayoutParams(params);
        clearButton.setText(context.getResources().getString(R.string.clear));
        clearButton.setTextColor(Color.WHITE);
        clearButton.setGravity(Gravity.CENTER);
        clearButton.setEllipsize(TextUtils.TruncateAt.END);
        clearButton.setMaxLines(1);
        clearButton.setPadding(strokeWidth, 5, strokeWidth, 5);
        buttonFrame.addView(clearButton);
        // Both buttons fill the same frame; the clear button starts GONE, so at first only the
        // check-city button shows and receives clicks.
        clearButton.setVisibility(View.GONE);
        LauncherUtils.applyRegularFontSize(context, viewSize / 20, clearButton, true);

        checkCityButton = new TextView(context);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        checkCityButton.setLayoutParams(params);
        checkCityButton.setText(context.getResources().getString(R.string.checkCity));
        checkCityButton.setTextColor(Color.WHITE);
        checkCityButton.setGravity(Gravity.CENTER);
        checkCityButton.setEllipsize(TextUtils.TruncateAt.END);
        checkCityButton.setMaxLines(1);
        checkCityButton.setPadding(strokeWidth, 5, strokeWidth, 5);
        buttonFrame.addView(checkCityButton);
        LauncherUtils.applyRegularFontSize(context, viewSize / 20, checkCityButton, true);

        confirmBar = new LinearLayout(context);
        confirmBar.setLayoutParams(new LinearLayout.LayoutParams(viewSize, rowHeight));
        confirmBar.setOrientation(LinearLayout.HORIZONTAL);
        confirmBar.setGravity(Gravity.CENTER);
        confirmBar.setY((viewSize / 2) + (rowHeight * 3));
        // confirmBar uses the same y as searchContainer, so the yes/no pair occupies the button
        // slot; it starts GONE.
        confirmBar.setVisibility(View.GONE);
        secondaryRelativeLayout.addView(confirmBar);

        RelativeLayout relativeYes = new RelativeLayout(context);
        relativeYes.setLayoutParams(new RelativeLayout.LayoutParams(viewSize / 3, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The yes box is moved left and the no box right by strokeWidth each, opening a 2 ×
        // strokeWidth gap, 20 px at 400, between the two boxes of viewSize / 3 (106) width.
        relativeYes.setX(-strokeWidth);
        relativeYes.setBackgroundColor(Color.TRANSPARENT);
        confirmBar.addView(relativeYes);
        GradientDrawable yesBorder = new GradientDrawable();
        yesBorder.setShape(GradientDrawable.RECTANGLE);
        yesBorder.setColor(Color.BLACK);
        yesBorder.setStroke(strokeWidth / 6, Color.parseColor("#" + themeColor));
        yesBorder.setCornerRadius(strokeWidth);
        relativeYes.setBackgroundDrawable(yesBorder);
        TextView yes = new TextView(context);
        // One LayoutParams object is shared by the yes and no labels, so a change to it affects
        // both.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(viewSize / 3, RelativeLayout.LayoutParams.MATCH_PARENT);
        yes.setLayoutParams(params2);
        yes.setText(context.getResources().getString(R.string.yes));
        yes.setEllipsize(TextUtils.TruncateAt.END);
        yes.setMaxLines(1);
        yes.setTextColor(Color.WHITE);
        yes.setGravity(Gravity.CENTER);
        LauncherUtils.applyRegularFontSize(context, viewSize / 18, yes, true);
        relativeYes.addView(yes);
        yes.setOnClickListener(new ConfirmCityListener());

        RelativeLayout relativeNo = new RelativeLayout(context);
        relativeNo.setLayoutParams(new RelativeLayout.LayoutParams(viewSize / 3, RelativeLayout.LayoutParams.MATCH_PARENT));
        relativeNo.setX(strokeWidth);
        relativeNo.setBackgroundColor(Color.TRANSPARENT);
        confirmBar.addView(relativeNo);
        GradientDrawable noBorder = new GradientDrawable();
        noBorder.setShape(GradientDrawable.RECTANGLE);
        noBorder.setColor(Color.BLACK);
        noBorder.setStroke(strokeWidth / 6, Color.parseColor("#" + themeColor));
        noBorder.setCornerRadius(strokeWidth);
        relativeNo.setBackgroundDrawable(noBorder);
        TextView no = new TextView(context);
        no.setLayoutParams(params2);
        no.setText(context.getResources().getString(R.string.no));
        no.setEllipsize(TextUtils.TruncateAt.END);
        no.setMaxLines(1);
        no.setTextColor(Color.WHITE);
        no.setGravity(Gravity.CENTER);
        LauncherUtils.applyRegularFontSize(context, viewSize / 18, no, true);
        relativeNo.addView(no);
        no.setOnClickListener(new RejectCityListener());

        // Listeners are attached last, once every static view field has been assigned for this
        // build.
        checkCityButton.setOnClickListener(new SearchClickListener(context));

        clearButton.setOnClickListener(new CancelSearchListener());

        searchField.addTextChangedListener(new CityTextWatcher());

        return searchRelativeLayout;
    }
}
