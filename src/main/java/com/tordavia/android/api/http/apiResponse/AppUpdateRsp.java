package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.File;

import java.io.Serializable;

public class AppUpdateRsp extends BaseRsp {
    private AppUpdateRsp.AppUpdateResult result;

    public AppUpdateRsp.AppUpdateResult getResult() {
        return result;
    }

    public static class AppUpdateResult implements Serializable {
        private File file;
        private int force;
        private int popupPrompt;
        private String version;

        public File getFile() {
            return file;
        }

        public int getForce() {
            return force;
        }

        public int getPopupPrompt() {
            return popupPrompt;
        }

        public String getVersion() {
            return version;
        }
    }
}
