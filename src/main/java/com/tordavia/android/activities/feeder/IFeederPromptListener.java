/*
 * Declares a single no-argument callback, onNext, for implementers to receive.
 */
package com.tordavia.android.activities.feeder;

public interface IFeederPromptListener {
    void onNext();
}
