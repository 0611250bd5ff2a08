/*
 * Switches host.recordsButton between a host.focusedSmallSize square with focus and a
 * host.normalSmallSize square without it. The existing LinearLayout params are changed and set
 * back, which requests a new layout. The view argument is never read.
 */
package com.synolix.xciptv;

import android.view.View;
import android.widget.LinearLayout;

public class RecordsFocusListener implements View.OnFocusChangeListener {
    public final CategoriesActivity host;

    public RecordsFocusListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.recordsButton.getLayoutParams();
            int size = host.focusedSmallSize;
            params.height = size;
            params.width = size;
            host.recordsButton.setLayoutParams(params);
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.recordsButton.getLayoutParams();
        int size = host.normalSmallSize;
        params.height = size;
        params.width = size;
        host.recordsButton.setLayoutParams(params);
    }
}
