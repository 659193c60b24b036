/*
 * Holds one bid section: ids, name, content, category code, the original bid document text and a
 * selection flag. Both getIsselected() and isselected() return the same isselected field, and
 * setIsselected is the only way to change it.
 */
package com.fensatra.tradeinfo.model;

import java.io.Serializable;

public class BidSection implements Serializable,Comparable{

	private String sectionid;
	private String bidpackagecode;
	private String sectionname;  //标段名
	private String sectioncontent;
	/**
	 * Primitive boolean, so a new section starts unselected and the flag is never null.
	 */
	private boolean isselected;
	private String bidcategorycode;
	private String bidterm; //招标书原文
	public String getSectionid() {
		return sectionid;
	}
	public void setSectionid(String sectionid) {
		this.sectionid = sectionid;
	}
	public String getBidpackagecode() {
		return bidpackagecode;
	}
	public void setBidpackagecode(String bidpackagecode) {
		this.bidpackagecode = bidpackagecode;
	}
	public String getSectionname() {
		return sectionname;
	}
	public void setSectionname(String sectionname) {
		this.sectionname = sectionname;
	}
	public String getSectioncontent() {
		return sectioncontent;
	}
	public void setSectioncontent(String sectioncontent) {
		this.sectioncontent = sectioncontent;
	}
	public boolean getIsselected() {
		return isselected;
	}
	public void setIsselected(boolean isselected) {
		this.isselected = isselected;
	}
	public String getBidcategorycode() {
		return bidcategorycode;
	}
	public void setBidcategorycode(String bidcategorycode) {
		this.bidcategorycode = bidcategorycode;
	}
	/**
	 * Returns the same value as getIsselected(), so callers may use either one.
	 */
	public boolean isselected() {
		return isselected;
	}
	public String getBidterm() {
		return bidterm;
	}
	public void setBidterm(String bidterm) {
		this.bidterm = bidterm;
	}
	@Override
	public int compareTo(Object another) {
		return 0;
	}
	
	
	
	
}
