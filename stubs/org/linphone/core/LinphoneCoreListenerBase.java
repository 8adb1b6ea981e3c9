// Stands in for org.linphone.core.LinphoneCoreListenerBase (linphone SIP library): core events;
// each does nothing unless overridden.
package org.linphone.core;

public class LinphoneCoreListenerBase {
    public void displayMessage(LinphoneCore core, String message) {
    }

    public void registrationState(LinphoneCore core, LinphoneProxyConfig proxyConfig, LinphoneCore.RegistrationState state, String message) {
    }

    public void callState(LinphoneCore core, LinphoneCall call, LinphoneCall.State state, String message) {
    }

    public void callEncryptionChanged(LinphoneCore core, LinphoneCall call, boolean encrypted, String authenticationToken) {
    }

    public void infoReceived(LinphoneCore core, LinphoneCall call, LinphoneInfoMessage info) {
    }
}
