/*
 * Gson type token for ColleagueEntity, used by ColleagueCallback to parse the colleague list
 * reply.
 */
package com.fensatra.tradeinfo.activities;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.ColleagueEntity;

class ColleagueEntityType extends TypeToken<ColleagueEntity>
{
    final ColleagueCallback owner;

    ColleagueEntityType(ColleagueCallback owner)
    {
        this.owner = owner;
    }
}
