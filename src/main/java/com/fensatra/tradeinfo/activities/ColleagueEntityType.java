package com.fensatra.tradeinfo.activities;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.ColleagueEntity;

class ColleagueEntityType extends TypeToken<ColleagueEntity>
{
    final com.fensatra.tradeinfo.activities.ColleagueCallback owner;

    ColleagueEntityType(com.fensatra.tradeinfo.activities.ColleagueCallback c)
    {
        owner = c;
    }
}
