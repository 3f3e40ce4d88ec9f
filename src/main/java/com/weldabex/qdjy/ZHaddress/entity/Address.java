/*
 * Holds one recipient address. It is Serializable so a whole item can go into an Intent extra for
 * the edit screen. In the list adapter, Id is the key used in server request URLs and in pick-mode
 * matching. Phone fills the mobile field, and Tel, District and Address are joined into the
 * address line. IsDefault drives the default marker.
 */
package com.weldabex.qdjy.ZHaddress.entity;

import java.io.Serializable;

/**
 * 收件人信息
 */
public class Address implements Serializable {

	/**
	 * 收货人姓名
	 */
	private String Name;
	/**
	 * 是否删除
	 */
	private boolean IsDel;
	/**
	 * 手机
	 */
	private String Phone;
	/**
	 * 地区
	 */
	private String District;
	/**
	 * 是否默认地址
	 */
	private boolean IsDefault;
	/**
	 * 地址
	 */
	private String Address;

	/**
	 * Sent as the id query parameter for set-default and delete, and compared with the adapter's
	 * selectedId.
	 */
	private int Id;
	private int UserId;

	private String Remark;
	private String Tel;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public boolean isIsDel() {
		return IsDel;
	}

	public void setIsDel(boolean isDel) {
		IsDel = isDel;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		this.Phone = phone;
	}

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public boolean isIsDefault() {
		return IsDefault;
	}

	public void setIsDefault(boolean isDefault) {
		IsDefault = isDefault;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

}
