/*
 * Builds, entirely in code, a full-screen scrolling page of eleven wallpaper previews laid out two
 * per row under a centered title. onCreate reads the screen size and the saved theme color into
 * fields. It then calls createContentLayout, which adds the title and calls six row helpers in a
 * fixed order. Each helper reads those shared fields, so they must be filled before the layout is
 * built. Each helper places its row at an absolute Y offset. Each column of a row holds a numbered
 * label and a WallPaperView, and gets its own click listener, built with this activity.
 */
package com.teltavo.hitechstrip.launcher.otheractivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.customviews.WallPaperView;
import com.teltavo.hitechstrip.launcher.LauncherUtils;

public class BackGroundWallpaper extends Activity
{
   
    /**
     * Pixel sizes are taken from the display metrics once in onCreate. All row helpers derive
     * every width, height, margin and Y offset from them.
     */
    int screenWidth,screenHeight,padding;
    /**
     * Both fields hold this activity. context is used to create views and read resources, and
     * activity is passed to LauncherUtils.setImmersiveNavigation.
     */
    Context context;
    Activity activity;
    SharedPreferences preferences;
    /**
     * This is the hex color string read from preferences. It is handed unchanged to every
     * WallPaperView the helpers create.
     */
    String themeColor;
    @Override
    protected void onCreate( Bundle savedInstanceState ) 
    {  
    	super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so this call stays ahead of
		// the layout being set at the end of onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		context= this;
		activity=this;
		// Opens the app's private preference file. Only THEME_COLOR is read from it here.
		preferences=this.getSharedPreferences("com.teltavo.hitechstrip.launcher",Context.MODE_PRIVATE);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// The padding is one thirtieth of the screen width, using integer division. For example, a
		// 1080-pixel-wide screen gives a padding of 36.
		padding=screenWidth/30;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// If nothing has been saved under THEME_COLOR, "00FF00" is used as the default.
		themeColor = preferences.getString("THEME_COLOR","00FF00");
		// setStatusBarColor exists only from API 21 (Lollipop), so on older devices the status bar
		// keeps its default color.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
	    {
			Window window = getWindow(); 
			window.setStatusBarColor(Color.parseColor("#000000"));
			
		}
		LauncherUtils.setImmersiveNavigation(activity);
		// The layout is built only after every size field and themeColor has been set above,
		// because createContentLayout and the row helpers read those fields.
		setContentView(createContentLayout());
    }
    
    /**
     * Returns a white root of exactly one screen, holding a ScrollView. Inside it is a
     * fixed-height RelativeLayout that gets the title and then six rows of previews.
     */
    private RelativeLayout createContentLayout() 
    {
    	RelativeLayout contentView=new RelativeLayout(context);
    	RelativeLayout.LayoutParams contentLP=new RelativeLayout.LayoutParams(screenWidth, screenHeight);
    	contentView.setLayoutParams(contentLP);
    	contentView.setBackgroundColor(Color.WHITE);
    	
    	// The ScrollView fills the width and wraps its content vertically. Its only child is
    	// scrollingLayout, and a ScrollView accepts only one direct child.
    	RelativeLayout.LayoutParams scrollViewLP=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	ScrollView allSettingLayout=new ScrollView(context);
    	allSettingLayout.setLayoutParams(scrollViewLP);
    	contentView.addView(allSettingLayout);
    	
    	// The rows are placed with setY, which does not change the measured size, so this explicit
    	// height is what gives the ScrollView its scroll range. On a 1080×1920 screen it is 3×1920
    	// + 384 = 6144. The last row starts at 4980 and ends at 5940, so it fits.
    	RelativeLayout.LayoutParams scrollingLayoutLP=new RelativeLayout.LayoutParams(screenWidth, 3*screenHeight+screenHeight/5);
    	RelativeLayout scrollingLayout=new RelativeLayout(context);
     	scrollingLayout.setLayoutParams(scrollingLayoutLP);
     	allSettingLayout.addView(scrollingLayout);
     	
    	// The title has no vertical rule, so it sits at the top of scrollingLayout. The rows start
    	// screenWidth/6 lower so that they clear it.
    	RelativeLayout.LayoutParams applyToAllTVLP=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	applyToAllTVLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		TextView applyToAllTV=new TextView(context);
		applyToAllTV.setLayoutParams(applyToAllTVLP);
		applyToAllTV.setText(context.getResources().getString(R.string.setWallpaper));
		applyToAllTV.setTextColor(Color.BLACK);
		applyToAllTV.setGravity(Gravity.CENTER_VERTICAL);
		applyToAllTV.setPadding(padding, padding, padding, padding);
		scrollingLayout.addView(applyToAllTV);
		// The size passed for the title is screenWidth/15 (72 on a 1080-wide screen). The labels
		// below use screenWidth/20.
		LauncherUtils.applyRegularFontSize(context, screenWidth/15, applyToAllTV, true);
		
    	// These helpers build rows for wallpapers 1–2, 3–4, 5–6, 7–8, 9–10 and 11. Each helper
    	// computes its own Y offset, so calling them in another order changes only the order in
    	// which views are added, not where they appear.
    	addWallpaperRow1And2(scrollingLayout);
    	addWallpaperRow3And4(scrollingLayout);
    	addWallpaperRow5And6(scrollingLayout);
    	addWallpaperRow7And8(scrollingLayout);
    	addWallpaperRow9And10(scrollingLayout);
    	addWallpaperRow11(scrollingLayout);

    	return contentView;
    }
    
