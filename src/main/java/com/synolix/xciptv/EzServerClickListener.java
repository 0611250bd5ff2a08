package com.synolix.xciptv;

import android.view.View;

public class EzServerClickListener implements View.OnClickListener {
    public final UsersHistoryActivity activity;

    public EzServerClickListener(UsersHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // panelType is set first so it holds "ezserver" when showAddAccountDialog runs.
        activity.panelType = "ezserver";
        UsersHistoryActivity.showAddAccountDialog(activity);
    }
}
