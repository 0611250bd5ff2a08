/*
 * Click handler that dismisses the AlertDialog passed to its constructor. The host argument is
 * accepted but not kept.
 */
package com.synolix.xciptv;

import android.app.AlertDialog;
import android.view.View;

public class DismissDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissDialogListener(CategoriesActivity host, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
