/*
 * Click handler that starts ChannelListActivity with "forFavorNot" set to "yes". It checks no
 * permission and leaves Config.contentType and Config.listPosition at whatever an earlier click
 * set.
 */
package com.synolix.xciptv;

import android.content.Intent;
import android.view.View;

public class OpenFavoritesListener implements View.OnClickListener {
    public final CategoriesActivity host;

    public OpenFavoritesListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(host, ChannelListActivity.class);
        intent.putExtra("forFavorNot", "yes");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        host.startActivity(intent);
    }
}
