/*
 * Renders language rows with the default ArrayAdapter view, then colors the text black and sizes
 * it from LanguageActivity's static itemUnit.
 */
package com.teltavo.hitechstrip.launcher.otheractivity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.LauncherUtils;

import java.util.List;

class LanguageAdapter extends ArrayAdapter<String> {
    final LanguageActivity activity;

    LanguageAdapter(LanguageActivity languageActivity, Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.activity = languageActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextColor(Color.BLACK);
        // Integer math: an itemUnit of 18 gives 45, and 19 gives 47 after truncation.
        LauncherUtils.applyRegularFontSize(this.activity.context, LanguageActivity.itemUnit * 5 / 2, view, true);
        return view;
    }
}
