/*
 * Response whose data is a list of untyped, string-keyed maps.
 */
package com.fensatra.tradeinfo.model;

import java.util.List;
import java.util.Map;

public class VipPackage {
	
   public List<Map<String, Object>> responseData;
   public String responseMessage;
   public String responseStatus;
}
