/*
 * A list item holding only a header title string.
 */
package com.teltavo.hitechstrip.launcher.apps;

public final class HeaderItem extends ListItem {

	public final String title;
	
	public HeaderItem(String value) {
		title = value;
	}

}
