package com.tordavia.android.media.video.p2p;

/**
 * Receives the microphone audio while it records: the PCM bytes read, their length, and their
 * average volume in dB.
 */
public interface AudioStateListener {

    void onRecording(byte[] audioSource, int len, double average);

    /**
     * Recording could not start.
     */
    default void onError(Exception error) {
    }
}
