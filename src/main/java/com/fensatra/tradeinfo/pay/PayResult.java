package com.fensatra.tradeinfo.pay;

import java.util.Map;

/**
 * The map PayTask.payV2 returns: resultStatus ("9000" = paid) and result (the signed reply JSON).
 */
public class PayResult {
	private String resultStatus;
	private String result;

	/**
	 * A missing key leaves its field null; a null map throws here.
	 */
	public PayResult(Map<String, String> rawResult) {
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
