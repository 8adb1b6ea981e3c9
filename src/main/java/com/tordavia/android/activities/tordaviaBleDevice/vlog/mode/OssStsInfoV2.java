package com.tordavia.android.activities.tordaviaBleDevice.vlog.mode;

/**
 * The upload credentials as the newer devices' service returns them; same fields as OssStsInfo.
 */
public class OssStsInfoV2 extends OssStsInfo {
}
