package com.fensatra.tradeinfo.activities;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.VipProduct;

/**
 * A subclass so Gson can read the generic type VipProduct.
 */
class VipProductTypeToken extends TypeToken<VipProduct> {
}
