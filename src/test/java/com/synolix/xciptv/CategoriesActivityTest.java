/*
 * Robolectric tests for the home screen CategoriesActivity, run against a local ApiServer started
 * on a free port for each test. setUp points Config.apiUrl at that server and makes AsyncTasks run
 * inline. It also saves one encrypted account as the current profile, stores app and customer ids
 * and a content download time in preferences, and grants write permission. Each test then starts
 * the activity through start() and checks listeners, the connection report, favourites, notices,
 * notifications, navigation, sizes and broadcasts.
 */
package com.synolix.xciptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.core.data.db.FavoritesDatabase;
import app.core.data.db.ParentalControlDatabase;

import com.synolix.standbyxxxm.R;
import com.synolix.xciptv.encryption.Encrypt;
import com.synolix.xciptv.epg.EPGActivityXMLTV;
import com.synolix.xciptv.updatecontents.XCUpdateContents;
import com.synolix.xciptv.util.Config;
import com.sun.net.httpserver.HttpServer;

import iptv.client.core.database.DatabaseHelper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import panel.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CategoriesActivityTest {
    /**
     * The Robolectric application that every database helper and preference in these tests is
     * opened with.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer api;

    @Before
    public void setUp() throws Exception {
        // The single line is keyed by app id tv1, the same appid setUp stores, and carries the
        // message text the notification test expects to see.
        Path messages = Files.createTempFile("messages", ".txt");
        Files.writeString(messages, "tv1,7,Maintenance tonight\n");
        // Port 0 lets the system pick a free port, which is read back below to build apiUrl.
        api = ApiServer.start(0, messages);
        Config.apiUrl = "http://localhost:" + api.getAddress().getPort() + "/";
        // The background part of each AsyncTask runs inline on the calling thread. Results posted
        // to the main looper still wait until that looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These Config fields are static, so setUp sets them itself instead of relying on values
        // an earlier test left behind.
        Config.backgroundServiceStarted = false;
        Config.parentalLockState = "locked";
        // The current profile name matches the saved account's name, and the username is stored
        // encrypted, as SaveAccountListener stores it. The activity is expected to decrypt it to
        // alice.
        Config.currentProfile = "Home (XC)";
        HashMap<String, String> user = new HashMap<>();
        user.put("name", "Home (XC)");
        user.put("username", Encrypt.encrypt("alice"));
        new DatabaseHelper(app).addUser(user);
        // appid and customerid appear in the connection report. The presence of
        // tvvodseries_dl_time is what lets the activity skip the update screen, as
        // startWithoutContentOpensTheUpdate shows by removing it.
        app.getSharedPreferences(Config.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("appid", "tv1")
                .putString("customerid", "c9").putString("tvvodseries_dl_time", "1").commit();
        // Granted by default; the permission test denies it again before starting the activity.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // stop(0) closes the server without waiting for open exchanges to finish.
        api.stop(0);
    }

    private CategoriesActivity start() {
        // setup() takes the activity through create, start, post-create, resume and visible. The
        // focus change is then delivered separately, and idling the main looper runs whatever was
        // posted, including AsyncTask results.
        ActivityController<CategoriesActivity> controller = Robolectric.buildActivity(CategoriesActivity.class).setup();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String dialogText(Dialog dialog) {
        // Reads the title view of the activity's custom dialogs, where the popups checked here put
        // their whole message.
        return ((TextView) dialog.findViewById(R.id.txt_title_xd)).getText().toString();
    }

    @Test
    public void startBindsButtonsReportsAndLoadsFavourites() {
        CategoriesActivity activity = start();

        // Each row holds a button, its expected focus listener class and its expected click
        // listener class. The exact classes are compared, so swapping a listener for a lambda or
        // another class fails the test.
        Object[][] buttons = {
                {activity.catchupButton, CatchupFocusListener.class, OpenCatchupListener.class},
                {activity.tvButton, TvFocusListener.class, OpenTvChannelsListener.class},
                {activity.channelsButton, ChannelsFocusListener.class, OpenTvCheckedListener.class},
                {activity.radioButton, RadioFocusListener.class, OpenRadioListener.class},
                {activity.vodButton, VodFocusListener.class, OpenVodListener.class},
                {activity.seriesButton, SeriesFocusListener.class, OpenSeriesListener.class},
                {activity.favoritesButton, FavoritesFocusListener.class, OpenFavoritesListener.class},
                {activity.historyButton, HistoryFocusListener.class, OpenHistoryListener.class},
                {activity.settingsButton, SettingsFocusListener.class, OpenSettingsListener.class},
                {activity.epgButton, EpgFocusListener.class, OpenEpgListener.class},
                {activity.recordsButton, RecordsFocusListener.class, OpenRecordsListener.class},
                {activity.multiScreenButton, MultiScreenFocusListener.class, OpenMultiScreenListener.class},
                {activity.notificationButton, NotificationFocusListener.class, FetchMessagesListener.class},
                {activity.bannerButton, BannerFocusListener.class, ShowDialogListener.class},
        };
        for (Object[] row : buttons) {
            View button = (View) row[0];
            assertEquals(row[1], button.getOnFocusChangeListener().getClass());
            assertEquals(row[2], shadowOf(button).getOnClickListener().getClass());
        }

        // The last request the server recorded is taken as the connection report sent on start.
        // Its userid is compared by encrypting alice again, which works because Encrypt uses a
        // fixed key and ECB and so gives the same output for the same input.
        String report = ApiServer.reports.get(ApiServer.reports.size() - 1);
        assertEquals("tag=conn&appid=tv1&version=IPTVPlayer-1.0&device_type=Android&customerid=c9&userid="
                + Encrypt.encrypt("alice"), report);
        // currentUser holds the plain username decrypted from the saved account.
        assertEquals("alice", Config.currentUser);
        // the content is there, so the favourites load and the notice follows
        assertEquals(activity.getString(R.string.notice_text),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // No screen is started, because the download time from setUp marks the content as present.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startWithoutContentOpensTheUpdate() {
        // Without the download time, the activity is expected to open XCUpdateContents instead of
        // staying on the home screen.
        app.getSharedPreferences(Config.PREFS_NAME, Context.MODE_PRIVATE).edit().remove("tvvodseries_dl_time").commit();
        CategoriesActivity activity = start();
        assertEquals(XCUpdateContents.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouritesLeaveOutLockedCategoriesAndNoticeButtonsWork() throws Exception {
        FavoritesDatabase favorites = new FavoritesDatabase(app);
        // Three favourites for alice in group default: rows 1 and 3 in category 10, and row 2 in
        // category 66.
        for (String[] row : new String[][]{{"1", "News", "10"}, {"2", "Adult", "66"}, {"3", "Sport", "10"}}) {
            ContentValues values = new ContentValues();
            values.put("grp", "default");
            values.put("user", "alice");
            values.put("num", row[0]);
            values.put("name", row[1]);
            values.put("category_id", row[2]);
            values.put("stream_id", "s" + row[0]);
            values.put("tv_archive_duration", "3");
            favorites.getWritableDatabase().insert("favorites", null, values);
        }
        // A row for bob in the same group, which must never show up among alice's favourites.
        ContentValues other = new ContentValues();
        other.put("grp", "default");
        other.put("user", "bob");
        other.put("name", "Bob's");
        favorites.getWritableDatabase().insert("favorites", null, other);
        // Locks category 66 for alice under type TV. With the lock state "locked" from setUp, the
        // Adult favourite is left out, so 3 rows minus 1 gives the 2 asserted below.
        ContentValues lock = new ContentValues();
        lock.put("category_id", "66");
        lock.put("type", "TV");
        lock.put("user", "alice");
        new ParentalControlDatabase(app).getWritableDatabase().insert("locked_categories", null, lock);

        CategoriesActivity activity = start();
        assertEquals(2, Config.favoritesJson.length());
        JSONObject first = Config.favoritesJson.getJSONObject(0);
        // 12 matches the number of fields getFavorites fills in a StreamItem, and the keys use the
        // database column names, such as stream_id.
        assertEquals(12, first.length());
        assertEquals("News", first.getString("name"));
        assertEquals("s1", first.getString("stream_id"));
        assertEquals("3", first.getString("tv_archive_duration"));
        assertEquals("Sport", Config.favoritesJson.getJSONObject(1).getString("name"));

        // "do not show again" stores the flag and closes the notice
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is the do-not-show-again choice. It should close the dialog and save
        // notice_no_show as true.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
        assertTrue(activity.appPreferences.getBoolean("notice_no_show", false));

        // unlocked, every favourite shows, and the stored flag keeps the notice away
        Config.parentalLockState = "unlocked";
        activity.loadFavorites();
        shadowOf(Looper.getMainLooper()).idle();
        // 3 rather than 4, because bob's row stays out: favourites are read per user, whatever the
        // lock state.
        assertEquals(3, Config.favoritesJson.length());
        // assertSame holds only if no dialog was shown after the first notice.
        assertSame(notice, ShadowDialog.getLatestDialog());

        // the other button closes the notice and opens the channel
        activity.appPreferences.edit().remove("notice_no_show").commit();
        // With the flag removed, apNotice shows a fresh notice. Its negative button is expected to
        // start an activity whose data is the channel link.
        activity.apNotice();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        assertEquals("https://t.me/sample_channel", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void notificationsShowTheMessageOnce() {
        CategoriesActivity activity = start();
        // The first message fetch during start found a message for tv1, so the button carries the
        // yes icon.
        assertEquals(R.drawable.cat_notification_yes, shadowOf(activity.notificationButton.getBackground()).getCreatedFromResId());

        activity.notificationButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup joins a fixed heading and the server's message for tv1 with a newline.
        assertEquals("Important Message!\nMaintenance tonight", dialogText(popup));
        assertEquals("no", activity.notifyRequested);
        popup.findViewById(R.id.button_yes).performClick();
        assertFalse(popup.isShowing());

        // the next background refresh updates the icon only; an app with no message gets none
        activity.appPreferences.edit().putString("appid", "tv2").commit();
        // Advancing the main looper clock by five minutes runs any refresh scheduled within that
        // time. The same popup still being the latest dialog shows that the refresh opened no new
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertSame(popup, ShadowDialog.getLatestDialog());
        assertEquals(R.drawable.cat_notification_no, shadowOf(activity.notificationButton.getBackground()).getCreatedFromResId());
        activity.notificationButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Notifications!", dialogText(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void aFailedFirstFetchShowsNoNotifications() {
        // With the server stopped, the first fetch fails. The expected result is the same as for
        // an app with no message: the no icon and the "No Notifications!" popup.
        api.stop(0);
        CategoriesActivity activity = start();
        assertEquals(R.drawable.cat_notification_no, shadowOf(activity.notificationButton.getBackground()).getCreatedFromResId());
        activity.notificationButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Notifications!", dialogText(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        CategoriesActivity activity = start();
        // Each row holds a button, its expected screen, the expected forFavorNot extra (null when
        // there is none), and the Config.contentType and Config.listPosition the click should
        // leave. Rows expecting "before" and 5 are buttons that must not touch those fields, since
        // the loop sets those values before each click.
        Object[][] screens = {
                {activity.catchupButton, ChannelListActivity.class, "no", "CATCHUP", 5},
                {activity.tvButton, ChannelListActivity.class, "no", "TV", 5},
                {activity.channelsButton, ChannelListActivity.class, "no", "TV", 0},
                {activity.radioButton, ChannelListActivity.class, "no", "RADIO", 5},
                {activity.vodButton, ChannelListActivity.class, "no", "VOD", 0},
                {activity.seriesButton, ChannelListActivity.class, "no", "SERIES", 0},
                {activity.favoritesButton, ChannelListActivity.class, "yes", "before", 5},
                {activity.historyButton, UsersHistoryActivity.class, null, "before", 5},
                {activity.settingsButton, SettingsMenuActivity.class, null, "before", 5},
                {activity.epgButton, EPGActivityXMLTV.class, null, "TV", 5},
                {activity.recordsButton, RecordsActivity.class, null, "before", 5},
                {activity.multiScreenButton, MultiScreenActivityEXO.class, null, "before", 5},
        };
        for (Object[] row : screens) {
            Config.contentType = "before";
            Config.listPosition = 5;
            ((View) row[0]).performClick();
            // one start per click, with its extra and the clear-top flag
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Taking one intent and then expecting null proves that each click starts exactly one
            // activity.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            assertEquals(row[2], started.getStringExtra("forFavorNot"));
            // Masking with FLAG_ACTIVITY_CLEAR_TOP checks that flag alone, whatever other flags
            // are set.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
            assertEquals(row[3], Config.contentType);
            assertEquals(row[4], Config.listPosition);
        }
    }

    @Test
    public void withoutWritePermissionTheGuardedButtonsOnlyExplain() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CategoriesActivity activity = start();
        // Drains every start made during start(), including the permission request, so the checks
        // below see only what the clicks start.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request
        }
        // These eight buttons need write permission. Each click should show the explanation
        // dialog, whose text begins with Config.appName, and start nothing.
        ImageButton[] guarded = {activity.catchupButton, activity.tvButton, activity.channelsButton, activity.radioButton,
                activity.vodButton, activity.seriesButton, activity.settingsButton, activity.epgButton};
        for (ImageButton button : guarded) {
            button.performClick();
            assertEquals("You need to allow IPTV Player " + activity.getString(R.string.xc_alert_write_permission),
                    dialogText(ShadowDialog.getLatestDialog()));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void focusSwitchesBetweenNormalAndFocusedSizes() {
        CategoriesActivity activity = start();
        // screenWidth is expected to equal the display width in pixels, the base of the banner
        // width checked below.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, activity.screenWidth);
        Object[][] sizes = {
                {activity.catchupButton, activity.normalSize, activity.focusedSize},
                {activity.tvButton, activity.normalSize, activity.focusedSize},
                {activity.vodButton, activity.normalSize, activity.focusedSize},
                {activity.epgButton, activity.normalSize, activity.focusedSize},
                {activity.seriesButton, activity.normalSmallSize, activity.focusedSmallSize},
                {activity.recordsButton, activity.normalSmallSize, activity.focusedSmallSize},
                {activity.notificationButton, activity.normalSmallSize, activity.focusedSmallSize},
                {activity.channelsButton, activity.normalIconSize, activity.focusedIconSize},
                {activity.radioButton, activity.normalIconSize, activity.focusedIconSize},
                {activity.favoritesButton, activity.normalIconSize, activity.focusedIconSize},
                {activity.historyButton, activity.normalIconSize, activity.focusedIconSize},
                {activity.settingsButton, activity.normalIconSize, activity.focusedIconSize},
                {activity.multiScreenButton, activity.normalIconSize, activity.focusedIconSize},
        };
        for (Object[] row : sizes) {
            View button = (View) row[0];
            int normal = (Integer) row[1];
            int focused = (Integer) row[2];
            // The focused size is the normal size times 1.15, truncated by the int cast. For
            // example, a normal size of 100 gives 114, not 115, because 100 * 1.15 evaluates to
            // 114.99999999999999.
            assertTrue(normal > 0 && focused == (int) (normal * 1.15d));
            // The listener is called directly, so no real focus change is needed. Gaining focus
            // should set both width and height to the focused size, and losing it should restore
            // the normal size.
            button.getOnFocusChangeListener().onFocusChange(button, true);
            assertEquals(focused, button.getLayoutParams().width);
            assertEquals(focused, button.getLayoutParams().height);
            button.getOnFocusChangeListener().onFocusChange(button, false);
            assertEquals(normal, button.getLayoutParams().width);
            assertEquals(normal, button.getLayoutParams().height);
        }
        View banner = activity.bannerButton;
        banner.getOnFocusChangeListener().onFocusChange(banner, true);
        // The banner scales its width only: screen width over 1.5, times 1.15 when focused. A
        // 1920-pixel screen gives 1280 unfocused, and the height stays at the normal size either
        // way.
        assertEquals((int) (activity.screenWidth / 1.5d * 1.15d), banner.getLayoutParams().width);
        banner.getOnFocusChangeListener().onFocusChange(banner, false);
        assertEquals((int) (activity.screenWidth / 1.5d), banner.getLayoutParams().width);
        assertEquals(activity.normalSize, banner.getLayoutParams().height);
    }

    @Test
    public void bannerFinishAlertRefreshDateAndLogo() {
        CategoriesActivity activity = start();
        activity.bannerButton.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup shows the current profile name and the decrypted username on two lines.
        assertEquals("Home (XC)\nalice", dialogText(popup));
        popup.findViewById(R.id.button_yes).performClick();
        assertFalse(popup.isShowing());

        // the background refresh is started once per process
        Runnable refresh = activity.refreshRunnable;
        assertNotNull(refresh);
        // Running ServiceStartRunnable a second time must leave the same refreshRunnable object in
        // place rather than make a new one.
        new ServiceStartRunnable(activity).run();
        assertSame(refresh, activity.refreshRunnable);

        // The expected text is formatted the same way, with the default locale and the current
        // day, instead of being written out.
        assertEquals(new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault()).format(new Date()),
                activity.dateText.getText().toString());

        // The logo is expected to open the same channel link as the notice's negative button.
        activity.logoImage.performClick();
        assertEquals("https://t.me/sample_channel", shadowOf(activity).getNextStartedActivity().getDataString());

        // finish_alert_login must leave the screen open, and only finish_alert finishes it. Each
        // broadcast needs the looper idled before its receiver has run.
        activity.sendBroadcast(new Intent("finish_alert_login"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.sendBroadcast(new Intent("finish_alert"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
