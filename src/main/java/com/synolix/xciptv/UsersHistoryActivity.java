/*
 * Shows the saved IPTV accounts in a list and lets the user add, remove or switch to one. onCreate
 * loads the accounts from DatabaseHelper into UsersAdapter, which hides one fixed account, and
 * wires the three add-account buttons. Tapping a row either warns that the profile is in use or
 * opens the remove/login dialog, after first copying that row's fields into the activity's public
 * fields. ClearAccountTask reads profileName and removeDialog from those fields, wipes cached
 * stream data and prefs, records the chosen profile and restarts at SplashActivity. The panelType
 * field is shared with the button listeners, which set it before showAddAccountDialog reads it.
 */
package com.synolix.xciptv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import iptv.client.core.database.PlaylistStore;
import iptv.client.core.database.CategoryFilterDbHelper;
import iptv.client.core.database.SettingsHelper;
import iptv.client.core.database.DatabaseHelper;
import iptv.client.core.database.StreamsDbHelper;
import iptv.client.core.model.UserAccount;
import iptv.client.core.ProfileInUseOkListener;
import iptv.client.core.DismissRemoveDialogListener;
import iptv.client.core.RemoveUserListener;
import iptv.client.core.CancelRemoveDialogListener;
import iptv.client.core.LoginUserListener;
import iptv.client.core.SaveAccountListener;

import com.synolix.standbyxxxm.R;
import com.synolix.xciptv.encryption.Encrypt;
import com.synolix.xciptv.util.Config;
import com.synolix.xciptv.util.FavoritesCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import np.dcc.protect.EntryPoint;

import npdcc0.DtcLoader;
import npdcc0.hidden.Hidden0;

public class UsersHistoryActivity extends Activity {

    /**
     * The profile fields start empty and are filled from the tapped row in onItemClick before any
     * remove or login dialog opens. panelType starts as "xtreamcodes" and is overwritten by the
     * add-account button listeners.
     */
    public String username, password, server, profileName, profileId, panelType;
    public ProgressBar progressBar;
    /**
     * Static, so it holds the list view from whichever instance ran onCreate last.
     */
    public static ListView userListView;
    public Button xtreamButton, m3uButton, ezServerButton;
    public Context activityContext;
    public StreamsDbHelper streamDbHelper;
    public PlaylistStore playlistStore;
    public SettingsHelper settingsHelper;
    public ArrayList<UserAccount> selectedList;
    public UserAccount selectedAccount;
    public ArrayList<HashMap<String, String>> accounts;
    public UsersAdapter historyAdapter;
    public SharedPreferences prefs;
    /**
     * Assigned only in onItemClick and dismissed in ClearAccountTask.onPostExecute, so the task
     * needs a row to have been tapped first.
     */
    public AlertDialog removeDialog;

    static {
        DtcLoader.registerNativesForClass(3, UsersHistoryActivity.class);
        Hidden0.special_clinit_3_50(UsersHistoryActivity.class);
    }

    /**
     * Hands the link to any app that handles ACTION_VIEW; if none can, startActivity throws
     * ActivityNotFoundException.
     */
    public void openTelegram(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://t.me/samplevendor")));
    }

    public UsersHistoryActivity() {
        activityContext = this;
        selectedList = new ArrayList<>();
        panelType = "xtreamcodes";
    }

