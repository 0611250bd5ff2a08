/*
 * Reads the add-account dialog's fields, stores a new account through DatabaseHelper and appends
 * it to the activity's list. The name gets a suffix chosen from the activity's panel type, the
 * server is trimmed, and username and password are encrypted with Encrypt before being stored.
 */
package iptv.client.core;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.synolix.standbyxxxm.R;
import com.synolix.xciptv.UsersHistoryActivity;
import com.synolix.xciptv.encryption.Encrypt;

import iptv.client.core.database.DatabaseHelper;

import java.util.HashMap;

// saves the account typed into the add-account dialog, tagged with its panel
public class SaveAccountListener implements View.OnClickListener {
    public final UsersHistoryActivity activity;
    public final AlertDialog dialog;

    public SaveAccountListener(UsersHistoryActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EditText nameField = dialog.findViewById(R.id.account_name);
        String name = nameField.getText().toString().trim();
        // A blank name keeps the dialog open, shows an error on the field and saves nothing.
        if (name.isEmpty()) {
            nameField.setError(activity.getString(R.string.account_name_required));
            return;
        }
        // For example, panelType "m3u" turns "Home" into "Home (M3U)" and "ezserver" gives "Home
        // (EZS)". Any other value gives "Home (XC)".
        String tag = activity.panelType.equals("m3u") ? " (M3U)" : activity.panelType.equals("ezserver") ? " (EZS)" : " (XC)";
        HashMap<String, String> user = new HashMap<>();
        user.put("name", name + tag);
        user.put("server", ((EditText) dialog.findViewById(R.id.account_server)).getText().toString().trim());
        // Username and password are not trimmed, unlike name and server, so surrounding spaces are
        // encrypted along with them.
        user.put("username", Encrypt.encrypt(((EditText) dialog.findViewById(R.id.account_username)).getText().toString()));
        user.put("password", Encrypt.encrypt(((EditText) dialog.findViewById(R.id.account_password)).getText().toString()));
        // addUser writes the new row id into this same map before it reaches the adapter, so the
        // list entry carries its id.
        new DatabaseHelper(activity).addUser(user);
        activity.historyAdapter.users.add(user);
        activity.historyAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
