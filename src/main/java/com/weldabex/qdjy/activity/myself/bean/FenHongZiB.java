/*
 * Serializable record with the same username, leftmoney and datetime string fields as
 * CollectionBean, but no id.
 */
package com.weldabex.qdjy.activity.myself.bean;

import java.io.Serializable;

/**
 *	分红资金变更记录
 *
 */

public class FenHongZiB implements Serializable {

	private String username;

	private String leftmoney;

	private String datetime;

	/**
	 * A fixed value, so stored instances stay readable after recompiling.
	 */
	private static final long serialVersionUID = -2984012478438953343L;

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