    /**
     * Static entry point used by the Xtream, M3U and EZ Server click listeners, which set
     * panelType just before calling it.
     */
    public static void showAddAccountDialog(final UsersHistoryActivity activity) {
        activity.showAddAccountDialog();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_users_history);
        progressBar = findViewById(R.id.progress_bar);
        userListView = findViewById(R.id.user_list);
        xtreamButton = findViewById(R.id.xtream_button);
        m3uButton = findViewById(R.id.m3u_button);
        ezServerButton = findViewById(R.id.ez_server_button);
        xtreamButton.setOnClickListener(new XtreamClickListener(this));
        m3uButton.setOnClickListener(new M3uClickListener(this));
        ezServerButton.setOnClickListener(new EzServerClickListener(this));
        prefs = getSharedPreferences(Config.PREFS_NAME, Context.MODE_PRIVATE);
        streamDbHelper = new StreamsDbHelper(this);
        playlistStore = new PlaylistStore(this);
        // The adapter keeps this same list rather than a copy, so the rows it removes in its
        // constructor are also gone from accounts.
        accounts = new DatabaseHelper(this).getUsers();
        historyAdapter = new UsersAdapter(this, accounts);
        userListView.setAdapter(historyAdapter);
        // UserItemClickListener is an inner class of UsersAdapter, so it has to be created through
        // an adapter instance.
        userListView.setOnItemClickListener(historyAdapter.new UserItemClickListener(historyAdapter));
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public final void showAddAccountDialog() {
        View dialogView = LayoutInflater.from(activityContext).inflate(R.layout.dialog_add_account, null);
        // The dialog title is the raw panelType value, for example "m3u" after the M3U button is
        // tapped.
        AlertDialog dialog = new AlertDialog.Builder(activityContext).setTitle(panelType).setView(dialogView).create();
        dialogView.findViewById(R.id.save_button).setOnClickListener(new SaveAccountListener(this, dialog));
        dialog.show();
    }

    /**
     * Switches the app to the profile in profileName. The Android framework runs onPreExecute on
     * the UI thread first, then doInBackground on a worker thread, then onPostExecute on the UI
     * thread, so the old data is cleared before the new profile is saved.
     */
    public class ClearAccountTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(final Void... voids) {
            // Requires profileName to be set, which onItemClick does when a row is tapped. The
            // panel is chosen from a tag in the name: "Home (M3U)" stores whichPanel "m3u",
            // "(EZS)" stores "ezserver", and "(XC)" or no tag stores "xtreamcodes".
            prefs = activityContext.getSharedPreferences(Config.PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("xciptv_profile", profileName);
            if (profileName.contains("(XC)")) {
                editor.putString("whichPanel", "xtreamcodes");
                Config.currentProfile = "Default (XC)";
            } else if (profileName.contains("(M3U)")) {
                editor.putString("whichPanel", "m3u");
                Config.currentProfile = "Default (M3U)";
            } else if (profileName.contains("(EZS)")) {
                editor.putString("whichPanel", "ezserver");
                Config.currentProfile = "Default (EZS)";
            } else {
                editor.putString("whichPanel", "xtreamcodes");
                Config.currentProfile = "Default (XC)";
            }
            editor.apply();
            editor.commit();
            // Whatever the branches above set, currentProfile ends as the full profile name.
            Config.currentProfile = profileName;
            return null;
        }

