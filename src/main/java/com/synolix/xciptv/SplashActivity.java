/*
 * The app's start: opens home when an account is in use (or the account picker is skipped),
 * else the saved-accounts screen.
 */
package com.synolix.xciptv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synolix.xciptv.util.Config;

public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.currentProfile = getSharedPreferences(Config.PREFS_NAME, Context.MODE_PRIVATE).getString("xciptv_profile", "");
        boolean home = getIntent().hasExtra("app_skip_account_picker") || !Config.currentProfile.isEmpty();
        startActivity(new Intent(this, home ? CategoriesActivity.class : UsersHistoryActivity.class));
        finish();
    }
}
