/*
 * Holds the decoded reply for an instant-message roster: one result node that can carry chat
 * messages and a list of further nodes of its own type.
 */
package com.tordavia.android.api.http.apiResponse;

import java.util.List;

public class IMRosterRsp extends BaseRsp {
    private IMRosterRsp.IMChatResult result;

    public IMRosterRsp.IMChatResult getResult() {
        return result;
    }

    public static class IMChatMessage {
        private String content;
        private String from;
        private String time;
        private String to;

        public String getContent() {
            return content;
        }

        public String getFrom() {
            return from;
        }

        public String getTime() {
            return time;
        }

        public String getTo() {
            return to;
        }
    }

    public static class IMChatResult {
        /**
         * Each element has the same shape as its parent, so nodes can nest as deep as the reply
         * does; a missing key leaves this null, not empty.
         */
        private List<IMChatResult> list;
        private List<IMChatMessage> messages;

        public List<IMChatResult> getList() {
            return list;
        }

        public List<IMChatMessage> getMessages() {
            return messages;
        }
    }
}
