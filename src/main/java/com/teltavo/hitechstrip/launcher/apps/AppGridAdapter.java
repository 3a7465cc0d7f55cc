/*
 * Shows apps grouped by section in a list, where each list position is either a section header or
 * a row of up to four app cells. getCount recomputes how many rows each section needs into
 * sectionRowCounts, and the position helpers walk that map in the sections' key order to turn a
 * flat position into header, section and row. getCount must therefore run before any helper or
 * getView. Cell views are built once per recycled row and refilled on every bind. A tap launches
 * the app and a long press puts an uninstall card into the shared overlay panel.
 */
package com.teltavo.hitechstrip.launcher.apps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.dialogs.UninstallCardBuilder;
import com.teltavo.hitechstrip.launcher.customviews.ColorSwatchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AppGridAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Cached during construction; only cellSlotSize and the title padding are derived from it.
     */
    private int screenWidth = -1;
    private int cellSlotSize = -1;
    private int columns = -1;
    /**
     * Maps section name to its apps; its key iteration order fixes the on-screen order of
     * sections.
     */
    private HashMap<String, ArrayList<AppEntry>> sections = null;
    /**
     * Rows needed per section, excluding the header, filled by getCount in the same key order as
     * sections.
     */
    private LinkedHashMap<String, Integer> sectionRowCounts = new LinkedHashMap<String, Integer>();
    private Context context = null;
    private int dpMargin = 0;
    private ItemListener itemListener = null;
    private String colorHex;

    public AppGridAdapter(Context context, HashMap<String, ArrayList<AppEntry>> sections, int screenWidth, String colorHex) {
        this.sections = sections;
        this.screenWidth = screenWidth;
        columns = 4;
        this.colorHex = colorHex;
        this.context = context;
        // Converts 45 dp to pixels using the horizontal density, e.g. xdpi 320 gives 320/160*45 =
        // 90.
        dpMargin = Math.round((context.getResources().getDisplayMetrics().xdpi / 160) * 45);
        // Width of one cell slot, a quarter of the screen minus half the margin: 1080/4 - 90/2 =
        // 225.
        cellSlotSize = (screenWidth / 4) - (dpMargin / 2);
    }

    /**
     * Each section spans one header plus its rows. True when the position is that section's final
     * row. With section A of 2 rows and B of 1, position 2 gives countdown 2 == 3-1 in A, so it is
     * true.
     */
    private boolean isLastInSection(int position) {
        int countdown = position;
        for (String key : sections.keySet()) {
            int rows = sectionRowCounts.get(key) + 1;
            if (countdown == rows - 1) return true;
            countdown -= rows;
        }
        return false;
    }

    /**
     * Headers sit at the first position of each section's span. With the same example, position 3
     * passes A (3 - 3 = 0) and matches B's header.
     */
    private boolean isHeaderPosition(int position) {
        int countdown = position;
        for (String key : sections.keySet()) {
            int rows = sectionRowCounts.get(key) + 1;
            if (countdown == 0) return true;
            countdown -= rows;
        }
        return false;
    }

    /**
     * Returns the zero-based row within the section, or -1 for the header itself. Position 4
     * leaves countdown 1 in B, giving row 0.
     */
    private int getRowInSection(int position) {
        int countdown = position;
        for (String key : sections.keySet()) {
            int rows = sectionRowCounts.get(key) + 1;
            if (countdown < rows) return countdown - 1;
            countdown -= rows;
        }
        return -1;
    }

    /**
     * Returns the section owning the position, its header included, or null past the end.
     */
    private String getSectionName(int position) {
        int countdown = position;
        for (String key : sections.keySet()) {
            int rows = sectionRowCounts.get(key) + 1;
            if (countdown < rows) return key;
            countdown -= rows;
        }
        return null;
    }

    @Override
    public int getCount() {
        // Rebuilt on every call, so sections added or resized since the last layout are picked up
        // here.
        sectionRowCounts.clear();
        int rows = 0;
        // One header row per section, including sections with no apps.
        rows += sections.size();
        for (String key : sections.keySet()) {
            int items = sections.get(key).size();
            // Ceiling of items/columns, e.g. 9 apps give 9/4 = 2 plus 1 for the remainder, i.e. 3
            // rows.
            int addCount = items / columns + (items % columns != 0 ? 1 : 0);
            sectionRowCounts.put(key, addCount);
            rows += addCount;
        }
        return rows;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a header and type 1 an app row, matching the count of 2, so recycled views are
        // never reused across kinds.
        return isHeaderPosition(position) ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Whole rows never take clicks; each icon view has its own click and long-click listeners
        // instead.
        return false;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parentView) {
        boolean isheader = isHeaderPosition(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (isheader) {
                // The header view is later cast to TextView, so ColorSwatchView has to be one.
                convertView = new ColorSwatchView(context, colorHex);
                convertView.setLayoutParams(new AbsListView.LayoutParams(Launcher.pagerWidth - dpMargin, Launcher.pagerWidth / 10));
                convertView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                convertView = inflater.inflate(R.layout.list_row, null);
                LinearLayout rowContainer = convertView.findViewById(R.id.row_item);
                ViewGroup.MarginLayoutParams rowParams = new LinearLayout.LayoutParams(Launcher.pagerWidth - dpMargin, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowContainer.setLayoutParams(rowParams);
                rowParams.setMargins(0, Launcher.unitSize, 0, Launcher.unitSize);
                rowContainer.setOrientation(LinearLayout.HORIZONTAL);
                rowContainer.setGravity(Gravity.CENTER);
                // Builds columns cells with a zero-size spacer between each pair, so the row holds
                // columns*2-1 children with cells at even indexes.
                for (int ii = 0; ii < columns; ii++) {
                    // E.g. a screen width of 1080 gives a 216 px cell.
                    final int cellSize = Launcher.screenWidth / 5; //Item Dimention
                    RelativeLayout mainContainer = new RelativeLayout(context);
                    final RelativeLayout.LayoutParams ccpar = new RelativeLayout.LayoutParams(cellSize, cellSize);
                    mainContainer.setLayoutParams(ccpar);
                    mainContainer.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                    RelativeLayout iconBackground = new RelativeLayout(context);
                    // Half plus a tenth of the cell, e.g. 108 + 21 = 129 px for a 216 px cell.
                    final int backgroundSize = (cellSize / 2)+ (cellSize / 10) ; //Background Dimention
                    final int iconSize = (cellSize / 2)+ (cellSize / 10) ; //Icon Dimention
                    final RelativeLayout.LayoutParams ccpar1 = new RelativeLayout.LayoutParams(backgroundSize , backgroundSize);
                    ccpar1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    iconBackground.setLayoutParams(ccpar1);
                    iconBackground.setY( (cellSize / 15)); //Distance between Icon & Title
                    iconBackground.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                    mainContainer.addView(iconBackground);
                    // The fill fades from alpha 0x73 at the bottom to fully clear at the top.
                    // colorHex must be six hex digits so that "#AA"+colorHex forms a valid
                    // eight-digit colour for parseColor.
                    GradientDrawable drawable = new GradientDrawable(
                            GradientDrawable.Orientation.BOTTOM_TOP,
                            new int[] {
                                    Color.parseColor("#73" + colorHex),
                                    Color.parseColor("#4D" + colorHex),
                                    Color.parseColor("#26" + colorHex),
                                    Color.parseColor("#00" + colorHex)
                            });
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    drawable.setStroke(Launcher.unitSize / 4, Color.parseColor("#" + colorHex));
                    drawable.setCornerRadius(Launcher.unitSize);
                    // setBackground exists only from API 16, so older devices use the deprecated
                    // call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        iconBackground.setBackground(drawable);
                    } else {
                        iconBackground.setBackgroundDrawable(drawable);
                    }
                    ImageView appicon = new ImageView(context);
                    final RelativeLayout.LayoutParams shapeParam = new RelativeLayout.LayoutParams(
                            iconSize, iconSize);
                    shapeParam.addRule(RelativeLayout.CENTER_IN_PARENT
                    );
                    appicon.setLayoutParams(shapeParam);
                    // E.g. 216/7 = 30 px of padding on each side shrinks the icon inside its
                    // background.
                    final int iconPadding = cellSize / 7; //Height Diffrence Icon & Background
                    appicon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                    iconBackground.addView(appicon);
                    TextView textview = new TextView(context);
                    //Title
                    final RelativeLayout.LayoutParams shapeParam1 = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    shapeParam1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM
                    );
                    textview.setLayoutParams(shapeParam1);
                    textview.setTextColor(Color.WHITE);
                    textview.setMaxLines(1);
                    textview.setEllipsize(TextUtils.TruncateAt.END);
                    textview.setGravity(Gravity.CENTER);
                    textview.setPadding(screenWidth / 60, 0, screenWidth / 60 , 0);
                    LauncherUtils.applyRegularFontSize(context, (Launcher.screenWidth / 33), textview, true);
                    mainContainer.addView(textview);
                    // These params replace ccpar when added, so each cell occupies a cellSlotSize
                    // square while its children keep sizes from cellSize.
                    final LinearLayout.LayoutParams glp = new LinearLayout.LayoutParams(
                            cellSlotSize, cellSlotSize);
                    rowContainer.addView(mainContainer, glp);
                    if (ii < columns - 1) {
                        RelativeLayout spacer = new RelativeLayout(context);
                        final RelativeLayout.LayoutParams spacerLayoutParams = new RelativeLayout.LayoutParams(
                                0, 0);
                        rowContainer.addView(spacer, spacerLayoutParams);
                    }
                }
            }
        }
        String sectionName = getSectionName(position);
        if (isheader) {
            TextView txt = (TextView) convertView;
            txt.setGravity(Gravity.CENTER);
            txt.setText(sectionName);
            txt.setTextColor(Color.WHITE);
            LauncherUtils.applyRegularFontSize(context, (Launcher.screenWidth / 20), txt, true);
        } else {
            LinearLayout rowContainer = convertView.findViewById(R.id.row_item);
            boolean lastInSection = isLastInSection(position);
            int rowInSection = getRowInSection(position);
            ArrayList<AppEntry> apps = sections.get(sectionName);
            // Index of the row's first app in the section list, e.g. row 2 starts at 2*4 = 8.
            int startIndex = rowInSection * columns;
            // Walks every child, spacers included, and resets each to visible. This undoes any
            // hiding left on a recycled row by an earlier short last row.
            for (int ii = 0; ii < columns * 2 - 1; ii++) {
                RelativeLayout mainContainer = (RelativeLayout) rowContainer.getChildAt(ii);
                mainContainer.setVisibility(View.VISIBLE);
                // odd children are spacers between the cells
                if (ii % 2 == 0) {
                    // Cells beyond the section's last app keep whatever a recycled view showed;
                    // they are hidden after the loop.
                    if (apps.size() > startIndex) {
                        String itemTitle = apps.get(startIndex).getLabel();
                        TextView txt = (TextView) mainContainer.getChildAt(1);
                        txt.setText(itemTitle);
                    }
                    RelativeLayout iconBackground = (RelativeLayout) mainContainer.getChildAt(0);
                    ImageView imgView = (ImageView) iconBackground.getChildAt(0);

                    if (apps.size() > startIndex) {
                        LauncherUtils.loadIcon(parentView.getContext(), imgView, (apps.get(startIndex).getActivityName() + "##" + apps.get(startIndex).getPackageName()));
                    }
                    // Records what a tap needs on the icon view. key and label stay null for cells
                    // past the end, and position is the app's index in the section.
                    ItemTag itemTag = new ItemTag();
                    itemTag.section = sectionName;
                    itemTag.position = startIndex;
                    itemTag.view = mainContainer;
                    if (apps.size() > startIndex) {
                        itemTag.key = apps.get(startIndex).getActivityName() + "##" + apps.get(startIndex).getPackageName();
                        itemTag.label = apps.get(startIndex).getLabel();
                    }
                    imgView.setTag(itemTag);
                    imgView.setOnClickListener(this);
                    imgView.setOnLongClickListener(this);
                    startIndex++;
                }
            }
            // On a short final row, hides everything after the last filled cell. With 3 leftover
            // apps the cells are children 0, 2 and 4, so hiding starts at child 3 + 2 = 5. A full
            // row has remainder 0 and hides nothing.
            if (lastInSection) {
                int rem = sections.get(sectionName).size() % columns;
                int startPos = rem > 0 ? rem + (rem - 1) : -1;
                if (startPos > -1) {
                    for (int idx = startPos; idx < rowContainer.getChildCount(); idx++) {
                        rowContainer.getChildAt(idx).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        ItemTag tag = (ItemTag) v.getTag();
        if (itemListener != null) {
            itemListener.onItemAction(tag.section, tag.position, tag.view);
        }
        // Empty cells carry no key, so tapping them launches nothing.
        if (tag.key != null) {
            LauncherUtils.launchTarget(context, tag.key);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        ItemTag tag = (ItemTag) v.getTag();
        if (itemListener != null) {
            itemListener.onItemAction(tag.section, tag.position, tag.view);
        }
        // The overlay panel's first child must be a RelativeLayout; its content is replaced by an
        // uninstall card for the tapped app before the panel is shown.
        RelativeLayout packageframe = (RelativeLayout) LauncherConstants.overlayPanel.getChildAt(0);
        packageframe.removeAllViews();
        packageframe.addView(UninstallCardBuilder.buildCard(Launcher.appContext, Launcher.screenWidth, tag.label, tag.key, colorHex, Launcher.prefs));
        LauncherConstants.overlayPanel.setVisibility(View.VISIBLE);
        // Returning true consumes the long press, so no click fires afterwards.
        return true;
    }

    /**
     * Callback given the section, in-section index and cell view before a tap or long press is
     * handled.
     */
    public interface ItemListener {

        void onItemAction(String section, int position, View view);

    }

    /**
     * Per-icon data attached as the view tag, read back in onClick and onLongClick.
     */
    public static class ItemTag {
        String key;
        String section;
        int position;
        View view;
        String label;
    }
}
