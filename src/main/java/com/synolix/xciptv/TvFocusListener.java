/*
 * Grows host.tvButton to a host.focusedSize square on focus and returns it to host.normalSize when
 * focus leaves. For example, 220 and 180 switch between 220×220 and 180×180. The LinearLayout
 * params object is edited in place and reassigned so that a new layout is requested.
 */
package com.synolix.xciptv;

import android.view.View;
import android.widget.LinearLayout;

public class TvFocusListener implements View.OnFocusChangeListener {
    public final CategoriesActivity host;

    public TvFocusListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.tvButton.getLayoutParams();
            int size = host.focusedSize;
            params.height = size;
            params.width = size;
            host.tvButton.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.tvButton.getLayoutParams();
            int size = host.normalSize;
            params.height = size;
            params.width = size;
            host.tvButton.setLayoutParams(params);
        }
    }
}
