/*
 * Runs a SOAP call off the caller's thread and reports its progress through a callback. The
 * constructor submits a SoapRequestTask, which posts start, then a result or an error, then
 * finish. Each post builds a Message with a code: 0 for result, 1 for error, 2 for start, 3 for
 * finish. If the callback was created on a thread with a Looper, the message goes through a
 * CallbackHandler to that thread. Otherwise dispatchMessage runs directly on the worker thread.
 */
package com.eltavio.agent;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 异步交易。
 *
 */
final class AsyncSoapCall {
	/** Executor。 */
	private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
	
	/**
	 * 构建异步Web服务交易请求处理对象。
	 * 
	 * @param host 服务地址。
	 * @param port 端口。
	 * @param methodName 交易名称。
	 * @param params 交易参数。
	 * @param callback 交易完成回调处理。
	 */
	public AsyncSoapCall(String host, String port, String methodName, ArrayList<NameValuePair> params, SoapCallback callback) {
		// The request is submitted in the constructor, so creating the object starts the call.
		// Each instance has its own cached pool.
		executor.submit(new SoapRequestTask(host, port, methodName, params, callback));
	}
	
	/**
	 * 交易完成回调。
	 *
	 */
	static public class SoapCallback {
		/**
		 * This stays null when the callback is built on a thread without a Looper. In that case
		 * sendMessage calls dispatchMessage synchronously on the worker thread.
		 */
		private Handler handler;
		
		@SuppressLint("HandlerLeak")
		public SoapCallback() {
			if (Looper.myLooper() != null) {
				handler = new CallbackHandler(this);
			}
		}
		
		protected void dispatchMessage(Message message) {
			// For codes 0 and 1, obj is a two-element Object[]; for codes 2 and 3 it is null. Only
			// the first two cases read it.
			Object[] response = (Object[]) message.obj;
			switch (message.what) {
			case 0:
				// The casts unbox the Integer that postResult packed into slot 0.
				dispatchResult(((int) (Integer) response[0]), (String) response[1]);
				break;
			case 1:
				dispatchError((Throwable) response[0], (String) response[1]);
				break;
			case 2:
				onStart();
				break;
			case 3:
				onFinish();
				break;
			}
		}

		protected void dispatchError(Throwable t, String content) {
			onError(t, content);
		}
		
		protected void dispatchResult(int returnCode, String returnInfo) {
			onResult(returnCode, returnInfo);
		}
		
		/**
		 * Without a handler, the Message comes from the global pool and its fields are filled in
		 * by hand, so dispatchMessage sees the same what and obj either way.
		 */
		protected Message obtainMessage(int responseMessage, Object response) {
			Message msg;
			if (handler != null) {
				msg = handler.obtainMessage(responseMessage, response);
			} else {
				msg = Message.obtain();
				msg.what = responseMessage;
				msg.obj = response;
			}
			return msg;
		}
		
		/**
		 * 交易开始时触发。
		 */
		public void onStart() {
		}
		
		/**
		 * 交易结束时触发。
		 */
		public void onFinish() {
		}
		
		/**
		 * 交易失败时触发。
		 * 
		 * @param t 异常对象。
		 * @param content 错误信息。
		 */
		public void onError(Throwable t, String content) {
		}
		
		/**
		 * 交易成功时触发。
		 * 
		 * @param returnCode 返回码。
		 * @param returnInfo 返回信息。
		 */
        public void onResult(int returnCode, String returnInfo) {
        }
		
        protected void sendMessage(Message msg) {
			if (handler != null) {
				handler.sendMessage(msg);
			} else {
				dispatchMessage(msg);
			}
		}
		
        /**
         * 通知结果。
         * 
         * @param returnCode 返回码。
         * @param returnInfo 返回信息。
         */
		protected void postResult(int returnCode, String returnInfo) {
			sendMessage(obtainMessage(0, new Object[] { (Integer) returnCode, returnInfo }));
		}

		/**
		 * 通知错误。
		 * 
		 * @param t 异常对象。
		 * @param content 错误信息。
		 */
		protected void postError(Throwable t, String content) {
			sendMessage(obtainMessage(1, new Object[] { t, content }));
		}
		
		/**
		 * 通知交易开始。
		 */
		protected void postStart() {
			sendMessage(obtainMessage(2, null));
		}
		
		/**
		 * 通知交易完成。
		 */
		protected void postFinish() {
			sendMessage(obtainMessage(3, null));
		}
		
	}

}
