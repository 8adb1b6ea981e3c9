/*
 * Wraps one Info value, which holds two int codes for a direction and a camera type, under the
 * field ptz_ctrl.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import java.io.Serializable;

public class SwitchCameraInfo implements Serializable {
    public Info ptz_ctrl;

    public Info getPtz_ctrl() {
        return ptz_ctrl;
    }

    public void setPtz_ctrl(Info ptz_ctrl) {
        this.ptz_ctrl = ptz_ctrl;
    }

    /**
     * Info must itself be Serializable, because serializing the outer object also writes a
     * non-null ptz_ctrl and would otherwise throw NotSerializableException.
     */
    public static class Info implements Serializable{
        /**
         * 方向 1:上  2向下 3向左 4 向右 5停止
         */
        public int ptz_dir;
        /**
         * 1 摄像头  2 下摄像头
         */
        public int type;

        public int getPtz_dir() {
            return ptz_dir;
        }

        public void setPtz_dir(int ptz_dir) {
            this.ptz_dir = ptz_dir;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
