/*
 * Adapts a flat list of app rows and section rows for a list view; setItems supplies the list that
 * getCount, getItem and getView read. App rows get a themed icon box and the app's label. They
 * also carry two view tags holding the app's activity##package key and its label, which a tap
 * handler can read. Section rows only inflate their layout, and they are disabled, so only app
 * rows respond to taps.
 */
package com.teltavo.hitechstrip.launcher.bindappactivity;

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

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.apps.AppEntry;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

    /**
     * Null until setItems runs, and getCount and getItem dereference it, so setItems must be
     * called first.
     */
    private List<ListItem> items;

    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns 0 for apps and 1 for sections. getView and isEnabled switch on this, and it stays
     * within the two types that getViewTypeCount declares.
     */
    @Override
    public int getItemViewType(int position) {
        ListItem listItem = getItem(position);
        if (listItem instanceof SectionItem) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Section rows are separators, not apps, so a tap on them binds nothing.
        return getItemViewType(position) == 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                AppItem item;
                if (convertView == null) {
                    // Inflating against the parent with attachToRoot false gives the view the
                    // parent's layout params without adding it to the parent.
                    convertView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_item, parent, false);
                }

                item = (AppItem) getItem(position);

                TextView titleTextView = (TextView) convertView.findViewById(R.id.appNameTextView);
                LauncherUtils.applyRegularFontSize(BindAppActivity.appContext, BindAppActivity.screenWidth / 28, titleTextView, true);
                // An eighth of the screen width sets both the row height and the icon box size; a
                // 1080 px screen gives 135 px.
                int cellSize = BindAppActivity.screenWidth / 8;
                LinearLayout listRow = (LinearLayout) convertView.findViewById(R.id.listrow);
                LinearLayout.LayoutParams listRowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellSize);
                int unit = BindAppActivity.unit;
                listRowLayoutParams.setMargins(unit, unit*2, 0, 0);
                listRow.setLayoutParams(listRowLayoutParams);
                listRow.setBackgroundColor(Color.TRANSPARENT);

                RelativeLayout imageLayout = (RelativeLayout) convertView.findViewById(R.id.allappsiconbackground);
                imageLayout.getLayoutParams().width = cellSize;
                imageLayout.getLayoutParams().height = cellSize;
                imageLayout.setBackgroundColor(Color.TRANSPARENT);

                RelativeLayout imageInnerLayout = (RelativeLayout) convertView.findViewById(R.id.allappsicon);
                imageInnerLayout.getLayoutParams().width = cellSize;
                imageInnerLayout.getLayoutParams().height = cellSize;
                int marginUnit = BindAppActivity.unit * 2;
                // Padding of two units on each side shrinks the icon inside its box.
                imageInnerLayout.setPadding(marginUnit, marginUnit,marginUnit,marginUnit);
                imageInnerLayout.setBackgroundColor(Color.TRANSPARENT);

                ImageView thumbImageView = (ImageView) convertView.findViewById(R.id.appIconImageView);

                LauncherUtils.loadIcon(BindAppActivity.appContext, thumbImageView, item.appInfo.getActivityName()+"##"+
                        item.appInfo.getPackageName());

                // themeColor must be six hex digits, because the alpha bytes 0x73 down to 0x00 are
                // prepended to fade the fill from bottom to top.
                String themeColor = BindAppActivity.themeColor;
                GradientDrawable gd = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
                        Color.parseColor("#73"+themeColor),Color.parseColor("#4D"+themeColor),
                        Color.parseColor("#26"+themeColor),Color.parseColor("#00"+themeColor)}
                );
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setStroke(BindAppActivity.unit/4, Color.parseColor("#"+themeColor));
                gd.setCornerRadius(BindAppActivity.unit);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imageInnerLayout.setBackground(gd);
                } else {
                    imageInnerLayout.setBackgroundDrawable(gd);
                }

                titleTextView.setTextColor(Color.parseColor("#FFFFFF"));
                titleTextView.setText(item.appInfo.getLabel());

                // Tags keyed by resource ids put the app's key and label on the row view itself,
                // so a tap handler can read them from the view alone.
                convertView.setTag(R.string.ACTIVITY_AND_PKG_STR_TAG, item.appInfo.getActivityName()+"##"+
                        item.appInfo.getPackageName());
                convertView.setTag(R.string.ALL_APP_APP_NAME, item.appInfo.getLabel());
                break;
            case 1:
                // Section rows are inflated once and returned unchanged, without the section's
                // title being set on them.
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.listview_row_section, parent, false);
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Common base so one list can hold both row kinds; getItemViewType tells them apart by
     * subclass.
     */
    public abstract static class ListItem {
    }

    public static final class AppItem extends ListItem {
        public final AppEntry appInfo;

        public AppItem(AppEntry appInfo) {
            this.appInfo = appInfo;
        }
    }

    public static final class SectionItem extends ListItem {

        public final String title;

        public SectionItem(String title) {
            this.title = title;
        }
    }

    @Override
    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
