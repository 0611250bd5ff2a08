/*
 * Resizes host.favoritesButton as a square: host.focusedIconSize while it is focused and
 * host.normalIconSize once focus moves away. The LinearLayout params are changed in place and then
 * reassigned to ask for a new layout. The view argument is ignored.
 */
package com.synolix.xciptv;

import android.view.View;
import android.widget.LinearLayout;

public class FavoritesFocusListener implements View.OnFocusChangeListener {
    public final CategoriesActivity host;

    public FavoritesFocusListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.favoritesButton.getLayoutParams();
            int size = host.focusedIconSize;
            params.height = size;
            params.width = size;
            host.favoritesButton.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.favoritesButton.getLayoutParams();
            int size = host.normalIconSize;
            params.height = size;
            params.width = size;
            host.favoritesButton.setLayoutParams(params);
        }
    }
}
