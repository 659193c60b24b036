/*
 * Routes an update check's result to UpdateManager, carrying the context and whether the user
 * asked. Each outcome posts HIDE on EventBus, except an error from a background check, which stays
 * silent.
 */
package com.fensatra.tradeinfo.update;

import android.content.Context;

import de.greenrobot.event.EventBus;
import com.fensatra.tradeinfo.listeners.UpdateCallback;
import com.fensatra.tradeinfo.util.AppEvents;
import com.fensatra.tradeinfo.util.AppUtils;
import com.fensatra.tradeinfo.util.ToastUtils;
import com.fensatra.tradeinfo.model.UpdateInfo;

class UpdateCheckCallback implements UpdateCallback {
    final UpdateManager manager;
    final Context context;
    final boolean byUser;

    UpdateCheckCallback(UpdateManager manager, Context context, boolean byUser) {
        this.manager = manager;
        this.context = context;
        this.byUser = byUser;
    }

    @Override
    public void onUpdate(UpdateInfo updateInfo) {
        EventBus.getDefault().post(AppEvents.VisibilityState.HIDE);
        // The server's versionCode string is parsed and compared with the installed code. For
        // example, "15" against 14 is an update, while equal or lower counts as none. Non-numeric
        // text throws NumberFormatException.
        if (Integer.parseInt(updateInfo.getVersionCode()) > AppUtils.getVersionCode(context)) {
            manager.handleUpdate(context, updateInfo, byUser);
        } else {
            manager.notifyNoUpdate(context, byUser);
        }
    }

    @Override
    public void onNoUpdate() {
        EventBus.getDefault().post(AppEvents.VisibilityState.HIDE);
        manager.notifyNoUpdate(context, byUser);
    }

    @Override
    public void onError() {
        if (byUser) {
            EventBus.getDefault().post(AppEvents.VisibilityState.HIDE);
            ToastUtils.showToast(context, "检查失败，请检查您的网络");
        }
    }
}
