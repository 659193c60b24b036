/*
 * Lazily creates one shared ColleagueManager and posts the logged-in user's name to the colleague
 * service through a caller-supplied HttpUtils. The reply goes to ColleagueResponseHandler, which
 * either calls the listener or shows a toast.
 */
package com.fensatra.tradeinfo.manager;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.fensatra.tradeinfo.api.AnnoManager;
import com.fensatra.tradeinfo.listeners.ColleagueCallback;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.util.AuthRepository;

public class ColleagueManager {
    private static ColleagueManager instance = null;

    public static ColleagueManager getInstance() {
        if (instance == null) {
            // Locks on AnnoManager.class, the same lock PackageListManager uses.
            synchronized (AnnoManager.class) {
                if (instance == null) {
                    instance = new ColleagueManager();
                }
            }
        }
        return instance;
    }

    public void loadColleagues(Context context, HttpUtils httpClient, final ColleagueCallback listener) {
        RequestParams params = new RequestParams();
        LoginInfo info = AuthRepository.getLoginInfo(context);
        // If getLoginInfo returns null this line throws before any request is sent.
        String loginName = info.getLoginname();
        params.addBodyParameter("loginname", loginName);
        httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/getcolleague", params, new ColleagueResponseHandler(this, listener, context));
    }
}
