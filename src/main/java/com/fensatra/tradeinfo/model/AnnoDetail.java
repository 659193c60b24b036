/*
 * Holds the full details of one announcement as strings: identifiers, transaction and platform
 * codes, source and type names, and publication, start and end times. It also carries a collection
 * flag and a collection id. Every accessor reads or writes one field as given, with no checks or
 * conversions, and toString renders the object through JsonUtils.toJson.
 */
package com.fensatra.tradeinfo.model;

import com.fensatra.tradeinfo.util.JsonUtils;

public class AnnoDetail {
	private String tradannoid;
	private String tradannoname;
	private String transactioncode;
	private String tranplatformcode;
	private String datasourcename;
	private String annotypecode;
	private String annotypename;
	private String tranannopubtime;
	/**
	 * Start and end times are independent strings, and nothing here parses them or checks that the
	 * start comes before the end.
	 */
	private String annostarttime;
	private String annoendtime;
	private String tradannotype;
	private String annotype;
	/**
	 * Primitive boolean, so it is false until set and can never be null, unlike the string fields.
	 */
	private boolean iscollection;
	/**
	 * Set separately from iscollection, and this class does not keep the two consistent.
	 */
	private String collectionid;
	
	
	public String getTradannoid() {
		return tradannoid;
	}
	public void setTradannoid(String tradannoid) {
		this.tradannoid = tradannoid;
	}
	public String getTradannoname() {
		return tradannoname;
	}
	public void setTradannoname(String tradannoname) {
		this.tradannoname = tradannoname;
	}
	public String getTransactioncode() {
		return transactioncode;
	}
	public void setTransactioncode(String transactioncode) {
		this.transactioncode = transactioncode;
	}
	public String getTranplatformcode() {
		return tranplatformcode;
	}
	public void setTranplatformcode(String tranplatformcode) {
		this.tranplatformcode = tranplatformcode;
	}
	public String getDatasourcename() {
		return datasourcename;
	}
	public void setDatasourcename(String datasourcename) {
		this.datasourcename = datasourcename;
	}
	public String getAnnotypecode() {
		return annotypecode;
	}
	public void setAnnotypecode(String annotypecode) {
		this.annotypecode = annotypecode;
	}
	public String getAnnotypename() {
		return annotypename;
	}
	public void setAnnotypename(String annotypename) {
		this.annotypename = annotypename;
	}
	public String getTranannopubtime() {
		return tranannopubtime;
	}
	public void setTranannopubtime(String tranannopubtime) {
		this.tranannopubtime = tranannopubtime;
	}
	public String getAnnostarttime() {
		return annostarttime;
	}
	public void setAnnostarttime(String annostarttime) {
		this.annostarttime = annostarttime;
	}
	public String getAnnoendtime() {
		return annoendtime;
	}
	public void setAnnoendtime(String annoendtime) {
		this.annoendtime = annoendtime;
	}
	public String getTradannotype() {
		return tradannotype;
	}
	public void setTradannotype(String tradannotype) {
		this.tradannotype = tradannotype;
	}
	
	public String getAnnotype() {
		return annotype;
	}
	public void setAnnotype(String annotype) {
		this.annotype = annotype;
	}
	
	/**
	 * Read through iscollection(), not through a get- or is-prefixed bean name.
	 */
	public boolean iscollection() {
		return iscollection;
	}
	public void setIscollection(boolean iscollection) {
		this.iscollection = iscollection;
	}
	public String getCollectionid() {
		return collectionid;
	}
	public void setCollectionid(String collectionid) {
		this.collectionid = collectionid;
	}
	
	@Override
	public String toString() {
		return JsonUtils.toJson(this);
	}
}
