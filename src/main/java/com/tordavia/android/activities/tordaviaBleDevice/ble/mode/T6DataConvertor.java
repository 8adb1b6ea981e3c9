/*
 * Builds the camera-status query and OTA start frames for T6 devices and turns a 210 or 230 reply
 * into a boolean camera state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;

public class T6DataConvertor extends BaseDataConvertor {

    public T6DataConvertor() {
    }

    /**
     * Reuses command 210 with an empty payload; parseBleCameraStatusMsgData reads its reply.
     */
    public static TordaviaBleData getCameraStatus() {
        TordaviaBleMsg[] bleMsgs = new TordaviaBleMsg[1];
        TordaviaBleMsg runningMsg = new TordaviaBleMsg(210, new byte[]{});

        bleMsgs[0] = runningMsg;

        TordaviaBleData tordaviaBleData = new TordaviaBleData(bleMsgs);
        return tordaviaBleData;
    }


    public static TordaviaBleData startOTA() {
        TordaviaBleMsg[] bleMsgs = new TordaviaBleMsg[1];
        TordaviaBleMsg startOTAMsg = new TordaviaBleMsg(83, new byte[]{});
        bleMsgs[0] = startOTAMsg;
        TordaviaBleData tordaviaBleData = new TordaviaBleData(bleMsgs);
        return tordaviaBleData;
    }


    /**
     * Only the first payload byte matters: 1 gives true. Any other value, a null or empty payload,
     * or a command other than 210 or 230 gives false.
     */
    public static boolean parseBleCameraStatusMsgData(TordaviaBleMsg tordaviaBleMsg) {
        if (tordaviaBleMsg.getData() == null || tordaviaBleMsg.getData().length < 1) {
            return false;
        }
        switch (tordaviaBleMsg.getCmd()) {
            case 210: {
                int status = ByteUtil.toInt(tordaviaBleMsg.getData()[0]);

                return status == 1;
            }
            case 230: {
                int status = ByteUtil.toInt(tordaviaBleMsg.getData()[0]);
                return status == 1;
            }
            default:
                break;
        }

        return false;
    }



}
