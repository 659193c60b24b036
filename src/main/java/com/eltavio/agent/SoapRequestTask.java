/*
 * Performs one SOAP request and reports the outcome to an optional callback. run posts start,
 * performs the request, then posts finish. performRequest builds a SoapObject from the parameters
 * and sends it through a TimedTransport, whose HttpConnection applies the timeout. It reads
 * returnCode and returnInfo from the reply's "return" object and posts either the result or an
 * error with a user-facing message. Every use of the callback is guarded by a null check, so with
 * a null callback the task runs without reporting.
 */
package com.eltavio.agent;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 异步调用任务。
 *
 */
final class SoapRequestTask implements Runnable {
	/** 服务地址。 */
	private String host;
	/** 端口。 */
	private String port;
	/** 服务名称。 */
	private String methodName;
	/** 交易参数。 */
	private ArrayList<NameValuePair> params;
	/** 交易完成回调处理。 */
	private final AsyncSoapCall.SoapCallback callback;
	
	/**
	 * 构建Web服务交易请求处理对象。
	 * 
	 * @param host 服务地址。
	 * @param port 端口。
	 * @param methodName 交易名称。
	 * @param params 交易参数。
	 * @param callback 交易完成回调处理。
	 */
	public SoapRequestTask(String host, String port, String methodName, ArrayList<NameValuePair> params, AsyncSoapCall.SoapCallback callback) {
		this.host = host;
		this.port = port;
		this.methodName = methodName;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.postStart();
		}
		// performRequest catches its own exceptions, so finish is posted after either a result or
		// an error.
		performRequest();
		if (callback != null) {
			callback.postFinish();
		}
	}

	/**
	 * 执行SOAP交易请求。
	 */
	private void performRequest() {
		String endpoint = "http://" + host + ":" + port + "/MyEltaVioService";
		
		Log.i("MyEltaVioAgent.WSRequest", "======================================================================");
		Log.i("MyEltaVioAgent.WSRequest", "Call service:" + methodName);

		String namespace = "http://service.example/";
		// The SOAPAction value is the namespace followed by the method name, wrapped in double
		// quotes.
		String soapAction = "\"" + namespace + methodName + "\"";

		// 构建参数
		SoapObject request = new SoapObject(namespace, methodName);
		// Null or empty params send a request with no properties.
		if (params != null && params.size() != 0) {
			for (int i = 0; i < params.size(); i++) {
				NameValuePair nvp = params.get(i);
			
				Log.i("MyEltaVioAgent.WSRequest", "Parameters." + nvp.getName() + "=" + nvp.getValue());
				// Each value is logged raw, then passed through AgentUtils.encode before it is
				// added. Names are added as given.
				String value = AgentUtils.encode(nvp.getValue());
				request.addProperty(nvp.getName(), value);
				
			}
		}
		
		// 构建Envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request;
		envelope.dotNet = false;
		envelope.encodingStyle = "UTF-8";

		// envelope.dotNet is set false just above, so this always appends "?wsdl".
		String wsdl = envelope.dotNet ? endpoint : endpoint + "?wsdl";
		
		envelope.setOutputSoapObject(request);
		try {
			// 15000 ms overrides the 30000 ms default, for connecting and for reading the reply.
			TimedTransport httpTransport = new TimedTransport(wsdl, 15000);
			httpTransport.call(soapAction, envelope);

			// 解析返回结果
			SoapObject ret = (SoapObject) envelope.bodyIn;
			// The reply must hold a "return" object with returnCode and returnInfo. If the code is
			// not numeric, parseInt throws NumberFormatException. That exception, like a failed
			// cast, is a RuntimeException and ends in the parse-error branch.
			ret = (SoapObject) ret.getProperty("return");

			int returnCode = Integer.parseInt(ret.getProperty("returnCode").toString());
			String returnInfo = ret.getProperty("returnInfo").toString();

			Log.i("MyEltaVioAgent.WSRequest", "ReturnCode=" + returnCode);
			Log.i("MyEltaVioAgent.WSRequest", "ReturnInfo=" + returnInfo);
			
			if (callback != null) {
				callback.postResult(returnCode, returnInfo);
			} 
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.postError(e, "网络连接超时，请稍候再试。");
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.postError(e, "获取网络服务出现问题，请稍候再试。");
			}
		} catch (XmlPullParserException | RuntimeException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.postError(e, "解析网络数据包出现问题，请稍候再试。");
			}
		}
	}
	
	/**
	 * 定义带定时功能的SOAP交易传输器。
	 *
	 */
	final class TimedTransport extends HttpTransportSE {
		/**
		 * 30000 is only the starting value; the constructor always replaces it with the given
		 * timeout.
		 */
		private int timeout = 30000;
		
	    public TimedTransport(String url, int timeOut) {
	    	super(url);
	    	this.timeout = timeOut;
	    }

	    /**
	     * This overrides the transport's connection hook so that every call opens an
	     * HttpConnection with the configured connect and read timeouts.
	     */
	    @Override
	    protected ServiceConnection getServiceConnection() throws IOException {
	        // url 是父类的字段，不是外部类的 host
	        HttpConnection nc = new HttpConnection(url);
	        nc.setConnectTimeout(timeout);
	        nc.setReadTimeout(timeout);
	        return nc;
	    }
	}
	
	/**
	 * HTTP连接封装。
	 *
	 */
	final class HttpConnection implements ServiceConnection {
		private HttpURLConnection connection;

		/**
		 * The URL connection is opened but not yet connected. Caches are bypassed, and output and
		 * input are enabled so the transport can write the envelope and read the reply.
		 */
		public HttpConnection(String url) throws IOException {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			connection.setDoInput(true);
		}

		@Override
		public void connect() throws IOException {
			connection.connect();
		}
		
		@Override
		public void disconnect() {
			connection.disconnect();
		}
		
		@Override
		public void setRequestProperty(String key, String value) {
			connection.setRequestProperty(key, value);
		}

		@Override
		public void setRequestMethod(String requestMethod) throws ProtocolException {
			connection.setRequestMethod(requestMethod);
		}

		@Override
		public OutputStream openOutputStream() throws IOException {
			return connection.getOutputStream();
		}
		
		@Override
		public InputStream openInputStream() throws IOException {
			return connection.getInputStream();
		}
		
		@Override
		public InputStream getErrorStream() {
			return connection.getErrorStream();
		}

		/**
		 * HttpURLConnection timeouts only take effect if they are set before connect or before the
		 * streams are opened.
		 */
		public void setConnectTimeout(int timeout) {
			connection.setConnectTimeout(timeout);
		}

		public void setReadTimeout(int timeout) {
			connection.setReadTimeout(timeout);
		}
	}
	
}
