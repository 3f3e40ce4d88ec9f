/*
 * A node in a tree of areas: each City can hold child City nodes of the same type in childern. All
 * of its values, including the child count and the delete flag, are kept as strings, not numbers
 * or booleans.
 */
package com.weldabex.qdjy.ZHaddress.entity;

import java.io.Serializable;
import java.util.List;

public class City implements Serializable {

	private String areaId;
	private String areaName;

	private String isDel;

	private String countChilren;

	private List<City> childern;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getCountChilren() {
		return countChilren;
	}

	public void setCountChilren(String countChilren) {
		this.countChilren = countChilren;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}

	public List<City> getChildern() {
		return childern;
	}

	public void setChildern(List<City> childern) {
		this.childern = childern;
	}

}
