package com.fensatra.tradeinfo.activities;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.Tranplatform;

import java.util.List;

/**
 * Gson type token for a List of Tranplatform.
 */
class TranplatformListToken extends TypeToken<List<Tranplatform>> {
}
