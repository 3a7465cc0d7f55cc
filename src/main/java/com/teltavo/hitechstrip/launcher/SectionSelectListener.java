/*
 * Scrolls the song list to the first entry of the letter chosen on the side index.
 */
package com.teltavo.hitechstrip.launcher;

import com.teltavo.hitechstrip.launcher.music.LetterIndexView;

class SectionSelectListener implements LetterIndexView.SideBarListener {

    final Launcher.SongLoader loader;

    SectionSelectListener(Launcher.SongLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLetterChanged(String s) {
        // s must be non-empty; -1 means no song is in that section, so the list stays put.
        int i = Launcher.songAdapter.getPositionForSection(s.charAt(0));
        if (i != -1) {
            Launcher.songListView.setSelection(i);
        }
    }
}
