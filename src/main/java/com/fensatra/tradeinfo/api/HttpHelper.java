package com.fensatra.tradeinfo.api;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
 * HTTP请求辅助类，用来发起一个HTTP请求
 */
public class HttpHelper {
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * loopj 1.4.4 holds a response handler only weakly while its reply waits for the main thread, so a garbage
	 * collection in between drops the reply (its issue 453). The handlers are held here until their request is done,
	 * then by a task queued on the main thread behind their reply.
	 */
	private static final Map<RequestHandle, ResponseHandlerInterface> running = new HashMap<RequestHandle, ResponseHandlerInterface>();

	static {
		// The timeout is in milliseconds, so 1000 * 10 is ten seconds.
		client.setTimeout(1000 * 10);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		proxy(client);
		// The handle is registered as soon as the request starts, so the handler stays strongly
		// reachable until its reply has run.
		hold(client.post(url, params, responseHandler), responseHandler);
	}

	/** Hands the standard proxy properties (http.proxyHost / http.proxyPort), which loopj ignores, to a client. */
	public static AsyncHttpClient proxy(AsyncHttpClient c) {
		if (System.getProperty("http.proxyHost") != null) {
			// A missing http.proxyPort falls back to 80. A non-numeric port throws
			// NumberFormatException out of post.
			c.setProxy(System.getProperty("http.proxyHost"), Integer.parseInt(System.getProperty("http.proxyPort", "80")));
		}
		return c;
	}

	/** Keeps the handler of a request reachable until its reply has been handled on the main thread. */
	public static synchronized void hold(RequestHandle request, ResponseHandlerInterface handler) {
		// Finished entries are pruned only when another request starts, so the latest handlers
		// stay in the map until the next post.
		for (Iterator<Map.Entry<RequestHandle, ResponseHandlerInterface>> i = running.entrySet().iterator(); i.hasNext();) {
			Map.Entry<RequestHandle, ResponseHandlerInterface> e = i.next();
			if (e.getKey().isFinished()) {
				final ResponseHandlerInterface done = e.getValue();
				i.remove();
				// the reply was queued before the request finished, so this task, holding the handler, comes after it
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Any call on done will do: it keeps the handler referenced until this
						// task runs.
						done.getRequestURI();
					}
				});
			}
		}
		running.put(request, handler);
	}
}
