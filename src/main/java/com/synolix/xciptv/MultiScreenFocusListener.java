/*
 * Keeps host.multiScreenButton square: host.focusedIconSize pixels per side while it is focused
 * and host.normalIconSize otherwise. For example, sizes of 110 and 90 shrink it from 110×110 to
 * 90×90 when focus moves away. The listener ignores its view and only resizes this one button.
 */
package com.synolix.xciptv;

import android.view.View;
import android.widget.LinearLayout;

public class MultiScreenFocusListener implements View.OnFocusChangeListener {
    public final CategoriesActivity host;

    public MultiScreenFocusListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.multiScreenButton.getLayoutParams();
            int size = host.focusedIconSize;
            params.height = size;
            params.width = size;
            host.multiScreenButton.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.multiScreenButton.getLayoutParams();
            int size = host.normalIconSize;
            params.height = size;
            params.width = size;
            host.multiScreenButton.setLayoutParams(params);
        }
    }
}
