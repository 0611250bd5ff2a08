/*
 * Click handler for the program guide. With write permission it sets Config.contentType to "TV" and
 * starts EPGActivityXMLTV, leaving Config.listPosition unchanged. Without permission, it passes a
 * message built from two string resources around Config.appName to host.showMessage(String) and
 * starts nothing.
 */
package com.synolix.xciptv;

import android.content.Intent;
import android.view.View;

import com.synolix.standbyxxxm.R;
import com.synolix.xciptv.epg.EPGActivityXMLTV;
import com.synolix.xciptv.util.Config;

public class OpenEpgListener implements View.OnClickListener {
    public final CategoriesActivity host;

    public OpenEpgListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (Config.hasWritePermission(host.appContext)) {
            Config.contentType = "TV";
            Intent intent = new Intent(host, EPGActivityXMLTV.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
            return;
        }
        host.showMessage(host.appContext.getString(R.string.xc_you_need_to_allow) + " " + Config.appName + " " + host.appContext.getString(R.string.xc_alert_write_permission));
    }
}
