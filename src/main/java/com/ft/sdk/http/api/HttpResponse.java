/*
 * Immutable result of one HTTP call: a status code that callers compare with 200, a message shown
 * in toasts or logs, and the raw body.
 */
package com.ft.sdk.http.api;

public class HttpResponse {

	private int code;

	private String msg;

	private String body;

	public HttpResponse(int code, String msg, String body) {
		this.code = code;
		this.msg = msg;
		this.body = body;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return msg;
	}

	public String getBody() {
		return body;
	}

	@Override
	public String toString() {
		return "HttpResponse [code=" + code + ", msg=" + msg + ", body=" + body + "]";
	}
}
