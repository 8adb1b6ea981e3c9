/*
 * Reply whose result bundles the shared models for call info, session, share status and device
 * permissions with three plain ints: callTime, errorCode and upgrade.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.FriendAuthority;
import com.tordavia.android.model.MateCallInfo;
import com.tordavia.android.model.MateSession;
import com.tordavia.android.model.MateShareStatus;

public class CallInfoRsp extends BaseRsp {
    private CallInfoRsp.CallInfoResult result;

    public CallInfoRsp.CallInfoResult getResult() {
        return result;
    }

    /**
     * errorCode is a field of this result payload itself, so it is read here and not from the
     * reply's error part. The object fields stay null and the ints 0 when their keys are absent.
     */
    public static class CallInfoResult {
        private MateCallInfo callInfo;
        private int callTime;
        private FriendAuthority devPermissions;
        private int errorCode;
        private MateSession session;
        private MateShareStatus shareStatus;
        private int upgrade;

        public MateCallInfo getCallInfo() {
            return callInfo;
        }

        public int getCallTime() {
            return callTime;
        }

        public FriendAuthority getDevPermissions() {
            return devPermissions;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public MateSession getSession() {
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
