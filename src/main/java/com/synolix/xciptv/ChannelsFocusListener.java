/*
 * Gives host.channelsButton a host.focusedIconSize square when it gains focus and a
 * host.normalIconSize square when it loses focus. For example, 100 and 84 switch it between
 * 100×100 and 84×84. Only this button changes, and its parent must be a LinearLayout.
 */
package com.synolix.xciptv;

import android.view.View;
import android.widget.LinearLayout;

public class ChannelsFocusListener implements View.OnFocusChangeListener {
    public final CategoriesActivity host;

    public ChannelsFocusListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.channelsButton.getLayoutParams();
            int size = host.focusedIconSize;
            params.height = size;
            params.width = size;
            host.channelsButton.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.channelsButton.getLayoutParams();
            int size = host.normalIconSize;
            params.height = size;
            params.width = size;
            host.channelsButton.setLayoutParams(params);
        }
    }
}
