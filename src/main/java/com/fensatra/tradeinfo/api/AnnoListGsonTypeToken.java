/*
 * Gson type token that fixes the generic type List<Anno>, so getType() can tell Gson to turn a
 * JSON array into Anno objects.
 */
package com.fensatra.tradeinfo.api;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.Anno;

import java.util.List;

class AnnoListGsonTypeToken extends TypeToken<List<Anno>> {
    AnnoListGsonTypeToken(AnnoListHandler annoListHandler) {

    }
}
