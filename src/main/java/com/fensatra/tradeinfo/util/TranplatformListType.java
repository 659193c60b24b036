/*
 * Gson type token that lets JsonUtils parse the stored platform list as a List of Tranplatform.
 */
package com.fensatra.tradeinfo.util;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.Tranplatform;

import java.util.List;

final class TranplatformListType extends TypeToken<List<Tranplatform>>{}
