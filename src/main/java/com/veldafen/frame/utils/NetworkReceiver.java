/*
 * A broadcast receiver that checks connectivity again on each broadcast it receives and posts the
 * connected or disconnected event id through EventPoster.
 */
package com.veldafen.frame.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrolia.helpers.DeviceHelper;
import com.belrolia.helpers.EventPoster;
import com.veldafen.frame.R;

public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DeviceHelper.isNetworkAvailable(context)) {
            EventPoster.post(R.id.eventNetConnected);
        } else EventPoster.post(R.id.eventNetDisconnected);
    }
}
