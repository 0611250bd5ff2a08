/*
 * Dialog button handler that first dismisses the dialog and then starts an ACTION_VIEW intent for
 * a fixed link from the host activity. The system chooses which app opens the link.
 */
package com.synolix.xciptv;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class CategoriesActivity$apTelegram implements DialogInterface.OnClickListener {
    public final CategoriesActivity host;

    public CategoriesActivity$apTelegram(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent telegram = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://t.me/sample_channel"));
        host.startActivity(telegram);
    }
}
