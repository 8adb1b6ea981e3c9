package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.MateCallInfo;
import com.tordavia.android.model.MateShareStatus;

public class CallInfoRsp extends BaseRsp {
    private CallInfoRsp.CallInfoResult result;

    public CallInfoRsp.CallInfoResult getResult() {
        return result;
    }

    public static class CallInfoResult {
        private MateCallInfo callInfo;
        private String callTime;
        private String devPermissions;
        private int errorCode;
        private String session;
        private MateShareStatus shareStatus;
        private int upgrade;

        public MateCallInfo getCallInfo() {
            return callInfo;
        }

        public String getCallTime() {
            return callTime;
        }

        public String getDevPermissions() {
            return devPermissions;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getSession() {
            return session;
        }

        public MateShareStatus getShareStatus() {
            return shareStatus;
        }

        public int getUpgrade() {
            return upgrade;
        }
    }
}
