package com.teltavo.hitechstrip.launcher.allapps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.apps.AppEntry;
import com.teltavo.hitechstrip.launcher.apps.AppGridAdapter;
import com.teltavo.hitechstrip.launcher.apps.AppItem;
import com.teltavo.hitechstrip.launcher.apps.AppListAdapter;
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

public class AllAppsFragment extends ListFragment {

    public static ImageView searchIcon, closeButton;
    public static LinearLayout sideIndexLayout, sideIndexBar, searchLayout, progressLayout, searchBackLayout;
    public static RelativeLayout mainLayout;
    public static EditText searchEdit;
    public static TextView letterView;
    static TextView sideIndexLetter;

    static HashMap<String, ArrayList<AppEntry>> sectionAppMap;
    public static ArrayList<AppEntry> allApps;
    static AppListAdapter listAdapter = new AppListAdapter();
    private static List<AppListAdapter.ListRow> sectionedRows;
    static AppGridAdapter gridAdapter;
    private static ListView appsListView; // Single list-based view for apps
    private static int sectionCount;
    private static List<Object[]> sectionIndex = new ArrayList<>();
    static HashMap<String, Integer> sectionPositions = new HashMap<String, Integer>();
    static float touchY;
    static float touchX;
    private static int sideIndexHeight;
    private static Set<String> letterSet = new LinkedHashSet<>();
    private static LinkedHashMap<String, Integer> sectionSizes;
    View rootView;
    int argVal;
    Context context;
    Bundle arguments;
    int gridWidth;
    GestureDetector gestureDetector; // Gesture detector for handling touch events like scrolling


    public static AllAppsFragment newInstance(int var) {
        AllAppsFragment fragmentTwo = new AllAppsFragment();

        Bundle args = new Bundle();
        args.putInt("val", var);

        fragmentTwo.setArguments(args);
        return fragmentTwo;
    }

