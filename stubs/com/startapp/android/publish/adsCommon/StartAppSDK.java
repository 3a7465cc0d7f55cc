// Stand-in for the StartApp ads SDK's StartAppSDK: own code, only the member this project calls. It does no
// network and shows nothing.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {

    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
