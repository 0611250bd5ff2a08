/*
 * Dismisses the given AlertDialog on click. The activity passed to the constructor is not kept;
 * only the dialog is stored.
 */
package iptv.client.core;

import android.app.AlertDialog;
import android.view.View;

import com.synolix.xciptv.UsersHistoryActivity;

// OK of the profile-in-use notice
public class ProfileInUseOkListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public ProfileInUseOkListener(UsersHistoryActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
