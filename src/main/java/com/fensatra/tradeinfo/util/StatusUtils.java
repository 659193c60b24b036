/*
 * Maps status codes to their Chinese display text and marks -1, 2, 5 and 6 as error states.
 */
package com.fensatra.tradeinfo.util;

public class StatusUtils {

	/**
	 * 解析交易状态
	 * 
	 * @param status
	 * @return
	 */
	public static String getStatusText(String status) {

		String mStatus = "";

		// status must be non-null, because a switch on a null String throws NullPointerException.
		// Unknown codes return an empty string, and codes 3 and 8 share the same text.
		switch (status) {
		case "-1":
			mStatus = "信息不存在 （项目或是标段包）";
			break;
		case "1":
			mStatus = "已到账";
			break;
		case "2":
			mStatus = "异常(已到账)";
			break;
		case "3":
			mStatus = "申请退款中";
			break;
		case "4":
			mStatus = "退款处理中";
			break;
		case "5":
			mStatus = "异常(未退款)";
			break;
		case "6":
			mStatus = "异常(已退款)";
			break;
		case "7":
			mStatus = "已退款";
			break;
		
		case "8":
			mStatus = "申请退款中";
			break;
		case "9":
			mStatus = "代理机构提交退汇申请";
			break;
		

		}
		return mStatus;
	}
	
	/**
	 * 是否异常状态
	 * @param status 状态
	 * @return true:是  false:不是
	 */
	public static boolean isErrorStatus(String status){
		// Each comparison calls equals on the constant, so a null status simply gives false.
		return "-1".equals(status)
				|| "2".equals(status)
				|| "5".equals(status)
				|| "6".equals(status);
	}

}
