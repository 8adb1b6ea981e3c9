package com.tordavia.android.activities.tordaviaBleDevice.d4.mode;

/**
 * Told what the warranty request of a D4 feeder found.
 */
public interface D4WarrantyListener {
    void warrantyCallBack(D4Warranty warranty);

    void claimResultCallBack(boolean success);

    void showWarrantyTipWindow();
}
