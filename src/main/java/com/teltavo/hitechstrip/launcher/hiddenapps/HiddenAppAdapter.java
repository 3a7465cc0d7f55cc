/*
 * Shows each hidden app as a row with its label, icon, a themed square tile and a lock control.
 * Each entry is a string "class##package", passed whole to LauncherUtils for icon loading and
 * launching. Styling reads the static prefs, screenWidth and margin of HiddenAppsActivity, so that
 * activity must set them first. Tapping the name or tile launches the app. Tapping the lock icon
 * or text calls unhideApp, which removes the entry from AppDatabase and from the list.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.database.AppDatabase;
import com.teltavo.hitechstrip.launcher.hiddenapps.activities.HiddenAppsActivity;

import java.util.ArrayList;

public class HiddenAppAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> appEntries;

    static class AppViewHolder {
        ImageView iconView;
        ImageView lockIconView;
        TextView nameView;
        TextView lockView;
        LinearLayout itemLayout;
        RelativeLayout frameLayout;
    }

    public HiddenAppAdapter(ArrayList<String> appEntries, Context context) {
        this.appEntries = appEntries;
        this.context = context;
    }

    public int getCount() {
        return appEntries.size();
    }

    /**
     * Returns the position itself, boxed, not the entry string; callers index appEntries directly.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder;

        // This read sits outside the try, so a null HiddenAppsActivity.prefs throws out of
        // getView. The value must be six hex digits, because it is prefixed with "#" for opaque
        // colours and with two alpha digits further down.
        String color = HiddenAppsActivity.prefs.getString("THEME_COLOR", "00FF00");

        if (convertView == null) {

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.listitem_folder_apps, null);

            holder = new AppViewHolder();

            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.listItemFolder);
            holder.nameView = (TextView) convertView.findViewById(R.id.appfolder_name_tv);
            holder.iconView = (ImageView) convertView.findViewById(R.id.allappfolder_icon_iv);
            holder.lockView = (TextView) convertView.findViewById(R.id.tVLockUnlock);
            holder.frameLayout = (RelativeLayout) convertView.findViewById(R.id.allappsFolderframe);
            holder.lockIconView = (ImageView) convertView.findViewById(R.id.lock_unlock_img);
            convertView.setTag(holder);
        } else
            holder = (AppViewHolder) convertView.getTag();


        // Any failure, such as a malformed entry or a bad colour, is swallowed, and the row keeps
        // whatever the recycled view showed. An activity that no longer resolves (its app was
        // uninstalled) is shown by its package name, so its row can still be unhidden.
        try {
            // Splits on "##": for "a.b.Main##a.b", index 0 is the class a.b.Main and index 1 is
            // the package a.b. An entry without "##" fails at index 1 and is caught below.
            String appDetails[] = appEntries.get(position).split("##");

            holder.nameView.setSingleLine(true);
            holder.nameView.setEllipsize(TextUtils.TruncateAt.END);

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(appDetails[1], appDetails[0]));
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
            String label = resolveInfo == null ? appDetails[1] : String.valueOf(resolveInfo.loadLabel(context.getPackageManager()));
            holder.nameView.setText(label);

            // On a 1080 px screen the name is sized 43 (1080 / 25) and the lock text further down
            // is sized 36 (1080 / 30).
            LauncherUtils.applyRegularFontSize(context, HiddenAppsActivity.screenWidth / 25, holder.nameView, true);

            // Both lock views carry the row position, which unhideApp reads back from the clicked
            // view.
            holder.lockIconView.setTag(position);
            holder.lockView.setTag(position);

            holder.lockIconView.setColorFilter(Color.parseColor("#" + color));

            holder.lockView.setVisibility(View.VISIBLE);
            holder.lockView.setTextColor(Color.parseColor("#" + color));
            LauncherUtils.applyRegularFontSize(context, HiddenAppsActivity.screenWidth / 30, holder.lockView, true);

            // The tile is a seventh of the screen and the icon padding is two sevenths of the
            // tile: 1080 px gives a 154 px tile and 44 px padding (154 * 2 / 7).
            int itemWidth = HiddenAppsActivity.screenWidth / 7;

            holder.frameLayout.getLayoutParams().width = itemWidth;
            holder.frameLayout.getLayoutParams().height = itemWidth;

            int padding = itemWidth * 2 / 7;
            holder.iconView.setPadding(padding, padding, padding, padding);

            // The theme colour fades upward, from alpha 0x73 (about 45%) at the bottom through
            // 0x4D and 0x26 to fully transparent at the top.
            GradientDrawable drawable =
                    new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                            Color.parseColor("#73" + color),
                            Color.parseColor("#4D" + color),
                            Color.parseColor("#26" + color),
                            Color.parseColor("#00" + color)
                    });

            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setStroke(HiddenAppsActivity.margin / 4, Color.parseColor("#" + color));
            drawable.setCornerRadius(HiddenAppsActivity.margin);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                holder.frameLayout.setBackground(drawable);
            else
                holder.frameLayout.setBackgroundDrawable(drawable);

            LauncherUtils.loadIcon(context, holder.iconView, appEntries.get(position));

            // New listeners are made on every bind, capturing this row's current position and
            // label and replacing those left on a recycled view.
            holder.lockIconView.setOnClickListener(new LockIconClickListener(this, position, label));
            holder.lockView.setOnClickListener(new LockTextClickListener(this, position, label));
            holder.nameView.setOnClickListener(new LaunchAppNameListener(this, position));
            holder.frameLayout.setOnClickListener(new LaunchAppIconListener(this, position));
        } catch (Exception e) {
        }

        return convertView;
    }

    /**
     * Deletes the entry at the clicked view's tagged position from AppDatabase, opening and
     * closing the database within the call, then drops the entry from the list and refreshes.
     * After notifyDataSetChanged, each remaining row is rebound with listeners for its shifted
     * position.
     */
    final void unhideApp(View view, int position, String label) {
        int pos = (Integer) view.getTag();
        AppDatabase db = new AppDatabase(context);
        db.open();
        db.removeHiddenApp(appEntries.get(pos));
        db.close();
        appEntries.remove(position);
        notifyDataSetChanged();

        // A list that has just become empty can only have lost index 0, so this holds exactly when
        // the last hidden app was unhidden; the list then gives way to the empty-state view.
        if (position == 0 && appEntries.size() == 0) {
            HiddenAppsActivity.listView.setVisibility(View.GONE);
            HiddenAppsActivity.noAppsView.setVisibility(View.VISIBLE);
        }

        // Records in prefs that the set of apps changed, then tells the user the app is visible
        // again.
        HiddenAppsActivity.prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();
        Toast.makeText(context, label + " " + context.getResources().getString(R.string.appVisible), Toast.LENGTH_LONG).show();
    }
}
