/*
 * Click handler for the series list, guarded by Config.hasWritePermission. It sets
 * Config.contentType to "SERIES" and resets Config.listPosition to 0 before starting
 * ChannelListActivity with "forFavorNot" set to "no". Without permission, the string resources and
 * Config.appName are combined into one message for host.showMessage(String).
 */
package com.synolix.xciptv;

import android.content.Intent;
import android.view.View;

import com.synolix.standbyxxxm.R;
import com.synolix.xciptv.util.Config;

public class OpenSeriesListener implements View.OnClickListener {
    public final CategoriesActivity host;

    public OpenSeriesListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (Config.hasWritePermission(host.appContext)) {
            Config.contentType = "SERIES";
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
