package com.tordavia.android.activities.tordaviaBleDevice.d3.utils;

/**
 * Told by PCMRecordTask about each block of sound it read, and about a failure.
 */
public interface OnRecording {
    /**
     * @param buffer   the PCM block (16 bit, little endian)
     * @param readSize how many bytes of buffer were read
     * @param decibel  the loudness of the block
     */
    void onRecording(byte[] buffer, int readSize, double decibel);

    void onError(Exception e);
}
