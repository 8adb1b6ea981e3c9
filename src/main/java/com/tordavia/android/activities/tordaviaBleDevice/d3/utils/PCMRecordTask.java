package com.tordavia.android.activities.tordaviaBleDevice.d3.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Records the microphone as raw PCM (16 kHz, mono, 16 bit) into a file, on a thread of its own,
 * telling an OnRecording about each block read and its loudness. The voices of the feeder are
 * made from such files.
 */
public class PCMRecordTask {
    public static final int DEFAULT_SAMPLE_RATE = PCMAudioPlayer.DEFAULT_SAMPLE_RATE;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile boolean isStarted;
    private Future<?> recording;
    private OnRecording onRecording;
    private String fileName;
    private long startTime;
    private long stopTime;

    public void setOnRecording(OnRecording onRecording) {
        this.onRecording = onRecording;
    }

    public int getDefaultSampleRate() {
        return DEFAULT_SAMPLE_RATE;
    }

    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Starts recording into fileName (overwritten). Does nothing while a recording runs.
     */
    public void recode(String fileName) {
        if (isStarted) {
            return;
        }
        this.fileName = fileName;
        isStarted = true;
        startTime = System.currentTimeMillis();
        stopTime = 0;
        recording = executor.submit(this::record);
    }

    /**
     * Stops recording and waits (at most a second) until the file is written and closed, so it
     * can be read at once. Returns its name.
     */
    public String stopRecode() {
        if (isStarted) {
            stopTime = System.currentTimeMillis();
        }
        isStarted = false;
        if (recording != null) {
            try {
                recording.get(1, TimeUnit.SECONDS);
            } catch (Exception ignored) {
                // a failure was reported to onError by the recording itself
            }
            recording = null;
        }
        return fileName;
    }

    /**
     * Length of the last recording (or of the running one so far) in whole seconds.
     */
    public int getWorkingTime() {
        long end = stopTime > 0 ? stopTime : System.currentTimeMillis();
        return startTime == 0 ? 0 : (int) ((end - startTime) / 1000);
    }

    private void record() {
        int bufferSize = AudioRecord.getMinBufferSize(DEFAULT_SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        AudioRecord audioRecord = null;
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, DEFAULT_SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize);
            audioRecord.startRecording();
            byte[] buffer = new byte[bufferSize];
            while (isStarted) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    continue;
                }
                out.write(buffer, 0, read);
                if (onRecording != null) {
                    onRecording.onRecording(buffer, read, calcDecibel(buffer, read));
                }
            }
        } catch (IOException | RuntimeException e) {
            isStarted = false;
            stopTime = System.currentTimeMillis();
            if (onRecording != null) {
                onRecording.onError(e);
            }
        } finally {
            if (audioRecord != null) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
            }
        }
    }

    /**
     * Loudness of a block: 10 * log10 of the mean square of its samples (0 for silence).
     */
    private static double calcDecibel(byte[] buffer, int readSize) {
        int samples = readSize / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i + 1 < readSize; i += 2) {
            short sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            sum += sample * sample;
        }
        double mean = sum / samples;
        return mean > 0 ? 10 * Math.log10(mean) : 0;
    }
}
