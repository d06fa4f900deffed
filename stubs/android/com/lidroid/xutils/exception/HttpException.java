package com.lidroid.xutils.exception;

/** Stand-in for xUtils 2 (not served): a failed request. */
public class HttpException extends Exception {
	public HttpException(Throwable cause) {
		super(cause);
	}
}
