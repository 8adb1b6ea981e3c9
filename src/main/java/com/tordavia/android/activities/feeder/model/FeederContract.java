/*
 * Serializable SugarRecord holding a contract's expiration text, active and lock flags, order id
 * and linkedMini value. Equality and hashing use these five fields only, so two records with
 * different ids but the same values are equal.
 */
package com.tordavia.android.activities.feeder.model;

import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.Objects;

public class FeederContract extends SugarRecord implements Serializable {

    public String  expiration;
    public int     active;
    public int     lock;
    public String  orderId;
    public int     linkedMini;

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLinkedMini(int linkedMini) {
        this.linkedMini = linkedMini;
    }

    public int getLinkedMini() {
        return linkedMini;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeederContract)) return false;
        FeederContract that = (FeederContract) o;
        return active == that.active &&
                lock == that.lock &&
                linkedMini == that.linkedMini &&
                Objects.equals(expiration, that.expiration) &&
                Objects.equals(orderId, that.orderId);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects share a hash.
        // Changing a field after the object is put in a hash set or used as a map key changes its
        // hash.
        return Objects.hash(expiration, active, lock, orderId, linkedMini);
    }
}
