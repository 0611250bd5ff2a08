/*
 * Click handler that starts RecordsActivity from the host. There is no permission check and no
 * extras, and the clicked view is ignored.
 */
package com.synolix.xciptv;

import android.content.Intent;
import android.view.View;

public class OpenRecordsListener implements View.OnClickListener {
    public final CategoriesActivity host;

    public OpenRecordsListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, RecordsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        host.startActivity(intent);
    }
}
