/*
 * Keeps host.catchupButton square, at host.focusedSize while it has focus and at host.normalSize
 * after focus leaves. The existing LinearLayout params object is changed and reassigned to trigger
 * a new layout. The handler ignores its view argument, so it only makes sense attached to that
 * button.
 */
package com.synolix.xciptv;

import android.view.View;
import android.widget.LinearLayout;

public class CatchupFocusListener implements View.OnFocusChangeListener {
    public final CategoriesActivity host;

    public CatchupFocusListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.catchupButton.getLayoutParams();
            int size = host.focusedSize;
            params.height = size;
            params.width = size;
            host.catchupButton.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.catchupButton.getLayoutParams();
            int size = host.normalSize;
            params.height = size;
            params.width = size;
            host.catchupButton.setLayoutParams(params);
        }
    }
}
