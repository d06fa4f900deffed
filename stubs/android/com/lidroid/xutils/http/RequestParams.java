package com.lidroid.xutils.http;

import android.net.Uri;

/** Stand-in for xUtils 2 (not served): a form body, sent URL-encoded. */
public class RequestParams {
	private final StringBuilder body = new StringBuilder();

	public void addBodyParameter(String name, String value) {
		if (body.length() != 0) {
			body.append('&');
		}
		body.append(Uri.encode(name)).append('=').append(Uri.encode(value));
	}

	public String toString() {
		return body.toString();
	}
}
