/*
 * Plain data holder for a device's signup status, carrying identity, hardware, timezone and
 * firmware fields and reusing the state and settings beans nested in D4SignupStatusResult.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.mode;

import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4SignupStatusResult;

public class D4sSignupStatusResult {

    public int id;
    public String signupAt;
    public int shareOpen;
    public String sn;
    public String mac;
    public String secret;
    public int hardware;
    public float timezone;
    public String createdAt;
    public String firmware;
    public String locale;
    public D4SignupStatusResult.StateBean state;
    public D4SignupStatusResult.SettingsBean settings;
}
