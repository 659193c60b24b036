/*
 * Stores the company-binding result as AuthHelper's loaded flag, so an unbound account is checked
 * again on the next refresh.
 */
package com.fensatra.tradeinfo.util;

import com.fensatra.tradeinfo.listeners.BooleanCallback;

final class AuthorityUpdater implements BooleanCallback {
    @Override
    public void onResult(boolean hasBound) {
        AuthHelper.authorityLoaded = hasBound;
    }
}
