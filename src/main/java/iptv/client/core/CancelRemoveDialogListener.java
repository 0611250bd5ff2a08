package iptv.client.core;

import com.synolix.xciptv.UsersHistoryActivity;

// the cancel button of the remove / cancel / login dialog
public class CancelRemoveDialogListener extends DismissRemoveDialogListener {

    public CancelRemoveDialogListener(UsersHistoryActivity activity) {
        super(activity);
    }
}
