/*
 * Click handler for the radio list. If Config.hasWritePermission passes, it sets
 * Config.contentType to "RADIO" and starts ChannelListActivity with "forFavorNot" set to "no",
 * leaving Config.listPosition untouched. If it fails, a message built from two string resources
 * and Config.appName goes to host.showMessage(String) and nothing is started.
 */
package com.synolix.xciptv;

import android.content.Intent;
import android.view.View;

import com.synolix.standbyxxxm.R;
import com.synolix.xciptv.util.Config;

public class OpenRadioListener implements View.OnClickListener {
    public final CategoriesActivity host;

    public OpenRadioListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (Config.hasWritePermission(host.appContext)) {
            Config.contentType = "RADIO";
            Intent intent = new Intent(host, ChannelListActivity.class);
            intent.putExtra("forFavorNot", "no");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
            return;
        }
        host.showMessage(host.appContext.getString(R.string.xc_you_need_to_allow) + " " + Config.appName + " " + host.appContext.getString(R.string.xc_alert_write_permission));
    }
}
