package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * The owner of a device, as a device record from the server holds it; stored with the record, whose
 * ownerId is this user's id.
 */
public class UserBean extends SugarRecord implements Serializable {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
