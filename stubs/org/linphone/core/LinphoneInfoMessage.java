// Stands in for org.linphone.core.LinphoneInfoMessage (linphone SIP library): a SIP INFO body.
package org.linphone.core;

public class LinphoneInfoMessage {
    private LinphoneContent content;

    LinphoneInfoMessage() {
    }

    public void setContent(LinphoneContent content) {
        this.content = content;
    }

    public LinphoneContent getContent() {
        return content;
    }
}
