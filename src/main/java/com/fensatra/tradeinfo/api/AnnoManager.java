/*
 * Process-wide singleton that requests announcement pages and the subscribed list and keeps both
 * in memory. Each announcement type has one list in a map. CachingCallback wraps the screen's
 * callback so that each loaded page is first merged into that list by addAnnos, and is written to
 * the AnnoCache store when the request had no keyword. loadAnnos restores a type from that store,
 * and getCachedAnnos hands out copies. Subscribed pages go through SubscribedHandler into a
 * separate list.
 */
package com.fensatra.tradeinfo.api;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fensatra.tradeinfo.TradeInfoApplication;
import com.fensatra.tradeinfo.listeners.AnnoListCallback;
import com.fensatra.tradeinfo.listeners.AnnoPageCallback;
import com.fensatra.tradeinfo.model.Anno;
import com.fensatra.tradeinfo.util.CacheStore;
import com.fensatra.tradeinfo.util.AppEvents;
import com.fensatra.tradeinfo.util.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页公告列表（01 招标公告, 02 预审公示, 03 结果公示）和订阅列表。
 * 每类公告在内存中保存当前显示的列表；不带关键字的列表另存在 CacheStore 中，下次启动时先显示。
 * loadType "1" 取 infoTime 之前的一页（加在末尾），"2" 取 infoTime 之后的（加在前面）。
 */
public class AnnoManager {

	private static volatile AnnoManager instance;

	private final Map<String, List<Anno>> annos = new HashMap<String, List<Anno>>();

	private final List<Anno> subscribed = new ArrayList<Anno>();

	private AnnoManager() {
	}

	public static AnnoManager getInstance() {
		if (instance == null) {
			synchronized (AnnoManager.class) {
				if (instance == null) {
					instance = new AnnoManager();
				}
			}
		}
		return instance;
	}

	/** 读出本地缓存的列表，并作为内存中的列表 */
	public List<Anno> loadAnnos(String annoType) {
		// If JsonUtils yields null, the type starts with an empty list. The loaded list replaces
		// whatever was in memory for that type.
		List<Anno> list = JsonUtils.fromJson(store().get(cacheKey(annoType)), new AnnoListTypeToken(null).getType());
		annos.put(annoType, list == null ? new ArrayList<Anno>() : list);
		return getCachedAnnos(annoType);
	}

	/** 内存中的列表（副本） */
	public List<Anno> getCachedAnnos(String annoType) {
		List<Anno> list = annos.get(annoType);
		// Always returns a copy, so the caller may sort or edit it without touching the kept list;
		// an unknown type gives an empty list.
		return list == null ? new ArrayList<Anno>() : new ArrayList<Anno>(list);
	}

	public void clearCachedAnnos(String annoType) {
		annos.remove(annoType);
	}

	public void requestAnnoList(String annoType, String loadType, String infoTime, String keyword, AnnoListCallback callback) {
		JSONObject json = new JSONObject();
		try {
			json.put("annoType", annoType);
			json.put("keyword", keyword == null ? "" : keyword);
			json.put("reqType", loadType);
			json.put("reqTime", infoTime);
			json.put("pageNo", "1");
			json.put("pageSize", "10");
			RequestParams params = new RequestParams();
			params.put("reqStr", json.toString());
			// Pages are persisted only when the keyword is empty, which keeps search results out
			// of the cache that loadAnnos restores.
			HttpHelper.post("http://203.0.113.10:8080/tradRS/rs/tradAnnoRS/getAnnoList", params,
					new AnnoListMapHandler(new CachingCallback(annoType, TextUtils.isEmpty(keyword), callback), loadType));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void clearSubscribed() {
		subscribed.clear();
	}

	public void requestSubscribedAnnos(String loginName, String loadType, String datasourcetime, AnnoPageCallback callback) {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", loginName);
			json.put("reqType", loadType);
			json.put("reqTime", datasourcetime);
			json.put("pageNo", "1");
			json.put("pageSize", "10");
			RequestParams params = new RequestParams();
			params.put("reqStr", json.toString());
			HttpHelper.post("http://203.0.113.10:8080/tradRS/rs/subscribeRS/getSubscribeData", params,
					new SubscribedHandler(callback, loadType));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 把结果记入内存（和无关键字时的本地缓存），再交给界面 */
	void addAnnos(String annoType, List<Anno> list, String loadType, boolean persist) {
		List<Anno> cached = annos.get(annoType);
		if (cached == null) {
			cached = new ArrayList<Anno>();
			annos.put(annoType, cached);
		}
		if (list != null) {
			// Any type other than "1" also goes in front. For example, a kept list of 10 plus a
			// 10-item page of type "1" becomes 20 items, with the new page at indices 10 to 19.
			cached.addAll("1".equals(loadType) ? cached.size() : 0, list);
		}
		if (persist) {
			store().put(cacheKey(annoType), JsonUtils.toJson(cached));
		}
	}

	private static CacheStore store() {
		Context context = TradeInfoApplication.getInstance().getApplicationContext();
		return CacheStore.getInstance(context, "AnnoCache");
	}

	private static String cacheKey(String annoType) {
		return "annos_" + annoType;
	}

	private final class CachingCallback implements AnnoListCallback {
		private final String annoType;
		private final boolean persist;
		private final AnnoListCallback callback;

		CachingCallback(String annoType, boolean persist, AnnoListCallback callback) {
			this.annoType = annoType;
			this.persist = persist;
			this.callback = callback;
		}

		@Override
		public void onLoaded(List<Anno> list, String requestType) {
			addAnnos(annoType, list, requestType, persist);
			// Because the page is merged before it is forwarded, getCachedAnnos already holds it
			// when the screen's callback runs.
			callback.onLoaded(list, requestType);
		}

		@Override
		public void onLoadFailed() {
			callback.onLoadFailed();
		}
	}

	/** 订阅列表：resCode "0" 带 listMap；其它（未开通订阅或没有订阅）按没有订阅处理 */
	private final class SubscribedHandler extends JsonHttpResponseHandler {
		private final AnnoPageCallback callback;
		private final String loadType;

		SubscribedHandler(AnnoPageCallback callback, String loadType) {
			this.callback = callback;
			this.loadType = loadType;
		}

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			// A missing resCode counts as "-1". Any resCode other than "0", or a missing listMap,
			// goes to onFailed.
			if (!"0".equals(response.optString("resCode", "-1")) || response.optJSONArray("listMap") == null) {
				callback.onFailed();
				return;
			}
			List<Anno> list = JsonUtils.fromJson(response.optJSONArray("listMap").toString(), new AnnoListTypeToken(null).getType());
			Collections.sort(list);
			// Follows the same order rule as addAnnos, but the subscribed list is never written to
			// the store.
			subscribed.addAll("1".equals(loadType) ? subscribed.size() : 0, list);
			callback.onLoaded(list);
		}

		@Override
		public void onFailure(Throwable throwable, JSONObject errorResponse) {
			super.onFailure(throwable, errorResponse);
			// A transport failure calls onComplete rather than onFailed, and posts the same FAIL
			// event as the announcement lists do.
			callback.onComplete();
			EventBus.getDefault().post(AppEvents.ProjectTypeResult.FAIL);
		}
	}
}
