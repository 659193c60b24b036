/*
 * Requests the Tranplatform list and the url of a single platform from fixed server endpoints,
 * each through an HttpHelper POST. Replies are decoded by PlatformListHandler or
 * PlatformUrlHandler, and results come back through the two callback interfaces declared here,
 * each with a loaded and an error method.
 */
package com.fensatra.tradeinfo.api;

import com.loopj.android.http.RequestParams;
import com.fensatra.tradeinfo.model.Tranplatform;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformApi {

    private static final String API_PLATFORM_LIST = "http://203.0.113.10:8082/e/info/platformList";
    private static final String API_PLATFORM_URL = "http://203.0.113.10:8082/e/info/platformUrl";

    public static void fetchPlatformList(final PlatformListCallback callback) {
        // The list request carries no parameters.
        HttpHelper.post(API_PLATFORM_LIST, null, new PlatformListHandler(callback));
    }

    public static void fetchPlatformUrl(String platformCode, PlatformUrlCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tranplatformcode", platformCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For code A1, reqStr is {"tranplatformcode":"A1"}; a null code leaves the key out and
        // sends {}. The request is still sent after a failed put.
        RequestParams params = new RequestParams();
        params.put("reqStr", jsonObject.toString());
        HttpHelper.post(API_PLATFORM_URL, params, new PlatformUrlHandler(callback));
    }

    public interface PlatformListCallback {
        void onLoaded(List<Tranplatform> list);

        void onError();
    }

    public interface PlatformUrlCallback {
        void onLoaded(String url);

        void onError();
    }
}
