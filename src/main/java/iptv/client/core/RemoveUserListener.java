/*
 * On click, deletes the saved account by name from the users table, drops it from the activity's
 * list adapter, redraws the list and closes the remove dialog.
 */
package iptv.client.core;

import android.view.View;

import com.synolix.xciptv.UsersHistoryActivity;

import iptv.client.core.database.DatabaseHelper;

// deletes the saved account and its row in the list
public class RemoveUserListener implements View.OnClickListener {
    public final UsersHistoryActivity activity;
    public final String name;

    public RemoveUserListener(UsersHistoryActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        new DatabaseHelper(activity).deleteUser(name);
        // Matching is by exact name, as in the database delete, so accounts saved under the same
        // name all disappear from both.
        activity.historyAdapter.users.removeIf(user -> name.equals(user.get("name")));
        activity.historyAdapter.notifyDataSetChanged();
        activity.removeDialog.dismiss();
    }
}
