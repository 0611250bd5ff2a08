/*
 * Calls CategoriesActivity.startMessageRefresh(host) only while the static
 * Config.backgroundServiceStarted flag is false. The flag is set before the call, so later runs in
 * the same process only log and return, even from a new activity instance.
 */
package com.synolix.xciptv;

import android.util.Log;

import com.synolix.xciptv.util.Config;

public class ServiceStartRunnable implements Runnable {
    public final CategoriesActivity host;

    public ServiceStartRunnable(CategoriesActivity host) {
        this.host = host;
    }

    // starts the background service only once
    @Override
    public void run() {
        if (!Config.backgroundServiceStarted) {
            Config.backgroundServiceStarted = true;
            Log.d("XCIPTV_TAG", "Background Service no run yeat.");
            CategoriesActivity.startMessageRefresh(host);
            return;
        }
        Log.d("XCIPTV_TAG", "Background Service Already Scheduled");
    }
}
