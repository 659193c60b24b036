/*
 * Takes in a page of trade announcements for NewsTradListActivity and always sends message 0 to
 * its handler to redraw the list.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.model.Anno;
import com.fensatra.tradeinfo.listeners.AnnoListCallback;

import java.util.List;

class NewsTradCallback implements AnnoListCallback {
  final NewsTradListActivity activity;

  NewsTradCallback(NewsTradListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoaded(List<Anno> annos, String resCode) {
    // An empty or null list leaves page unchanged, so the next request asks for the same page.
    if (annos != null && annos.size() > 0) {
      activity.page++;
      // "2" appends a next page, and any other code replaces the whole list.
      if (resCode.equals("2")) {
        activity.adapter.appendAnnos(annos);
      } else {
        activity.adapter.setAnnos(annos);
      }
    }
    activity.handler.sendEmptyMessage(0);
  }

  @Override
  public void onLoadFailed() {
    activity.handler.sendEmptyMessage(0);
  }
}
