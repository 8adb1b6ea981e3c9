package com.tordavia.android.activities.feeder.model;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * Who shared a device with the current user: the owner's nick and the nick of the pet it serves.
 * Sent by the server with a shared device and stored with its record.
 */
public class FeederSharedInfo extends SugarRecord implements Serializable {
    public String ownerNick;
    public String petNick;

    public String getOwnerNick() {
        return ownerNick;
    }

    public void setOwnerNick(String ownerNick) {
        this.ownerNick = ownerNick;
    }

    public String getPetNick() {
        return petNick;
    }

    public void setPetNick(String petNick) {
        this.petNick = petNick;
    }
}
