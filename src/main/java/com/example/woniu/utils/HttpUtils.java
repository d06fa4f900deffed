/*
 * Fetches a URL with a blocking GET and returns the body decoded as UTF-8, so it must run off the
 * main thread. Any status other than 200 throws IOException naming the code and path.
 */
package com.example.woniu.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步的GET请求，在后台线程里调用
 */
public class HttpUtils {

	public static String httpGet(String path) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + path);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1, so bodies of any length are read
			// whole.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// disconnect runs in finally after a success, a bad status or a read error alike.
			conn.disconnect();
		}
	}
}
