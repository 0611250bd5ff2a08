/*
 * Makes host.epgButton a host.focusedSize square while it is focused and a host.normalSize square
 * otherwise, the same large pair used by the TV and VOD buttons. The button's current LinearLayout
 * params are changed and reassigned to trigger a new layout. The view passed in is ignored.
 */
package com.synolix.xciptv;

import android.view.View;
import android.widget.LinearLayout;

public class EpgFocusListener implements View.OnFocusChangeListener {
    public final CategoriesActivity host;

    public EpgFocusListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.epgButton.getLayoutParams();
            int size = host.focusedSize;
            params.height = size;
            params.width = size;
            host.epgButton.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.epgButton.getLayoutParams();
            int size = host.normalSize;
            params.height = size;
            params.width = size;
            host.epgButton.setLayoutParams(params);
        }
    }
}
