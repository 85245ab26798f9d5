/*
 * A static download helper. initialize stores a Context and registers a DownloadReceiver for the
 * system's download-complete broadcast. download queues a URL with the system DownloadManager and
 * saves it in the public Downloads folder under the URL's last path segment. initialize must run
 * before download, because download reads sContext.
 */
package com.veldafen.frame.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.belrolia.helpers.ToastHelper;

public class DownloadHelper {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context;
        DownloadReceiver downloadReceiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        sContext.registerReceiver(downloadReceiver, filter);
    }

    public static void download(String value) {
        Uri uri = Uri.parse(value);
        String apkName = uri.getLastPathSegment();
        // Creates the public Downloads directory if it is missing, since the request targets that
        // folder.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        DownloadManager downloadManager = (DownloadManager)sContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setTitle(apkName);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadManager.enqueue(request);
        ToastHelper.show("开始下载 " + apkName + " ...");
    }
}
