/*
 * Click handler for the TV list that also starts it from the top. With write permission it sets
 * Config.contentType to "TV" and Config.listPosition to 0, then starts ChannelListActivity with
 * "forFavorNot" set to "no". Without permission it writes a debug log line and passes a message
 * made of two string resources around Config.appName to host.showMessage(String). Unlike
 * OpenTvChannelsListener, it resets the list position.
 */
package com.synolix.xciptv;

import android.content.Intent;
import android.view.View;

import base.common.logging.debug.DebugLog;

import com.synolix.standbyxxxm.R;
import com.synolix.xciptv.util.Config;

public class OpenTvCheckedListener implements View.OnClickListener {
    public final CategoriesActivity host;

    public OpenTvCheckedListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (Config.hasWritePermission(host.appContext)) {
            Config.contentType = "TV";
            Config.listPosition = 0;
            Intent intent = new Intent(host, ChannelListActivity.class);
            intent.putExtra("forFavorNot", "no");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
            return;
        }
        DebugLog.log("Write permission on your device for Image and file caching. Go to Apps --> Permissions.");
        host.showMessage(host.appContext.getString(R.string.xc_you_need_to_allow) + " " + Config.appName + " " + host.appContext.getString(R.string.xc_alert_write_permission));
    }
}
