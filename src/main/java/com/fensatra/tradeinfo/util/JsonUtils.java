package com.fensatra.tradeinfo.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {
	/**
	 * One shared Gson instance; Gson is thread-safe, so concurrent calls can use it.
	 */
	private static Gson gson = new Gson();

	/**
	 * Object转换成Json
	 * 
	 * @param object
	 *            对象
	 * @return Json字符串
	 */
	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	/**
	 * Json转换成Object
	 * 
	 * @param json
	 *            json字符串
	 * @param type
	 *            Object反射类型
	 * @return Object对象
	 */
	public static <T> T fromJson(String json, Type type) {
		// The Type form keeps generic parameters, such as a TypeToken list type, which a Class
		// loses.
		return gson.fromJson(json, type);
	}

	/**
	 * Json转换成Object
	 * 
	 * @param json
	 *            json字符串
	 * @param clazz
	 *            Object类型字节码
	 * @return Object对象
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
}
