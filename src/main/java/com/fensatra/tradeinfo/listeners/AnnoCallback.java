/*
 * Delivers a list of announcements, or reports that loading failed.
 */
package com.fensatra.tradeinfo.listeners;

import com.fensatra.tradeinfo.model.Anno;

import java.util.List;

public interface AnnoCallback {
    void onFailed();

    void onLoaded(List<Anno> annos);
}
