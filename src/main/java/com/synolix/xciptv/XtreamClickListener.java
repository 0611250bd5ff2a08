package com.synolix.xciptv;

import android.view.View;

public class XtreamClickListener implements View.OnClickListener {
    public final UsersHistoryActivity activity;

    public XtreamClickListener(UsersHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // panelType is set before calling showAddAccountDialog, so the value is in place when that
        // call runs.
        activity.panelType = "xtreamcodes";
        UsersHistoryActivity.showAddAccountDialog(activity);
    }
}
