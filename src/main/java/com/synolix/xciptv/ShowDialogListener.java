/*
 * Click handler that calls the static CategoriesActivity.showAccountInfo(host) with its host and
 * ignores the clicked view.
 */
package com.synolix.xciptv;

import android.view.View;

public class ShowDialogListener implements View.OnClickListener {
    public final CategoriesActivity host;

    public ShowDialogListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        CategoriesActivity.showAccountInfo(host);
    }
}
