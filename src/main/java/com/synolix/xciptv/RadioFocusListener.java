/*
 * Resizes host.radioButton to a host.focusedIconSize square when it gains focus and to a
 * host.normalIconSize square when it loses focus. For example, 96 and 80 give a 96×96 button while
 * it is focused. Only that button's LinearLayout params change; the view argument is never read.
 */
package com.synolix.xciptv;

import android.view.View;
import android.widget.LinearLayout;

public class RadioFocusListener implements View.OnFocusChangeListener {
    public final CategoriesActivity host;

    public RadioFocusListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.radioButton.getLayoutParams();
            int size = host.focusedIconSize;
            params.height = size;
            params.width = size;
            host.radioButton.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.radioButton.getLayoutParams();
            int size = host.normalIconSize;
            params.height = size;
            params.width = size;
            host.radioButton.setLayoutParams(params);
        }
    }
}
