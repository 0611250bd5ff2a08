package com.synolix.xciptv;

import android.view.View;

public class M3uClickListener implements View.OnClickListener {
    public final UsersHistoryActivity activity;

    public M3uClickListener(UsersHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // panelType is set first so it holds "m3u" when showAddAccountDialog runs.
        activity.panelType = "m3u";
        UsersHistoryActivity.showAddAccountDialog(activity);
    }
}
