/*
 * Builds the launcher's home page entirely in code, with no layout XML; every size and position is
 * derived from the static Launcher.pagerWidth, screenWidth, screenHeight and unitSize values.
 * onCreateView takes the context from the container, then adds four parts in order: the six-tile
 * app row, the player panel, the time bar and the home tile. RelativeLayout draws children in the
 * order they were added, so the home tile is drawn above the others. The builders also assign the
 * static view fields, which onResume and other classes can reach. Because of this, onResume can
 * animate the battery text only after some HomeFragment has built its view.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.AppTileListener;
import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.clock.AmPmClock;
import com.teltavo.hitechstrip.launcher.clock.AnalogClock;
import com.teltavo.hitechstrip.launcher.clock.DigitalClock;
import com.teltavo.hitechstrip.launcher.customviews.BatteryRingView;
import com.teltavo.hitechstrip.launcher.customviews.BatteryLevelView;
import com.teltavo.hitechstrip.launcher.customviews.PlayerRingView;
import com.teltavo.hitechstrip.launcher.customviews.SlashTileLayout;

public class HomeFragment extends android.support.v4.app.Fragment {
	/**
	 * These static fields hold the views from the most recently built instance and are shared by
	 * every HomeFragment.
	 */
	public static TextView batteryPercentText;
	public static RelativeLayout batteryPanel;
	public static RelativeLayout rootLayout, playerPanel;
	public static ImageView batteryIcon;
	/**
	 * Set in onCreateView and used by every builder, so the builders must run after it is
	 * assigned.
	 */
	Context context;
	/**
	 * Holds the saved-instance-state bundle from onCreate, which is null on first creation; it
	 * does not hold the arguments.
	 */
	Bundle savedArguments;
	int pageIndex;

	/**
	 * The value is stored under "val" in the arguments bundle and read back in onCreate(); pageIndex
	 * falls back to 1 when no arguments are set.
	 */
	public static HomeFragment newInstance(int valu) {
		HomeFragment f = new HomeFragment();

		Bundle args = new Bundle();
		args.putInt("val", valu);
		f.setArguments(args);
		return f;
	}
 private RelativeLayout buildAppTileRow() {
	 // The row is two-thirds of the content width (1/2 + 1/6). For example, pagerWidth 600 gives
	 // a row 400 wide, and a button 100 wide.
	 int rowWidth = (Launcher.pagerWidth / 2) + (Launcher.pagerWidth / 6);
	 // Height is a fifth of the screen, and the row's top sits at three quarters of the screen
	 // height; for example, screenHeight 1000 gives a row 200 tall at y 750.
	 int rowHeight = Launcher.screenHeight / 5;
	 RelativeLayout tileRow = new RelativeLayout(context);
	 tileRow.setLayoutParams(new RelativeLayout.LayoutParams(rowWidth, rowHeight));
	 // Centers the row horizontally; with pagerWidth 600 and rowWidth 400 the row starts at x 100.
	 tileRow.setX(Launcher.pagerWidth / 2 - rowWidth / 2);
	 tileRow.setY(Launcher.screenHeight - Launcher.screenHeight / 4);
	 int buttonSize = rowWidth / 4;
	 int originTop = 0;
	 int originLeft = Launcher.unitSize;
	 // Six tiles in two rows of three, using homeTiles indices 0 to 5. homeTiles must hold at least
	 // six entries or buildAppTile throws.
	 tileRow.addView(buildAppTile(context, buttonSize, originLeft, originTop, 0, Launcher.unitSize));
	 // Tile left edges are unitSize, 1.5 buttons and 3 buttons minus unitSize; with button 100 and
	 // unitSize 20 these are 20, 150 and 280.
	 tileRow.addView(buildAppTile(context, buttonSize, buttonSize * 3 / 2, originTop, 1, Launcher.unitSize));
	 tileRow.addView(buildAppTile(context, buttonSize, buttonSize * 3 - Launcher.unitSize, originTop, 2, Launcher.unitSize));
	 // The lower three tiles sit flush with the row's bottom edge; for example, 200 minus 100
	 // places them at y 100.
	 int lowerTop = rowHeight - buttonSize;
	 tileRow.addView(buildAppTile(context, buttonSize, Launcher.unitSize, lowerTop, 3, Launcher.unitSize));
	 tileRow.addView(buildAppTile(context, buttonSize, buttonSize * 3 / 2, lowerTop, 4, Launcher.unitSize));
	 tileRow.addView(buildAppTile(context, buttonSize, buttonSize * 3 - Launcher.unitSize, lowerTop, 5, Launcher.unitSize));
   return tileRow;
 }

 private RelativeLayout buildHomeTile() {
	 // The tile is a pagerWidth square shifted up by a fiftieth of the screen height, so it
	 // overlaps the top edge slightly.
	 int tileDimension = Launcher.pagerWidth;
	 // Three quarters of the tile width; the battery circle's top offset is derived from it.
	 int panelInset = tileDimension - tileDimension / 4;
	 int padding = Launcher.unitSize / 2;
	 RelativeLayout tile = new SlashTileLayout(context, Launcher.themeColor);
	 tile.setLayoutParams(new RelativeLayout.LayoutParams(
			tileDimension,
			tileDimension));
	 tile.setBackgroundColor(Color.TRANSPARENT);
	 tile.setY(-Launcher.screenHeight / 50);
   // Inner circle
	 RelativeLayout batteryCircle = new RelativeLayout(context);
	 batteryCircle.setLayoutParams(new RelativeLayout.LayoutParams(
			tileDimension / 5,
			tileDimension / 5));
	 batteryCircle.setBackgroundColor(Color.RED);
	 // The circle is a fifth of the tile and starts three quarters across; pagerWidth 600 gives a
	 // 120 square at x 450 and y 30 (450 / 15).
	 batteryCircle.setX(tileDimension - tileDimension / 4);
	 batteryCircle.setY(panelInset / 15);
   tile.addView(batteryCircle);
	 GradientDrawable ringDrawable = new GradientDrawable();
	 ringDrawable.setShape(GradientDrawable.OVAL);
   // Color the ring as per hex code
	 ringDrawable.setColor(Color.parseColor("#"+"000000"));
	 ringDrawable.setStroke(Launcher.unitSize / 3,
			 Color.parseColor("#" + Launcher.themeColor));
	 // Replaces the red background set just above, so only the ring appears.
	 batteryCircle.setBackgroundDrawable(ringDrawable);

  // Battery percentage text
	 batteryPercentText = new TextView(context);
	 RelativeLayout.LayoutParams percentParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
	 batteryPercentText.setLayoutParams(percentParams);
	 // The rule is added after setLayoutParams, but setLayoutParams keeps the same params object,
	 // so the centering still applies at layout time.
	 percentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	 // The battery reading is cast to int, so any fraction is dropped, and "%" is appended;
	 // onResume later animates this same view.
	 batteryPercentText.setText(String.valueOf((int)LauncherUtils.getBatteryPercent(context) + "%"));
	 batteryPercentText.setGravity(Gravity.CENTER);
	 batteryPercentText.setTextColor(Color.WHITE);
	 batteryPercentText.setEllipsize(TextUtils.TruncateAt.END);
	 batteryPercentText.setMaxLines(1);

	 LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 16, batteryPercentText, true);

	 batteryCircle.addView(batteryPercentText);

	 // The listener receives this fragment, as do the other listeners created in this class.
	 batteryPercentText.setOnClickListener(new BatteryTextPowerUsageListener(this));

   // Home label
	 TextView homeLabel = new TextView(context);
	 // Half the pager width, offset by half a unit from the left and placed at a fifteenth of the
	 // screen height; ellipsizing and the single-line limit keep long translations on one line.
	 homeLabel.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.pagerWidth / 2, RelativeLayout.LayoutParams.WRAP_CONTENT));
	 homeLabel.setText(context.getResources().getString(R.string.home));
	 homeLabel.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
	 homeLabel.setGravity(Gravity.CENTER_VERTICAL);
	 homeLabel.setX(Launcher.unitSize / 2);
	 homeLabel.setY(Launcher.screenHeight / 15);
	 homeLabel.setTextColor(Color.WHITE);
	 homeLabel.setEllipsize(TextUtils.TruncateAt.END);
	 homeLabel.setMaxLines(1);

	 LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 12, homeLabel, true);
	 tile.addView(homeLabel);
	 // Added last, so the battery panel draws above the label and the circle.
	 tile.addView(buildBatteryPanel());

   return tile;
 }

 private RelativeLayout buildBatteryPanel() {
	 // Three quarters of the pager width minus two units; pagerWidth 600 and unitSize 20 give 410,
	 // then x 41 and a clock 274 square (410 - 410/3).
	 int panelSize = (Launcher.pagerWidth - (Launcher.pagerWidth / 4)) - 2 * Launcher.unitSize;
	 int padding = Launcher.unitSize / 2;

	 // Assigned to the static field, which onResume() checks before it animates the percentage text.
	 batteryPanel = new BatteryRingView(context, Launcher.themeColor);
	 RelativeLayout.LayoutParams panelLayoutParams = new RelativeLayout.LayoutParams(panelSize, panelSize);
	 batteryPanel.setLayoutParams(panelLayoutParams);
	 // Aligns to the bottom of the home tile, because the home tile is this panel's parent.
	 panelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	 batteryPanel.setX(panelSize / 10);
	 // The alpha byte "00" makes this background fully transparent, so only what BatteryRingView
	 // draws shows.
	 batteryPanel.setBackgroundColor(Color.parseColor("#"+"00"+Launcher.themeColor));
	 batteryPanel.setOnClickListener(new BatteryPanelPowerUsageListener(this));

   // Analog clock
      RelativeLayout clockLayout = new AnalogClock(context, Launcher.themeColor, Launcher.themeColor);

      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(panelSize-panelSize/3, panelSize-panelSize/3);
      clockLayout.setLayoutParams(params);
      params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      clockLayout.setBackgroundColor(Color.TRANSPARENT);
      batteryPanel.addView(clockLayout);
      clockLayout.setOnClickListener(new ClockAlarmListener(this));



	 batteryIcon = new ImageView(context);

	 	 RelativeLayout.LayoutParams params2;
	 // The icon is an eighth of the panel and is centered horizontally near the top, a quarter
	 // unit down.
	 params2 = new RelativeLayout.LayoutParams(panelSize / 8,panelSize / 8);


	 params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	 batteryIcon.setLayoutParams(params2);
	 batteryIcon.setY(Launcher.unitSize/4);
	 batteryIcon.setBackgroundColor(Color.TRANSPARENT);
	 // Tints the drawable with the theme color whichever image is chosen below.
	 batteryIcon.setColorFilter(Color.parseColor("#"+Launcher.themeColor));
	 batteryPanel.addView(batteryIcon);

	 // The image is picked once, when the view is built; nothing in this class updates it when the
	 // charger is plugged in or removed.
	 if (LauncherUtils.isCharging(context)){
		 batteryIcon.setImageResource(R.drawable.battery);
	 }else{
		 batteryIcon.setImageResource(R.drawable.battery_discharging);
	 }

	 // Added last, so the level view, which is as large as the panel, draws over the clock and the
	 // icon.
	 batteryPanel.addView(createIconView(context, (int) LauncherUtils.getBatteryPercent(context), panelSize));

	return batteryPanel;
 }

 private LinearLayout buildInfoBar() {
	 int padding = Launcher.unitSize / 2;
	 LinearLayout bar = new LinearLayout(context);
	 bar.setLayoutParams(new LinearLayout.LayoutParams(Launcher.pagerWidth / 3, Launcher.screenHeight / 20));
	 bar.setOrientation(LinearLayout.HORIZONTAL);
	 // The bar is a third of the pager width, centered, with its top at two thirds of the screen
	 // height; for example, 600 and 1000 give width 200 at x 200, y 667.
	 bar.setX(Launcher.pagerWidth / 2 - Launcher.pagerWidth / 3 / 2);
	 bar.setY(Launcher.screenHeight - Launcher.screenHeight / 3);
	 // The whole bar is the click target for both child views.
	 bar.setOnClickListener(new TimeBarAlarmListener(this));
  // Time
	 TextView time = new DigitalClock(context);
	 RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	 time.setLayoutParams(timeParams);
	 timeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
	 time.setGravity(Gravity.CENTER);
	 time.setTextColor(Color.WHITE);

	 time.setEllipsize(TextUtils.TruncateAt.END);
	 time.setMaxLines(1);
	 LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 12, time, true);
   bar.addView(time);

  // AM/PM
	 TextView day = new AmPmClock(context);
	 RelativeLayout.LayoutParams dayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	 day.setLayoutParams(dayParams);
	 dayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	 day.setGravity(Gravity.BOTTOM);
	 day.setPadding(padding, 0, 0, 0);
	 day.setTextColor(Color.WHITE);

	 day.setEllipsize(TextUtils.TruncateAt.END);
	 day.setMaxLines(1);
	 // AM/PM uses a font about half the size of the time (screenWidth / 25 against / 12) and gets
	 // left padding so it sits apart from the digits.
	 LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 25, day, true);
   bar.addView(day);

	 return bar;
 }

 private RelativeLayout buildPlayerPanel() {
	 // Sized from screenWidth, not pagerWidth; for example, screenWidth 600 and unitSize 20 give
	 // 240, so the panel is 240 by 120.
	 int playerSize = Launcher.screenWidth / 2 - 3 * Launcher.unitSize;
	 RelativeLayout container = new RelativeLayout(context);
	 RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(playerSize, playerSize / 2);

	 container.setLayoutParams(containerParams);
	 containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	 // The container's top sits at half the screen height, which places the player above the info
	 // bar and the app row.
	 container.setY(Launcher.screenHeight / 2);
	 playerPanel = new PlayerRingView(context, Launcher.themeColor);
	 RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(playerSize, playerSize / 2);
	 playerPanel.setLayoutParams(playerParams);
	 playerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	 playerPanel.setBackgroundColor(Color.TRANSPARENT);
	 // Shifted right by one and a half units inside the container; the container has the same
	 // width, so that much of the panel lies past the container's right edge.
	 playerPanel.setX(3 * Launcher.unitSize / 2);
	 container.addView(playerPanel);

	 playerPanel.setOnClickListener(new MapsLaunchListener(this));
	 return container;
 }
	@Override
	public void onResume() {
		super.onResume();
		// Both static views exist only after some instance has run onCreateView; on a resume
		// before that, nothing happens.
		if(batteryPanel != null) {
			if(batteryPercentText!=null) {
				// Reads the level through Launcher.appContext and animates the text toward that
				// value, so the figure is refreshed each time the page resumes.
				LauncherUtils.animateCounter(context, batteryPercentText, (int) LauncherUtils.getBatteryPercent(Launcher.appContext));

			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container != null) {
			context = container.getContext();
		} else {
			context = null;
		}
		// The root spans the full screen, not just the pager width; children place themselves with
		// setX and setY inside it.
		rootLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Launcher.screenWidth, Launcher.screenHeight);
		rootLayout.setLayoutParams(params);
		rootLayout.setBackgroundColor(Color.TRANSPARENT);
		rootLayout.addView(buildAppTileRow());
		rootLayout.addView(buildPlayerPanel());
		rootLayout.addView(buildInfoBar());
		// Order sets stacking: the home tile, added last, draws above the tile row, the player and
		// the info bar.
		rootLayout.addView(buildHomeTile());
		return rootLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		savedArguments = savedInstanceState;
		super.onCreate(savedInstanceState);
		// Bundle.getInt returns 0 when arguments exist but hold no "val" key.
		pageIndex = getArguments() != null ? getArguments().getInt("val") : 1;
	}

	/**
	 * selectedIcon is passed through to BatteryLevelView as given. Here the caller passes the battery
	 * percentage.
	 */
	public static RelativeLayout createIconView(Context context, int selectedIcon, int panelSize) {
		// Square at panelSize, the same size as the battery panel, so it covers the panel fully.
		RelativeLayout layout = new BatteryLevelView(context, Launcher.themeColor,selectedIcon);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(panelSize,
				panelSize));

		layout.setBackgroundColor(Color.TRANSPARENT);
		return layout;
	}

	/**
	 * appIndex must be a valid index into Launcher.homeTiles; the label, package name and tile
	 * number stored as tags, and the package whose icon is loaded, all come from that entry.
	 */
	public  RelativeLayout buildAppTile(Context context, int buttonDimension, int xPos, int yPos, int appIndex, int padding) {
		RelativeLayout tile = new RelativeLayout(context);
		tile.setLayoutParams(new RelativeLayout.LayoutParams(buttonDimension, buttonDimension));
		tile.setX(xPos);
		tile.setY(yPos);
		tile.setBackgroundColor(Color.TRANSPARENT);
		LauncherUtils.setTileTags(tile, Launcher.homeTiles.get(appIndex).getLabel(),
				Launcher.homeTiles.get(appIndex).getPackageName(),
				Launcher.homeTiles.get(appIndex).getTileNo());

		// Separate AppTileListener instances handle click and long click; both read the tile
		// through its tags.
		tile.setOnClickListener(new AppTileListener());
		tile.setOnLongClickListener(new AppTileListener());
		// Drawn from bottom to top with alpha 0x73, 0x4D, 0x26 and 0x00 (115, 77, 38, 0 of 255),
		// so the tint fades out toward the top.
		GradientDrawable tileDrawable = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP,
				new int[]{
						Color.parseColor("#" + "73" +Launcher.themeColor),
						Color.parseColor("#" + "4D" + Launcher.themeColor),
						Color.parseColor("#" + "26"+ Launcher.themeColor),
						Color.parseColor("#" + "00" + Launcher.themeColor)
				});
		tileDrawable.setShape(GradientDrawable.RECTANGLE);

		// Callers pass unitSize as padding; unitSize 20 gives a stroke 5 wide, a corner radius of
		// 20 and an icon padding of 40.
		tileDrawable.setStroke(padding / 4,
				Color.parseColor("#" + Launcher.themeColor));
		tileDrawable.setCornerRadius(padding);

		// setBackground exists only from API 16 (Jelly Bean); older devices use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			tile.setBackground(tileDrawable);
		else
			tile.setBackgroundDrawable(tileDrawable);
		int iconPadding = padding * 2;

		ImageView icon = new ImageView(context);
		// The icon is as large as the tile, so the padding alone sets the drawable area; a 100
		// tile with padding 40 leaves 20.
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(buttonDimension, buttonDimension);
		iconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		icon.setLayoutParams(iconParams);
		icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
		tile.addView(icon);
		LauncherUtils.loadIcon(context, icon, Launcher.homeTiles.get(appIndex).getPackageName());
		return tile;
	}

}
