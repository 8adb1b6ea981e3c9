/*
 * Wraps one SharedPreferences file as a lazily created singleton. Each setter writes its key with
 * apply and, while the SIP core is live, pushes the change to it through
 * LinphoneManager.getLcIfManagerNotDestroyedOrNull; without a core the value is only stored.
 * Accounts are stored as numbered key groups such as account_<n>_username, and account_count holds
 * the next free index. AccountBuilder.saveNewAccount appends one group and raises the count in the
 * same edit.
 */
package com.tordavia.android.activities.mate.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tordavia.android.utils.CommonUtils;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneProxyConfig;

/**
 * The SIP settings of the Mate calls (video, STUN server, the account), kept in the app's
 * preferences.
 */
public class LinphonePreferences {

    private static final String PREFS = "linphone_preferences";
    private static LinphonePreferences instance;
    private final SharedPreferences mPrefs;

    private LinphonePreferences() {
        // Uses the application context, so the singleton holds no activity.
        mPrefs = CommonUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized LinphonePreferences instance() {
        if (instance == null) {
            instance = new LinphonePreferences();
        }
        return instance;
    }

    public void enableVideo(boolean enable) {
        // apply writes to disk later, but reads from this SharedPreferences object already see the
        // new value.
        mPrefs.edit().putBoolean("video", enable).apply();
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.enableVideo(enable, enable);
        }
    }

    public boolean isVideoEnabled() {
        // Video counts as off until enableVideo(true) has been stored.
        return mPrefs.getBoolean("video", false);
    }

    public void setInitiateVideoCall(boolean initiate) {
        mPrefs.edit().putBoolean("initiate_video_call", initiate).apply();
    }

    public void useRandomPort(boolean random) {
        mPrefs.edit().putBoolean("random_port", random).apply();
    }

    public void setStunServer(String stunServer) {
        mPrefs.edit().putString("stun_server", stunServer).apply();
    }

    public int getAccountCount() {
        // Zero when no account has been saved; it is also the index the next saveNewAccount uses.
        return mPrefs.getInt("account_count", 0);
    }

    /**
     * Stores the account's username; an enabled account that the core no longer has (the call
     * screen clears the core's accounts when it closes) is added back, to register again.
     */
    public void setAccountUsername(int index, String username) {
        mPrefs.edit().putString("account_" + index + "_username", username).apply();
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        // A proxy is added only if the core exists, has no default proxy, and this index is stored
        // as enabled; otherwise the name is just stored.
        if (lc != null && lc.getDefaultProxyConfig() == null && mPrefs.getBoolean("account_" + index + "_enabled", false)) {
            lc.addProxyConfig(new LinphoneProxyConfig().enableRegister(true));
        }
    }

    /**
     * Builds a SIP account and adds it to the core; saveNewAccount stores it as the next account.
     */
    public static class AccountBuilder {
        private final LinphoneCore lc;
        private String username;
        private String password;
        private String domain;
        private String netMac;
        private boolean enabled;
        private boolean outboundProxyEnabled;

        public AccountBuilder(LinphoneCore lc) {
            this.lc = lc;
        }

        public AccountBuilder setUsername(String username) {
            this.username = username;
            return this;
        }

        public AccountBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public AccountBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public AccountBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public AccountBuilder setOutboundProxyEnabled(boolean enabled) {
            this.outboundProxyEnabled = enabled;
            return this;
        }

        /**
         * The Wi-Fi access point's MAC, stored with the account.
         */
        public AccountBuilder setNetMac(String netMac) {
            this.netMac = netMac;
            return this;
        }

        public void saveNewAccount() throws LinphoneCoreException {
            // Username and domain must both be non-empty (null counts as empty), otherwise nothing
            // is stored or added.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(domain)) {
                throw new LinphoneCoreException("Skipping account save: username or domain not provided");
            }
            // Goes through instance(), so the builder writes to the same file as the singleton.
            SharedPreferences prefs = instance().mPrefs;
            int index = prefs.getInt("account_count", 0);
            // With two accounts saved, index is 2, the keys start with account_2_, and the count
            // then becomes 3.
            String key = "account_" + index + "_";
            // All the fields and the new count go in one edit, so they are committed together.
            prefs.edit().putString(key + "username", username).putString(key + "password", password)
                    .putString(key + "domain", domain).putString(key + "net_mac", netMac)
                    .putBoolean(key + "enabled", enabled).putBoolean(key + "outbound_proxy", outboundProxyEnabled)
                    .putInt("account_count", index + 1).apply();
            // Only an enabled account with a core reaches the core; the stored copy is written
            // either way.
            if (enabled && lc != null) {
                lc.addProxyConfig(new LinphoneProxyConfig().enableRegister(true));
            }
        }
    }
}
