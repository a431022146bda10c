/*
 * Holds the name, phone and sex entered for a booking as three strings. Each has a plain getter
 * and setter with no checks, so null and empty values pass through unchanged.
 */
package com.dalbelix.ydmsh.bean;

import java.io.Serializable;

public class Reserve implements Serializable {
	/**
	 * Fixed stamp for Java serialization; changing it stops previously serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;
	private String scheduleName;
	private String schedulePhone;
	private String scheduleSex;

	public String getScheduleName() {
		return scheduleName;
	}

	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	public String getSchedulePhone() {
		return schedulePhone;
	}

	public void setSchedulePhone(String schedulePhone) {
		this.schedulePhone = schedulePhone;
	}

	public String getScheduleSex() {
		return scheduleSex;
	}

	public void setScheduleSex(String scheduleSex) {
		this.scheduleSex = scheduleSex;
	}
}
