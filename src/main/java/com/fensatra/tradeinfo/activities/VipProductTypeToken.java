package com.fensatra.tradeinfo.activities;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.VipProduct;

/**
 * A subclass so Gson can read the generic type VipProduct; the owner field plays no part in that.
 */
class VipProductTypeToken extends TypeToken<VipProduct> {
    private final VipProductCallback owner;

    VipProductTypeToken(VipProductCallback activity) {
        owner = activity;
    }
}
