/*
 * Reply whose result wraps one alert string; getResult() is null when the reply has no result, so
 * check it before calling getAlert().
 */
package com.tordavia.android.api.http.apiResponse;

public class AppAlertRsp extends BaseRsp {
    private AppAlertRsp.AppAlertResult result;

    public AppAlertRsp.AppAlertResult getResult() {
        return result;
    }

    public static class AppAlertResult {
        private String alert;

        public String getAlert() {
            return alert;
        }
    }
}
