/*
 * Wraps one K3Record by reference, set at construction and replaceable by the setter; null is
 * accepted.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

public class RefreshK3Record {
    public K3Record k3Record;

    public RefreshK3Record(K3Record k3Record) {
        this.k3Record = k3Record;
    }

    public K3Record getK3Record() {
        return k3Record;
    }

    public void setK3Record(K3Record k3Record) {
        this.k3Record = k3Record;
    }
}
