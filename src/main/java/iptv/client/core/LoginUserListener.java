package iptv.client.core;

import android.view.View;

import com.synolix.xciptv.UsersHistoryActivity;

// signs in with the chosen account: wipes the data of the one before
public class LoginUserListener implements View.OnClickListener {
    public final UsersHistoryActivity activity;

    public LoginUserListener(UsersHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.new ClearAccountTask().execute();
    }
}
