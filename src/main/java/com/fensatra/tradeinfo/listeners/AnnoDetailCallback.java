/*
 * Delivers the loaded details of a single announcement.
 */
package com.fensatra.tradeinfo.listeners;

import com.fensatra.tradeinfo.model.AnnoDetail;

public interface AnnoDetailCallback {
    void onDetailLoaded(AnnoDetail detail);
}
