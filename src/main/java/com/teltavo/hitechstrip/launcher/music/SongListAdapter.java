/*
 * Backs a song list in which each row shows a SongItem's title, artist and formatted duration
 * beside an album tile styled from Launcher.themeColor and Launcher.unitSize. It answers
 * SectionIndexer lookups by the uppercase first character of each sort key. It also tags the tile
 * and text views with song data, so code holding only a clicked view can identify the song. The
 * static Launcher fields must be set before rows are drawn.
 */
package com.teltavo.hitechstrip.launcher.music;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;

import java.util.ArrayList;

public class SongListAdapter extends BaseAdapter implements SectionIndexer {
    Context context;
    ArrayList<SongItem> songs;
    /**
     * Holds the holder of the row bound most recently; getView sets it before every use, so no
     * state carries over between rows.
     */
    SongViewHolder holder;

    public SongListAdapter(ArrayList<SongItem> songs, Context context) {
        this.songs = songs;
        this.context = context;
    }

    public int getCount() {
        return this.songs.size();
    }

    public Object getItem(int pos) {
        return this.songs.get(pos);
    }

    /**
     * Linear scan that compares the char code of each sort key's uppercased first letter with
     * sectionIndex. Section 66 ('B') returns the first song whose key starts with b or B, and -1
     * if none does. A null or empty sort key throws.
     */
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            if (this.songs.get(i).getSortKey().toUpperCase().charAt(0) == sectionIndex)
                return i;
        }
        return -1;
    }

    public int getSectionForPosition(int position) {
        // Returns a char code: the key "river" gives 82 ('R').
        return this.songs.get(position).getSortKey().toUpperCase().charAt(0);
    }

    public Object[] getSections() {
        return new Object[0];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.song_list_item, null);
            holder = new SongViewHolder();

            holder.songLayout = convertView.findViewById(R.id.songLL);
            holder.titleView = convertView.findViewById(R.id.songTitleTV);
            holder.descView = convertView.findViewById(R.id.songDescTV);
            holder.timeView = convertView.findViewById(R.id.songTimeTV);
            holder.textLayout = convertView.findViewById(R.id.songTextBaseLay);
            holder.albumView = convertView.findViewById(R.id.imageAlbum);

            // Styling runs only when a row is inflated, so a recycled row keeps the theme colour
            // it was made with; the tile is black, with a themed border and corners of unitSize /
            // 6.
            holder.albumView.setColorFilter(Color.parseColor("#" + Launcher.themeColor));
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(Color.parseColor("#000000"));
            gd.setStroke(Launcher.unitSize / 6, Color.parseColor("#" + Launcher.themeColor));
            gd.setCornerRadius(Launcher.unitSize / 6);
            holder.albumView.setBackgroundDrawable(gd);

            convertView.setTag(holder);
        } else
            holder = (SongViewHolder) convertView.getTag();

        SongItem song = songs.get(position);

        holder.titleView.setText(song.getTitle());
        holder.titleView.setTextColor(Color.BLACK);
        // Text sizes scale with screen width: at 1080 px the title, artist and time get 49, 38 and
        // 33 (integer division by 22, 28 and 32).
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 22, holder.titleView, true);

        holder.descView.setText(song.getArtist());
        holder.descView.setTextColor(Color.BLACK);
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 28, holder.descView, true);

        // Fallback for a duration that is not an int: String.valueOf turns a null duration into
        // "null", which fails to parse, so 3 is shown.
        int duration = 3;

        try {
            duration = Integer.parseInt(String.valueOf(song.getDuration()));
        } catch (NumberFormatException numberFormatException) {
        }

        holder.timeView.setText(LauncherUtils.formatDuration(duration));
        holder.timeView.setTextColor(Color.BLACK);
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 32, holder.timeView, true);

        // Tags keyed by resource ids let a click on the tile yield the path, position and song id,
        // and a click on the text block yield the path.
        holder.albumView.setTag(R.string.TAG_SONG_PATH, song.getPath());
        holder.albumView.setTag(R.string.TAG_SONG_POS, position);
        holder.albumView.setTag(R.string.TILE_NUM, song.getId());

        holder.textLayout.setTag(R.string.TAG_SONG_PATH, song.getPath());

        return convertView;
    }

    static class SongViewHolder {
        TextView titleView;
        TextView descView;
        TextView timeView;
        LinearLayout songLayout;
        ImageView albumView;
        LinearLayout textLayout;
    }
}
