// Stands in for org.linphone.core.LinphoneProxyConfig (linphone SIP library): a SIP account.
package org.linphone.core;

public class LinphoneProxyConfig {
    private volatile boolean registered;

    public boolean isRegistered() {
        return registered;
    }

    void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
