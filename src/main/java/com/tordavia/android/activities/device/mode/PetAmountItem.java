/*
 * Stores a pet id with an integer amount through SugarRecord, so each instance maps to a database
 * row. Sugar ORM builds records through the no-argument constructor when it loads rows, so that
 * constructor must stay.
 */
package com.tordavia.android.activities.device.mode;

import com.orm.SugarRecord;

import java.io.Serializable;

public class PetAmountItem extends SugarRecord implements Serializable {

    public String petId;
    public int amount;

    public PetAmountItem() {
    }

    public PetAmountItem(String petId, int amount) {
        this.petId = petId;
        this.amount = amount;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
