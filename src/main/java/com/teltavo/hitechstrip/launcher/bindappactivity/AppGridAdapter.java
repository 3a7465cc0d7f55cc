/*
 * Builds a sectioned grid of apps for a list view, where each list row is either a section title
 * or a row of up to four app icons with labels. getCount measures every section and caches its
 * item-row count. The position helpers then walk the sections in the map's iteration order against
 * that cache to turn a list position into a section and a row within it. getView builds a header
 * or an icon row once per recycled view and rebinds labels, icons and click tags on every call.
 * Tapping an icon saves that app as the tile selection and closes the activity.
 */
package com.teltavo.hitechstrip.launcher.bindappactivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.apps.AppEntry;
import com.teltavo.hitechstrip.launcher.customviews.ColorSwatchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AppGridAdapter extends BaseAdapter implements View.OnClickListener {
	
	private int width = -1;
	private int cellSize = -1;
	private int columns = -1;
	private String colorHex;
	private Context context;
	
	/**
	 * Section title to the apps in it. It must not change between getCount and the view calls, or
	 * the cached row counts and the key iteration order stop matching.
	 */
	private HashMap<String, ArrayList<AppEntry>> sections = null;
	/**
	 * Item rows per section, not counting the header, filled only by getCount. Every position
	 * helper unboxes get(section), so calling one before getCount has run throws a
	 * NullPointerException.
	 */
	private LinkedHashMap<String, Integer> sectionRowCounts = new LinkedHashMap<String, Integer>();
	
	int iconSizePx = 0;

	public AppGridAdapter(Context context, HashMap<String, ArrayList<AppEntry>> sections, int width, String colorHex) {
		
		this.sections = sections;
		this.width = width;
		this.columns = 4;
		this.colorHex = colorHex;
		this.context = context;

		// Scales 45 by the horizontal dpi over the 160 baseline density, so an xdpi of 320 gives
		// 90 px.
		this.iconSizePx = Math.round(((context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT) * 45));
		// Integer division drops any remainder, so a width of 1080 gives 270 px cells.
		this.cellSize = width / columns;
	}
	
	/**
	 * Each section spans its header plus its cached item rows, so a section with its header at 0
	 * and two item rows has its last row at position 0 + 3 - 1 = 2.
	 */
	private boolean isLastRowInSection(int position) {

		int sectionStartPosition = 0;
		
		for(String section : sections.keySet()) {
	
			int numRows = sectionRowCounts.get(section) + 1;
			
			if(position == sectionStartPosition + numRows - 1)
				return true;
			
			sectionStartPosition += numRows;
		}
		
		return false;
	}
		
	/**
	 * True only at the first position of each section block, where that section's header sits.
	 */
	private boolean isSectionHeader(int position)
	{
		int sectionStartPosition = 0;
		
		for(String section : sections.keySet()) {
	
			int numRows = sectionRowCounts.get(section) + 1;
			
			if(position == sectionStartPosition)
				return true;
			
			sectionStartPosition += numRows;
		}
		
		return false;
	}
	
	/**
	 * Counts past the header, so a header position gives -1, and so does a position past the last
	 * block. Example: with blocks of 3 and then 2 rows, position 4 falls in the second block and
	 * gives 4 - 3 - 1 = 0.
	 */
	private int getRowInSection(int position)
	{
		int sectionStartPosition = 0;
		
		for(String section : sections.keySet()) {
	
			int numRows = sectionRowCounts.get(section) + 1;
			
			if(position < sectionStartPosition + numRows)
			{
				return position - sectionStartPosition - 1;
			}
			
			sectionStartPosition += numRows;
		}
		
		return -1;
	}
	
	/**
	 * The block includes the header, so a header position returns its own section; past the last
	 * block this returns null.
	 */
	private String getSectionAt(int position)
	{
		int sectionStartPosition = 0;
		
		for(String section : sections.keySet()) {
	
			int numRows = sectionRowCounts.get(section) + 1;
			
			if(position < sectionStartPosition + numRows)
			{
				return section;
			}
			
			sectionStartPosition += numRows;
		}
		
		return null;
	}

	/**
	 * Rebuilds the row-count cache on each call. It returns one header row per section plus
	 * ceil(size / columns) item rows each, so 5 apps and 4 apps with four columns give 2 + 2 + 1 =
	 * 5 rows.
	 */
	@Override
	public int getCount() {
		
		sectionRowCounts.clear();
		
		int rowCount = sections.size();
		
		for(String key : sections.keySet())
		{
			int sectionRowCount = sections.get(key).size() / columns;
			
			if(sections.get(key).size() % columns != 0)
				sectionRowCount++;
			
			// Store to know how many rows the items in each section take up
			sectionRowCounts.put(key, sectionRowCount);
			
			rowCount = rowCount + sectionRowCount;
		}
		
		return rowCount;
	}

	/**
	 * Returns the position itself, boxed, since one row holds several apps.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
	    return 2;
	}

	/**
	 * Keeps recycled header views apart from icon-row views, so the casts on convertView in
	 * getView match the position's kind.
	 */
	@Override
	public int getItemViewType(int position) {
	    if (isSectionHeader(position)) {
	        return 0;
	    }
	    return 1;
	}

    /**
     * Click payload stored on each icon's ImageView. Only filled cells get the app's label and its
     * activity##package key; empty cells keep both null.
     */
    private static class GridItemTag {
        int index;
        View view;
        String label;
        String key;
        String section;
    }
    
   /**
    * Static, so every adapter instance shares it; it holds the position last passed to getView.
    */
   static int currentPosition;

    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		currentPosition = position;
		
		boolean isSectionHeader = isSectionHeader(position);
        
		if (view == null) {
			
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// The header spans the screen width at a tenth of it in height, and the binding step
			// below casts it to TextView.
			if(isSectionHeader) {
				view = new ColorSwatchView(context, colorHex);
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(BindAppActivity.screenWidth, BindAppActivity.screenWidth/10);
				view.setLayoutParams(lp);
				view.setBackgroundColor(Color.TRANSPARENT);
			}
			else {
				view = vi.inflate(R.layout.gridview_list_row, null);
						
				LinearLayout rowItem = (LinearLayout) view.findViewById(R.id.gridview_row_item);
				rowItem.setLayoutParams(new LinearLayout.LayoutParams(BindAppActivity.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
				rowItem.setOrientation(LinearLayout.HORIZONTAL);
				rowItem.setGravity(Gravity.CENTER);
								
				// Puts a zero-size spacer between neighbouring cells, giving 2 * columns - 1
				// children (7 for four columns) with the cells at even indices; the binding loop
				// and the hiding step both count on this.
				for(int itemIdx = 0 ; itemIdx < this.columns ; itemIdx++)
				{					
					// The image box is two thirds of this size: a 1080 px screen gives 216 px and
					// a box of 216 - 72 = 144 px.
					int gridIconSize = BindAppActivity.screenWidth/5;
		
					RelativeLayout gridIconLayout = new RelativeLayout(context);
					gridIconLayout.setLayoutParams(new LayoutParams(gridIconSize, gridIconSize));				
					
					RelativeLayout gridIconImageLayout = new RelativeLayout(context);
					LayoutParams gridIconParams = new LayoutParams(gridIconSize - (gridIconSize/3), gridIconSize - (gridIconSize/3));
					gridIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					gridIconImageLayout.setLayoutParams(gridIconParams);
					gridIconImageLayout.setY(gridIconSize / 15 );
					gridIconImageLayout.setBackgroundColor(Color.TRANSPARENT);
					gridIconLayout.addView(gridIconImageLayout);
					
					// Alpha bytes are prefixed to colorHex, so it must be six hex digits. The fill
					// fades from alpha 0x73 at the bottom to fully transparent at the top.
					GradientDrawable gd1 = new GradientDrawable(
				            GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
				                    Color.parseColor("#73"+colorHex),Color.parseColor("#4D"+colorHex),
				            		Color.parseColor("#26"+colorHex),Color.parseColor("#00"+colorHex)}
				    		);
					gd1.setShape(GradientDrawable.RECTANGLE);
					gd1.setStroke(BindAppActivity.unit/4, Color.parseColor("#"+ colorHex));
					gd1.setCornerRadius(BindAppActivity.unit);
					// setBackground exists from Jelly Bean on; older versions fall back to
					// setBackgroundDrawable.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						gridIconImageLayout.setBackground(gd1);
					} else {
						gridIconImageLayout.setBackgroundDrawable(gd1);
					}

					
					ImageView gridIconImageView = new ImageView(context);
					RelativeLayout.LayoutParams reLayoutParams =  new RelativeLayout.LayoutParams(gridIconSize - (gridIconSize/3), gridIconSize - (gridIconSize/3));
					reLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					gridIconImageView.setLayoutParams(reLayoutParams);
					gridIconImageView.setPadding(gridIconSize / 6, gridIconSize / 6, gridIconSize / 6, gridIconSize / 6);
					gridIconImageLayout.addView(gridIconImageView);
					
					TextView gridTextView = new TextView(context);
					gridTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					gridTextView.setTextColor(Color.WHITE);
					gridTextView.setMaxLines(1);
					gridTextView.setEllipsize(TextUtils.TruncateAt.END);
					gridTextView.setY(gridIconSize-(gridIconSize/4));
					gridTextView.setGravity(Gravity.CENTER);
					gridTextView.setPadding(width/60, 0, width/60, 0);
					LauncherUtils.applyRegularFontSize(context, BindAppActivity.screenWidth/30, gridTextView, true);
					
					// The image box is child 0 and the label child 1 of each cell, and binding
					// reads them by those indices.
					gridIconLayout.addView(gridTextView);
					
			    	// In the row, the cell is sized to cellSize, not gridIconSize.
			    	rowItem.addView(gridIconLayout,new LinearLayout.LayoutParams(cellSize,cellSize));
			    					    	
			    	if(itemIdx < columns - 1)
			    		rowItem.addView(new RelativeLayout(context), new RelativeLayout.LayoutParams(0, 0));   	
		    	}
			}
		}
		
		String section = getSectionAt(position);
		
		//section header
		if(isSectionHeader) {
			((TextView)view).setGravity(Gravity.CENTER);
			((TextView)view).setText(section);
			((TextView)view).setTextColor(Color.WHITE);
			LauncherUtils.applyRegularFontSize(context, BindAppActivity.screenWidth/30, ((TextView)view), true);
		}
		//list row
		else {
			LinearLayout rowItem = (LinearLayout) view.findViewById(R.id.gridview_row_item);
			
			boolean isLastRowInSection = isLastRowInSection(position);
			int rowInSection = getRowInSection(position);
			ArrayList<AppEntry> sectionItems = sections.get(section);
			
			// Start index of the section items
			int sectionIndex = rowInSection * columns;
			
			// Every child is made visible first, because a recycled row may have had cells hidden
			// while it was the last row of another section.
			for(int i = 0 ; i < (columns * 2) -1 ; i++)
			{
				RelativeLayout cell = (RelativeLayout) rowItem.getChildAt(i);

				cell.setVisibility(View.VISIBLE);
				
				// Only even indexed cells are real, odd ones are spacers
				if(i % 2 == 0)
				{
					// Cells past the section's end keep the recycled view's label and icon; the
					// last-row step hides them.
					if(sectionItems.size() > sectionIndex) {
						((TextView)cell.getChildAt(1)).setText(sectionItems.get(sectionIndex).getLabel());
					}
					
					ImageView imageView = ((ImageView)((RelativeLayout)cell.getChildAt(0)).getChildAt(0));

					if(sectionItems.size() > sectionIndex) {
						// The icon key is the activity name, then ##, then the package name, the
						// same key the tag stores.
						LauncherUtils.loadIcon(parent.getContext(), imageView, sections.get(section).get(sectionIndex).getActivityName()+"##"+
                                sections.get(section).get(sectionIndex).getPackageName());
					}

                    GridItemTag tag = new GridItemTag();
                    tag.section = section;
                    tag.index = sectionIndex;
                    tag.view = cell;

                    if(sectionItems.size() > sectionIndex) {
                        tag.key = sections.get(section).get(sectionIndex).getActivityName()+"##"+
                                sections.get(section).get(sectionIndex).getPackageName();
                        tag.label = sections.get(section).get(sectionIndex).getLabel();

                    }

                    imageView.setTag(tag);
                    imageView.setOnClickListener(this);

					// Advances once per real cell, so a row covers apps rowInSection * columns
					// through that index plus columns - 1.
					sectionIndex++;
				}
			}
			
			// Last row, find unassigned cells and hide
			if(isLastRowInSection)
			{
				int remainder = sections.get(section).size() % columns;
				if(remainder > 0)
				{
					// 2 * remainder - 1 is the spacer right after the last filled cell. With 5
					// apps, a remainder of 1 gives index 1, which hides that spacer and cells 2, 4
					// and 6. INVISIBLE keeps their space, so the filled cells stay in their
					// columns.
					int unassignedStartIndex = remainder + (remainder - 1);
						
					for(int i = unassignedStartIndex ; i < rowItem.getChildCount() ; i++) {
						
						View cell = rowItem.getChildAt(i);
						cell.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
		
		return view;

	}

    /**
     * Saves the tapped app's key and label as the tile selection, hides the shared overlay panel
     * if one exists, finishes the activity, then toasts the label. Any exception, such as a view
     * without a GridItemTag, skips the toast but still finishes the activity and hides the panel.
     */
    @Override
    public void onClick(View v) {
        try {

            GridItemTag tag = (GridItemTag) v.getTag();


            LauncherUtils.saveTileSelection(context, tag.key, tag.label);

            if (LauncherConstants.overlayPanel != null) {
                LauncherConstants.overlayPanel.setVisibility(View.GONE);
            }

            BindAppActivity.activity.finish();

            Toast.makeText(context, tag.label+" "+context.getResources().getString(R.string.changedAppMsg), Toast.LENGTH_SHORT)
                    .show();

        } catch (Exception e) {

            BindAppActivity.activity.finish();
            if (LauncherConstants.overlayPanel != null) {
                LauncherConstants.overlayPanel.setVisibility(View.GONE);
            }
        }
    }

	/**
	 * Rows are never selectable as list items, so taps reach only the icon click listeners.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

}
