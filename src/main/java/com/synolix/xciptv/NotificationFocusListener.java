/*
 * Resizes host.notificationButton using the small size pair: host.focusedSmallSize while it has
 * focus and host.normalSmallSize otherwise. For example, 60 and 48 give a 60×60 button when
 * focused and 48×48 when not. The params object is edited and reassigned so the new size is laid
 * out.
 */
package com.synolix.xciptv;

import android.view.View;
import android.widget.LinearLayout;

public class NotificationFocusListener implements View.OnFocusChangeListener {
    public final CategoriesActivity host;

    public NotificationFocusListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.notificationButton.getLayoutParams();
            int size = host.focusedSmallSize;
            params.height = size;
            params.width = size;
            host.notificationButton.setLayoutParams(params);
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) host.notificationButton.getLayoutParams();
        int size = host.normalSmallSize;
        params.height = size;
        params.width = size;
        host.notificationButton.setLayoutParams(params);
    }
}
