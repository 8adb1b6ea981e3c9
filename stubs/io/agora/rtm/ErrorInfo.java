// Stands in for io.agora.rtm.ErrorInfo (Agora RTM SDK): why a request failed.
package io.agora.rtm;

public class ErrorInfo {
    private final RtmConstants.RtmErrorCode errorCode;
    private final String errorReason;

    public ErrorInfo(RtmConstants.RtmErrorCode errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public RtmConstants.RtmErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorReason;
    }
}
