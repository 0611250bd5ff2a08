/*
 * Resizes host.bannerButton as focus moves. Its width is a fraction of host.screenWidth rather
 * than a square. Unfocused, the width is screenWidth/1.5 and the height is normalSize; focused,
 * the width is 15% wider and the height is focusedSize. For example, a screenWidth of 1500 gives
 * 1000 unfocused and 1150 focused, and casting to int truncates any fraction.
 */
package com.synolix.xciptv;

import android.view.View;
import android.widget.LinearLayout;

public class BannerFocusListener implements View.OnFocusChangeListener {
    public final CategoriesActivity host;

    public BannerFocusListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.bannerButton.getLayoutParams();
            params.height = host.focusedSize;
            params.width = (int) (host.screenWidth / 1.5d * 1.15d);
            host.bannerButton.setLayoutParams(params);
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.bannerButton.getLayoutParams();
        params.height = host.normalSize;
        params.width = (int) (host.screenWidth / 1.5d);
        host.bannerButton.setLayoutParams(params);
    }
}
