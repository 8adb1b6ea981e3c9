// Stands in for org.linphone.core.LinphoneCallParams (linphone SIP library): media of a call.
package org.linphone.core;

public class LinphoneCallParams {
    private boolean videoEnabled;

    LinphoneCallParams(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public void setVideoEnabled(boolean enabled) {
        this.videoEnabled = enabled;
    }

    public boolean getVideoEnabled() {
        return videoEnabled;
    }
}
