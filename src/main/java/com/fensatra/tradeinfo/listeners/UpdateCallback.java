/*
 * Reports an available update, no update, or an error.
 */
package com.fensatra.tradeinfo.listeners;

import com.fensatra.tradeinfo.model.UpdateInfo;

public interface UpdateCallback {
    void onError();

    void onNoUpdate();

    void onUpdate(UpdateInfo info);
}
