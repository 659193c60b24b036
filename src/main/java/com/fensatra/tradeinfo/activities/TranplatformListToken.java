package com.fensatra.tradeinfo.activities;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.Tranplatform;

import java.util.List;

/**
 * Gson type token for a List of Tranplatform. It keeps the callback given at construction and does
 * nothing else with it.
 */
class TranplatformListToken extends TypeToken<List<Tranplatform>> {
  final TranplatformLoadCallback callback;

  TranplatformListToken(TranplatformLoadCallback callback) {
    this.callback = callback;
  }
}