    /**
     * Builds the first row. It makes a full-width, half-screen-high horizontal LinearLayout
     * holding two half-width columns. Each column stacks a "wallpaper N" label over a black-backed
     * WallPaperView for index 1 or 2.
     */
    private void  addWallpaperRow1And2(RelativeLayout scrollingLayout)
    {
    	RelativeLayout.LayoutParams firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth, screenHeight/2);
    	LinearLayout WallpaperTypeRowsLLTemp=new LinearLayout(context);
        WallpaperTypeRowsLLTemp.setLayoutParams(firstWallpaperLP);
        WallpaperTypeRowsLLTemp.setX(0);
        // The first row sits just below the title, at screenWidth/6 (180 on a 1080-wide screen).
        // Each later row adds another screenHeight/2.
        WallpaperTypeRowsLLTemp.setY(screenWidth/6);
        WallpaperTypeRowsLLTemp.setOrientation(LinearLayout.HORIZONTAL);
        WallpaperTypeRowsLLTemp.setBackgroundColor(Color.TRANSPARENT);
        WallpaperTypeRowsLLTemp.setGravity(Gravity.CENTER);
        scrollingLayout.addView(WallpaperTypeRowsLLTemp);
        
        // The column is exactly half the screen width and the full row height. The row's CENTER
        // gravity centers the column pair.
        firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth/2, screenHeight/2);
        LinearLayout WallpaperType1LLTemp=new LinearLayout(context);
        WallpaperType1LLTemp.setLayoutParams(firstWallpaperLP);
        WallpaperType1LLTemp.setGravity(Gravity.CENTER);
        WallpaperType1LLTemp.setBackgroundColor(Color.TRANSPARENT);
        WallpaperType1LLTemp.setOrientation(LinearLayout.VERTICAL);
        WallpaperTypeRowsLLTemp.addView(WallpaperType1LLTemp);
        // Clicks are handled on the whole column, so tapping the label or the preview both go to
        // the same listener for wallpaper 1.
        WallpaperType1LLTemp.setOnClickListener(new WallpaperType1ClickListener(this));
        
    	TextView WallpaperType1NameTVTemp=new TextView(context);
    	// Unlike rows 3 to 11, this label gets no top margin. Only the preview below it is pushed
    	// down by padding.
    	WallpaperType1NameTVTemp.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    	WallpaperType1NameTVTemp.setText(context.getResources().getString(R.string.wallpaper)+" 1");
    	LauncherUtils.applyRegularFontSize(context, screenWidth/20, WallpaperType1NameTVTemp, true);
    	// These padding values are raw pixels, not scaled by screen density.
    	WallpaperType1NameTVTemp.setPadding(0, 10, 5, 5);
    	WallpaperType1NameTVTemp.setGravity(Gravity.CENTER);
    	WallpaperType1NameTVTemp.setTextColor(Color.BLACK);
    	WallpaperType1LLTemp.addView(WallpaperType1NameTVTemp);
    		
    	// The preview is inset by two paddings on each axis, with one padding of top margin. With
    	// 1080×1920 and padding 36, it is 540−72 = 468 wide and 960−72 = 888 high.
    	RelativeLayout.LayoutParams wallpaper1LP1=new RelativeLayout.LayoutParams(screenWidth/2-padding*2, screenHeight/2-padding*2);
    	wallpaper1LP1.setMargins(0, padding, 0, 0);
		// The preview is given its wallpaper index and the theme color string. The black
		// background is set afterwards on the returned view.
		RelativeLayout wallpaper1RLTemp=new WallPaperView(context,1,themeColor);      	
		wallpaper1RLTemp.setLayoutParams(wallpaper1LP1);
		wallpaper1RLTemp.setBackgroundColor(Color.BLACK);
		WallpaperType1LLTemp.addView(wallpaper1RLTemp);
     	
     	// The second column repeats the first column's setup, with index 2 and its own listener.
     	firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth/2, screenHeight/2);
     	LinearLayout WallpaperType2LLTemp=new LinearLayout(context);
     	WallpaperType2LLTemp.setLayoutParams(firstWallpaperLP);
     	WallpaperType2LLTemp.setGravity(Gravity.CENTER);
     	WallpaperType2LLTemp.setBackgroundColor(Color.TRANSPARENT);
     	WallpaperType2LLTemp.setOrientation(LinearLayout.VERTICAL);
     	WallpaperTypeRowsLLTemp.addView(WallpaperType2LLTemp);
     	WallpaperType2LLTemp.setOnClickListener(new WallpaperType2ClickListener(this));
     	
    	// The label variable is reused for the second column's label. Only the appended number
    	// differs.
    	WallpaperType1NameTVTemp=new TextView(context);
        WallpaperType1NameTVTemp.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	    WallpaperType1NameTVTemp.setText(context.getResources().getString(R.string.wallpaper)+" 2");
	    LauncherUtils.applyRegularFontSize(context, screenWidth/20, WallpaperType1NameTVTemp, true);
	    WallpaperType1NameTVTemp.setPadding(0, 10, 5, 5);
	    WallpaperType1NameTVTemp.setGravity(Gravity.CENTER);
	    WallpaperType1NameTVTemp.setTextColor(Color.BLACK);
	    WallpaperType2LLTemp.addView(WallpaperType1NameTVTemp);
    		
	    // The preview has the same inset sizing as wallpaper 1.
	    RelativeLayout.LayoutParams wallpaper2LP1=new RelativeLayout.LayoutParams(screenWidth/2-padding*2, screenHeight/2-padding*2);
	    wallpaper2LP1.setMargins(0, padding, 0, 0);
	    RelativeLayout wallpaper2RLTemp=new WallPaperView(context, 2,themeColor);      	
	    wallpaper2RLTemp.setLayoutParams(wallpaper2LP1);
	    wallpaper2RLTemp.setBackgroundColor(Color.BLACK);
     	WallpaperType2LLTemp.addView(wallpaper2RLTemp);
    	
    }
    /**
     * Builds the row for wallpapers 3 and 4, with the same structure as the first row. The
     * difference is that each label here also gets a top margin of one padding.
     */
    private void  addWallpaperRow3And4(RelativeLayout scrollingLayout)
    {
    	RelativeLayout.LayoutParams firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth, screenHeight/2);
        LinearLayout WallpaperTypeRowsLLTemp=new LinearLayout(context);
        WallpaperTypeRowsLLTemp.setLayoutParams(firstWallpaperLP);
        WallpaperTypeRowsLLTemp.setX(0);
        // The row is offset by half a screen from the first row. For 1080×1920 that is 960 + 180 =
        // 1140.
        WallpaperTypeRowsLLTemp.setY(screenHeight/2+screenWidth/6);
        WallpaperTypeRowsLLTemp.setOrientation(LinearLayout.HORIZONTAL);
        WallpaperTypeRowsLLTemp.setBackgroundColor(Color.TRANSPARENT);
        WallpaperTypeRowsLLTemp.setGravity(Gravity.CENTER);
        scrollingLayout.addView(WallpaperTypeRowsLLTemp);
        
        firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth/2, screenHeight/2);
        LinearLayout WallpaperType3LLTemp=new LinearLayout(context);
        WallpaperType3LLTemp.setLayoutParams(firstWallpaperLP);
        WallpaperType3LLTemp.setGravity(Gravity.CENTER);
        WallpaperType3LLTemp.setBackgroundColor(Color.TRANSPARENT);
        WallpaperType3LLTemp.setOrientation(LinearLayout.VERTICAL);
        WallpaperTypeRowsLLTemp.addView(WallpaperType3LLTemp);
        WallpaperType3LLTemp.setOnClickListener(new WallpaperType3ClickListener(this));
        
        // The margin is set on the params after setLayoutParams but before addView, so it is
        // already present when the column adds the label.
        RelativeLayout.LayoutParams WallpaperType1NameTVLP=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	TextView WallpaperType1NameTVTemp=new TextView(context);
    	WallpaperType1NameTVTemp.setLayoutParams(WallpaperType1NameTVLP);
    	WallpaperType1NameTVLP.setMargins(0, padding, 0, 0);
    	WallpaperType1NameTVTemp.setText(context.getResources().getString(R.string.wallpaper)+" 3");
    	LauncherUtils.applyRegularFontSize(context, screenWidth/20, WallpaperType1NameTVTemp, true);
    	WallpaperType1NameTVTemp.setPadding(0, 10, 5, 5);
    	WallpaperType1NameTVTemp.setGravity(Gravity.CENTER);
    	WallpaperType1NameTVTemp.setTextColor(Color.BLACK);
    	WallpaperType3LLTemp.addView(WallpaperType1NameTVTemp);
    		
    	// The preview is sized and placed as in the first row, here for index 3. The second column
    	// below repeats this with index 4.
    	RelativeLayout.LayoutParams wallpaper1LP1=new RelativeLayout.LayoutParams(screenWidth/2-padding*2, screenHeight/2-padding*2);
    	wallpaper1LP1.setMargins(0, padding, 0, 0);
    	RelativeLayout wallpaper1RLTemp=new WallPaperView(context, 3,themeColor);      	
    	wallpaper1RLTemp.setLayoutParams(wallpaper1LP1);
    	wallpaper1RLTemp.setBackgroundColor(Color.BLACK);
     	WallpaperType3LLTemp.addView(wallpaper1RLTemp);
     	
     	firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth/2, screenHeight/2);
     	LinearLayout WallpaperType4LLTemp=new LinearLayout(context);
     	WallpaperType4LLTemp.setLayoutParams(firstWallpaperLP);
     	WallpaperType4LLTemp.setGravity(Gravity.CENTER);
     	WallpaperType4LLTemp.setBackgroundColor(Color.TRANSPARENT);
     	WallpaperType4LLTemp.setOrientation(LinearLayout.VERTICAL);
     	WallpaperTypeRowsLLTemp.addView(WallpaperType4LLTemp);
     	WallpaperType4LLTemp.setOnClickListener(new WallpaperType4ClickListener(this));
     	
    	WallpaperType1NameTVLP=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	WallpaperType1NameTVTemp=new TextView(context);
        WallpaperType1NameTVTemp.setLayoutParams(WallpaperType1NameTVLP);
        WallpaperType1NameTVLP.setMargins(0, padding, 0, 0);
	    WallpaperType1NameTVTemp.setText(context.getResources().getString(R.string.wallpaper)+" 4");
	    LauncherUtils.applyRegularFontSize(context, screenWidth/20, WallpaperType1NameTVTemp, true);
	    WallpaperType1NameTVTemp.setPadding(0, 10, 5, 5);
	    WallpaperType1NameTVTemp.setGravity(Gravity.CENTER);
	    WallpaperType1NameTVTemp.setTextColor(Color.BLACK);
	    WallpaperType4LLTemp.addView(WallpaperType1NameTVTemp);
    		
	    RelativeLayout.LayoutParams wallpaper2LP1=new RelativeLayout.LayoutParams(screenWidth/2-padding*2, screenHeight/2-padding*2);
	    wallpaper2LP1.setMargins(0, padding, 0, 0);
	    RelativeLayout wallpaper2RLTemp=new WallPaperView(context, 4,themeColor);      	
	    wallpaper2RLTemp.setLayoutParams(wallpaper2LP1);
	    wallpaper2RLTemp.setBackgroundColor(Color.BLACK);
     	WallpaperType4LLTemp.addView(wallpaper2RLTemp);
    	
    }
    
    
    /**
     * Builds the row for wallpapers 5 and 6, following the row 3–4 pattern, including the top
     * margin on each label.
     */
    private void  addWallpaperRow5And6(RelativeLayout scrollingLayout)
    {
    	RelativeLayout.LayoutParams firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth, screenHeight/2);
        LinearLayout WallpaperTypeRowsLLTemp=new LinearLayout(context);
        WallpaperTypeRowsLLTemp.setLayoutParams(firstWallpaperLP);
        WallpaperTypeRowsLLTemp.setX(0);
        // The row is offset by one full screen height plus the title gap. For 1080×1920 that is
        // 1920 + 180 = 2100.
        WallpaperTypeRowsLLTemp.setY(screenHeight+screenWidth/6);
        WallpaperTypeRowsLLTemp.setOrientation(LinearLayout.HORIZONTAL);
        WallpaperTypeRowsLLTemp.setBackgroundColor(Color.TRANSPARENT);
        WallpaperTypeRowsLLTemp.setGravity(Gravity.CENTER);
        scrollingLayout.addView(WallpaperTypeRowsLLTemp);
        
        firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth/2, screenHeight/2);
        LinearLayout WallpaperType5LLTemp=new LinearLayout(context);
        WallpaperType5LLTemp.setLayoutParams(firstWallpaperLP);
        WallpaperType5LLTemp.setGravity(Gravity.CENTER);
        WallpaperType5LLTemp.setBackgroundColor(Color.TRANSPARENT);
        WallpaperType5LLTemp.setOrientation(LinearLayout.VERTICAL);
        WallpaperTypeRowsLLTemp.addView(WallpaperType5LLTemp);
        WallpaperType5LLTemp.setOnClickListener(new WallpaperType5ClickListener(this));
        
        RelativeLayout.LayoutParams WallpaperType1NameTVLP=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	TextView WallpaperType1NameTVTemp=new TextView(context);
    	WallpaperType1NameTVTemp.setLayoutParams(WallpaperType1NameTVLP);
    	WallpaperType1NameTVLP.setMargins(0, padding, 0, 0);
    	WallpaperType1NameTVTemp.setText(context.getResources().getString(R.string.wallpaper)+" 5");
    	LauncherUtils.applyRegularFontSize(context, screenWidth/20, WallpaperType1NameTVTemp, true);
    	WallpaperType1NameTVTemp.setPadding(0, 10, 5, 5);
    	WallpaperType1NameTVTemp.setGravity(Gravity.CENTER);
    	WallpaperType1NameTVTemp.setTextColor(Color.BLACK);
    	WallpaperType5LLTemp.addView(WallpaperType1NameTVTemp);
    		
    	RelativeLayout.LayoutParams wallpaper1LP1=new RelativeLayout.LayoutParams(screenWidth/2-padding*2, screenHeight/2-padding*2);
    	wallpaper1LP1.setMargins(0, padding, 0, 0);
    	RelativeLayout wallpaper1RLTemp=new WallPaperView(context, 5,themeColor);      	
    	wallpaper1RLTemp.setLayoutParams(wallpaper1LP1);
    	wallpaper1RLTemp.setBackgroundColor(Color.BLACK);
    	WallpaperType5LLTemp.addView(wallpaper1RLTemp);
     	
     	firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth/2, screenHeight/2);
     	LinearLayout WallpaperType6LLTemp=new LinearLayout(context);
     	WallpaperType6LLTemp.setLayoutParams(firstWallpaperLP);
     	WallpaperType6LLTemp.setGravity(Gravity.CENTER);
     	WallpaperType6LLTemp.setBackgroundColor(Color.TRANSPARENT);
     	WallpaperType6LLTemp.setOrientation(LinearLayout.VERTICAL);
     	WallpaperTypeRowsLLTemp.addView(WallpaperType6LLTemp);
     	WallpaperType6LLTemp.setOnClickListener(new WallpaperType6ClickListener(this));
     	
    	WallpaperType1NameTVLP=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	WallpaperType1NameTVTemp=new TextView(context);
        WallpaperType1NameTVTemp.setLayoutParams(WallpaperType1NameTVLP);
        WallpaperType1NameTVLP.setMargins(0, padding, 0, 0);
	    WallpaperType1NameTVTemp.setText(context.getResources().getString(R.string.wallpaper)+" 6");
	    LauncherUtils.applyRegularFontSize(context, screenWidth/20, WallpaperType1NameTVTemp, true);
	    WallpaperType1NameTVTemp.setPadding(0, 10, 5, 5);
	    WallpaperType1NameTVTemp.setGravity(Gravity.CENTER);
	    WallpaperType1NameTVTemp.setTextColor(Color.BLACK);
	    WallpaperType6LLTemp.addView(WallpaperType1NameTVTemp);
    		
	    RelativeLayout.LayoutParams wallpaper2LP1=new RelativeLayout.LayoutParams(screenWidth/2-padding*2, screenHeight/2-padding*2);
	    wallpaper2LP1.setMargins(0, padding, 0, 0);
	    RelativeLayout wallpaper2RLTemp=new WallPaperView(context, 6,themeColor);      	
	    wallpaper2RLTemp.setLayoutParams(wallpaper2LP1);
	    wallpaper2RLTemp.setBackgroundColor(Color.BLACK);
     	WallpaperType6LLTemp.addView(wallpaper2RLTemp);
    	
    }
    
    
    /**
     * Builds the row for wallpapers 7 and 8, following the row 3–4 pattern.
     */
    private void  addWallpaperRow7And8(RelativeLayout scrollingLayout)
    {
    	RelativeLayout.LayoutParams firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth, screenHeight/2);
    	LinearLayout WallpaperTypeRowsLLTemp=new LinearLayout(context);
    	WallpaperTypeRowsLLTemp.setLayoutParams(firstWallpaperLP);
    	WallpaperTypeRowsLLTemp.setX(0);
    	// The row sits at one and a half screens plus the title gap. For 1080×1920 that is 1920 +
    	// 960 + 180 = 3060.
    	WallpaperTypeRowsLLTemp.setY(screenHeight+screenHeight/2+screenWidth/6);
    	WallpaperTypeRowsLLTemp.setOrientation(LinearLayout.HORIZONTAL);
    	WallpaperTypeRowsLLTemp.setBackgroundColor(Color.TRANSPARENT);
    	WallpaperTypeRowsLLTemp.setGravity(Gravity.CENTER);
    	scrollingLayout.addView(WallpaperTypeRowsLLTemp);
        
    	firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth/2, screenHeight/2);
        LinearLayout WallpaperType7LLTemp=new LinearLayout(context);
        WallpaperType7LLTemp.setLayoutParams(firstWallpaperLP);
        WallpaperType7LLTemp.setGravity(Gravity.CENTER);
        WallpaperType7LLTemp.setBackgroundColor(Color.TRANSPARENT);
        WallpaperType7LLTemp.setOrientation(LinearLayout.VERTICAL);
        WallpaperTypeRowsLLTemp.addView(WallpaperType7LLTemp);
        WallpaperType7LLTemp.setOnClickListener(new WallpaperType7ClickListener(this));
        
        RelativeLayout.LayoutParams WallpaperType1NameTVLP=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	TextView WallpaperType1NameTVTemp=new TextView(context);
    	WallpaperType1NameTVTemp.setLayoutParams(WallpaperType1NameTVLP);
    	WallpaperType1NameTVLP.setMargins(0, padding, 0, 0);
    	WallpaperType1NameTVTemp.setText(context.getResources().getString(R.string.wallpaper)+" 7");
    	LauncherUtils.applyRegularFontSize(context, screenWidth/20, WallpaperType1NameTVTemp, true);
    	WallpaperType1NameTVTemp.setPadding(0, 10, 5, 5);
    	WallpaperType1NameTVTemp.setGravity(Gravity.CENTER);
    	WallpaperType1NameTVTemp.setTextColor(Color.BLACK);
    	WallpaperType7LLTemp.addView(WallpaperType1NameTVTemp);
    		
    	RelativeLayout.LayoutParams wallpaper1LP1=new RelativeLayout.LayoutParams(screenWidth/2-padding*2, screenHeight/2-padding*2);
    	wallpaper1LP1.setMargins(0, padding, 0, 0);
    	RelativeLayout wallpaper1RLTemp=new WallPaperView(context, 7,themeColor);      	
    	wallpaper1RLTemp.setLayoutParams(wallpaper1LP1);
    	wallpaper1RLTemp.setBackgroundColor(Color.BLACK);
    	WallpaperType7LLTemp.addView(wallpaper1RLTemp);
     	
     	firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth/2, screenHeight/2);
     	LinearLayout WallpaperType8LLTemp=new LinearLayout(context);
     	WallpaperType8LLTemp.setLayoutParams(firstWallpaperLP);
     	WallpaperType8LLTemp.setGravity(Gravity.CENTER);
     	WallpaperType8LLTemp.setBackgroundColor(Color.TRANSPARENT);
     	WallpaperType8LLTemp.setOrientation(LinearLayout.VERTICAL);
     	WallpaperTypeRowsLLTemp.addView(WallpaperType8LLTemp);
     	WallpaperType8LLTemp.setOnClickListener(new WallpaperType8ClickListener(this));
     	
    	WallpaperType1NameTVLP=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	WallpaperType1NameTVTemp=new TextView(context);
        WallpaperType1NameTVTemp.setLayoutParams(WallpaperType1NameTVLP);
        WallpaperType1NameTVLP.setMargins(0, padding, 0, 0);
	    WallpaperType1NameTVTemp.setText(context.getResources().getString(R.string.wallpaper)+" 8");
	    LauncherUtils.applyRegularFontSize(context, screenWidth/20, WallpaperType1NameTVTemp, true);
	    WallpaperType1NameTVTemp.setPadding(0, 10, 5, 5);
	    WallpaperType1NameTVTemp.setGravity(Gravity.CENTER);
	    WallpaperType1NameTVTemp.setTextColor(Color.BLACK);
	    WallpaperType8LLTemp.addView(WallpaperType1NameTVTemp);
    		
	    RelativeLayout.LayoutParams wallpaper2LP1=new RelativeLayout.LayoutParams(screenWidth/2-padding*2, screenHeight/2-padding*2);
	    wallpaper2LP1.setMargins(0, padding, 0, 0);
	    RelativeLayout wallpaper2RLTemp=new WallPaperView(context, 8,themeColor);      	
	    wallpaper2RLTemp.setLayoutParams(wallpaper2LP1);
	    wallpaper2RLTemp.setBackgroundColor(Color.BLACK);
     	WallpaperType8LLTemp.addView(wallpaper2RLTemp);
    	
    }
    
    
    /**
     * Builds the row for wallpapers 9 and 10, following the row 3–4 pattern.
     */
    private void  addWallpaperRow9And10(RelativeLayout scrollingLayout)
    {
    	RelativeLayout.LayoutParams firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth, screenHeight/2);
    	LinearLayout WallpaperTypeRowsLLTemp=new LinearLayout(context);
        WallpaperTypeRowsLLTemp.setLayoutParams(firstWallpaperLP);
        WallpaperTypeRowsLLTemp.setX(0);
        // The row sits at two screens plus the title gap. For 1080×1920 that is 3840 + 180 = 4020.
        WallpaperTypeRowsLLTemp.setY(screenHeight*2+screenWidth/6);
        WallpaperTypeRowsLLTemp.setOrientation(LinearLayout.HORIZONTAL);
        WallpaperTypeRowsLLTemp.setBackgroundColor(Color.TRANSPARENT);
        WallpaperTypeRowsLLTemp.setGravity(Gravity.CENTER);
        scrollingLayout.addView(WallpaperTypeRowsLLTemp);
        
        firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth/2, screenHeight/2);
        LinearLayout WallpaperType9LLTemp=new LinearLayout(context);
        WallpaperType9LLTemp.setLayoutParams(firstWallpaperLP);
        WallpaperType9LLTemp.setGravity(Gravity.CENTER);
        WallpaperType9LLTemp.setBackgroundColor(Color.TRANSPARENT);
        WallpaperType9LLTemp.setOrientation(LinearLayout.VERTICAL);
        WallpaperTypeRowsLLTemp.addView(WallpaperType9LLTemp);
        WallpaperType9LLTemp.setOnClickListener(new WallpaperType9ClickListener(this));
        
        RelativeLayout.LayoutParams WallpaperType1NameTVLP=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	TextView WallpaperType1NameTVTemp=new TextView(context);
    	WallpaperType1NameTVTemp.setLayoutParams(WallpaperType1NameTVLP);
    	WallpaperType1NameTVLP.setMargins(0, padding, 0, 0);
    	WallpaperType1NameTVTemp.setText(context.getResources().getString(R.string.wallpaper)+" 9");
    	LauncherUtils.applyRegularFontSize(context, screenWidth/20, WallpaperType1NameTVTemp, true);
    	WallpaperType1NameTVTemp.setPadding(0, 10, 5, 5);
    	WallpaperType1NameTVTemp.setGravity(Gravity.CENTER);
    	WallpaperType1NameTVTemp.setTextColor(Color.BLACK);
    	WallpaperType9LLTemp.addView(WallpaperType1NameTVTemp);
    		
    	RelativeLayout.LayoutParams wallpaper1LP1=new RelativeLayout.LayoutParams(screenWidth/2-padding*2, screenHeight/2-padding*2);
    	wallpaper1LP1.setMargins(0, padding, 0, 0);
    	RelativeLayout wallpaper1RLTemp=new WallPaperView(context, 9,themeColor);      	
    	wallpaper1RLTemp.setLayoutParams(wallpaper1LP1);
    	wallpaper1RLTemp.setBackgroundColor(Color.BLACK);
    	WallpaperType9LLTemp.addView(wallpaper1RLTemp);
     	
     	firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth/2, screenHeight/2);
     	LinearLayout WallpaperType10LLTemp=new LinearLayout(context);
     	WallpaperType10LLTemp.setLayoutParams(firstWallpaperLP);
     	WallpaperType10LLTemp.setGravity(Gravity.CENTER);
     	WallpaperType10LLTemp.setBackgroundColor(Color.TRANSPARENT);
     	WallpaperType10LLTemp.setOrientation(LinearLayout.VERTICAL);
     	WallpaperTypeRowsLLTemp.addView(WallpaperType10LLTemp);
     	WallpaperType10LLTemp.setOnClickListener(new WallpaperType10ClickListener(this));
     	
    	WallpaperType1NameTVLP=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	WallpaperType1NameTVTemp=new TextView(context);
        WallpaperType1NameTVTemp.setLayoutParams(WallpaperType1NameTVLP);
        WallpaperType1NameTVLP.setMargins(0, padding, 0, 0);
	    WallpaperType1NameTVTemp.setText(context.getResources().getString(R.string.wallpaper)+" 10");
	    LauncherUtils.applyRegularFontSize(context, screenWidth/20, WallpaperType1NameTVTemp, true);
	    WallpaperType1NameTVTemp.setPadding(0, 10, 5, 5);
	    WallpaperType1NameTVTemp.setGravity(Gravity.CENTER);
	    WallpaperType1NameTVTemp.setTextColor(Color.BLACK);
	    WallpaperType10LLTemp.addView(WallpaperType1NameTVTemp);
    		
	    RelativeLayout.LayoutParams wallpaper2LP1=new RelativeLayout.LayoutParams(screenWidth/2-padding*2, screenHeight/2-padding*2);
	    wallpaper2LP1.setMargins(0, padding, 0, 0);
	    RelativeLayout wallpaper2RLTemp=new WallPaperView(context, 10,themeColor);      	
	    wallpaper2RLTemp.setLayoutParams(wallpaper2LP1);
	    wallpaper2RLTemp.setBackgroundColor(Color.BLACK);
     	WallpaperType10LLTemp.addView(wallpaper2RLTemp);
    	
    }
    
    /**
     * Builds the last row, which has a single column for wallpaper 11. Because the row has CENTER
     * gravity, that lone half-width column is centered horizontally instead of sitting on the
     * left.
     */
    private void  addWallpaperRow11(RelativeLayout scrollingLayout)
    {
    	RelativeLayout.LayoutParams firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth, screenHeight/2);
        LinearLayout WallpaperTypeRowsLLTemp=new LinearLayout(context);
        WallpaperTypeRowsLLTemp.setLayoutParams(firstWallpaperLP);
        WallpaperTypeRowsLLTemp.setX(0);
        // With integer math, screenHeight*5/2 equals 2×screenHeight + screenHeight/2, so this row
        // keeps the half-screen step. For 1080×1920 it sits at 4800 + 180 = 4980.
        WallpaperTypeRowsLLTemp.setY(screenHeight*5/2+screenWidth/6);
        WallpaperTypeRowsLLTemp.setOrientation(LinearLayout.HORIZONTAL);
        WallpaperTypeRowsLLTemp.setBackgroundColor(Color.TRANSPARENT);
        WallpaperTypeRowsLLTemp.setGravity(Gravity.CENTER);
        scrollingLayout.addView(WallpaperTypeRowsLLTemp);
        
        firstWallpaperLP=new RelativeLayout.LayoutParams(screenWidth/2, screenHeight/2);
        LinearLayout WallpaperType11LLTemp=new LinearLayout(context);
        WallpaperType11LLTemp.setLayoutParams(firstWallpaperLP);
        WallpaperType11LLTemp.setGravity(Gravity.CENTER);
        WallpaperType11LLTemp.setBackgroundColor(Color.TRANSPARENT);
        WallpaperType11LLTemp.setOrientation(LinearLayout.VERTICAL);
        WallpaperTypeRowsLLTemp.addView(WallpaperType11LLTemp);
        WallpaperType11LLTemp.setOnClickListener(new WallpaperType11ClickListener(this));
        
        RelativeLayout.LayoutParams WallpaperType1NameTVLP=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	TextView WallpaperType1NameTVTemp=new TextView(context);
    	WallpaperType1NameTVTemp.setLayoutParams(WallpaperType1NameTVLP);
    	WallpaperType1NameTVLP.setMargins(0, padding, 0, 0);
    	WallpaperType1NameTVTemp.setText(context.getResources().getString(R.string.wallpaper)+" 11");
    	LauncherUtils.applyRegularFontSize(context, screenWidth/20, WallpaperType1NameTVTemp, true);
    	WallpaperType1NameTVTemp.setPadding(0, 10, 5, 5);
    	WallpaperType1NameTVTemp.setGravity(Gravity.CENTER);
    	WallpaperType1NameTVTemp.setTextColor(Color.BLACK);
    	WallpaperType11LLTemp.addView(WallpaperType1NameTVTemp);
    		
    	RelativeLayout.LayoutParams wallpaper1LP1=new RelativeLayout.LayoutParams(screenWidth/2-padding*2, screenHeight/2-padding*2);
    	wallpaper1LP1.setMargins(0, padding, 0, 0);
    	// Index 11 is the highest index passed to WallPaperView on this page.
    	RelativeLayout wallpaper1RLTemp=new WallPaperView(context, 11,themeColor);      	
    	wallpaper1RLTemp.setLayoutParams(wallpaper1LP1);
    	wallpaper1RLTemp.setBackgroundColor(Color.BLACK);
    	WallpaperType11LLTemp.addView(wallpaper1RLTemp);
    }
    
}
