/*
 * Resizes host.seriesButton with the small sizes, not the large pair used by the TV and VOD
 * buttons: host.focusedSmallSize on focus and host.normalSmallSize when focus leaves. For example,
 * 64 and 52 give 64×64 and 52×52. The parent must be a LinearLayout.
 */
package com.synolix.xciptv;

import android.view.View;
import android.widget.LinearLayout;

public class SeriesFocusListener implements View.OnFocusChangeListener {
    public final CategoriesActivity host;

    public SeriesFocusListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.seriesButton.getLayoutParams();
            int size = host.focusedSmallSize;
            params.height = size;
            params.width = size;
            host.seriesButton.setLayoutParams(params);
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.seriesButton.getLayoutParams();
        int size = host.normalSmallSize;
        params.height = size;
        params.width = size;
        host.seriesButton.setLayoutParams(params);
    }
}
