/*
 * Click handler that starts SettingsMenuActivity, but only when Config.hasWritePermission is true.
 * No content type, list position or extra is set. Without permission, it passes a message built
 * from two string resources around Config.appName to host.showMessage(String).
 */
package com.synolix.xciptv;

import android.content.Intent;
import android.view.View;

import com.synolix.standbyxxxm.R;
import com.synolix.xciptv.util.Config;

public class OpenSettingsListener implements View.OnClickListener {
    public final CategoriesActivity host;

    public OpenSettingsListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (Config.hasWritePermission(host.appContext)) {
            Intent intent = new Intent(host, SettingsMenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
            return;
        }
        host.showMessage(host.appContext.getString(R.string.xc_you_need_to_allow) + " " + Config.appName + " " + host.appContext.getString(R.string.xc_alert_write_permission));
    }
}
