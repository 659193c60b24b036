/*
 * Reads the login and authority data kept on the device. LoginInfo is parsed from the LOGIN_INFO
 * preference on each call, and authority and user-name rows come from AuthorityDao and
 * UserInfoDao. checkCompanyBound is the one network call: it posts the login name with bundType 1
 * as a JSON "param" field and hands the reply to CompanyBundCallback, which reports a boolean to
 * the caller.
 */
package com.fensatra.tradeinfo.util;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.database.AuthorityDao;
import com.fensatra.tradeinfo.database.UserInfoDao;
import com.fensatra.tradeinfo.listeners.BooleanCallback;
import com.fensatra.tradeinfo.model.Authority;
import com.fensatra.tradeinfo.model.LoginInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRepository {

    public static boolean isLoggedIn(Context context) {
        String str = PrefsUtils.getPref(context, "LOGIN_INFO", "").toString();
        Gson gson = new Gson();
        LoginInfo info = gson.fromJson(str, LoginInfo.class);

        return (info != null && info.getLoginname() != null && info.getPassword() != null);
    }

    /**
     * 获取当前的登录信息
     * 
     * @param context
     * @return
     */
    public static LoginInfo getLoginInfo(Context context) {
        // The callers in AuthHelper test this result for null before reading it.
        String str = PrefsUtils.getPref(context, "LOGIN_INFO", "").toString();
        Gson gson = new Gson();
        return gson.fromJson(str, LoginInfo.class);
    }

    /**
     * 根据账号获取对应的平台权限列表
     * 
     * @param context
     * @param loginName
     * @return
     */
    public static Authority getAuthority(Context context, String loginName) {
        List<Authority> authorityList = AuthorityDao.getInstance(context).findByLoginName(
            loginName);

        // When several rows share the login name, only the first one returned by the DAO is used;
        // no rows gives null.
        if (authorityList != null && authorityList.size() > 0) {
            return authorityList.get(0);
        }
        return null;
    }

    /**
     * 获取一个有效的平台授权
     * 
     * @param context
     * @param platformAuthority
     * @return
     */
    public static Authority getValidAuthority(Context context, String platformAuthority) {

        List<Authority> authorityList = AuthorityDao.getInstance(context).findByPlatformAuthority(
            platformAuthority);

        // Scans for the first authority whose ukey start and end times, compared as millisecond
        // longs, bracket now, and returns the entry where the scan stopped. Both fields must be
        // numeric strings, or parseLong throws.
        Long currentTime = System.currentTimeMillis();

        if (authorityList != null && authorityList.size() > 0) {
            Authority authority = null;
            for (int i = 0; i < authorityList.size(); i++) {
                authority = authorityList.get(i);
                Long starttime = Long.parseLong(authority.ukeystarttime);
                Long endtime = Long.parseLong(authority.ukeyendtime);
                if (starttime < currentTime && endtime > currentTime) {
                    // 有效授权
                    break;
                }
            }
            return authority;
        }
        return null;

    }

    /**
     * 根据登录名查询
     * 
     * @param context
     * @param loginName
     * @return
     */
    public static String getUsername(Context context, String loginName) {

        return UserInfoDao.getInstance(context).findUsernameByLoginName(loginName);
    }

    /**
     * 调用公司的接口来检测当前用户的账号是否绑定了公司
     * 
     * @param callback
     *            回调
     */
    public static void checkCompanyBound(Context context, final BooleanCallback callback) {

        LoginInfo info = getLoginInfo(context);

        // Without stored login info no request is sent and the callback is never called.
        if (info != null) {
            com.lidroid.xutils.HttpUtils fh = new com.lidroid.xutils.HttpUtils();

            com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
            JSONObject param = new JSONObject();

            // A JSONException here only prints a stack trace, and the request still goes out with
            // whatever fields were set.
            try {
                param.put("loginName", info.getLoginname());
                param.put("bundType", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            params.addBodyParameter("param", param.toString());
            fh.send(HttpRequest.HttpMethod.POST,
                "http://203.0.113.14:8082/e/info/isCompanyBund",
                params, new CompanyBundCallback(callback));
        }
    }

}
