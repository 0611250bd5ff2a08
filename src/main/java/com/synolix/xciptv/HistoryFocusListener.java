/*
 * Switches host.historyButton between a host.focusedIconSize square with focus and a
 * host.normalIconSize square without it. The button's current LinearLayout params object is edited
 * and then set again so that the layout is redone. The parent must be a LinearLayout, or the cast
 * fails.
 */
package com.synolix.xciptv;

import android.view.View;
import android.widget.LinearLayout;

public class HistoryFocusListener implements View.OnFocusChangeListener {
    public final CategoriesActivity host;

    public HistoryFocusListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.historyButton.getLayoutParams();
            int size = host.focusedIconSize;
            params.height = size;
            params.width = size;
            host.historyButton.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.historyButton.getLayoutParams();
            int size = host.normalIconSize;
            params.height = size;
            params.width = size;
            host.historyButton.setLayoutParams(params);
        }
    }
}
