package com.fensatra.tradeinfo.api;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.AnnoDetail;

class AnnoDetailTypeToken extends TypeToken<AnnoDetail> {
	final AnnoDetailResponseHandler outer;

	AnnoDetailTypeToken(AnnoDetailResponseHandler outer) {
		this.outer = outer;
	}
}
