/*
 * Gson type token for CunponEntity. Subclassing TypeToken lets getType report that class to
 * fromJson.
 */
package com.fensatra.tradeinfo.fragments;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.CunponEntity;

class CouponTypeToken extends TypeToken<CunponEntity> {
    final CouponRequestCallback owner;

    CouponTypeToken(CouponRequestCallback owner) {
        this.owner = owner;
    }
}
