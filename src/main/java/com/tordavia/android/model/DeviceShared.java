/*
 * Sugar ORM row holding an owner id, an owner nick and a list of Pet entries, all exposed through
 * getters only. getPets returns the list itself.
 */
package com.tordavia.android.model;

import com.orm.SugarRecord;

import java.util.List;

public class DeviceShared extends SugarRecord {
    private String ownerId;
    private String ownerNick;
    private List<Pet> pets;

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerNick() {
        return ownerNick;
    }

    public List<Pet> getPets() {
        return pets;
    }
}
