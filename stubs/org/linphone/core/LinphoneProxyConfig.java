// Stands in for org.linphone.core.LinphoneProxyConfig (linphone SIP library): a SIP account.
package org.linphone.core;

public class LinphoneProxyConfig {
    private volatile boolean registered;
    private boolean registerEnabled;

    /** Whether the core registers the account once it is added. */
    public LinphoneProxyConfig enableRegister(boolean enable) {
        registerEnabled = enable;
        return this;
    }

    public boolean registerEnabled() {
        return registerEnabled;
    }

    public boolean isRegistered() {
        return registered;
    }

    void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
