/*
 * Gson type token for List<Anno>; its constructor takes an AnnoListMapHandler, and getType()
 * yields the full generic list type.
 */
package com.fensatra.tradeinfo.api;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.Anno;

import java.util.List;

class AnnoListTypeToken extends TypeToken<List<Anno>> {
    AnnoListTypeToken(AnnoListMapHandler annoListHandler) {

    }
}
