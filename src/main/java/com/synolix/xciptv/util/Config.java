/*
 * Settings and state shared by the screens and their listeners.
 */
package com.synolix.xciptv.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONArray;

public class Config {
    // base URL of the panel API; the README's stand-in listens here
    public static String apiUrl = "http://localhost:8085/";
    public static String appName = "IPTV Player";
    public static final String PREFS_NAME = "app_prefs";

    // name of the saved account in use, and its plain user id
    public static String currentProfile = "";
    public static String currentUser;

    public static String contentType;
    public static int listPosition;
    public static String parentalLockState = "locked";
    public static JSONArray favoritesJson = new JSONArray();
    public static boolean backgroundServiceStarted;

    public static boolean hasWritePermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
