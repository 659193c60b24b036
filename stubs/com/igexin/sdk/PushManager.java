// Stand-in for the Getui push SDK (not served): no network; records what the app asks, for tests to read.
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    /** Set by initialize. */
    public volatile boolean initialized;
    /** Set by turnOnPush. */
    public volatile boolean pushTurnedOn;
    /** The app's service that receives client ids and messages, set by registerPushIntentService. */
    public volatile Class<? extends GTIntentService> intentService;
    /** One "taskId/messageId/actionId" entry per sendFeedbackMessage. */
    public final List<String> feedbacks = new ArrayList<String>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    public void turnOnPush(Context context) {
        pushTurnedOn = true;
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return feedbacks.add(taskId + "/" + messageId + "/" + actionId);
    }
}
