/*
 * Orders AppEntry objects by their section text using the default-locale Collator, so letters
 * compare by locale rules rather than by raw char codes.
 */
package com.teltavo.hitechstrip.launcher;

import com.teltavo.hitechstrip.launcher.apps.AppEntry;
import java.text.Collator;
import java.util.Comparator;

//Collator comparator class
class CollatorComparator implements Comparator<AppEntry> {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(AppEntry first, AppEntry second) {
        return collator.compare(first.getSection(), second.getSection());
    }
}
