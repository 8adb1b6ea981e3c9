// Stands in for org.linphone.core.LinphoneCoreException (linphone SIP library).
package org.linphone.core;

public class LinphoneCoreException extends Exception {
    private static final long serialVersionUID = 1L;

    public LinphoneCoreException(String message) {
        super(message);
    }
}
