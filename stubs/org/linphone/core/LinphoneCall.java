// Stands in for org.linphone.core.LinphoneCall (linphone SIP library, with the device maker's
// additions for the microphone and speaker modes, CDR and MP4 recording). The stand-in core has
// no media engine, so a call carries no audio or video: no frame is decoded, bandwidth is 0 and
// snapshots and recordings write nothing.
package org.linphone.core;

public class LinphoneCall {
    public enum State {
        Idle, OutgoingInit, OutgoingProgress, OutgoingRinging, Connected, StreamsRunning,
        CallUpdatedByRemote, Error, CallEnd, CallReleased
    }

    private final LinphoneCallParams params;
    private final String cdrId;

    LinphoneCall(boolean video, String cdrId) {
        this.params = new LinphoneCallParams(video);
        this.cdrId = cdrId;
    }

    public LinphoneCallParams getCurrentParamsCopy() {
        return new LinphoneCallParams(params.getVideoEnabled());
    }

    void setVideoEnabled(boolean enabled) {
        params.setVideoEnabled(enabled);
    }

    public String getCDRID() {
        return cdrId;
    }

    /** The call's detail record as JSON; the stand-in keeps none. */
    public String getCDRInfo() {
        return null;
    }

    /** Quality 0 to 5; with no media stream it is 0. */
    public float getCurrentQuality() {
        return 0f;
    }

    public boolean getVideoFirstFrameDecoded() {
        return false;
    }

    public LinphoneCallStats getAudioStats() {
        return new LinphoneCallStats(0f);
    }

    public LinphoneCallStats getVideoStats() {
        return params.getVideoEnabled() ? new LinphoneCallStats(0f) : null;
    }

    /** No peer is reached, so the message goes nowhere. */
    public void sendInfoMessage(LinphoneInfoMessage info) {
    }

    public void setSendMicType(int type) {
    }

    public void setRecvSpeakType(int type) {
    }

    public void takeSnapshot(String path) {
    }

    public void startRecordingMp4(String path) {
    }

    public void stopRecordingMp4() {
    }
}