        @Override
        public void onPostExecute(final Void result) {
            super.onPostExecute(result);
            // removeDialog was created in onItemClick, so this task expects to be started after a
            // row was tapped.
            removeDialog.dismiss();
            Intent finishIntent = new Intent("finish_alert_login");
            UsersHistoryActivity.this.sendBroadcast(finishIntent);
            Intent splashIntent = new Intent(UsersHistoryActivity.this, SplashActivity.class);
            // The extra tells SplashActivity to skip the account picker, since a profile has just
            // been chosen.
            splashIntent.putExtra("app_skip_account_picker", true);
            UsersHistoryActivity.this.startActivity(splashIntent);
            // Finishing removes this screen from the back stack, so Back from the splash flow does
            // not return here.
            UsersHistoryActivity.this.finish();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The helpers are created here on the UI thread, so the table deletes below run there
            // as well.
            Context context = activityContext;
            SharedPreferences sharedPreferences = context.getSharedPreferences(Config.PREFS_NAME, Context.MODE_PRIVATE);
            PlaylistStore store = new PlaylistStore(context);
            SQLiteOpenHelper streamsHelper = new StreamsDbHelper(context);
            new DatabaseHelper(context);
            SQLiteOpenHelper filterHelper = new CategoryFilterDbHelper(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Each key is removed and committed on its own, so every removal is written before the
            // next begins.
            editor.remove("streamUrl").commit();
            editor.remove("streamFormat").commit();
            editor.remove("timezone").commit();
            editor.remove("message").commit();
            editor.remove("is_trial").commit();
            editor.remove("max_connections").commit();
            editor.remove("exp_date").commit();
            editor.remove("status_acc").commit();
            editor.remove("appname").commit();
            editor.remove("appkey").commit();
            editor.remove("customerid").commit();
            editor.remove("expire").commit();
            editor.remove("status_app").commit();
            editor.remove("support_email").commit();
            editor.remove("support_phone").commit();
            editor.remove("portal").commit();
            editor.remove("portal2").commit();
            editor.remove("portal3").commit();
            editor.remove("timeShiftHR").commit();
            editor.remove("timeShiftMin").commit();
            // These keys are removed only when present, so a missing key leads to no write.
            if (sharedPreferences.contains("tvvodseries_dl_time")) {
                editor.remove("tvvodseries_dl_time").commit();
            }
            if (sharedPreferences.contains("epg_dl_time")) {
                editor.remove("epg_dl_time").commit();
            }
            if (sharedPreferences.contains("epg_manual_download")) {
                editor.remove("epg_manual_download").commit();
            }
            if (sharedPreferences.contains("epg_dl_to_db_time")) {
                editor.remove("epg_dl_to_db_time").commit();
            }
            if (sharedPreferences.contains("cat_filter_dl_time")) {
                editor.remove("cat_filter_dl_time").commit();
            }
            if (sharedPreferences.contains("tv_arraylist_search")) {
                editor.remove("tv_arraylist_search").commit();
            }
            if (sharedPreferences.contains("tv_arraylist_search")) {
                editor.remove("tv_arraylist_search").commit();
            }
            if (sharedPreferences.contains("tv_arraylist_search")) {
                editor.remove("tv_arraylist_search").commit();
            }
            editor.apply();
            store.clear();
            // Clears every cached category, stream, VOD, series and EPG table so no data from the
            // old profile remains for the new one.
            SQLiteDatabase streamsDb = streamsHelper.getWritableDatabase();
            streamsDb.delete("tv_category", null, null);
            streamsDb.delete("vod_category", null, null);
            streamsDb.delete("series_category", null, null);
            streamsDb.delete("liststreams", null, null);
            streamsDb.delete("vods", null, null);
            streamsDb.delete("series", null, null);
            streamsDb.delete("epg_channel", null, null);
            streamsDb.delete("epg_programme", null, null);
            streamsDb.close();
            Log.d("XCIPTV_TAG", "----- Clear All DB streams");
            // Category filters live in a separate database and are cleared on their own.
            SQLiteDatabase filterDb = filterHelper.getWritableDatabase();
            filterDb.delete("category_filter", null, null);
            filterDb.close();
            // The in-memory favorites are cleared too, so stale entries are not shown after the
            // switch.
            FavoritesCache.clear();
        }
    }

    /**
     * Adapts the list of account maps, each keyed by "id", "name", "username", "password" and
     * "server", to rows showing only the name.
     */
    public class UsersAdapter extends BaseAdapter
    {
        public ArrayList<HashMap<String, String>> users;
        public LayoutInflater inflater;
        public Context context;
        public HashMap<String, String> selectedUser;

        static {
            EntryPoint.stub(22);
        }

