/*
 * Holds one note's id, title, content and update time, all fixed when it is built, plus a show
 * flag that NoteItemAdapter reads to decide whether the row shows the content.
 */
package com.welrerel.pn;

import java.util.Date;

/* one note of the list; showState tells whether its row shows the content */
public class NoteItem {
	private Long id;
	private String title;
	private String content;
	private Date updateDate;
	/**
	 * Starts false, so a new row shows only title and date until something sets the flag.
	 */
	private boolean showState = false;

	public NoteItem(Long id, String title, String content, Date updateDate) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.updateDate = updateDate;
	}

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public boolean getShowState() {
		return showState;
	}

	public void setShowState(boolean showState) {
		this.showState = showState;
	}
}
