/*
 * Opens the logged-in user's subscription list page in a JavaScript-enabled web view. When no
 * login is stored, it shows a not-logged-in toast and finishes instead.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.ToastUtils;
import com.fensatra.tradeinfo.widget.ProgressWebView;

public class SubscribeSettingActivity extends BaseActivity {
	private ProgressWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscribe_setting);

		webView = (ProgressWebView)findViewById(R.id.subscribe_setting_webview);

		LoginInfo loginInfo = AuthRepository.getLoginInfo(getApplicationContext());
		// finish only schedules closing, so the else branch is what keeps onCreate from using the
		// null login.
		if(loginInfo==null){
			ToastUtils.showToast(getApplicationContext(), getString(R.string.user_no_login));
			finish();
		}else{
			// The login name is appended unencoded as the userId query value.
			webView.loadUrl("http://203.0.113.10:8081/trad/page/userSubscribeList?userId=" + loginInfo.getLoginname());

			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new SubscribeSettingWebViewClient(this));
		}
	}

}
