/*
 * Grows host.vodButton to a host.focusedSize square when it gains focus and shrinks it to
 * host.normalSize when focus leaves. For example, sizes of 200 and 170 give a 200×200 button while
 * it is focused. The view passed in is ignored, and the parent must be a LinearLayout for the cast
 * to work.
 */
package com.synolix.xciptv;

import android.view.View;
import android.widget.LinearLayout;

public class VodFocusListener implements View.OnFocusChangeListener {
    public final CategoriesActivity host;

    public VodFocusListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.vodButton.getLayoutParams();
            int size = host.focusedSize;
            params.height = size;
            params.width = size;
            host.vodButton.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.vodButton.getLayoutParams();
            int size = host.normalSize;
            params.height = size;
            params.width = size;
            host.vodButton.setLayoutParams(params);
        }
    }
}
