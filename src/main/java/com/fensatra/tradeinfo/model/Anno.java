/*
 * Holds one announcement entry as string fields behind plain accessors. Entries sort in descending
 * string order of datasourcetime, and toString renders the object through JsonUtils.toJson.
 * Because the comparison is plain String.compareTo, descending order matches time order only when
 * all timestamps share one fixed-width format.
 */
package com.fensatra.tradeinfo.model;

import com.fensatra.tradeinfo.util.JsonUtils;

import java.io.Serializable;

public class Anno implements Serializable,Comparable<Anno>{

	private String tradannoid;
	private String tradannoname;
	private String tradannotype;
	private String datasourcename;
	private String tranannopubtime;
	private String annotype;
	private String annotypename;
	private String collectionid;
	/**
	 * This is the only field read by compareTo, so it must be non-null on both objects before they
	 * are sorted.
	 */
	private String datasourcetime; //采集时间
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
	public String getDatasourcename() {
		return datasourcename;
	}
	public void setDatasourcename(String datasourcename) {
		this.datasourcename = datasourcename;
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
	public String getCollectionid() {
		return collectionid;
	}
	public void setCollectionid(String collectionid) {
		this.collectionid = collectionid;
	}
	public String getDatasourcetime() {
		return datasourcetime;
	}
	public void setDatasourcetime(String datasourcetime) {
		this.datasourcetime = datasourcetime;
	}
	
	/**
	 * Compares another's datasourcetime against this one, which reverses natural order so larger
	 * strings come first. For example, with this at "B" and another at "A", the result is
	 * negative, so this sorts before another. A null on another, or on this, throws
	 * NullPointerException.
	 */
	@Override
	public int compareTo(Anno another) {
		return (another.datasourcetime.compareTo(this.datasourcetime));
	}
	
	/**
	 * Text form is whatever JsonUtils.toJson produces for this object, in place of the default
	 * identity string.
	 */
	@Override
	public String toString() {
		return JsonUtils.toJson(this);
	}
	
	
	
}
