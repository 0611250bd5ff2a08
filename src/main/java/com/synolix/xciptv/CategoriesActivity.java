/*
 * Home launcher screen: its lifecycle, dialogs and actions, with inner AsyncTasks that talk to the
 * backend API and the local favorites database. UserInfoUpdateTask reports the app version, account
 * ids and the encrypted user id, then calls loadFavorites() if a content download time is stored,
 * or otherwise starts XCUpdateContents. MessagesFetchTask fills the shared successCode, messageText
 * and messageId fields on a worker thread and reads them on the UI thread to set the notification
 * icon. FavoritesLoadTask rebuilds channelEntries and Config.favoritesJson, then calls apNotice().
 * Separate listener classes read the public button and size fields directly.
 */
package com.synolix.xciptv;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import iptv.client.core.database.DatabaseHelper;

import app.core.data.db.FavoritesDatabase;
import app.core.data.db.ParentalControlDatabase;
import app.core.data.model.StreamItem;
import app.core.data.model.UserInfo;
import app.net.http.client.HttpFetcher;

import base.common.logging.debug.DebugLog;

import com.synolix.standbyxxxm.R;
import com.synolix.xciptv.encryption.Encrypt;
import com.synolix.xciptv.updatecontents.XCUpdateContents;
import com.synolix.xciptv.util.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import np.dcc.protect.EntryPoint;

