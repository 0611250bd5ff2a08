/*
 * Click handler for the TV channel list. If Config.hasWritePermission is true, it sets
 * Config.contentType to "TV" and starts ChannelListActivity with "forFavorNot" set to "no".
 * Otherwise it joins two string resources around Config.appName and passes the text to
 * host.showMessage(String). Config.listPosition is left as it was.
 */
package com.synolix.xciptv;

import android.content.Intent;
import android.view.View;

import com.synolix.standbyxxxm.R;
import com.synolix.xciptv.util.Config;

public class OpenTvChannelsListener implements View.OnClickListener {
    public final CategoriesActivity host;

    public OpenTvChannelsListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (Config.hasWritePermission(host.appContext)) {
            // The content type goes through static Config state rather than an intent extra, so it
            // has to be set before the activity starts.
            Config.contentType = "TV";
            Intent intent = new Intent(host, ChannelListActivity.class);
            intent.putExtra("forFavorNot", "no");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
            return;
        }
        host.showMessage(host.appContext.getString(R.string.xc_you_need_to_allow) + " " + Config.appName + " " + host.appContext.getString(R.string.xc_alert_write_permission));
    }
}
