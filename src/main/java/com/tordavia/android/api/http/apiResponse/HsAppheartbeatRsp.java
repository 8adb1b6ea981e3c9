/*
 * Reply to the app heartbeat whose result holds only a MateSession; the session or the result
 * itself is null when the reply omits it.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.MateSession;

public class HsAppheartbeatRsp extends BaseRsp {
    private HsAppheartbeatRsp.HsAppheartbeatResult result;

    public HsAppheartbeatRsp.HsAppheartbeatResult getResult() {
        return result;
    }

    public static class HsAppheartbeatResult {
        private MateSession session;

        public MateSession getSession() {
            return session;
        }
    }
}
