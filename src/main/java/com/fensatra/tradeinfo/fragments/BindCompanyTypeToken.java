package com.fensatra.tradeinfo.fragments;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.Response;

class BindCompanyTypeToken extends TypeToken<Response> {
    final BindCompanyHandler outer;

    BindCompanyTypeToken(BindCompanyHandler bindCompanyHandler) {
        this.outer = bindCompanyHandler;
    }
}
