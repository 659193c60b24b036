/*
 * Delivers a page of announcements, reports a failure, or signals completion.
 */
package com.fensatra.tradeinfo.listeners;

import com.fensatra.tradeinfo.model.Anno;

import java.util.List;

public interface AnnoPageCallback {
    void onComplete();

    void onFailed();

    void onLoaded(List<Anno> annoList);
}
