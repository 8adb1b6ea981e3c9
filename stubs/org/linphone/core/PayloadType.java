// Stands in for org.linphone.core.PayloadType (linphone SIP library): a codec of the media engine.
package org.linphone.core;

public class PayloadType {
    private final String mime;

    PayloadType(String mime) {
        this.mime = mime;
    }

    public String getMime() {
        return mime;
    }
}
