package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.widget.ProgressWebView;
import com.fensatra.tradeinfo.widget.TopBarView;

/**
 * Shown where a service needs the company binding or a purchase: "isSign" tells the sign-up
 * entry (true) from the deposit query (false), "isBuy" whether the service is bought already.
 * The page explains both steps; without a purchase the button leads to the products.
 */
public class PermissionPromptActivity extends BaseActivity implements View.OnClickListener {
	private ProgressWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.permission_prompt);
		// A missing "isSign" means the sign-up entry, and a missing "isBuy" means not bought, so
		// the button shows.
		boolean isSign = getIntent().getBooleanExtra("isSign", true);
		boolean isBuy = getIntent().getBooleanExtra("isBuy", false);

		((TopBarView) findViewById(R.id.permission_topbar)).setTitle(
				getString(isSign ? R.string.bidding_sign_title : R.string.deposit_title));
		View buyButton = findViewById(R.id.permission_buy);
		buyButton.setVisibility(isBuy ? View.GONE : View.VISIBLE);
		buyButton.setOnClickListener(this);

		webView = (ProgressWebView) findViewById(R.id.permission_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PermissionWebViewClient(this));
		// Both flags go to the page as "true" or "false", so it can explain the matching steps.
		webView.loadUrl("http://203.0.113.10:8081/trad/page/permission?isSign=" + isSign + "&isBuy=" + isBuy);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, SelectProductActivity.class));
		// Finished, so going back from the products does not return to this prompt.
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back walks the page history first and leaves the screen only when none is left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
