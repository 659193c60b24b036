/*
 * Gson type token that fixes AnnoDetail as the parse type; its argument is not stored.
 */
package com.fensatra.tradeinfo.api;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.AnnoDetail;

class AnnoDetailTypeToken extends TypeToken<AnnoDetail> {
	AnnoDetailTypeToken(AnnoDetailResponseHandler outer) {
	}
}
