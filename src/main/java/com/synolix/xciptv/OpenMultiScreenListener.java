/*
 * Click handler that starts MultiScreenActivityEXO from the host. There is no permission check and
 * no extras; the clicked view is not used.
 */
package com.synolix.xciptv;

import android.content.Intent;
import android.view.View;

public class OpenMultiScreenListener implements View.OnClickListener {
    public final CategoriesActivity host;

    public OpenMultiScreenListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, MultiScreenActivityEXO.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        host.startActivity(intent);
    }
}
