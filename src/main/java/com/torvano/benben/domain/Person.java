/*
 * Plain serializable holder for one contact: an id, a name, a phone number, a pinyin string, a
 * sort letter, a picture number and a checked flag, each read and written through its own getter
 * and setter with no validation and no derived values.
 */
package com.torvano.benben.domain;

import java.io.Serializable;

public class Person implements Serializable{
	public String getSortletter() {
		return sortletter;
	}
	public int getPicnum() {
		return picnum;
	}
	public void setPicnum(int picnum) {
		this.picnum = picnum;
	}
	public void setSortletter(String sortletter) {
		this.sortletter = sortletter;
	}
	/**
	 * Fixed stream version id, so serialized copies stay readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -3240654772960951674L;
	private String id;
	private String name;
	
	private String phoneNum;
	private String pinyin;
	private String sortletter;
	/**
	 * Starts unchecked; only setCheck changes it.
	 */
	private boolean check = false;
	private int picnum;
	
	
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}	
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
	
	
}
