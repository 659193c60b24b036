/*
 * Carries a response's message, status and data, all as plain strings.
 */
package com.fensatra.tradeinfo.model;

/**
 * @Description: 接口响应
 */
public class Response {
	
	public String responseMsg;

	public String responseStatus;
	
	public String responseData;
}
