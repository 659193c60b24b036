package com.fensatra.tradeinfo.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/*
 * HTTP请求辅助类，用来发起一个HTTP请求
 */
public class HttpHelper {
	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setTimeout(1000 * 10);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		proxy(client);
		client.post(url, params, responseHandler);
	}

	/** Hands the standard proxy properties (http.proxyHost / http.proxyPort), which loopj ignores, to a client. */
	public static AsyncHttpClient proxy(AsyncHttpClient c) {
		if (System.getProperty("http.proxyHost") != null) {
			c.setProxy(System.getProperty("http.proxyHost"), Integer.parseInt(System.getProperty("http.proxyPort", "80")));
		}
		return c;
	}
}
