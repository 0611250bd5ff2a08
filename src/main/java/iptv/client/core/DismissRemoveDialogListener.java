/*
 * On click, dismisses whatever dialog the activity's removeDialog field holds at that moment.
 * CancelRemoveDialogListener inherits this behaviour unchanged.
 */
package iptv.client.core;

import android.view.View;

import com.synolix.xciptv.UsersHistoryActivity;

// closes the remove / cancel / login dialog
public class DismissRemoveDialogListener implements View.OnClickListener {
    public final UsersHistoryActivity activity;

    public DismissRemoveDialogListener(UsersHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.removeDialog.dismiss();
    }
}
