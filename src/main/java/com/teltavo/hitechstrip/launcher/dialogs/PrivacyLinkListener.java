/*
 * On tap, opens a fixed web page through an ACTION_VIEW intent started from the stored context;
 * any exception, such as no app able to view it, is printed and the tap has no other effect.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PrivacyLinkListener implements View.OnClickListener {
    final  Context context;

    PrivacyLinkListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        try {
            String url = "https://textuploader.com/dvnk4/raw";

            Intent browserIntent = new Intent (Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(browserIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
