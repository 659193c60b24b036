/*
 * Displays the user agreement page in a JavaScript-enabled web view. Back steps through pages
 * opened from it and leaves once the agreement page itself is showing.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.widget.ProgressWebView;

public class UserProtocalActivity extends BaseActivity {
	private ProgressWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userprotocal);

		webView = (ProgressWebView)findViewById(R.id.userprotocal_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new UserProtocolWebViewClient(this));
		webView.loadUrl("http://203.0.113.10:8081/trad/page/userProtocal");
	}

	@Override
	public void onBackPressed() {
		// Any URL that starts with the agreement address counts as the start, e.g. after following
		// a link back returns one page, and on the agreement page back closes the screen.
		if (!webView.getUrl().startsWith("http://203.0.113.10:8081/trad/page/userProtocal")
				&& webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
