/*
 * Serializable command message made of a command name and an optional Param payload. The payload
 * fields are boxed Integers, so a field that was never set stays null rather than 0.
 */
package com.tordavia.android.media.video.rtmUtil;

import java.io.Serializable;

public class RtmCommandInfo implements Serializable {

    /** command */
    public String cmd;

    public Param payload;

    public String getCmd() {
        // A null command reads as an empty string, so callers can compare it without a null check.
        return cmd == null ? "" : cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public Param getPayload() {
        return payload;
    }

    public void setPayload(Param payload) {
        this.payload = payload;
    }

    /**
     * Payload values; every field and accessor passes null through unchanged.
     */
    public static class Param implements Serializable {

        /** 角度 */
        public Integer ptz_dir;
        public Integer type;
        public Integer status;
        /** 视频模式 */
        public Integer isSD;

        public Integer getPtz_dir() {
            return ptz_dir;
        }

        public void setPtz_dir(Integer ptz_dir) {
            this.ptz_dir = ptz_dir;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getIsSD() {
            return isSD;
        }

        public void setIsSD(Integer isSD) {
            this.isSD = isSD;
        }
    }
}
