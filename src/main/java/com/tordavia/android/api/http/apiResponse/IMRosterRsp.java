package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class IMRosterRsp extends BaseRsp {
    private String error;
    private String result;

    public String getResult() {
        return result;
    }

    public static class IMChatMessage {
    }

    public static class IMChatResult {
    }
}
