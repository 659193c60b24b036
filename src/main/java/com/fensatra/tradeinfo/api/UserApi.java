/*
 * Static account calls that run on the application context. Login and authority requests are
 * posted through HttpHelper with their own reply handlers. saveAuthority rebuilds the AuthorityDao
 * rows of one login name from the raw authority JSON. saveLoginState writes the user to
 * preferences and to the UserInfoDao table. fetchPlatformUrl forwards the URL that PlatformApi
 * returns.
 */
package com.fensatra.tradeinfo.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fensatra.tradeinfo.TradeInfoApplication;
import com.fensatra.tradeinfo.database.AuthorityDao;
import com.fensatra.tradeinfo.database.UserInfoDao;
import com.fensatra.tradeinfo.listeners.SingleStringCallback;
import com.fensatra.tradeinfo.listeners.StringResultCallback;
import com.fensatra.tradeinfo.listeners.UserCallback;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.model.UserInfo;
import com.fensatra.tradeinfo.model.UserResponseEntity;
import com.fensatra.tradeinfo.util.JsonUtils;
import com.fensatra.tradeinfo.util.PrefsUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The account: login, the authorities of the user and the stored login state.
 */
public class UserApi {

	private static final String API_LOGIN = "http://203.0.113.10:8082/e/info/login";
	private static final String API_AUTHORITY = "http://203.0.113.10:8082/e/info/getPlatAndServeAuthority";

	/*
	 * 登录，成功时回调用户信息
	 */
	public static void login(String userName, String pwd, UserCallback callback) {
		RequestParams params = new RequestParams();
		params.put("loginname", userName);
		params.put("password", pwd);
		HttpHelper.post(API_LOGIN, params, new UserLoginHandler(userName, callback));
	}

	/*
	 * 获取平台权限与服务权限，回调原始JSON
	 */
	public static void fetchAuthority(String loginName, StringResultCallback callback) {
		RequestParams params = new RequestParams();
		params.put("loginname", loginName);
		// mainproductid is sent empty on every authority request.
		params.put("mainproductid", "");
		HttpHelper.post(API_AUTHORITY, params, new AuthorityResultHandler(callback));
	}

	/**
	 * Stores the authority reply in the authority table: one row per bound platform, or one row
	 * with the service authority only. False when the reply is not an authority.
	 */
	public static boolean saveAuthority(String json) {
		AuthorityDao dao = AuthorityDao.getInstance(context());
		try {
			JSONObject dataObj = new JSONObject(json);
			// getString throws when any of these five keys is missing; the catch then returns
			// false before any row is deleted.
			String loginame = dataObj.getString("loginame");
			String companyname = dataObj.getString("companyname");
			String telephone = dataObj.getString("telephone");
			String serveauthority = dataObj.getString("serveauthority");
			String companyaddress = dataObj.getString("companyaddress");
			JSONArray platformArray = dataObj.optJSONArray("platformauthority");
			// The old rows for this login name are deleted first, so a repeated save replaces them
			// instead of adding to them.
			dao.deleteByLoginName(loginame);
			if (platformArray != null && platformArray.length() > 0) {
				for (int i = 0; i < platformArray.length(); i++) {
					JSONObject obj = platformArray.optJSONObject(i);
					// Each platform entry adds one row. A missing field in an entry throws and
					// returns false, leaving only the rows added so far.
					dao.addAuthority(loginame, companyname, telephone, companyaddress, obj.getString("bindingukey"),
							obj.getString("platformid"), serveauthority, obj.getString("ukeystarttime"), obj.getString("ukeyendtime"));
				}
			} else if (!serveauthority.equals("")) {
				dao.addAuthority(loginame, companyname, telephone, companyaddress, "", "", serveauthority, "", "");
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Keeps the logged-in user: LOGIN_INFO (name and password), USER_INFO and the userinfo row.
	 */
	public static void saveLoginState(String loginName, UserResponseEntity user) {
		Context context = context();
		UserInfo info = user.getResponseData();
		// Both preferences take the user from the reply's responseData, including the password
		// stored in LOGIN_INFO.
		PrefsUtils.putPref(context, "LOGIN_INFO", new LoginInfo(info.loginname, info.userpassword).toString());
		PrefsUtils.putPref(context, "USER_INFO", JsonUtils.toJson(info));
		UserInfoDao dao = UserInfoDao.getInstance(context);
		// Deleting first keeps one userinfo row per login name.
		dao.deleteByLoginName(info.loginname);
		dao.addUserInfo(info.username, info.loginname, info.telphone, info.email);
	}

	/*
	 * 获取交易平台地址，失败时不回调
	 */
	public static void fetchPlatformUrl(String platformCode, final SingleStringCallback callback) {
		PlatformApi.fetchPlatformUrl(platformCode, new PlatformApi.PlatformUrlCallback() {
			@Override
			public void onLoaded(String url) {
				callback.onResult(url);
			}

			@Override
			public void onError() {
			}
		});
	}

	private static Context context() {
		return TradeInfoApplication.getInstance().getApplicationContext();
	}
}
