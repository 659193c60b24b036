/*
 * Gson type token for the Response model, used by ChangePasswordVerifyCallback to parse the
 * old-password check reply.
 */
package com.fensatra.tradeinfo.activities;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.Response;

class ChangePasswordResponseType extends TypeToken<Response>
{
    final ChangePasswordVerifyCallback owner;

    ChangePasswordResponseType(ChangePasswordVerifyCallback owner)
    {
        this.owner = owner;
    }
}
