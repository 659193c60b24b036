/*
 * Delivers rows as a list of string-keyed maps.
 */
package com.fensatra.tradeinfo.listeners;

import java.util.List;
import java.util.Map;

public interface MapListCallback {
    void onLoaded(List<Map<String, Object>> maps);
}
