/*
 * Shows the installed apps in a scrollable picker and passes the one tapped to
 * LauncherUtils.saveTileSelection before closing. onCreate sizes the views from the screen width,
 * wires the search box, clear button, side index and scroll listener, then starts a background
 * load whose layout, grid or flat list, comes from the saved LIST_SELECTED_TYPE. Both loaders
 * group apps by first character and fill the static sectionIndex and sectionPositions, which
 * scrollToSection and scrollToLetter read to jump the list. State is static, so the listener
 * classes in this package reach it through the class, and onResume reloads when the package-change
 * flag is set.
 */
package com.teltavo.hitechstrip.launcher.bindappactivity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.apps.AppEntry;
import com.teltavo.hitechstrip.launcher.apps.AppItem;
import com.teltavo.hitechstrip.launcher.apps.HeaderItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class BindAppActivity extends ListActivity {

	/**
	 * Set to the current instance in onCreate, as are the static views and preferences below, so a
	 * new instance replaces them all.
	 */
	public static Context appContext;
	public static Activity activity;
	GestureDetector gestureDetector;
	public static SharedPreferences prefs;
	static int screenWidth, screenHeight;
	/**
	 * One sixtieth of the screen width, e.g. 18 px on a 1080 px screen; the search outline uses
	 * unit/4 as stroke and unit/2 as corner radius.
	 */
	static int unit;
	public static String themeColor, statusBarColor;

	/**
	 * scrollToSection splits this span into indexCount equal bands and maps scrollY, accumulated
	 * by ScrollGestureListener, to one of them.
	 */
	static int scrollExtent;
	private static int indexCount;
	static float scrollX;
	static float scrollY;
	/**
	 * Square bubble centred over the list; its label shows the section letter reached by the
	 * side-index drag.
	 */
	static LinearLayout indexLayout;
	static TextView indexLabel;

	public static ArrayList<AppEntry> apps;
	public static RelativeLayout rootLayout;
	public static EditText searchBox;
	private static LinearLayout searchLayout;
	private static LinearLayout progressLayout;
	private static LinearLayout searchBackground;
	static ImageView clearButton;
	private static ImageView searchIcon;
	static AppGridAdapter gridAdapter;
	private static AppListAdapter listAdapter = new AppListAdapter();

	private static ListView listView;
	/**
	 * One entry per section in display order: {upper-cased letter, index of its first item, index
	 * of its last item} in the flat item list the loader builds.
	 */
	private static List<Object[]> sectionIndex = new ArrayList<Object[]>();
	/**
	 * Section letter to the position setSelection jumps to: the header's item index in list mode,
	 * its row index in grid mode.
	 */
	static HashMap<String, Integer> sectionPositions =	new HashMap<String, Integer>();
	private static Set<String> keys = new LinkedHashSet<String>();
	private static LinkedHashMap<String, Integer> positionCounts = null;
	/**
	 * Grid mode only: upper-cased letter to that section's apps, in first-seen order;
	 * positionCounts holds each section's row count in the same order.
	 */
	static HashMap<String, ArrayList<AppEntry>> appsMap = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bindapp);
		appContext = this;
		activity = this;
		prefs = getSharedPreferences("com.teltavo.hitechstrip.launcher", Context.MODE_PRIVATE);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// e.g. 1080 px wide gives unit 18, a 154 px search bar and 77 px icons.
		unit = screenWidth / 60;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		themeColor = prefs.getString("THEME_COLOR", "00FF00");
		statusBarColor = prefs.getString("STATUS_BAR_COLOR",
			"000000");
		
		// setStatusBarColor exists from API 21; the stored value must be hex digits
		// Color.parseColor accepts after '#', or it throws.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(Color.parseColor("#" + statusBarColor));
		}
		
		rootLayout = (RelativeLayout) findViewById(R.id.mainLayFragTwo);

		int actionBarSize = screenWidth / 7;
		searchLayout = (LinearLayout) findViewById(R.id.searchLay);
		searchLayout.getLayoutParams().height = actionBarSize;

		searchBackground = (LinearLayout) findViewById(R.id.searchViewBack);

		searchIcon = (ImageView) findViewById(R.id.searchIv);
		searchIcon.getLayoutParams().width = actionBarSize / 2;
		searchIcon.getLayoutParams().height = actionBarSize / 2;

		searchBox = (EditText) findViewById(R.id.bindappsearchEt);
		LauncherUtils.applyRegularFontSize(appContext, screenWidth / 20, searchBox, true);
		searchBox.addTextChangedListener(new SearchTextWatcher(this));

		clearButton = (ImageView) findViewById(R.id.imageViewClose);
		clearButton.getLayoutParams().width = actionBarSize / 2;
		clearButton.getLayoutParams().height = actionBarSize / 2;
		clearButton.setOnClickListener(new ClearSearchClickListener(this));

		indexLayout = (LinearLayout) findViewById(R.id.alphabetSideIndex);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 6, screenWidth / 6);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		indexLayout.setLayoutParams(params);
		indexLabel = (TextView) findViewById(R.id.alphabetSideIndexTextView);
		LauncherUtils.applyRegularFontSize(appContext, screenWidth / 15, indexLabel, true);

		progressLayout = (LinearLayout) findViewById(R.id.progressBarLay);

		keys = new HashSet<String>();
		appsMap = new LinkedHashMap<String, ArrayList<AppEntry>>();
		positionCounts = new LinkedHashMap<String, Integer>();

		// This load already takes in any added or removed package, so the first onResume does not
		// start a second one.
		prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", false).apply();
		// Any stored value other than exactly GRID_TYPE selects the flat list.
		String mode = prefs.getString("LIST_SELECTED_TYPE", "GRID_TYPE");
		if (mode.equals("GRID_TYPE")) {
			new GridLoadTask(appContext).execute();
		} else {
			new ListLoadTask(appContext).execute();
		}

		gestureDetector = new GestureDetector(appContext, new ScrollGestureListener(this));
		findViewById(R.id.sideIndex).setOnTouchListener(new SideIndexTouchListener(this));

		listView = getListView();
		listView.setOnScrollListener(new ListScrollListener(this));
		LauncherUtils.setImmersiveNavigation(activity);
	}

	/**
	 * Each row carries its component string and app label as view tags; String.valueOf turns a
	 * missing tag into the text "null". If any step throws, the catch still closes the picker and
	 * hides the overlay, without the toast.
	 */
	public void onListItemClick(ListView l, View v, int position, long id) {
		try {
			LauncherUtils.saveTileSelection(appContext,
				String.valueOf(v.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG)),
				String.valueOf(v.getTag(R.string.ALL_APP_APP_NAME)));
			if (LauncherConstants.overlayPanel != null) {
				LauncherConstants.overlayPanel.setVisibility(View.GONE);
			}
			activity.finish();
			Toast.makeText(appContext,
				v.getTag(R.string.ALL_APP_APP_NAME) + " " + appContext.getResources().getString(R.string.changedAppMsg),
				Toast.LENGTH_SHORT)
				.show();
		} catch (Exception e) {
			activity.finish();
			if (LauncherConstants.overlayPanel != null) {
				LauncherConstants.overlayPanel.setVisibility(View.GONE);
			}
		}
	}

	static void scrollToSection() {
		// With scrollExtent 1300 and 26 sections each band is 50 px, so scrollY 130 gives index 2,
		// the third section; indexes outside the list are ignored.
		int index = (int) (scrollY / ((double) scrollExtent / indexCount));
		if (index < 0 || index >= sectionIndex.size()) {
			return;
		}
		// scrollData[0] is the section letter
		Object[] scrollData = sectionIndex.get(index);
		// Unboxing throws if the letter has no position, so the loader must record every
		// sectionIndex letter in sectionPositions.
		int scrollPos = sectionPositions.get(scrollData[0]);
		listView.setSelection(scrollPos);
	
			
		indexLabel.setText(String.valueOf(scrollData[0]));
	}
	/**
	 * Runs after each load: refreshes the section count scrollToSection divides by and, when any
	 * section exists, outlines the search field in white and fills the bubble with the theme
	 * colour.
	 */
	private static void updateIndexStyle() {

		keys.clear();
		indexCount = sectionIndex.size();
		if (indexCount < 1) {
			return;
		}
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setColor(Color.TRANSPARENT);
		gradientDrawable.setStroke(unit / 4, Color.parseColor("#FFFFFF"));
		gradientDrawable.setCornerRadius(unit / 2);
		searchBackground.setBackgroundDrawable(gradientDrawable);

		GradientDrawable border = new GradientDrawable();
		border.setShape(GradientDrawable.RECTANGLE);
		border.setStroke(0, Color.parseColor("#FFFFFF"));
		border.setColor(Color.parseColor("#" + themeColor));
		border.setCornerRadius(25);
		indexLayout.setBackgroundDrawable(border);

	}

	private static class ListLoadTask extends AsyncTask<String, Void, String> {

		Context context;

		public ListLoadTask(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... strings) {
			// Runs off the UI thread; the list is handed over through the static apps field and
			// read only in onPostExecute, back on the UI thread.
			apps = LauncherUtils.getInstalledApps(appContext);
			return null;
		}

		@Override
		protected void onPreExecute() {
			sectionIndex.clear();
			sectionPositions.clear();
		}

		@Override
		protected void onPostExecute(String result) {
			// Groups neighbours by upper-cased first character, so 'alpha' and 'Apex' share a
			// header. For Alpha, Apex, Beta: header A at 0, apps at 1 and 2; at Beta, {A, 0, 2} is
			// closed and header B goes at 3.
			String lastHeader = null;
			List<AppListAdapter.ListItem> items = new ArrayList<AppListAdapter.ListItem>();
			Pattern pattern = Pattern.compile("[0-9]");
			int thisIndex = 0;
			for (AppEntry s : apps) {
				String header1;
				if (!s.getLabel().equals("")) {
					// An empty label is grouped under '.', and a single digit becomes '#' below.
					header1 = s.getLabel().substring(0, 1);
				} else {
					header1 = ".";
				}
				if (lastHeader != null) {
					lastHeader = lastHeader.toUpperCase();
				}
				header1 = pattern.matcher(header1).matches() ? "#" : header1;
				if (lastHeader != null && !header1.toUpperCase().equals(lastHeader)) {
					int lastIndex = items.size() - 1;
					sectionIndex.add(new Object[]{lastHeader.toUpperCase(Locale.UK), thisIndex, lastIndex});
					thisIndex = lastIndex + 1;
				}
				if (!header1.toUpperCase().equals(lastHeader)) {
					items.add(new AppListAdapter.SectionItem(header1));
					sectionPositions.put(header1.toUpperCase(), thisIndex);
				}
				items.add(new AppListAdapter.AppItem(s));
				lastHeader = header1;
			}
			if (lastHeader != null) {
				// The last section has no following letter change to close it; with no apps
				// nothing is added.
				sectionIndex.add(new Object[]{lastHeader.toUpperCase(Locale.UK), thisIndex, items.size() - 1});
			}
			progressLayout.setVisibility(View.GONE);
			listAdapter.setItems(items);
			listView.setAdapter(listAdapter);
			updateIndexStyle();
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

	}

	private static class GridLoadTask extends AsyncTask<String, Void, String> {

		Context context;

		public GridLoadTask(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... strings) {
			apps = LauncherUtils.getInstalledApps(appContext);
			return null;
		}

		@Override
		protected void onPreExecute() {
			sectionIndex.clear();
			sectionPositions.clear();
			// Fresh maps, so letters whose apps are gone do not stay; the shown adapter keeps its own.
			appsMap = new LinkedHashMap<String, ArrayList<AppEntry>>();
			positionCounts = new LinkedHashMap<String, Integer>();
			progressLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(String result) {
			String lastHeader = null;
			// These items only supply the index ranges in sectionIndex; the grid itself is fed
			// from appsMap.
			List items = new ArrayList();
			Pattern pattern = Pattern.compile("[0-9]");
			int thisIndex = 0;


			ArrayList<AppEntry> tiles = null;
			for (int i = 0; i < apps.size(); i++) {
				AppEntry s = apps.get(i);
				String header1;
				if (!s.getLabel().equals("")) {
					header1 = s.getLabel().substring(0, 1);
				} else {
					header1 = ".";
				}

				if (lastHeader != null) {
					lastHeader = lastHeader.toUpperCase();
				}
				header1 = pattern.matcher(header1).matches() ? "#" : header1;
				if (lastHeader != null && !header1.toUpperCase().equals(lastHeader)) {
					int lastIndex = items.size() - 1;
					sectionIndex.add(new Object[]{lastHeader.toUpperCase(Locale.UK), thisIndex, lastIndex});
					thisIndex = lastIndex + 1;
				}
				if (!header1.toUpperCase().equals(lastHeader)) {
					items.add(new HeaderItem(header1));
					// The same list object is re-put for each app of the section, so its map entry
					// grows as apps are added.
					tiles = new ArrayList<AppEntry>();
				}
				tiles.add(s);
				appsMap.put(header1.toUpperCase(), tiles);
				items.add(new AppItem(s));
				lastHeader = header1;
			}
			if (lastHeader != null) {
				sectionIndex.add(new Object[]{lastHeader.toUpperCase(Locale.UK), thisIndex, items.size() - 1});
			}
			buildSectionCounts();

			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setShape(GradientDrawable.OVAL);
			gradientDrawable.setColor(Color.parseColor("#" + themeColor));
			gradientDrawable.setStroke(screenWidth / 160, Color.WHITE);
			progressLayout.setVisibility(View.GONE);
			gridAdapter = new AppGridAdapter(appContext, appsMap,
				screenWidth - screenWidth / 10, themeColor);
			listView.setAdapter(gridAdapter);
			// Each section starts after the rows of all earlier ones: sections taking 4 and 2 rows
			// start at rows 0 and 4.
			int pos = 0;
			for (String section : positionCounts.keySet()) {
				sectionPositions.put(section, pos);
				pos = pos + positionCounts.get(section);
			}
			updateIndexStyle();
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		// rows per section: one header row plus one row per four apps
		private void buildSectionCounts() {
			for (String section : appsMap.keySet()) {
				int count = appsMap.get(section).size();
				// Ceiling of count/4: 9 apps give 2 + 1 = 3 rows, 8 give 2, before the header row
				// is added.
				count = (count / 4) + ((count % 4) != 0
					? 1
					: 0);
				positionCounts.put(section, count + 1);
			}
		}

	}
	
	/**
	 * Jumps to the section matching the upper-cased first character of s and stays put if none
	 * matches; an empty string returns to the top.
	 */
	public static void scrollToLetter(String s) {
		if (!s.equals("")) {
			String search = s.substring(0, 1).toUpperCase();
			for (String sectionName : sectionPositions.keySet()) {
				if (sectionName.equals(search)) {
					int position = sectionPositions.get(search);
					listView.setSelection(position);
					break;
				}
			}
		} else {
			listView.setSelection(0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before reloading so the next resume does not reload again. The
		// reload uses the saved layout, as onCreate does.
		if (prefs.getBoolean("IS_PACKAGE_ADDED_REMOVED", false)) {
			prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", false).apply();
			if (prefs.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
				new GridLoadTask(appContext).execute();
			} else {
				new ListLoadTask(appContext).execute();
			}
		}

	}
	
}
