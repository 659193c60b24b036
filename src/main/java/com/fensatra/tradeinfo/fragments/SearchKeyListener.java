/*
 * Key listener that runs a search on each Enter press in the box, without the repeat check the
 * button uses.
 */
package com.fensatra.tradeinfo.fragments;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final HomeFragment home;

    SearchKeyListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down is acted on and consumed; the matching key-up returns false.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            home.performSearch();
            return true;
        }
        return false;
    }
}
