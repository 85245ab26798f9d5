/*
 * Registers a NetworkReceiver for connectivity-change broadcasts on the given context; each call
 * adds another receiver, so repeated calls post duplicate events.
 */
package com.veldafen.frame.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetworkWatcher {

    public static void initialize(Context context) {
        NetworkReceiver networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, filter);
    }
}
