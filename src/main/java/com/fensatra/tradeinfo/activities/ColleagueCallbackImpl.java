/*
 * Passes the response data of a loaded colleague entity to BuyProductActivity's colleague adapter
 * and notifies it, so the list shows the new users.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.listeners.ColleagueCallback;
import com.fensatra.tradeinfo.model.ColleagueEntity;

final class ColleagueCallbackImpl implements ColleagueCallback {
    final BuyProductActivity activity;

    ColleagueCallbackImpl(BuyProductActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onColleagueLoaded(ColleagueEntity entity) {
		activity.colleagueAdapter.setUsers(entity.getResponseData());
		activity.colleagueAdapter.notifyDataSetChanged();
	}
}
