/*
 * Serializable record of one phone call entry: an int id, name, number, date and duration as
 * longs, an int type and count, plus a preformatted date string. Every field has a plain getter
 * and setter, and nothing derives dateFormat from date, so callers must set both.
 */
package com.torvano.benben.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape, and changing
 * the fields changes it.
 */
public class PhoneRecord implements Serializable {
	private int id;
	private String name;
	private String number;
	private long date;
	private long duration;
	private int type;
	private int count;
	
	/**
	 * Text form of the date, kept separately; setDate does not update it.
	 */
	private String dateFormat;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public long getDate() {
		return date;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public String getDateFormat() {
		return dateFormat;
	}
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
	
	
}
