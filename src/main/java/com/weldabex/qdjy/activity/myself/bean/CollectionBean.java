/*
 * Serializable holder for one record of an id, a username, a leftmoney amount and a datetime, all
 * strings with plain getters and setters.
 */
package com.weldabex.qdjy.activity.myself.bean;

import java.io.Serializable;

public class CollectionBean implements Serializable{

	private String id;
	private String username;
	private String leftmoney;
	private String datetime;
	/**
	 * A fixed serialVersionUID keeps serialized copies readable after rebuilds, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -4345583228063650933L;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLeftmoney() {
		return leftmoney;
	}

	public void setLeftmoney(String leftmoney) {
		this.leftmoney = leftmoney;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

}
