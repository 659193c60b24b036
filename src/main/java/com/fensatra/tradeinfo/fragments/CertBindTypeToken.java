package com.fensatra.tradeinfo.fragments;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.Response;

class CertBindTypeToken extends TypeToken<Response> {
    final CertBindHandler outer;

    CertBindTypeToken(CertBindHandler certBindHandler) {
        this.outer = certBindHandler;
    }
}
