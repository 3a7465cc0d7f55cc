// Stand-in for the StartApp ads SDK's StartAppAd: own code, only the members this project calls. It does no
// network and shows no ad; showAd only logs that it was asked.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
        Log.i("StartAppAd", "asked to show an ad");
    }
}
