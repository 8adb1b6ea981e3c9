/*
 * Records mono 16-bit PCM from the microphone on a background thread and passes each buffer read,
 * with its volume in dB, to the listener. start opens an AudioRecord and launches the reading
 * loop; stop only clears the recording flag, and the loop itself releases its recorder once it
 * sees the flag cleared or finds audioRecord replaced. A start while recording does nothing; a
 * failed start calls release and reports onError.
 */
package com.tordavia.android.media.video.p2p.tencent;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tordavia.android.media.video.p2p.AudioStateListener;
import com.tordavia.android.utils.LogcatStorageHelper;

/**
 * Records the microphone (mono, 16-bit PCM at the given sample rate) on its own thread and hands
 * each buffer read, with its average volume in dB, to the AudioStateListener, until stopped.
 */
public class AudioRecordUtil {

    private final Context context;
    private final String tag;
    private final int sampleRate;
    private AudioStateListener audioStateListener;
    private AudioRecord audioRecord;
    private volatile boolean recording;

    public AudioRecordUtil(Context context, String tag, int sampleRate) {
        this.context = context;
        this.tag = tag;
        this.sampleRate = sampleRate;
    }

    public void setAudioStateListener(AudioStateListener audioStateListener) {
        this.audioStateListener = audioStateListener;
    }

    /** Whether it is recording. */
    public boolean getRecorderState() {
        return recording;
    }

    public void start() {
        if (recording) {
            return;
        }
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            // When getMinBufferSize returns an error code (zero or below), a tenth of a second of
            // 16-bit mono is used instead: 16000 Hz gives 16000 / 10 * 2 = 3200 bytes.
            bufferSize = sampleRate / 10 * 2;
        }
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
        } catch (Exception e) {
            LogcatStorageHelper.addLog("AudioRecordUtil " + tag + " start fail:" + e.getMessage());
            release();
            if (audioStateListener != null) audioStateListener.onError(e);
            return;
        }
        recording = true;
        // The thread keeps its own reference so that, if a later start replaces audioRecord, this
        // loop exits and releases only its own recorder.
        final AudioRecord recorder = audioRecord;
        // One buffer is reused for every read, so a listener has to copy any bytes it keeps after
        // onRecording returns.
        final byte[] buffer = new byte[bufferSize];
        new Thread(() -> {
            // stop only clears the flag, so the thread ends after its current read returns rather
            // than at once.
            while (recording && audioRecord == recorder) {
                int len = recorder.read(buffer, 0, buffer.length);
                if (len > 0 && audioStateListener != null) {
                    audioStateListener.onRecording(buffer, len, volumeOf(buffer, len));
                }
            }
            release(recorder);
        }, "AudioRecord-" + tag).start();
    }

    public void stop() {
        recording = false;
    }

    private synchronized void release(AudioRecord recorder) {
        // The field is cleared only if it still holds this recorder, so a recorder from a newer
        // start stays in place.
        if (audioRecord == recorder) {
            audioRecord = null;
        }
        try {
            recorder.stop();
        } catch (Exception ignored) {
            // not started
        }
        recorder.release();
    }

    private synchronized void release() {
        if (audioRecord != null) {
            release(audioRecord);
        }
    }

    /** The average volume of 16-bit little-endian samples, in dB (10 * log10 of the mean square). */
    private static double volumeOf(byte[] pcm, int len) {
        long sum = 0;
        int samples = len / 2;
        for (int i = 0; i < samples; i++) {
            // The low byte is taken unsigned and the high byte keeps its sign through the shift:
            // bytes 0x00, 0xFF give -256.
            short s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (long) s * s;
        }
        // Silence, or fewer than two bytes, returns 0 instead of taking log10 of zero.
        if (samples == 0 || sum == 0) {
            return 0;
        }
        // Every sample at ±100 gives a mean square of 10000, which is 40 dB.
        return 10 * Math.log10((double) sum / samples);
    }
}
