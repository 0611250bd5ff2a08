/*
 * Click handler for video on demand, guarded by Config.hasWritePermission. It sets
 * Config.contentType to "VOD" and resets Config.listPosition to 0, so the list starts at the top,
 * then starts ChannelListActivity with "forFavorNot" set to "no". Without permission,
 * host.showMessage(String) receives a message made of two string resources and Config.appName.
 */
package com.synolix.xciptv;

import android.content.Intent;
import android.view.View;

import com.synolix.standbyxxxm.R;
import com.synolix.xciptv.util.Config;

public class OpenVodListener implements View.OnClickListener {
    public final CategoriesActivity host;

    public OpenVodListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (Config.hasWritePermission(host.appContext)) {
            Config.contentType = "VOD";
            Config.listPosition = 0;
            Intent intent = new Intent(host, ChannelListActivity.class);
            intent.putExtra("forFavorNot", "no");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
            return;
        }
        host.showMessage(host.appContext.getString(R.string.xc_you_need_to_allow) + " " + Config.appName + " " + host.appContext.getString(R.string.xc_alert_write_permission));
    }
}
