/*
 * Lazily creates one shared PackageListManager and posts a product id to the package-list service
 * through a caller-supplied HttpUtils. The listener and context go to PackageListResponseHandler.
 */
package com.fensatra.tradeinfo.manager;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.fensatra.tradeinfo.api.AnnoManager;
import com.fensatra.tradeinfo.listeners.MapListCallback;

public class PackageListManager {
    private static PackageListManager instance = null;

    public static PackageListManager getInstance() {
        if (instance == null) {
            // Locks on AnnoManager.class, shared with ColleagueManager.
            synchronized (AnnoManager.class) {
                if (instance == null) {
                    instance = new PackageListManager();
                }
            }
        }
        return instance;
    }

    public void loadPackageList(Context context, HttpUtils httpClient, String productId, final MapListCallback listener) {
        RequestParams params = new RequestParams();
        // The product id is the only body parameter; no login info is sent.
        params.addBodyParameter("productid", productId);
        httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/getpackagelist", params, new PackageListResponseHandler(this, listener, context));
    }

}
