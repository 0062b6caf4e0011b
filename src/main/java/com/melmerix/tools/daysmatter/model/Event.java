/*
 * Holds one event's title, note, id, color and date in a serializable bean with one plain getter
 * and setter per field, and no method checks or changes a value.
 */
package com.melmerix.tools.daysmatter.model;

import java.io.Serializable;

public class Event implements Serializable {
	private String title; // 标题
	private String note; // 备注
	private int id; // 事件的ID
	private int color;
	/**
	 * A boxed Long, so it is null until setDate is called, while the int fields start at 0.
	 */
	private Long date;

	public int getColor() {
		return color;
	}

	public Long getDate() {
		return date;
	}

	public int getId() {
		return id;
	}

	public String getNote() {
		return note;
	}

	public String getTitle() {
		return title;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setDate(Long date) {
		this.date = date;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
