/*
 * Handles taps on the platform list by storing the tapped position as the popup's selected index
 * and handing that platform to the popup's listener, if one is set.
 */
package com.fensatra.tradeinfo.views;

import android.view.View;
import android.widget.AdapterView;

import com.fensatra.tradeinfo.model.Tranplatform;

class PlatformItemClickListener implements AdapterView.OnItemClickListener {
	final PlatformPopupView platformPopup;

	PlatformItemClickListener(PlatformPopupView platformPopup) {
		this.platformPopup = platformPopup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Stored before the callback. The adapter compares each row against this index to colour
		// the row, which is seen on the next redraw, for example when show() notifies the adapter.
		platformPopup.selectedIndex = position;
		Tranplatform tranplatform = platformPopup.platforms.get(position);
		// 回调；
		if (platformPopup.platformSelectListener != null)
			platformPopup.platformSelectListener.onPlatformSelected(tranplatform);
	}
}
