package com.fensatra.tradeinfo.fragments;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.Response;

class InsertCertBindTypeToken extends TypeToken<Response> {
    final InsertCertBindHandler outer;

    InsertCertBindTypeToken(InsertCertBindHandler insertCertBindHandler) {
        this.outer = insertCertBindHandler;
    }
}
