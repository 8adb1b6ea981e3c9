/*
 * Reply with a batch of chat history: a lastKey string and a list of messages that reuse
 * IMRosterRsp's IMChatMessage type.
 */
package com.tordavia.android.api.http.apiResponse;

import java.util.List;

public class IMHistoryRsp extends BaseRsp {
    private IMHistoryRsp.IMHistoryResult result;

    public IMHistoryRsp.IMHistoryResult getResult() {
        return result;
    }

    public static class IMHistoryResult {
        private String lastKey;
        private List<IMRosterRsp.IMChatMessage> list;

        public String getLastKey() {
            return lastKey;
        }

        public List<IMRosterRsp.IMChatMessage> getList() {
            return list;
        }
    }
}
