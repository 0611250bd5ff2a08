/*
 * Dialog button handler that saves "notice_no_show" as true in the host's preferences and then
 * dismisses the dialog. apply() writes in the background, so the dismissal does not wait for
 * storage.
 */
package com.synolix.xciptv;

import android.content.DialogInterface;

public class CategoriesActivity$apNoShow implements DialogInterface.OnClickListener {
    public final CategoriesActivity host;

    public CategoriesActivity$apNoShow(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.appPreferences.edit().putBoolean("notice_no_show", true).apply();
        dialog.dismiss();
    }
}
