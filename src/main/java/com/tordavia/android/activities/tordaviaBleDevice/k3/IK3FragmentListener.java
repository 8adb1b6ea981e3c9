package com.tordavia.android.activities.tordaviaBleDevice.k3;

/**
 * Implemented by the screen hosting a K3 binding step fragment: replace() moves on to the next step.
 */
public interface IK3FragmentListener {
    void replace();
}
