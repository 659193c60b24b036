/*
 * Shows the subscription web pages in a JavaScript-enabled web view. On creation, a background
 * task looks up the stored user by login name. Back on the main thread, it loads the subscribe
 * list with a URL-encoded JSON of the login name, the saved client id and the user name. The web
 * view's client and progress listener receive this activity, and refreshTopBar shows a titled top
 * bar only on the two subscribe pages. Back presses walk the web history until the subscribe list
 * is reached.
 */
package com.fensatra.tradeinfo.activities;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.database.UserInfoDao;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.model.UserInfo;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.PrefsUtils;
import com.fensatra.tradeinfo.util.ToastUtils;
import com.fensatra.tradeinfo.widget.ProgressWebView;
import com.fensatra.tradeinfo.widget.TopBarView;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeActivity extends BaseActivity {
	
	private TopBarView topBar;
	private ProgressWebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscribe);

		webView = (ProgressWebView) findViewById(R.id.subscribe_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new SubscribeWebViewClient(this));
		webView.setOnProgressChangedListener(new SubscribeProgressListener(this));

		// The task's result arrives on the main thread only after onCreate returns, so topBar is
		// assigned below before any page is loaded.
		new LoadUserTask().execute();

		topBar = (TopBarView) findViewById(R.id.subscribe_topbar);
	}

	// Shows the top bar with a matching title only on the subscribe pages.
	final void refreshTopBar() {
		String url = webView.getUrl();
		// getUrl is null before any page has loaded; the bar then keeps its current state.
		if (url == null) {
			return;
		}
		if (url.startsWith("http://203.0.113.10:8081/trad/page/userSubscribeList?userId=")) {
			topBar.setVisibility(View.VISIBLE);
			topBar.setTitle(getString(R.string.subscribe_setting_title));
		} else if (url.startsWith("http://203.0.113.10:8081/trad/page/subscribeList?")) {
			topBar.setVisibility(View.VISIBLE);
			topBar.setTitle(getString(R.string.subscribe_title));
		} else {
			topBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		String url = webView.getUrl();
		// On the subscribe list, or with no history, back leaves the activity; on any other page
		// it steps back one page.
		if (url != null && !url.startsWith("http://203.0.113.10:8081/trad/page/subscribeList?")
				&& webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
	
	// Loads the stored user and opens the subscribe list with the user's info.
	private class LoadUserTask extends AsyncTask<String, Void, UserInfo> {
		@Override
		protected UserInfo doInBackground(String... params) {
			UserInfo user = null;
			LoginInfo loginInfo = AuthRepository.getLoginInfo(getApplicationContext());
			if (loginInfo != null) {
				UserInfoDao infoDao = UserInfoDao.getInstance(getApplicationContext());
				user = infoDao.findByLoginName(loginInfo.getLoginname());
			}
			return user;
		}

		@Override
		protected void onPostExecute(UserInfo user) {
			super.onPostExecute(user);
			// No stored user means no page is loaded, and the web view stays blank.
			if (user != null) {
				LoginInfo loginInfo = AuthRepository.getLoginInfo(getApplicationContext());
				if (loginInfo == null) {
					ToastUtils.showToast(getApplicationContext(), getString(R.string.user_no_login));
				} else {
					// A client id that was never saved is sent as an empty string.
					String deviceId = (String) PrefsUtils.getPref(getApplicationContext(), "CLIENTID", "");
					JSONObject userObject = new JSONObject();
					try {
						userObject.put("userId", loginInfo.getLoginname());
						userObject.put("clientId", deviceId);
						userObject.put("userName", (user.username != null ? user.username : ""));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Uri.encode escapes the JSON, so the quotes and braces survive as one query
					// value.
					webView.loadUrl("http://203.0.113.10:8081/trad/page/subscribeList?userInfo=" + Uri.encode(userObject.toString()));
					Log.e("kora", "http://203.0.113.10:8081/trad/page/subscribeList?userInfo=" + userObject.toString());
				}
			}
		}
	}
}
