/*
 * Backs a list that mixes section header rows with app rows from a list supplied through setRows.
 * App rows inflate row_item and bind an icon, a label and a themed gradient background. They also
 * store the launch key and app name as view tags. Header rows inflate row_section and are disabled
 * so they take no clicks. setRows must be called before the list asks for its count, because
 * getCount reads rows directly.
 */
package com.teltavo.hitechstrip.launcher.apps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

    /**
     * Held by reference as given to setRows; any change to that list changes what the adapter
     * reports.
     */
    private List<ListRow> rows;
    public AppListAdapter() {

    }

    public void setRows(List<ListRow> rows) {
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public ListRow getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a header and type 0 an app, so row_item and row_section views are each
        // recycled only as their own kind.
        return getItem(position) instanceof SectionRow ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Section rows are headers, not apps, so they take no click or long press.
        return !(getItem(position) instanceof SectionRow);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // If view is null, that means you need to inflate the layout from
            // the xml file. Otherwise, the view has already been done.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.row_item, parent, false);
            }
            // Fetch the AppRow instance and fill out the view.
            AppRow item = (AppRow) getItem(position);
            TextView textNameView = view.findViewById(R.id.appNameTextView);
            LauncherUtils.applyRegularFontSize(Launcher.appContext, (Launcher.screenWidth / 28), textNameView, true);
            // Row height and icon box size, e.g. 1080/8 = 135 px.
            int indexSize = Launcher.screenWidth / 8;
            LinearLayout viewbg = view.findViewById(R.id.listrow);
            LinearLayout.LayoutParams layp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, indexSize);
            // Indents the row by one unit on the left and leaves two units above it.
            layp.setMargins(Launcher.unitSize, Launcher.unitSize * 2, 0, 0);
            viewbg.setLayoutParams(layp);
            viewbg.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout iconbg = view.findViewById(R.id.allappsiconbackground);
            iconbg.getLayoutParams().width = indexSize;
            iconbg.getLayoutParams().height = indexSize;
            iconbg.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout iconBackground = view.findViewById(R.id.allappsicon);
            iconBackground.getLayoutParams().width = indexSize;
            iconBackground.getLayoutParams().height = indexSize;
            // Two units of padding on each side shrink the icon inside its gradient box.
            iconBackground.setPadding(Launcher.unitSize * 2, Launcher.unitSize * 2, Launcher.unitSize * 2, Launcher.unitSize * 2);
            iconBackground.setBackgroundColor(Color.TRANSPARENT);
            ImageView imageView = view.findViewById(R.id.appIconImageView);
            // The icon is looked up by the activity##package key, the same form AppGridAdapter
            // uses for its cells.
            LauncherUtils.loadIcon(Launcher.appContext, imageView, item.appEntry.getActivityName() + "##" + item.appEntry.getPackageName());
            // Colours come from Launcher.themeColor, which must be six hex digits so that each
            // "#AA"+colour string parses. The fill fades from alpha 0x73 at the bottom to fully
            // clear at the top.
            GradientDrawable drawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[] {
                            Color.parseColor("#73" + Launcher.themeColor),
                            Color.parseColor("#4D" + Launcher.themeColor),
                            Color.parseColor("#26" + Launcher.themeColor),
                            Color.parseColor("#00" + Launcher.themeColor)
                    });
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setStroke(Launcher.unitSize / 4, Color.parseColor("#" + Launcher.themeColor));
            drawable.setCornerRadius(Launcher.unitSize);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                iconBackground.setBackground(drawable);
            } else {
                iconBackground.setBackgroundDrawable(drawable);
            }
            textNameView.setTextColor(Color.parseColor("#FFFFFF"));
            textNameView.setText(item.appEntry.getLabel());
            // Stores the launch key and app name under resource id keys, so code holding only the
            // row view can read them.
            view.setTag(R.string.ACTIVITY_AND_PKG_STR_TAG, item.appEntry.getActivityName() + "##" + item.appEntry.getPackageName());
            view.setTag(R.string.ALL_APP_APP_NAME, item.appEntry.getLabel());
        } else {
            // If view is null, that means you need to inflate the layout from
            // the xml file. Otherwise, the view has already been done.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.row_section, parent, false);

            }
        }
        return view;
    }

    /**
     * Base item in the list view. Represents a single row in the list
     */
    public static abstract class ListRow {
    }

    /**
     * Stores information about a single header in the list
     */
    public static final class SectionRow extends ListRow {
        public final String title;

        public SectionRow(String name) {
            title = name;
        }
    }

    /**
     * Stores information about an application in the list
     */
    public static final class AppRow extends ListRow {
        public final AppEntry appEntry;

        public AppRow(AppEntry appEntry) {
            this.appEntry = appEntry;
        }
    }
}
