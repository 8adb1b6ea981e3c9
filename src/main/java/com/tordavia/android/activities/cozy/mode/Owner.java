package com.tordavia.android.activities.cozy.mode;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * The owner of a device as the server sends it: the user who bound it and the pet it serves.
 * Stored with the device's record, whose save() copies petId and userId into its own row.
 */
public class Owner extends SugarRecord implements Serializable {
	public long userId;
	public String petId;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getPetId() {
		return petId;
	}

	public void setPetId(String petId) {
		this.petId = petId;
	}
}
