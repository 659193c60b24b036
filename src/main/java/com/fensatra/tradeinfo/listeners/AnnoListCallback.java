/*
 * Delivers an announcement list together with the request type that produced it.
 */
package com.fensatra.tradeinfo.listeners;

import com.fensatra.tradeinfo.model.Anno;

import java.util.List;

public interface AnnoListCallback {
    void onLoadFailed();

    void onLoaded(List<Anno> list, String requestType);
}
