/*
 * Captures the generic type List<BidSection> so that Gson can build typed section lists.
 */
package com.fensatra.tradeinfo.activities;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.BidSection;

import java.util.List;

final class ProjectSectionType extends TypeToken<List<BidSection>> {
}
