package com.tordavia.android.activities.feeder.setting.esptouch;

import java.util.List;

/**
 * One ESP-Touch (SmartConfig) pairing: hands the Wi-Fi name and password to devices waiting to be
 * configured and collects their answers.
 */
public interface IEsptouchTask {

    /** Stops a running task; executeForResults then returns with a cancelled result. */
    void interrupt();

    /**
     * Blocks until expectTaskResultCount devices have answered, the task times out or it is
     * interrupted. The list is never empty: without an answer it holds one unsuccessful result.
     */
    List<IEsptouchResult> executeForResults(int expectTaskResultCount);

    boolean isCancelled();
}
