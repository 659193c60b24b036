/*
 * Gson type token that fixes ColleagueEntity as the parse type; its argument is not stored.
 */
package com.fensatra.tradeinfo.manager;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.ColleagueEntity;

class ColleagueTypeToken extends TypeToken<ColleagueEntity> {
    ColleagueTypeToken(ColleagueResponseHandler outer) {
    }
}
