/*
 * Pairs an announcement type's display name with its code. Both are set at construction, and
 * either can be changed later through its setter.
 */
package com.fensatra.tradeinfo.model;

public class AnnoType {
	private String annoTypeName;
	private String annoTypeCode;
	
	/**
	 * Name comes first and code second; both are strings, so a swap still compiles.
	 */
	public AnnoType(String annoTypeName,String annoTypeCode){
		this.annoTypeName = annoTypeName;
		this.annoTypeCode = annoTypeCode;
	}
	
	public String getAnnoTypeName() {
		return annoTypeName;
	}
	public void setAnnoTypeName(String annoTypeName) {
		this.annoTypeName = annoTypeName;
	}
	public String getAnnoTypeCode() {
		return annoTypeCode;
	}
	public void setAnnoTypeCode(String annoTypeCode) {
		this.annoTypeCode = annoTypeCode;
	}
	
}
