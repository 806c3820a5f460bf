package com.telnolor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection before a request is sent.
 */
public class ConnectionDetecter {
    private final Context context;

    public ConnectionDetecter(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        // A missing service and no active network both count as not connected, so callers never
        // need a null check of their own.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
