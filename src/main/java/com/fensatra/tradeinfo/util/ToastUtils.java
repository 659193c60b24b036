/*
 * Shows messages from any thread by posting a ShowToastRunnable to a Handler on the main looper,
 * created on first use. showLong and showToast differ only in duration. makeToast builds a Toast
 * from the custom_toast layout, putting the message into its toasttext view.
 */
package com.fensatra.tradeinfo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fensatra.tradeinfo.R;

/**
 * 消息提示工具类
 * 
 */
public class ToastUtils {

	private static Handler mainHandler;
	static Toast toast;

	/**
	 * 获取UI主线程Handler
	 * 
	 * @return Handler对象
	 */
	public static Handler getHandler() {
		if (mainHandler == null) {
			// The field is checked again under the class lock, so a thread that waited for the
			// lock reuses a Handler made meanwhile.
			synchronized (ToastUtils.class) {
				if (mainHandler == null)
					mainHandler = new Handler(Looper.getMainLooper());
			}
		}
		return mainHandler;
	}

	/**
	 * 长时间显示内容
	 * 
	 * @param context
	 *            上下文环境
	 * @param message
	 *            显示的内容
	 */
	public static void showLong(Context context, String message) {
		show(context, message, Toast.LENGTH_LONG);
	}

	/**
	 * 短暂时间显示内容
	 * 
	 * @param context
	 *            上下文环境
	 * @param message
	 *            显示的内容
	 */
	public static void showToast(Context context, String message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示内容
	 * 
	 * @param context
	 *            上下文环境
	 * @param message
	 *            显示的内容
	 * @param duration
	 *            显示时间长短
	 */
	private static void show(final Context context, final String message,
			final int duration) {
		// The cancel comes before the null-context check, so a null context still dismisses the
		// current toast but posts nothing new.
		if (toast != null) {
			toast.cancel();
		}
		if (context == null) {
			return;
		}
		// Posting to the main looper lets callers such as the HTTP response handlers show toasts
		// from whatever thread they run on.
		getHandler().post(
				new ShowToastRunnable(context, message, duration));
	}

	static Toast makeToast(Context context, String message, int duration) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.custom_toast, null);
		TextView text = (TextView) view.findViewById(R.id.toasttext);
		text.setText(message);
		Toast toast = new Toast(context);
		toast.setDuration(duration);
		toast.setView(view);
		return toast;
	}

}
