/*
 * Checks, under Robolectric, which screen the splash activity opens: the saved-accounts list while
 * no profile is stored in the shared preferences, and the categories screen once one is. In the
 * second case it also checks that the stored name is loaded into Config.currentProfile.
 */
package com.synolix.xciptv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.synolix.xciptv.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Takes the activity the given one started next and returns its class name. If nothing was
     * started, getNextStartedActivity returns null and the chained call throws, so a splash that
     * opens no screen fails the test.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startOpensAccountsWithoutAProfileAndHomeWithOne() {
        assertEquals(UsersHistoryActivity.class.getName(), next(Robolectric.setupActivity(SplashActivity.class)));

        // Uses commit rather than apply so the profile is written synchronously, before the second
        // splash instance reads the preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("xciptv_profile", "Home (XC)").commit();
        // A fresh splash is built here, so the first run's result cannot leak into this check.
        assertEquals(CategoriesActivity.class.getName(), next(Robolectric.setupActivity(SplashActivity.class)));
        assertEquals("Home (XC)", Config.currentProfile);
    }
}
