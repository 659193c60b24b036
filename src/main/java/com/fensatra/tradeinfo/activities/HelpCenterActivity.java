/*
 * Shows the help page in a JavaScript-enabled ProgressWebView and makes Back step through the page
 * history before leaving the screen.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.widget.ProgressWebView;

/** 帮助中心: a page of the 8081 server; links open in the same WebView. */
public class HelpCenterActivity extends BaseActivity {
	private ProgressWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpcenter);

		webView = (ProgressWebView)findViewById(R.id.helpcenter_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("http://203.0.113.10:8081/trad/page/helpCenter");
	}

	@Override
	public void onBackPressed() {
		// Back goes to the previous help page while any exist; only with empty history does the
		// default behaviour close the screen.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
