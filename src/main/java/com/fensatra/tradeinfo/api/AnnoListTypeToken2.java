package com.fensatra.tradeinfo.api;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.Anno;

import java.util.List;

class AnnoListTypeToken2 extends TypeToken<List<Anno>> {
    AnnoListTypeToken2(AnnoListMapHandler annoListHandler) {

    }
}
