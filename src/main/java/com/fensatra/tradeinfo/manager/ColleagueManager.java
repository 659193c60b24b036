package com.fensatra.tradeinfo.manager;

import android.content.Context;

import com.c.a.c.b.c_2;
import com.fensatra.tradeinfo.api.AnnoManager;
import com.fensatra.tradeinfo.listeners.ColleagueCallback;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.util.AuthRepository;

public class ColleagueManager {
    private static ColleagueManager instance = null;

    public static ColleagueManager getInstance() {
        if (instance == null) {
            synchronized (AnnoManager.class) {
                if (instance == null) {
                    instance = new ColleagueManager();
                }
            }
        }
        return instance;
    }

    public void loadColleagues(Context context, com.c.a.a_2 httpClient, final ColleagueCallback listener) {
        com.c.a.c.d params = new com.c.a.c.d();
        LoginInfo info = AuthRepository.getLoginInfo(context);
        String loginName = info.getLoginname();
        params.a("loginname", loginName);
        httpClient.a(c_2.a_2.POST, "http://203.0.113.10:8082/e/info/getcolleague", params, new ColleagueResponseHandler(this, listener, context));
    }
}
