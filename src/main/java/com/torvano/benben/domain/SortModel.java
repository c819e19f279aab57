/*
 * Serializable contact entry for a sorted list: id, name, sort letters, phone number and a
 * registration marker kept as a string, each with a plain getter and setter.
 */
package com.torvano.benben.domain;

import java.io.Serializable;

/**
 * Only silences the missing-serialVersionUID warning; the runtime still derives one from the class
 * shape.
 */
@SuppressWarnings("serial")
public class SortModel implements Serializable {
	//基本字段
	private String id;
	//联系人
	private String name;
	//拼音的首字母
	private String sortLetters;
	//显示字段
	//电话号码
	private String phoneNumber;

	private String isRegister;

	public String getIsRegister() {
		return isRegister;
	}

	public void setIsRegister(String isRegister) {
		this.isRegister = isRegister;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
}
