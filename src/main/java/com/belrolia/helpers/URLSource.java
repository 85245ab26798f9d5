/*
 * A Source that fetches its data over HTTP and is keyed by the URL itself, so equal URLs share one
 * cache entry.
 */
package com.belrolia.helpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class URLSource extends Source {
	private final String mUrl;

	public URLSource(String url) {
		mUrl = url;
	}

	@Override
	public String getKey() {
		return mUrl;
	}

	@Override
	public InputStream open(long[] length) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		// Any status outside 200..299 becomes an IOException carrying the code and the URL.
		if (conn.getResponseCode() / 100 != 2) {
			conn.disconnect();
			throw new IOException("HTTP " + conn.getResponseCode() + " " + mUrl);
		}
		length[0] = conn.getContentLength();
		return conn.getInputStream();
	}
}
