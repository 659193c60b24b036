package com.fensatra.tradeinfo.manager;

import android.content.Context;

import com.c.a.c.b.c_2;
import com.fensatra.tradeinfo.api.AnnoManager;
import com.fensatra.tradeinfo.listeners.MapListCallback;

public class PackageListManager {
    private static PackageListManager instance = null;

    public static PackageListManager getInstance() {
        if (instance == null) {
            synchronized (AnnoManager.class) {
                if (instance == null) {
                    instance = new PackageListManager();
                }
            }
        }
        return instance;
    }

    public void loadPackageList(Context context, com.c.a.a_2 httpClient, String productId, final MapListCallback listener) {
        com.c.a.c.d params = new com.c.a.c.d();
        params.a("productid", productId);
        httpClient.a(c_2.a_2.POST, "http://203.0.113.10:8082/e/info/getpackagelist", params, new PackageListResponseHandler(this, listener, context));
    }

}
