package com.tordavia.android.api.http.apiResponse;

import com.google.gson.JsonElement;

import java.util.List;

public class DeviceLogRsp extends BaseRsp {
    private DeviceLogRsp.ResultBean result;

    public DeviceLogRsp.ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String lastKey;
        private List<ListBean> list;
        private String mac;
        private String type;
        private String userId;

        public String getLastKey() {
            return lastKey;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getMac() {
            return mac;
        }

        public String getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * One log message: sender and receiver (their IM user names), the time in seconds, the
         * read flag and the content, a JSON object or a string.
         */
        public static class ListBean {
            private JsonElement content;
            private UserBean from;
            private UserBean to;
            private long timestamp;
            private int isRead;

            /** The content as text: a string as it is, an object as its JSON; null without content. */
            public String getContentAsString() {
                if (content == null || content.isJsonNull()) {
                    return null;
                }
                return content.isJsonPrimitive() ? content.getAsString() : content.toString();
            }

            public UserBean getFrom() {
                return from;
            }

            public UserBean getTo() {
                return to;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public int getIsRead() {
                return isRead;
            }
        }

        public static class UserBean {
            private String username;

            public String getUsername() {
                return username;
            }
        }
    }
}
