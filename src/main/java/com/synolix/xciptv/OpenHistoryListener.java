/*
 * Click handler that starts UsersHistoryActivity from the host. There is no permission check and
 * no extra, and the clicked view is ignored.
 */
package com.synolix.xciptv;

import android.content.Intent;
import android.view.View;

public class OpenHistoryListener implements View.OnClickListener {
    public final CategoriesActivity host;

    public OpenHistoryListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, UsersHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        host.startActivity(intent);
    }
}
