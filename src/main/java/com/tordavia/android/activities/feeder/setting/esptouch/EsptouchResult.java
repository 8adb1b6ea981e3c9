/*
 * Holds one pairing answer with fixed values. EsptouchTask builds one successful result for each
 * distinct device BSSID with its address. Without any answer it builds a single failed result with
 * a null BSSID and address, whose cancelled flag separates an interrupt from other endings.
 */
package com.tordavia.android.activities.feeder.setting.esptouch;

import java.net.InetAddress;

public class EsptouchResult implements IEsptouchResult {
    private final boolean mIsSuc;
    private final String mBssid;
    private final InetAddress mInetAddress;
    private final boolean mIsCancelled;

    public EsptouchResult(boolean isSuc, String bssid, InetAddress inetAddress, boolean isCancelled) {
        mIsSuc = isSuc;
        mBssid = bssid;
        mInetAddress = inetAddress;
        mIsCancelled = isCancelled;
    }

    @Override
    public boolean isSuc() {
        return mIsSuc;
    }

    @Override
    public String getBssid() {
        return mBssid;
    }

    @Override
    public boolean isCancelled() {
        return mIsCancelled;
    }

    @Override
    public InetAddress getInetAddress() {
        return mInetAddress;
    }
}
