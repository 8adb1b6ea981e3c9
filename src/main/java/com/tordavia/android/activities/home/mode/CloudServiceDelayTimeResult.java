package com.tordavia.android.activities.home.mode;

/**
 * app/getCloudServiceDelayTime: seconds after binding from which a camera device may get its free
 * cloud-service package. Kept as JSON under CLOUD_SERVICE_DELAY_TIME.
 */
public class CloudServiceDelayTimeResult {

    public long delayTime;

    public long getDelayTime() {
        return delayTime;
    }
}