    public static void scrollToSideIndex() {

        sideIndexHeight = sideIndexBar.getHeight(); // Get the height of the side index layout
        // Each entry in sectionIndex gets an equal slice of the bar's height. For example, a 600 px
        // bar with 20 sections gives 30 px per slice, and a touch at y=95 selects index 3.
        double letterHeight = (double) sideIndexHeight / sectionCount; // Calculate the height of each letter in the side index
        int selectedIndex = (int) (touchY / letterHeight);
        // The bounds check covers a touch below the last slice. It does not cover a negative
        // touchY, and sectionCount must already be set by buildSideIndex.
        if (selectedIndex < sectionIndex.size()) {

            Object[] section = sectionIndex.get(selectedIndex);
            // This unboxes the Integer, so a letter that has no entry in sectionPositions throws
            // here.
            int targetPosition = sectionPositions.get(section[0]);

            appsListView.setSelection(targetPosition); // Scroll to the target position
            sideIndexLetter.setText(String.valueOf(section[0]));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload flag is cleared before the reload starts, so a reload that fails will not be
        // retried on the next resume.
        if (Launcher.prefs.getBoolean("IS_PACKAGE_ADDED_REMOVED", false)) { // Check if app list needs to be reloaded
            Launcher.prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", false).apply(); // Reset the reload flag
            reloadApps(context); // Reload the app list
        }
    }

    @Override
    public void setUserVisibleHint(boolean flag) {
        super.setUserVisibleHint(flag);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState); // Call to the superclass

        // Initialize UI components by finding them by their IDs
        mainLayout = rootView.findViewById(R.id.mainLayFragTwo);
        sideIndexLayout = rootView.findViewById(R.id.alphabetSideIndex);
        sideIndexLetter = rootView.findViewById(R.id.alphabetSideIndexTextView);
        // Text sizes are fractions of the screen width, so they scale with the device.
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 15, sideIndexLetter, true);
        appsListView = getListView(); // Initialize the ListView for displaying app list
        searchLayout = rootView.findViewById(R.id.allAppsSearchLay);
        searchEdit = rootView.findViewById(R.id.bindappsearchEt);
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 20, searchEdit, true);
        sideIndexBar = rootView.findViewById(R.id.sideIndex);
        closeButton = rootView.findViewById(R.id.imageViewClose);
        searchIcon = rootView.findViewById(R.id.searchIv);
        progressLayout = rootView.findViewById(R.id.progressBarLay);
        searchBackLayout = rootView.findViewById(R.id.searchViewBack);
        LinearLayout settingLay = rootView.findViewById(R.id.settingBgLay);
        settingLay.getLayoutParams().width = Launcher.screenWidth / 10;
        settingLay.setOnClickListener(new ViewTypeDialogOpenListener(this));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Launcher.screenWidth / 6, Launcher.screenWidth / 6); // Layout parameters for side index
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        sideIndexLayout.setLayoutParams(lp);

        gridWidth = Launcher.screenWidth - Launcher.screenWidth / 8;
        int searchLayHeight = Launcher.screenWidth / 7;
        searchLayout.getLayoutParams().height = searchLayHeight;
        searchIcon.getLayoutParams().width = searchIcon.getLayoutParams().height = searchLayHeight / 2;
        closeButton.getLayoutParams().width = closeButton.getLayoutParams().height = searchLayHeight / 2;

        // A fresh collection is made on every view creation, so sections from an earlier load
        // never carry over.
        letterSet = new HashSet<String>();
        sectionAppMap = new LinkedHashMap<String, ArrayList<AppEntry>>();
        sectionSizes = new LinkedHashMap<String, Integer>();


        // Grid is the default when no layout type is stored. Any value other than "GRID_TYPE"
        // selects the list layout.
        if (Launcher.prefs.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
            new GridLoadTask(context).execute();
        } else {
            new ListLoadTask(context).execute();
        }
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));

        rootView.setOnTouchListener(new SideIndexDragListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        closeButton.setOnClickListener(new ClearSearchClickListener(this));

        appsListView.setOnItemLongClickListener(new AppLongClickListener(this));

        // Add scroll listener for when user scrolls the list view
        appsListView.setOnScrollListener(new ListScrollListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.allapps_fragment, container, false);// Inflate the layout for AllAppsFragment
        // A null container leaves context null, and later calls that take context would receive
        // null.
        context = container != null ? container.getContext() : null;
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        arguments = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Retrieve argument value passed to the fragment
        argVal = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Launch the app corresponding to the clicked item
        LauncherUtils.launchTarget(context, String.valueOf(v.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG)));
        super.onListItemClick(l, v, position, id);
    }

    /**
     * Matching is a case-insensitive substring match on the label. The result always replaces the
     * adapter with the list adapter, even in grid mode. An empty query restores the sectioned list,
     * so the A–Z positions match its rows again.
     */
    void filterApps(String query) {
        List<AppListAdapter.ListRow> filteredRows = new ArrayList<>();
        for (AppEntry app : allApps) {
            if (app.getLabel().toLowerCase().contains(query.toLowerCase())) {
                filteredRows.add(new AppListAdapter.AppRow(app));
            }
        }
        listAdapter.setRows(query.isEmpty() ? sectionedRows : filteredRows);
        setListAdapter(listAdapter);
    }

    public View getHeaderView() {
        return searchLayout;
    }

    public static void buildSideIndex(Context context) {
        sideIndexBar.removeAllViews(); // Remove existing views from the side index bar
        letterSet.clear(); // Clear the set of letters to avoid duplicates

        // sectionCount takes the number of sections, and scrollToSideIndex uses it as its divisor.
        sectionCount = sectionIndex.size(); // Total number of sections (letters)
        // With no sections the bar stays empty, and no touch listener or colours are applied.
        if (sectionCount < 1) return; // If no sections, exit the method

        // Determine step size for displaying letters based on bar height
        int stepSize;
        // A letter needs about 20 px. A bar of height 0, for example before layout, gives 0 here.
        int maxNoOfLetters = (int) Math.floor(sideIndexBar.getHeight() / 20);
        stepSize = sectionCount;

        // Adjust step size to ensure the number of displayed letters fits within the available space
        while (stepSize > maxNoOfLetters) {
            stepSize /= 2;
        }

        // Calculate step value for iterating through sections
        double stepVal = 1;
        // This is integer division, so 26 / 6 = 4 and every 4th section is shown. If stepSize
        // reached 0, every section is shown.
        if (stepSize > 0) stepVal = sectionCount / stepSize;

        GradientDrawable border = new GradientDrawable();

        border.setShape(GradientDrawable.RECTANGLE);
        border.setColor(Color.TRANSPARENT); // Set background color to transparent
        border.setStroke((Launcher.unitSize / 3), Color.parseColor("#" + Launcher.themeColor)); // Set border color
        border.setCornerRadius(Launcher.unitSize); // Set corner radius

        searchBackLayout.setBackgroundDrawable(border); // Apply the border to the search background layout

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(4, Color.parseColor("#FFFFFF"));
        drawable.setColor(Color.parseColor("#" + Launcher.themeColor));
        drawable.setCornerRadius(25);
        sideIndexLayout.setBackgroundDrawable(drawable);

        // Loop through sections and add letters to the side index bar
        for (double i = 1; i <= sectionCount; i += stepVal) {
            Object[] entry = sectionIndex.get((int) i - 1);
            String letter = entry[0].toString();

            // Add the letter to the side index bar if it hasn't been added yet
            if (letterSet.add(letter)) {
                letterView = new TextView(context);
                letterView.setText(letter);
                letterView.setGravity(Gravity.CENTER);
                LauncherUtils.applyBoldFontSize(context, Launcher.screenWidth / 30, letterView, true);
                letterView.setTextColor(Color.parseColor("#FFFFFF")); // Set text color to white
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1); // Layout parameters for letter view
                letterView.setLayoutParams(params); // Apply layout parameters to letter view
                sideIndexBar.addView(letterView); // Add letter view to side index bar
            }
        }
        sideIndexHeight = sideIndexBar.getHeight(); // Get the height of the side index bar
        sideIndexBar.setOnTouchListener(new TouchPositionListener()); // Set touch listener to handle touch events on the side index bar
        // performClick is called directly rather than through a user touch.
        sideIndexBar.performClick();
    }

    /**
     * Resets the section state and starts a fresh load in whichever layout is stored in prefs.
     */
    public static void reloadApps(Context context) {
        letterSet = new HashSet<String>();
        sectionAppMap = new LinkedHashMap<String, ArrayList<AppEntry>>();
        sectionSizes = new LinkedHashMap<String, Integer>();

        if (Launcher.prefs.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
            new GridLoadTask(context).execute();
        } else {
            new ListLoadTask(context).execute();
        }
    }

    public static class GridLoadTask extends AsyncTask<String, Void, String> {
        /**
         * The task holds a Context for its whole lifetime.
         */
        @SuppressLint("StaticFieldLeak")
        Context context;

        public GridLoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... args) {
            // This runs on a background thread. allApps is published to the UI thread only through
            // onPostExecute.
            allApps = LauncherUtils.getInstalledApps(context);
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Indexes from a previous load are cleared before the new load starts.
            sectionIndex.clear();
            sectionPositions.clear();
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String res) {
            List<Object> rows = new ArrayList<>();
            AppEntry app;
            String currentLetter = null;
            ArrayList<AppEntry> tempAllApps = null;
            int currentSectionStartIndex = 0;
            Pattern numberPattern = Pattern.compile("[0-9]");

            for (int i = 0; i < allApps.size(); i++) {
                app = allApps.get(i);
                // An empty label is grouped under ".". Labels that start with a digit are grouped
                // under "#".
                String entityName = app.getLabel().isEmpty() ? "." : app.getLabel().substring(0, 1);
                String previousLetter = currentLetter != null ? currentLetter.toUpperCase() : null;
                String sectionLetter = numberPattern.matcher(entityName).matches() ? "#" : entityName;

                // The previous section closes when the first letter changes. data holds the
                // letter, the first row and the last row of that section.
                if (previousLetter != null && !sectionLetter.toUpperCase().equals(previousLetter)) {
                    Object[] data = new Object[3];
                    data[0] = previousLetter.toUpperCase(Locale.UK);
                    data[1] = currentSectionStartIndex;
                    data[2] = rows.size() - 1;
                    sectionIndex.add(data);
                    currentSectionStartIndex = rows.size();
                }

                if (!sectionLetter.toUpperCase().equals(previousLetter)) {
                    rows.add(new HeaderItem(sectionLetter));
                    tempAllApps = new ArrayList<>();
                }

                currentLetter = sectionLetter;
                // tempAllApps cannot be null here, because the first app always starts a section.
                // Apps with the same letter are expected to sit next to each other, otherwise a
                // later run replaces that letter's list in the map.
                tempAllApps.add(app);
                sectionAppMap.put(sectionLetter.toUpperCase(), tempAllApps);
                rows.add(new AppItem(app));
            }

            // This closes the final section. With no apps, sectionIndex stays empty.
            if (currentLetter != null) {
                Object[] data = new Object[3];
                data[0] = currentLetter.toUpperCase(Locale.UK);
                data[1] = currentSectionStartIndex;
                data[2] = rows.size() - 1;
                sectionIndex.add(data);
            }
            countSections();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(Color.parseColor("#" + Launcher.themeColor));
            drawable.setStroke(Launcher.screenWidth / 160, Color.WHITE);
            progressLayout.setVisibility(View.GONE);
            gridAdapter = new AppGridAdapter(context, sectionAppMap, Launcher.screenWidth - Launcher.screenWidth / 10, Launcher.themeColor);
            appsListView.setAdapter(gridAdapter);
            int currentPosition = 0;
            // Positions are cumulative row counts taken in map order. For example, sizes A=3 and
            // B=2 give A→0 and B→3.
            for (String s : sectionSizes.keySet()) {
                sectionPositions.put(s, currentPosition);
                currentPosition += sectionSizes.get(s);
            }
            buildSideIndex(context);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        private void countSections() {
            for (String sectionTitle : sectionAppMap.keySet()) {
                int entriesCount = sectionAppMap.get(sectionTitle).size();
                // Each section takes one header row plus ceil(n/4) rows of four apps. For example,
                // 9 apps give 3 + 1 = 4 rows.
                int size = entriesCount / 4;
                if (entriesCount % 4 != 0) {
                    size += 1;
                }
                sectionSizes.put(sectionTitle, size + 1);
            }
        }
    }

    public static class ListLoadTask extends AsyncTask<String, Void, String> {

        Context context;

        public ListLoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... args) {
            allApps = LauncherUtils.getInstalledApps(context);
            return null;
        }

        @Override
        protected void onPreExecute() {
            sectionIndex.clear();
            sectionPositions.clear();
        }

        @Override
        protected void onPostExecute(String res) {
            List<AppListAdapter.ListRow> rows = new ArrayList<>();
            AppEntry currApp;
            String letter = null;
            Pattern numberPattern = Pattern.compile("[0-9]");
            int sectionStart = 0;
            // Loop through each app and create rows for each section
            for (int i = 0; i < allApps.size(); i++) {
                currApp = allApps.get(i);
                String entityName = currApp.getLabel().isEmpty() ? "." : currApp.getLabel().substring(0, 1);
                String previousLetter = letter != null ? letter.toUpperCase() : null;
                String sectionLetter = numberPattern.matcher(entityName).matches() ? "#" : entityName;

                if (previousLetter != null && !sectionLetter.toUpperCase().equals(previousLetter)) {
                    Object[] data = new Object[3];
                    data[0] = previousLetter.toUpperCase(Locale.UK);
                    data[1] = sectionStart;
                    data[2] = rows.size() - 1;
                    sectionIndex.add(data);
                    sectionStart = rows.size();
                }
                if (!sectionLetter.toUpperCase().equals(previousLetter)) {
                    rows.add(new AppListAdapter.SectionRow(sectionLetter));
                    // The value stored is sectionStart, and it was updated above before this row
                    // was added, so it is the header's row index.
                    sectionPositions.put(sectionLetter.toUpperCase(), sectionStart);
                }
                letter = sectionLetter;
                rows.add(new AppListAdapter.AppRow(currApp));
            }
            if (letter != null) {
                Object[] data = new Object[3];
                data[0] = letter.toUpperCase(Locale.UK);
                data[1] = sectionStart;
                data[2] = rows.size() - 1;
                sectionIndex.add(data);
            }

            progressLayout.setVisibility(View.GONE);
            listAdapter.setRows(sectionedRows = rows);
            appsListView.setAdapter(listAdapter);
            buildSideIndex(context);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    public void scrollToLetter(String letter) {
        // An empty string scrolls to the top. A letter that is not in the map leaves the position
        // unchanged.
        if (!letter.equals("")) {
            String firstLetter = letter.substring(0, 1).toUpperCase();
            for (String sectionLetter : sectionPositions.keySet()) {
                if (sectionLetter.equals(firstLetter)) {
                    final int position = sectionPositions.get(firstLetter);
                    appsListView.setSelection(position);
                    break;
                }
            }
        } else {
            appsListView.setSelection(0);
        }
    }
}
