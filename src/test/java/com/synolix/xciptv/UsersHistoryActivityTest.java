/*
 * Drives the saved-accounts screen under Robolectric against a database seeded with four accounts.
 * It checks what the list shows, how the add-account dialogs save encrypted entries, what tapping
 * an entry offers, and what logging in to another account clears before the app restarts through
 * the splash. AsyncTask background work runs inline, and the main looper is idled wherever posted
 * work must land before an assertion. State reaches the activity through statics:
 * Config.currentProfile marks the account in use, and rows are read from the static
 * UsersHistoryActivity.userListView rather than from the activity instance.
 */
package com.synolix.xciptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synolix.standbyxxxm.R;
import com.synolix.xciptv.encryption.Encrypt;
import com.synolix.xciptv.util.Config;

import iptv.client.core.database.CategoryFilterDbHelper;
import iptv.client.core.database.DatabaseHelper;
import iptv.client.core.database.PlaylistStore;
import iptv.client.core.database.StreamsDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class UsersHistoryActivityTest {
    /**
     * The application Robolectric builds for the test; every database helper and preferences
     * lookup here is created on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs each AsyncTask's background work immediately on the calling thread. Only the
        // post-execute step still waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Marks the first seeded account as the one in use, which the tap tests rely on to get the
        // in-use dialog.
        Config.currentProfile = "Home (XC)";
        save("Home (XC)", "alice");
        // Stored like the others, but the list test expects it hidden, so three of the four seeded
        // accounts are shown.
        save("SampleVendor TV (XC)", "sampleuser1");
        save("SampleVendor Box (M3U)", "bob");
        save("Cabin", "carol");
    }

    /**
     * Stores an account the way the activity reads it back: username and password go through
     * Encrypt.encrypt, while name and server stay plain. The get(4) check later assumes getUsers
     * returns rows in this insertion order.
     */
    private void save(String name, String username) {
        HashMap<String, String> user = new HashMap<>();
        user.put("name", name);
        user.put("username", Encrypt.encrypt(username));
        user.put("password", Encrypt.encrypt("secret"));
        user.put("server", "http://example.test");
        new DatabaseHelper(app).addUser(user);
    }

    /**
     * Builds each adapter row and reads its user_name text, giving the names in display order as
     * the user would see them.
     */
    private static List<String> shown(UsersHistoryActivity activity) {
        ListView list = UsersHistoryActivity.userListView;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.user_name)).getText().toString());
        }
        return names;
    }

    /**
     * Reads names straight from the database, so a removal or a refused save is checked against
     * storage and not only against the list.
     */
    private static List<String> stored(Application app) {
        List<String> names = new ArrayList<>();
        for (HashMap<String, String> user : new DatabaseHelper(app).getUsers()) {
            names.add(user.get("name"));
        }
        return names;
    }

    /**
     * Clicks the row at the name's position in shown() and returns the most recently shown dialog,
     * taken to be the one that click opened.
     */
    private static AlertDialog tap(UsersHistoryActivity activity, String name) {
        ListView list = UsersHistoryActivity.userListView;
        list.performItemClick(null, shown(activity).indexOf(name), 0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listShowsSavedAccountsButTheVendorsOwn() {
        UsersHistoryActivity activity = Robolectric.setupActivity(UsersHistoryActivity.class);
        // Four accounts are stored but only three are expected, in seeded order, with the second
        // seeded account left out.
        assertEquals(List.of("Home (XC)", "SampleVendor Box (M3U)", "Cabin"), shown(activity));
    }

    @Test
    public void panelButtonsAddTaggedEncryptedAccounts() {
        UsersHistoryActivity activity = Robolectric.setupActivity(UsersHistoryActivity.class);
        // Pairs each add button with the name it should save: the typed "Living room" plus a tag
        // for that panel type.
        Object[][] panels = {{activity.xtreamButton, "Living room (XC)"}, {activity.m3uButton, "Living room (M3U)"},
                {activity.ezServerButton, "Living room (EZS)"}};
        for (Object[] panel : panels) {
            ((View) panel[0]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.account_name)).setText("Living room");
            ((EditText) dialog.findViewById(R.id.account_server)).setText("http://panel.test");
            ((EditText) dialog.findViewById(R.id.account_username)).setText("dave");
            ((EditText) dialog.findViewById(R.id.account_password)).setText("pw");
            // A valid save must close the dialog and refresh the list with the tagged name.
            dialog.findViewById(R.id.save_button).performClick();
            assertFalse(dialog.isShowing());
            assertTrue(shown(activity).contains(panel[1]));
        }
        // Index 4 is the fifth stored row: the four seeded accounts come first, then the first
        // panel added, the XC one.
        HashMap<String, String> saved = new DatabaseHelper(app).getUsers().get(4);
        assertEquals("Living room (XC)", saved.get("name"));
        assertEquals("http://panel.test", saved.get("server"));
        assertEquals("dave", Encrypt.decrypt(saved.get("username")));
        assertEquals("pw", Encrypt.decrypt(saved.get("password")));
        // The stored value must hold only the encrypted form, never the plain username.
        assertFalse(saved.get("username").contains("dave"));

        // an empty name is refused
        activity.xtreamButton.performClick();
        // A new dialog with every field left empty.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.save_button).performClick();
        assertNotNull(((EditText) dialog.findViewById(R.id.account_name)).getError());
        assertTrue(dialog.isShowing());
        // Still seven rows: four seeded plus three added, so the refused save wrote nothing.
        assertEquals(7, stored(app).size());
    }

    @Test
    public void tappingTheProfileInUseOnlyTellsSo() {
        UsersHistoryActivity activity = Robolectric.setupActivity(UsersHistoryActivity.class);
        // This name equals Config.currentProfile from setUp, so it gets the in-use message instead
        // of the cancel, remove and login choices.
        AlertDialog dialog = tap(activity, "Home (XC)");
        assertEquals(activity.getString(R.string.xc_profile_in_use),
                ((TextView) dialog.findViewById(R.id.txt_title_xd)).getText().toString());
        // The only action offered here is a dismissal.
        dialog.findViewById(R.id.button_yes).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tappingAnotherOffersCancelAndRemove() {
        UsersHistoryActivity activity = Robolectric.setupActivity(UsersHistoryActivity.class);
        AlertDialog dialog = tap(activity, "Cabin");
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel must leave the database untouched.
        assertTrue(stored(app).contains("Cabin"));

        // A second tap opens a new dialog, so the variable is rebound before the remove button is
        // clicked.
        dialog = tap(activity, "Cabin");
        dialog.findViewById(R.id.btn_remove).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(stored(app).contains("Cabin"));
        // After removal the list is rebuilt from storage, and the hidden seeded account still
        // stays out.
        assertEquals(List.of("Home (XC)", "SampleVendor Box (M3U)"), shown(activity));
    }

    @Test
    public void loginWipesTheAccountDataAndRestartsAtHome() {
        SharedPreferences prefs = app.getSharedPreferences(Config.PREFS_NAME, Context.MODE_PRIVATE);
        // appid is set alongside the keys that login should remove, to show that it is kept.
        prefs.edit().putString("customerid", "c9").putString("exp_date", "1").putString("tv_arraylist_search", "x")
                .putString("appid", "tv1").commit();
        SQLiteDatabase streams = new StreamsDbHelper(app).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("id", "1");
        // Puts one row in every streams table, so a zero count afterwards proves each table was
        // emptied.
        for (String table : StreamsDbHelper.TABLES) {
            streams.insert(table, null, row);
        }
        ContentValues filter = new ContentValues();
        filter.put("category_id", "4");
        SQLiteDatabase filters = new CategoryFilterDbHelper(app).getWritableDatabase();
        filters.insert("category_filter", null, filter);
        ContentValues entry = new ContentValues();
        entry.put("name", "News");
        SQLiteDatabase playlist = new PlaylistStore(app).getWritableDatabase();
        playlist.insert("playlist", null, entry);
        // Favourites held in memory must be emptied as well as the databases.
        Config.favoritesJson = new JSONArray().put("News");

        UsersHistoryActivity activity = Robolectric.setupActivity(UsersHistoryActivity.class);
        // Logs in to an account that is not the one in use.
        tap(activity, "SampleVendor Box (M3U)").findViewById(R.id.btn_login).performClick();
        // Runs the task's posted post-execute work so the checks below see its finished result.
        shadowOf(Looper.getMainLooper()).idle();

        // Account-specific keys are gone, while appid survives the wipe.
        assertFalse(prefs.contains("customerid") || prefs.contains("exp_date") || prefs.contains("tv_arraylist_search"));
        assertEquals("tv1", prefs.getString("appid", null));
        for (String table : StreamsDbHelper.TABLES) {
            assertEquals(0, DatabaseUtils.queryNumEntries(new StreamsDbHelper(app).getReadableDatabase(), table));
        }
        assertEquals(0, DatabaseUtils.queryNumEntries(new CategoryFilterDbHelper(app).getReadableDatabase(), "category_filter"));
        assertEquals(0, DatabaseUtils.queryNumEntries(new PlaylistStore(app).getReadableDatabase(), "playlist"));
        assertEquals(0, Config.favoritesJson.length());
        assertEquals("SampleVendor Box (M3U)", prefs.getString("xciptv_profile", null));
        // The (M3U) tag in the chosen name selects the m3u panel.
        assertEquals("m3u", prefs.getString("whichPanel", null));
        assertEquals("SampleVendor Box (M3U)", Config.currentProfile);
        // getBroadcastIntents keeps broadcasts in send order, so the first one sent must be this
        // action.
        assertEquals("finish_alert_login", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());

        // the splash then opens home
        Intent splash = shadowOf(activity).getNextStartedActivity();
        // The restart carries this flag, and a splash built from that same intent must go straight
        // to the categories screen.
        assertTrue(splash.getBooleanExtra("app_skip_account_picker", false));
        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        assertEquals(CategoriesActivity.class.getName(),
                shadowOf(splashActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePanelFollowsTheNamesTag() {
        UsersHistoryActivity activity = Robolectric.setupActivity(UsersHistoryActivity.class);
        SharedPreferences prefs = app.getSharedPreferences(Config.PREFS_NAME, Context.MODE_PRIVATE);
        // Cases: an XC tag, an EZS tag, no tag (expected to default to xtreamcodes), and two tags,
        // where the expected panel is m3u.
        String[][] cases = {{"A (XC)", "xtreamcodes"}, {"B (EZS)", "ezserver"}, {"C", "xtreamcodes"}, {"D (M3U) (EZS)", "m3u"}};
        for (String[] tagged : cases) {
            activity.profileName = tagged[0];
            // Set directly, because the task runs here without the tap that would normally open a
            // dialog.
            activity.removeDialog = new AlertDialog.Builder(activity).create();
            // The task is an inner class, so it is created through the activity; with the inline
            // executor its background work runs during this call.
            activity.new ClearAccountTask().execute();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tagged[1], prefs.getString("whichPanel", null));
            assertEquals(tagged[0], Config.currentProfile);
        }
    }

    @Test
    public void logoOpensTheChannel() {
        UsersHistoryActivity activity = Robolectric.setupActivity(UsersHistoryActivity.class);
        activity.openTelegram(null);
        // The handler is called with a null view. The intent it starts must carry the channel
        // address as its data.
        assertEquals("https://t.me/samplevendor", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
