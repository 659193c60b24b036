/*
 * Reads and writes values in the private "trade_data" SharedPreferences file. The typed getter or
 * setter is chosen from the runtime class of the value or of the default. Writes go through
 * EditorCompat, which looks up Editor.apply once by reflection and falls back to commit when apply
 * is absent or its call throws one of the caught exceptions.
 */
package com.fensatra.tradeinfo.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsUtils {

	/**
	 * 写入普通类型的内容进SharedPreference
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            键名
	 * @param obj
	 *            键值
	 */
	public static void putPref(Context context, String key, Object obj) {
		SharedPreferences sp = context.getSharedPreferences("trade_data",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (obj instanceof String) {
			editor.putString(key, (String) obj);
		} else if (obj instanceof Integer) {
			editor.putInt(key, (Integer) obj);
		} else if (obj instanceof Boolean) {
			editor.putBoolean(key, (Boolean) obj);
		} else if (obj instanceof Float) {
			editor.putFloat(key, (Float) obj);
		} else if (obj instanceof Long) {
			editor.putLong(key, (Long) obj);
		} else {
			// Any other type is stored as its toString text. A null obj reaches this branch and
			// throws.
			editor.putString(key, obj.toString());
		}
		EditorCompat.applyEditor(editor);

	}

	/**
	 * 读取SharePreference内容
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            键名
	 * @param obj
	 *            默认值
	 * @return 键值
	 */
	public static Object getPref(Context context, String key, Object obj) {
		SharedPreferences sp = context.getSharedPreferences("trade_data",
				Context.MODE_PRIVATE);
		if (obj instanceof String) {
			obj = sp.getString(key, (String) obj);
		} else if (obj instanceof Integer) {
			// If the stored value has a different type from the default, the typed getter throws
			// ClassCastException.
			obj = sp.getInt(key, (Integer) obj);
		} else if (obj instanceof Boolean) {
			obj = sp.getBoolean(key, (Boolean) obj);
		} else if (obj instanceof Float) {
			obj = sp.getFloat(key, (Float) obj);
		} else if (obj instanceof Long) {
			obj = sp.getLong(key, (Long) obj);
		}
		// A default outside the five types is returned unread. For example, a Double saved by
		// putPref as "1.5" can only be read back with a String default.
		return obj;
	}

	/**
	 * 移除特定的SP文件内容
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            键名
	 */
	public static void removePref(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("trade_data",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		EditorCompat.applyEditor(editor);
	}

	public static void clearUserData(Context context) {
		SharedPreferences sp = context.getSharedPreferences("trade_data",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Only these two keys are removed, and every other preference stays.
		editor.remove("USER_INFO");
		editor.remove("LOGIN_INFO");
		EditorCompat.applyEditor(editor);
	}

	/**
	 * 判断SP文件内容是否存在
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            键名
	 * @return true/false
	 */
	public static boolean hasPref(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("trade_data",
				Context.MODE_PRIVATE);
		return sp.contains(key);
	}

	private static class EditorCompat {
		/**
		 * Resolved once when EditorCompat is first used, then reused for every write.
		 */
		private static final Method APPLY_METHOD = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
				return cls.getMethod("apply");
			} catch (NoSuchMethodException unused) {
				// fall through
			}
			return null;
		}

		public static void applyEditor(SharedPreferences.Editor editor) {
			try {
				if (APPLY_METHOD != null) {
					APPLY_METHOD.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException  e) {
				// fall through
			} catch (IllegalAccessException e) {
				// fall through
			} catch (InvocationTargetException e) {
				// fall through
			}
			// commit writes synchronously and is reached only when apply could not be found or
			// invoked.
			editor.commit();
		}
	}

}
