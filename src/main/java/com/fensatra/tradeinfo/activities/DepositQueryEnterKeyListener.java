/*
 * Runs a deposit search when Enter is pressed in the watched view.
 */
package com.fensatra.tradeinfo.activities;

import android.view.KeyEvent;
import android.view.View;

class DepositQueryEnterKeyListener implements View.OnKeyListener
{
    final DepositQueryActivity activity;

    DepositQueryEnterKeyListener(DepositQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Only the key-down event triggers a search, so one press searches once; returning true
        // consumes it, while other keys fall through.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))
        {
            activity.search();
            return true;
        }
        return false;
    }
}
