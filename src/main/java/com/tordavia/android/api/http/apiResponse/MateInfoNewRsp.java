/*
 * Decodes a reply whose result wraps one MateDevice together with an int role for it.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.MateDevice;

public class MateInfoNewRsp extends BaseRsp {
    private MateInfoNewRsp.MateInfoNewResult result;

    public MateInfoNewRsp.MateInfoNewResult getResult() {
        return result;
    }

    public static class MateInfoNewResult {
        private MateDevice device;
        /**
         * A plain int read straight from the reply, so it reads 0 if the key is missing.
         */
        private int role;

        public MateDevice getDevice() {
            return device;
        }

        public int getRole() {
            return role;
        }
    }
}