        /**
         * Filters the given list in place. A null list is stored as is, and getCount would then
         * throw.
         */
        public UsersAdapter(final Context context, final ArrayList<HashMap<String, String>> users) {
            selectedUser = new HashMap<String, String>();
            this.context = context;
            this.users = users;

            // Leave one specific account out of the displayed list
            if (users != null) {
                Iterator<HashMap<String, String>> iterRemoves = users.iterator();
                while (iterRemoves.hasNext()) {
                    HashMap<String, String> user = iterRemoves.next();
                    String name = user.get("name");
                    // An entry is dropped only when its name starts with a fixed prefix, ignoring
                    // case, and its decrypted username equals a fixed value, ignoring case. If a
                    // step yields null, the entry is kept.
                    if (name != null && name.toUpperCase().startsWith("SAMPLEVENDOR")) {
                        String username = user.get("username");
                        if (username != null) {
                            String u = Encrypt.decrypt(username);
                            if (u != null && u.equalsIgnoreCase("SAMPLEUSER1")) {
                                // Removing through the iterator avoids the
                                // ConcurrentModificationException that list.remove would cause
                                // mid-loop.
                                iterRemoves.remove();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(final int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(final int position) {
            // Uses the position as the id, so ids follow the list order after filtering, not the
            // database "id" value.
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            // Reuses a recycled row when the ListView supplies one and inflates a new one only
            // otherwise.
            View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_user, parent, false);
            ((TextView) row.findViewById(R.id.user_name)).setText(users.get(position).get("name"));
            return row;
        }

        /**
         * Handles row taps. It keeps the tapped map in adapter.selectedUser and opens one of two
         * dialogs.
         */
        public class UserItemClickListener implements AdapterView.OnItemClickListener {
            public final UsersAdapter adapter;

            public UserItemClickListener(final UsersAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                adapter.selectedUser = adapter.users.get(position);
                // Compares the row's name with Config.currentProfile. If they match, the profile
                // is active and only an OK dialog is shown, so the active profile cannot be
                // removed or logged into again from here.
                if (Config.currentProfile.equals(adapter.selectedUser.get("name"))) {
                    UsersHistoryActivity activity = UsersHistoryActivity.this;
                    String message = adapter.context.getString(R.string.xc_profile_in_use);
                    View dialogView = LayoutInflater.from(activity.activityContext).inflate(R.layout.xcip_dialog_single_btn, null);
                    AlertDialog dialog = new AlertDialog.Builder(activity.activityContext).create();
                    // Sets a translucent black background behind the dialog content.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4f000000")));
                    dialog.setView(dialogView);
                    ((TextView) dialogView.findViewById(R.id.txt_title_xd)).setText(message);
                    Button okButton = dialogView.findViewById(R.id.button_yes);
                    okButton.setText(activity.activityContext.getString(R.string.xc_ok));
                    okButton.setOnClickListener(new ProfileInUseOkListener(activity, dialog));
                    dialog.show();
                } else {
                    UsersHistoryActivity activity = UsersHistoryActivity.this;
                    // The fields are copied before the dialog opens, because the remove, login and
                    // clear actions read them from the activity, not from the row.
                    activity.profileId = adapter.selectedUser.get("id");
                    activity.profileName = adapter.selectedUser.get("name");
                    activity.username = adapter.selectedUser.get("username");
                    activity.password = adapter.selectedUser.get("password");
                    activity.server = adapter.selectedUser.get("server");
                    String name = adapter.selectedUser.get("name");
                    View dialogView = LayoutInflater.from(activity.activityContext).inflate(R.layout.xciptv_dialog_user_remove, null);
                    // Stored on the activity so the listeners and ClearAccountTask can dismiss
                    // this dialog later.
                    activity.removeDialog = new AlertDialog.Builder(activity.activityContext).create();
                    activity.removeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
                    activity.removeDialog.setView(dialogView);
                    Button removeButton = dialogView.findViewById(R.id.btn_remove);
                    Button cancelButton = dialogView.findViewById(R.id.btn_cancel);
                    Button loginButton = dialogView.findViewById(R.id.btn_login);
                    // A view keeps only its last click listener, so the cancel button ends up
                    // using the CancelRemoveDialogListener set two lines below.
                    cancelButton.setOnClickListener(new DismissRemoveDialogListener(activity));
                    // The name goes to the remove listener directly, not through the activity
                    // fields.
                    removeButton.setOnClickListener(new RemoveUserListener(activity, name));
                    cancelButton.setOnClickListener(new CancelRemoveDialogListener(activity));
                    loginButton.setOnClickListener(new LoginUserListener(activity));
                    activity.removeDialog.show();
                }
            }
        }
    }
}
