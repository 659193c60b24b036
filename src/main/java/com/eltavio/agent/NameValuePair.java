package com.eltavio.agent;

/**
 * 交易参数。
 *
 */
class NameValuePair {
	/** 参数名称。 */
	private String name = null;
	/** 参数值。 */
	private String value = null;
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}
	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
}
