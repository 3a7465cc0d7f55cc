/*
 * Wraps one AppEntry as an app entry among list items.
 */
package com.teltavo.hitechstrip.launcher.apps;

public final class AppItem extends ListItem {

	public final AppEntry appEntry;
	
	public AppItem(AppEntry appEntry)
	{
		this.appEntry = appEntry;
	}

}
