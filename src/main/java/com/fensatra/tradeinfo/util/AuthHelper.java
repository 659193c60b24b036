/*
 * Answers login and permission questions from stored data. Login state comes from the LOGIN_INFO
 * preference, server-path and platform rights come from authority records reached through
 * AuthRepository, and valid platform codes come from the "tranplatform" preference.
 * refreshAuthority starts the company-binding check, and its AuthorityUpdater callback stores the
 * result in authorityLoaded. loadTranplatforms fetches the platform list, which
 * TranplatformLoadCallback saves for isTranplatformValid to read. Both fetches finish
 * asynchronously, so their results appear only after the callbacks run.
 */
package com.fensatra.tradeinfo.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fensatra.tradeinfo.TradeInfoApplication;
import com.fensatra.tradeinfo.api.PlatformApi;
import com.fensatra.tradeinfo.model.Authority;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.model.Tranplatform;

import java.util.Date;
import java.util.List;

public class AuthHelper {

    /**
     * Written by AuthorityUpdater with the server's bound result, and false until a check reports
     * a bound account.
     */
    static boolean authorityLoaded;

    public static boolean isLoggedIn(Context context) {
        String str = "";
        boolean isLogin = false;
        if (!PrefsUtils.hasPref(context, "LOGIN_INFO")) {
            isLogin = false;
        }
        else {
            str = PrefsUtils.getPref(context, "LOGIN_INFO", "").toString();
            Gson gson = new Gson();
            LoginInfo info = gson.fromJson(str, LoginInfo.class);

            // Counts as logged in only when the stored JSON has both a login name and a password.
            if (info != null && info.getLoginname() != null && info.getPassword() != null) {
                isLogin = true;
            }
        }

        return isLogin;

    }

    /**
     * 服务器接口验证
     * 
     * @param context
     * @param path
     * @return
     */
    public static boolean hasServeAuthority(Context context, String path) {
        // serveauthority is a comma list of path:time entries, each split at its first colon. An
        // entry "p:T" grants p when T parses to a time later than now, and the first such match
        // ends the loop.
        boolean isAuthority = false;
        LoginInfo info = AuthRepository.getLoginInfo(context);
        if (info != null) {
            Authority auth = AuthRepository.getAuthority(context, info.getLoginname());
            if (auth != null) {
                if (!auth.serveauthority.equals("")) {
                    String[] str = auth.serveauthority.split(",");
                    String[] url = new String[str.length];
                    String[] time = new String[str.length];

                    for (int i = 0; i < str.length; i++) {
                        String timeStr = str[i].substring(str[i].indexOf(":") + 1, str[i].length());
                        Date endTime = TimeUtils.parseDate(timeStr);
                        Date currentTime = new Date();
                        url[i] = str[i].substring(0, str[i].indexOf(":"));
                        if (url[i].equals(path) && endTime.getTime() > currentTime.getTime()) {
                            isAuthority = true;
                            break;
                        }
                    }
                }
            }
        }

        return isAuthority;
    }

    /**
     * 平台验证
     * 
     * @param context
     * @param transCode
     *            交易平台编码
     * @return
     */
    public static boolean hasPlatformAuthority(Context context, String transCode) {
        boolean isAuthority = false;
        LoginInfo info = AuthRepository.getLoginInfo(context);
        if (info != null) {
            Authority auth = AuthRepository.getValidAuthority(context, transCode);
            // A platform is granted when the authority returned for transCode also contains that
            // code as a substring of platformauthority.
            if (auth != null && auth.platformauthority.contains(transCode)) {
                isAuthority = true;
            }
        }
        return isAuthority;
    }

    /**
     * 更新平台权限
     *
     * @param context
     * @param update 是否强制更新
     */
    public static void refreshAuthority(Context context, boolean update) {
        // Check whether the company has been bound if the list has not
        // been loaded or we're forced to update it.
        if (!authorityLoaded || update)
            AuthRepository.checkCompanyBound(context, new AuthorityUpdater());
    }

    public static boolean isAuthorityLoaded(Context context) {
        return authorityLoaded;
    }

    public static void loadTranplatforms() {
        PlatformApi.fetchPlatformList(new TranplatformLoadCallback());
    }

    public static boolean isTranplatformValid(String tranplatformcode) {
        boolean isValid = false;
        String json = (String) PrefsUtils.getPref(TradeInfoApplication.getInstance().getApplicationContext(),
            "tranplatform", "");
        // A code is valid only if the stored list has an entry whose code is non-empty and equal
        // to it; a null or empty list gives false.
        List<Tranplatform> tranlist = JsonUtils.fromJson(json, new TranplatformListType().getType());
        if (tranlist != null && tranlist.size() > 0) {
            for (Tranplatform p : tranlist) {
                if (!TextUtils.isEmpty(p.getTranplatformcode())
                    && p.getTranplatformcode().equals(tranplatformcode)) {
                    isValid = true;
                    break;
                }
            } // for
        }
        return isValid;
    }
}
