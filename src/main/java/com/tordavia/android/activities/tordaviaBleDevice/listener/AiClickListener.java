/*
 * Declares three no-argument callbacks for a click handler to implement.
 */
package com.tordavia.android.activities.tordaviaBleDevice.listener;

public interface AiClickListener {

    void surplusGrainControl();

    void AiAdd();
    void AiPet();
}
