package com.fensatra.tradeinfo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.eltavio.agent.LogAgent;
import com.fensatra.tradeinfo.services.GtPushService;
import com.fensatra.tradeinfo.util.DeviceUtils;
import com.igexin.sdk.PushManager;

/**
 * The application: keeps the one instance and the statistics agent that records sessions, pages,
 * the logged-in user and events.
 */
public class TradeInfoApplication extends Application {

    /**
     * instance is null until onCreate runs, so getInstance must not be called from code that runs
     * earlier, such as a ContentProvider's onCreate.
     */
    private static TradeInfoApplication instance;

    /**
     * Null until onCreate. The page, profile and event helpers below call it without a check.
     */
    private static LogAgent statistics;

    /** Sent with collection requests to tell devices apart. */
    public static String macAddress;

    public static TradeInfoApplication getInstance() {
        return instance;
    }

    public static LogAgent getStatistics() {
        return statistics;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        macAddress = DeviceUtils.getDeviceId(this);
        statistics = new LogAgent(this);
        // One session is started for each process start, not for each activity. Pages are tracked
        // separately through activityStarted and activityStopped.
        statistics.startSession();
        // Getui hands client ids and pass-through messages to this service.
        PushManager.getInstance().registerPushIntentService(this, GtPushService.class);
    }

    public void activityStarted(Activity activity) {
        statistics.onPageStart(activity);
    }

    public void activityStopped(Activity activity) {
        statistics.onPageStop(activity);
    }

    public void setLoginName(String loginName) {
        statistics.logProfile(loginName);
    }

    public void recordEvent(String eventType, Context context, String objectName, String relatedContent, String tag) {
        statistics.logEvent(eventType, context, objectName, relatedContent, tag);
    }
}