import npdcc0.DtcLoader;
import npdcc0.hidden.Hidden0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesActivity extends Activity {
    public TextView titleText, subtitleText;
    public ImageView logoImage;

    public DatabaseHelper dataHelper;
    public FavoritesDatabase channelRepository;
    public ParentalControlDatabase accessChecker;
    public SharedPreferences appPreferences;
    /**
     * Set to the activity itself when the object is built, so the listener classes can use it for
     * permission checks and string resources.
     */
    public Context appContext = this;
    public UserInfo userSession;

    public ImageButton catchupButton, tvButton, radioButton, vodButton, seriesButton, channelsButton;
    public ImageButton favoritesButton, historyButton, settingsButton, bannerButton, epgButton;
    public ImageButton recordsButton, multiScreenButton, notificationButton;

    public FrameLayout adContainer;
    public Handler handler;
    public TextView dateText;
    public SimpleDateFormat dateFormat;

    public String lastUpdated;
    public String pendingUrl = "";
    public FinishAlertReceiver finishReceiver;

    // variables for messages
    public String successCode, messageText, messageId;
    /**
     * Written only by MessagesFetchTask; UserInfoUpdateTask parses into its own local variable of
     * the same name and never touches this field.
     */
    public JSONObject jsonResponse;

    public Runnable refreshRunnable;

    // vars for channel list
    public ArrayList<HashMap<String, String>> channelEntries;
    /**
     * When this is "yes", the next MessagesFetchTask completion passes its result to
     * showMessage(String). FetchMessagesListener sets it, and the task calls
     * setNotifyRequested(this, "no") before it hands over the text.
     */
    public String notifyRequested = "no";
    /**
     * FavoritesLoadTask replaces this list on every run. The initial empty list lets the first
     * clear() run on a non-null list.
     */
    public ArrayList<StreamItem> channelItems = new ArrayList<>();

    // vars for getting screen size, for resize the launcher buttons
    public int screenWidth;
    /**
     * Focus listeners read these: "normal" sizes apply when a button loses focus and "focused"
     * sizes when it gains focus. They start at 0, so a focus change before they are assigned makes
     * the button zero pixels wide and high. BannerFocusListener also uses screenWidth.
     */
    public int normalSmallSize = 0, focusedSmallSize = 0;
    public int normalSize = 0, focusedSize = 0;
    public int normalIconSize = 0, focusedIconSize = 0;

    // registers the natively implemented methods of this class
    static {
        EntryPoint.stub(20);
        DtcLoader.registerNativesForClass(0, CategoriesActivity.class);
        Hidden0.special_clinit_0_160(CategoriesActivity.class);
    }

    public static String setNotifyRequested(CategoriesActivity activity, String value) {
        activity.notifyRequested = value;
        return value;
    }

    public static void showAccountInfo(CategoriesActivity activity) {
        activity.showAccountInfo();
    }

    public static void startMessageRefresh(CategoriesActivity activity) {
        activity.startMessageRefresh();
    }

    public final void showAccountInfo() {
        showMessage(Config.currentProfile + "\n" + userSession.userId);
    }

    // display message in popup
    public final void showMessage(String message) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.xcip_dialog_single_btn, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(dialogView);
        ((TextView) dialogView.findViewById(R.id.txt_title_xd)).setText(message);
        Button okButton = dialogView.findViewById(R.id.button_yes);
        okButton.setText(getString(R.string.xc_ok));
        okButton.setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.show();
    }

    public final void apNotice() {
        if (!appPreferences.getBoolean("notice_no_show", false)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.notice_text)
                    .setPositiveButton(R.string.notice_no_show, new apNoShow(this))
                    .setNegativeButton(R.string.notice_open_channel, new apTelegram(this))
                    .show();
        }
    }

    public final void startMessageRefresh() {
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                new MessagesFetchTask().execute();
                handler.postDelayed(this, 5 * 60 * 1000);
            }
        };
        handler.post(refreshRunnable);
    }

    public final void showDate() {
        dateText.setText(dateFormat.format(new Date()));
    }

    public final void loadFavorites() {
        new FavoritesLoadTask().execute();
    }

    // this is when you press back button
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Run to start your activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        titleText = findViewById(R.id.title);
        subtitleText = findViewById(R.id.subtitle);
        logoImage = findViewById(R.id.logo);
        dateText = findViewById(R.id.date);
        adContainer = findViewById(R.id.ad_container);
        catchupButton = findViewById(R.id.catchup_button);
        tvButton = findViewById(R.id.tv_button);
        radioButton = findViewById(R.id.radio_button);
        vodButton = findViewById(R.id.vod_button);
        seriesButton = findViewById(R.id.series_button);
        channelsButton = findViewById(R.id.channels_button);
        favoritesButton = findViewById(R.id.favorites_button);
        historyButton = findViewById(R.id.history_button);
        settingsButton = findViewById(R.id.settings_button);
        bannerButton = findViewById(R.id.banner_button);
        epgButton = findViewById(R.id.epg_button);
        recordsButton = findViewById(R.id.records_button);
        multiScreenButton = findViewById(R.id.multi_screen_button);
        notificationButton = findViewById(R.id.notification_button);

        appPreferences = getSharedPreferences(Config.PREFS_NAME, Context.MODE_PRIVATE);
        dataHelper = new DatabaseHelper(this);
        channelRepository = new FavoritesDatabase(this);
        accessChecker = new ParentalControlDatabase(this);
        userSession = new UserInfo();
        for (HashMap<String, String> user : dataHelper.getUsers()) {
            if (user.get("name").equals(Config.currentProfile)) {
                userSession.userId = Encrypt.decrypt(user.get("username"));
            }
        }
        Config.currentUser = userSession.userId;
        dateFormat = new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault());

        catchupButton.setOnFocusChangeListener(new CatchupFocusListener(this));
        catchupButton.setOnClickListener(new OpenCatchupListener(this));
        tvButton.setOnFocusChangeListener(new TvFocusListener(this));
        tvButton.setOnClickListener(new OpenTvChannelsListener(this));
        channelsButton.setOnFocusChangeListener(new ChannelsFocusListener(this));
        channelsButton.setOnClickListener(new OpenTvCheckedListener(this));
        radioButton.setOnFocusChangeListener(new RadioFocusListener(this));
        radioButton.setOnClickListener(new OpenRadioListener(this));
        vodButton.setOnFocusChangeListener(new VodFocusListener(this));
        vodButton.setOnClickListener(new OpenVodListener(this));
        seriesButton.setOnFocusChangeListener(new SeriesFocusListener(this));
        seriesButton.setOnClickListener(new OpenSeriesListener(this));
        favoritesButton.setOnFocusChangeListener(new FavoritesFocusListener(this));
        favoritesButton.setOnClickListener(new OpenFavoritesListener(this));
        historyButton.setOnFocusChangeListener(new HistoryFocusListener(this));
        historyButton.setOnClickListener(new OpenHistoryListener(this));
        settingsButton.setOnFocusChangeListener(new SettingsFocusListener(this));
        settingsButton.setOnClickListener(new OpenSettingsListener(this));
        epgButton.setOnFocusChangeListener(new EpgFocusListener(this));
        epgButton.setOnClickListener(new OpenEpgListener(this));
        recordsButton.setOnFocusChangeListener(new RecordsFocusListener(this));
        recordsButton.setOnClickListener(new OpenRecordsListener(this));
        multiScreenButton.setOnFocusChangeListener(new MultiScreenFocusListener(this));
        multiScreenButton.setOnClickListener(new OpenMultiScreenListener(this));
        notificationButton.setOnFocusChangeListener(new NotificationFocusListener(this));
        notificationButton.setOnClickListener(new FetchMessagesListener(this));
        bannerButton.setOnFocusChangeListener(new BannerFocusListener(this));
        bannerButton.setOnClickListener(new ShowDialogListener(this));

        finishReceiver = new FinishAlertReceiver();
        registerReceiver(finishReceiver, new IntentFilter("finish_alert"));
        if (!Config.hasWritePermission(this)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        handler = new Handler();
        handler.post(new ServiceStartRunnable(this));
        new UserInfoUpdateTask().execute();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(finishReceiver);
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Called when the activity will start interacting with the user
    @Override
    public void onResume() {
        super.onResume();
        showDate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            normalSize = screenWidth / 6;
            focusedSize = (int) (normalSize * 1.15d);
            normalSmallSize = screenWidth / 9;
            focusedSmallSize = (int) (normalSmallSize * 1.15d);
            normalIconSize = screenWidth / 16;
            focusedIconSize = (int) (normalIconSize * 1.15d);
        }
    }

    public void openTelegram(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://t.me/sample_channel")));
    }

    /**
     * Finishes the host activity only for the "finish_alert" action; any other action is logged
     * and ignored.
     */
    public class FinishAlertReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("FirstReceiver", "FirstReceiver");
            if (intent.getAction().equals("finish_alert")) {
                finish();
            }
        }
    }

    // reports the app version and user to the api using asynctask
    public class UserInfoUpdateTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread and reports the app version and account to the API. The outcome
         * is only logged, and onPostExecute runs whether or not the report worked.
         */
        @Override
        public Void doInBackground(Void... params) {
            PackageInfo pInfo = null;
            try {
                pInfo = appContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.log("CategoriesActivity - updateUserInfo - " + e.toString());
            }
            String version = pInfo.versionName;

            JSONObject jsonResponse = new JSONObject();
            // The query carries the appid and customerid preferences, the app name and versionName
            // joined by "-", and the user id after Encrypt.encrypt. For example, an app name of
            // "App" with version "2.1" gives version=App-2.1.
            String postURL = Config.apiUrl + "ApiIPTV.php?tag=conn&appid=" + appPreferences.getString("appid", null)
                    + "&version=" + Config.appName + "-" + version
                    + "&device_type=Android&customerid=" + appPreferences.getString("customerid", null)
                    + "&userid=" + Encrypt.encrypt(userSession.userId);
            // The values are not URL-encoded, so every space is removed instead. For example, "My
            // App-1.0" becomes "MyApp-1.0".
            postURL = postURL.replaceAll(" ", "");
            String apiResponse = HttpFetcher.fetch(postURL);
            try {
                jsonResponse = new JSONObject(apiResponse);
                String success = jsonResponse.getString("success");
                // Only the string "1" counts as success. Any other value, a missing key or a
                // response that cannot be parsed is just logged.
                if (success.equals("1")) {
                    DebugLog.log("CategoriesActivity - User Info - Update Info Success.");
                } else {
                    DebugLog.log("CategoriesActivity - User Info - Update Info Failed.");
                }
            } catch (JSONException e) {
                DebugLog.log("CategoriesActivity - User Info - Exception - " + e);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Only the presence of "tvvodseries_dl_time" matters, not its value. If it is present,
            // loadFavorites() runs; if not, XCUpdateContents is started to fetch the content.
            boolean xcContentDownloaded = appPreferences.contains("tvvodseries_dl_time");
            if (xcContentDownloaded) {
                loadFavorites();
            } else {
                Intent intent = new Intent(CategoriesActivity.this, XCUpdateContents.class);
                startActivity(intent);
            }
        }
    }

    // Fetches the latest message and updates the notification button
    public class MessagesFetchTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // The field is reset here and set to null again just before parsing, so a failed parse
            // leaves it null.
            jsonResponse = new JSONObject();
            String postURL = Config.apiUrl + "ApiIPTV.php?tag=msg"
                    + "&aid=" + appPreferences.getString("appid", null)
                    + "&userid=" + Encrypt.encrypt(userSession.userId);
            String apiResponse = HttpFetcher.fetch(postURL);
            try {
                jsonResponse = null;
                jsonResponse = new JSONObject(apiResponse);
                // If parsing fails, successCode, messageText and messageId keep the values from
                // the previous run, because they are only assigned after a successful parse.
                successCode = jsonResponse.getString("success");
                // The message and msgid are read for any code other than "0", but onPostExecute
                // treats only "1" as a message being present.
                if (!successCode.equals("0")) {
                    messageText = jsonResponse.getString("message");
                    messageId = jsonResponse.getString("msgid");
                }
            } catch (JSONException e) {
                DebugLog.log("CategoriesActivity  Get Messages -" + e.toString());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // set images of notifications button
            if ("1".equals(successCode)) {
                notificationButton.setBackgroundResource(R.drawable.cat_notification_yes);
            } else {
                notificationButton.setBackgroundResource(R.drawable.cat_notification_no);
            }

            // Fetches started without the flag only update the icon. The flag is cleared before
            // the text goes out, so one click leads to at most one call to showMessage(String).
            if (notifyRequested.equals("yes")) {
                CategoriesActivity.setNotifyRequested(CategoriesActivity.this, "no");
                if ("1".equals(successCode)) {
                    // success with connection and messages exists
                    CategoriesActivity.this.showMessage("Important Message!\n" + messageText);
                } else {
                    // success with connection, but no messages
                    CategoriesActivity.this.showMessage("No Notifications!");
                }
            }
        }
    }

    /**
     * Builds the favorites list on a worker thread and calls apNotice() once it is done. It
     * overwrites channelEntries, channelItems and the static Config.favoritesJson.
     */
    public class FavoritesLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            channelEntries = new ArrayList<HashMap<String, String>>();
            // Emptied before the database read, so during this run it never holds the previous
            // run's entries.
            Config.favoritesJson = new JSONArray();
            channelItems.clear();
            // This reads the "default" favorites group for Config.currentUser and replaces the
            // list cleared just above.
            channelItems = channelRepository.getFavorites("default", Config.currentUser);

            for (int h = 0; h < channelItems.size(); h++) {
                // Only load channels the account is allowed to view
                if (Config.parentalLockState.equals("locked")
                        && accessChecker.getLockStatus(channelItems.get(h).categoryId, "TV", Config.currentUser).equals("yes")) {
                    continue;
                }

                HashMap<String, String> channelMap = new HashMap<>();

                //adding each child node to HashMap key => value
                channelMap.put("num", channelItems.get(h).num);
                channelMap.put("name", channelItems.get(h).name);
                channelMap.put("stream_type", channelItems.get(h).streamType);
                channelMap.put("stream_id", channelItems.get(h).streamId);
                channelMap.put("stream_icon", channelItems.get(h).streamIcon);
                channelMap.put("epg_channel_id", channelItems.get(h).epgChannelId);
                channelMap.put("added", channelItems.get(h).added);
                channelMap.put("category_id", channelItems.get(h).categoryId);
                channelMap.put("custom_sid", channelItems.get(h).customSid);
                channelMap.put("tv_archive", channelItems.get(h).tvArchive);
                channelMap.put("direct_source", channelItems.get(h).directSource);
                channelMap.put("tv_archive_duration", channelItems.get(h).tvArchiveDuration);

                // adding HashList to ArrayList
                channelEntries.add(channelMap);
            }

            // Each HashMap becomes one JSON object with the same twelve keys, in the same order as
            // channelEntries.
            Config.favoritesJson = new JSONArray(channelEntries);

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.d("XCIPTV_TAG", "--------------XCIPTV_FAV_LIST Completed");
            // Runs on the UI thread only after the list has been rebuilt, so apNotice() sees the
            // finished favorites data.
            apNotice();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Dialog button handler that saves "notice_no_show" as true in the host's preferences and then
     * dismisses the dialog. apply() writes in the background, so the dismissal does not wait for
     * storage.
     */
    public static class apNoShow implements DialogInterface.OnClickListener {
        public final CategoriesActivity host;

        public apNoShow(CategoriesActivity host) {
            this.host = host;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            host.appPreferences.edit().putBoolean("notice_no_show", true).apply();
            dialog.dismiss();
        }
    }

    /**
     * Dialog button handler that first dismisses the dialog and then starts an ACTION_VIEW intent
     * for a fixed link from the host activity. The system chooses which app opens the link.
     */
    public static class apTelegram implements DialogInterface.OnClickListener {
        public final CategoriesActivity host;

        public apTelegram(CategoriesActivity host) {
            this.host = host;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent telegram = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://t.me/sample_channel"));
            host.startActivity(telegram);
        }
    }
}
