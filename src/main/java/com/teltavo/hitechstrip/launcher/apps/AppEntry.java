/*
 * Holds one launchable activity found through the package manager, along with its application
 * info, the APK file on disk, a display label and a section name. The activity name stays null
 * until loadActivityName runs. The label stays null until resolveLabel runs.
 */
package com.teltavo.hitechstrip.launcher.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import java.io.File;

public class AppEntry {

	
	private final Context context;

	
	private final ResolveInfo resolveInfo;

	
	private final ApplicationInfo appInfo;

	
	private final File sourceFile;

	
	private String label;

	
	private String activityName;

	
	private String section;

	
	private boolean hasSource;

	
	private String fallbackLabel;

	
	public AppEntry(Context context, ApplicationInfo appInfo, ResolveInfo resolveInfo) {
		this.context = context;
		this.appInfo = appInfo;
		this.resolveInfo = resolveInfo;
		sourceFile = new File(appInfo.sourceDir);
	}

	
	public void setSection(String value) {
		section = value;
	}

	
	public ApplicationInfo getAppInfo() {
		return appInfo;
	}

	
	public String getPackageName() {
		return getAppInfo().packageName;
	}

	
	public String getSection() {
		return section;
	}

	
	public String getLabel() {
		return label;
	}

	
	public void loadActivityName() {
		activityName = resolveInfo.activityInfo.name;
	}

	
	public void resolveLabel() {
		// Returns early only once a label exists and the APK was found. An entry whose file was
		// missing is retried on every call, so its label can be upgraded later.
		if ((label != null || fallbackLabel != null) && hasSource) {
			return;
		}

		if (!sourceFile.exists()) {
			hasSource = false;
			// With no APK on disk the activity label cannot be loaded, so the package name is
			// shown instead.
			label = appInfo.packageName;
		} else {
			hasSource = true;
			final CharSequence loadedLabel =
					resolveInfo.activityInfo.loadLabel(context.getPackageManager());

			label = loadedLabel != null ? loadedLabel.toString() : appInfo.packageName;
		}
	}

	
	public String getActivityName() {
		return activityName;
	}
}
