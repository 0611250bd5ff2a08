/*
 * Home launcher screen whose lifecycle, dialogs and most actions are native methods, with inner
 * AsyncTasks that talk to the backend API and the local favorites database. UserInfoUpdateTask
 * reports the app version, account ids and the encrypted user id, then calls d() if a content
 * download time is stored, or otherwise starts XCUpdateContents. MessagesFetchTask fills the
 * shared successCode, messageText and messageId fields on a worker thread and reads them on the UI
 * thread to set the notification icon. FavoritesLoadTask rebuilds channelEntries and
 * Config.favoritesJson, then calls apNotice(). Separate listener classes read the public button
 * and size fields directly.
 */
package com.synolix.xciptv;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.data.db.DatabaseHelper;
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
import java.util.HashMap;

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
     * When this is "yes", the next MessagesFetchTask completion passes its result to a(String).
     * FetchMessagesListener sets it, and the task calls a(this, "no") before it hands over the
     * text.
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

    public static native String a(CategoriesActivity activity, String value);

    public static native void a(CategoriesActivity activity);

    public static native void b(CategoriesActivity activity);

    public final native void a();

    // display message in popup
    public final native void a(String message);

    public final native void apNotice();

    public final native void b();

    public final native void c();

    public final native void d();

    // this is when you press back button
    @Override
    public native void onBackPressed();

    // Run to start your activity
    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    // Called when the activity will start interacting with the user
    @Override
    public native void onResume();

    @Override
    public native void onWindowFocusChanged(boolean hasFocus);

    public native void openTelegram(View view);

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
            // d() runs; if not, XCUpdateContents is started to fetch the content.
            boolean xcContentDownloaded = appPreferences.contains("tvvodseries_dl_time");
            if (xcContentDownloaded) {
                d();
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
            if (successCode.equals("1")) {
                notificationButton.setBackgroundResource(R.drawable.cat_notification_yes);
            } else {
                notificationButton.setBackgroundResource(R.drawable.cat_notification_no);
            }

            // Fetches started without the flag only update the icon. The flag is cleared before
            // the text goes out, so one click leads to at most one call to a(String).
            if (notifyRequested.equals("yes")) {
                CategoriesActivity.a(CategoriesActivity.this, "no");
                if (successCode.equals("1")) {
                    // success with connection and messages exists
                    CategoriesActivity.this.a("Important Message!\n" + messageText);
                } else {
                    // success with connection, but no messages
                    CategoriesActivity.this.a("No Notifications!");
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
}
