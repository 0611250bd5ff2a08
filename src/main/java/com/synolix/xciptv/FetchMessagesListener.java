/*
 * Click handler that sets host.notifyRequested to "yes" and runs a new MessagesFetchTask. When that
 * task finishes, it passes the result to host.showMessage(String) as well as updating the icon. A
 * new task is needed on each click because an AsyncTask instance can run only once.
 */
package com.synolix.xciptv;

import android.view.View;

public class FetchMessagesListener implements View.OnClickListener {
    public final CategoriesActivity host;

    public FetchMessagesListener(CategoriesActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.notifyRequested = "yes";
        host.new MessagesFetchTask().execute();
    }
}
