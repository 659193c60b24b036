package com.fensatra.tradeinfo.activities;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.Response;

class ChangePasswordResponseType extends TypeToken<Response>
{
    final com.fensatra.tradeinfo.activities.ChangePasswordVerifyCallback owner;

    ChangePasswordResponseType(com.fensatra.tradeinfo.activities.ChangePasswordVerifyCallback c)
    {
        owner = c;
    }
}
