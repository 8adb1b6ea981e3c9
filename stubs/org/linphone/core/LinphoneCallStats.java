// Stands in for org.linphone.core.LinphoneCallStats (linphone SIP library): a stream's statistics.
package org.linphone.core;

public class LinphoneCallStats {
    private final float downloadBandwidth;

    LinphoneCallStats(float downloadBandwidth) {
        this.downloadBandwidth = downloadBandwidth;
    }

    /** kbit/s received. */
    public float getDownloadBandwidth() {
        return downloadBandwidth;
    }
}
