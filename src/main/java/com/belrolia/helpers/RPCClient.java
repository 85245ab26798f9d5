package com.belrolia.helpers;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs each request on a worker thread: onRPCInfoTaken, open the connection,
 * onUrlConnectionOpened, sendData once with the connection's output stream, read the body, then
 * onGetData with the name=value parts of Set-Cookie joined by "; " (null when there are none).
 * Any exception, a non-2xx status included, goes to onGetError. Listeners are called on the main
 * thread unless the request was cancelled.
 */
public abstract class RPCClient
{
	private final ExecutorService mWorkers = Executors.newFixedThreadPool(4, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "RPCClient");
			t.setDaemon(true);
			return t;
		}
	});
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public RPCInfo addRequest(final RPCInfo info)
	{
		mWorkers.execute(new Runnable() {
			public void run() {
				if (!info.isCancelled()) process(info);
			}
		});
		return info;
	}

	private void process(RPCInfo info)
	{
		HttpURLConnection conn = null;
		try {
			onRPCInfoTaken(info);
			conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
			onUrlConnectionOpened(info, conn);
			sendData(info, conn, conn.getOutputStream());
			int status = conn.getResponseCode();
			if (status < 200 || status > 299) throw new IOException("HTTP " + status);
			onGetData(info, StreamReader.readAllBytes(conn.getInputStream()), getCookie(conn));
		} catch (Exception e) {
			onGetError(info, e);
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	private static String getCookie(HttpURLConnection conn)
	{
		StringBuilder sb = new StringBuilder();
		// Headers are read by index to keep the server's order; names are matched ignoring case.
		for (int i = 0; conn.getHeaderField(i) != null; i++) {
			if (!"Set-Cookie".equalsIgnoreCase(conn.getHeaderFieldKey(i))) continue;
			String cookie = conn.getHeaderField(i);
			int end = cookie.indexOf(';');
			if (sb.length() > 0) sb.append("; ");
			sb.append((end < 0 ? cookie : cookie.substring(0, end)).trim());
		}
		return sb.length() > 0 ? sb.toString() : null;
	}

	protected void onRPCInfoTaken(RPCInfo info) throws Exception {}

	protected void onUrlConnectionOpened(RPCInfo info, HttpURLConnection conn) throws Exception {}

	protected void sendData(RPCInfo info, HttpURLConnection conn, OutputStream stream) throws Exception
	{
		if (info.getData() != null) stream.write(info.getData());
	}

	protected abstract void onGetData(RPCInfo info, byte[] data, String session) throws Exception;

	protected abstract void onGetError(RPCInfo info, Exception error);

	public void handleOKOnUIThread(final RPCInfo info, final Object data)
	{
		mHandler.post(new Runnable() {
			public void run() {
				if (!info.isCancelled()) info.getListener().onRequestOK(info, data);
			}
		});
	}

	public void handleErrorOnUIThread(final RPCInfo info, final Exception e)
	{
		mHandler.post(new Runnable() {
			public void run() {
				if (!info.isCancelled()) info.getListener().onRequestER(info, e);
			}
		});
	}
}
