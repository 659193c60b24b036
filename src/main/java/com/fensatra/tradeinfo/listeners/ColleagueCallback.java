/*
 * Delivers one loaded colleague entity to the caller.
 */
package com.fensatra.tradeinfo.listeners;

import com.fensatra.tradeinfo.model.ColleagueEntity;

public interface ColleagueCallback {
    void onColleagueLoaded(ColleagueEntity entity);
}
