/*
 * Gson type token for List<Tranplatform>, letting PlatformListHandler parse responseData into a
 * typed list.
 */
package com.fensatra.tradeinfo.api;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.Tranplatform;

import java.util.List;

class PlatformListTypeToken extends TypeToken<List<Tranplatform>> {
    PlatformListTypeToken(PlatformListHandler platformListHandler) {

    }
}
