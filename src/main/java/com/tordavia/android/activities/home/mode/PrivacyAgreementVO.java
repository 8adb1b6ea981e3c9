/*
 * Holds the user agreement and the privacy policy, each as a Privacy record of version id, version
 * number and update text. The outer getters never return null; a missing entry yields a fresh
 * empty Privacy whose version id reads as -1.
 */
package com.tordavia.android.activities.home.mode;

import java.io.Serializable;

public class PrivacyAgreementVO implements Serializable {

    public Privacy userPolicy;//用户协议

    public Privacy privacy;//隐私政策

    public Privacy getUserPolicy() {
        if (userPolicy == null) {
            // The new Privacy is not stored, so each call returns a different instance, and
            // setting values on it leaves this object unchanged.
            return new Privacy();
        }
        return userPolicy;
    }

    public void setUserPolicy(Privacy userPolicy) {
        this.userPolicy = userPolicy;
    }

    public Privacy getPrivacy() {
        if (privacy == null) {
            return new Privacy();
        }
        return privacy;
    }

    public void setPrivacy(Privacy privacy) {
        this.privacy = privacy;
    }

    public static class Privacy implements Serializable {

        public int versionId;

        public String versionNo;

        public String updateContext;

        public int getVersionId() {
            // An unset id is 0, so 0 maps to -1; a fresh Privacy gives -1, while one set to 7
            // gives 7.
            if (versionId == 0) {
                return -1;
            }
            return versionId;
        }

        public void setVersionId(int versionId) {
            this.versionId = versionId;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getUpdateContext() {
            return updateContext;
        }

        public void setUpdateContext(String updateContext) {
            this.updateContext = updateContext;
        }
    }
}
