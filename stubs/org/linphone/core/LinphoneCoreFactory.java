// Stands in for org.linphone.core.LinphoneCoreFactory (linphone SIP library): creates the core and
// message bodies.
package org.linphone.core;

import android.content.Context;

public final class LinphoneCoreFactory {
    private static final LinphoneCoreFactory INSTANCE = new LinphoneCoreFactory();

    public static LinphoneCoreFactory instance() {
        return INSTANCE;
    }

    /**
     * The context is ignored here, while the linphone factory hands it to the core it creates.
     */
    public LinphoneCore createLinphoneCore(LinphoneCoreListenerBase listener, Context context) {
        LinphoneCore core = new LinphoneCore();
        if (listener != null) {
            core.addListener(listener);
        }
        return core;
    }

    public LinphoneContent createLinphoneContent(String type, String subtype, String data) {
        return new LinphoneContent(type, subtype, data);
    }
}
