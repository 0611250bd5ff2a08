/*
 * Resizes the host's settingsButton as focus moves. On focus it becomes a square of
 * host.focusedIconSize pixels, and on losing focus it returns to host.normalIconSize. The button's
 * LinearLayout.LayoutParams are changed in place and set back so a new layout pass is requested,
 * and the cast requires the button's parent to be a LinearLayout.
 */
package com.synolix.xciptv;

import android.view.View;
import android.widget.LinearLayout;

public class SettingsFocusListener implements View.OnFocusChangeListener {
    public final CategoriesActivity host;

    public SettingsFocusListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.settingsButton.getLayoutParams();
            int size = host.focusedIconSize;
            params.height = size;
            params.width = size;
            host.settingsButton.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.settingsButton.getLayoutParams();
            int size = host.normalIconSize;
            params.height = size;
            params.width = size;
            host.settingsButton.setLayoutParams(params);
        }
    }
}
