// Wire format: POST <url>, body = the raw JPEG bytes (Content-Type: image/jpeg), header Cookie: <session>; reply JSON {result, errCode, errMsg, data:{url}}.
package com.veldafen.frame.utils;

import android.graphics.Bitmap;

import com.belrolia.helpers.StreamReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one bitmap on a worker thread. The callbacks run on that thread; getResult() holds the
 * raw reply body once onSuccess is called. A non-2xx status or any exception goes to onError.
 */
public class ImageUploader {

    private final String mUrl;
    private final Bitmap mBitmap;
    private final String mSession;
    private String mResult;

    public ImageUploader(String url, Bitmap bitmap, String session) {
        mUrl = url;
        mBitmap = bitmap;
        mSession = session;
    }

    public void start() {
        new Thread() {
            public void run() {
                upload();
            }
        }.start();
    }

    private void upload() {
        HttpURLConnection conn = null;
        try {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "image/jpeg");
            conn.setRequestProperty("Cookie", mSession);
            onStartConnect(conn);
            OutputStream out = conn.getOutputStream();
            jpeg.writeTo(out);
            out.flush();
            int status = conn.getResponseCode();
            if (status / 100 != 2) throw new IOException("HTTP " + status);
            mResult = new String(StreamReader.readAllBytes(conn.getInputStream()), "utf-8");
            onSuccess();
        } catch (Exception e) {
            onError(e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /** Called with the connection set up, just before the image is sent. */
    public void onStartConnect(HttpURLConnection connection) throws Exception {
    }

    public void onSuccess() throws Exception {
    }

    public void onError(Exception e) {
    }

    public String getResult() {
        return mResult;
    }
}
