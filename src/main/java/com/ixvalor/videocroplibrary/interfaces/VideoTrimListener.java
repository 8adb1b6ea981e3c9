package com.ixvalor.videocroplibrary.interfaces;

/**
 * Callbacks of a trim or transcode job (VideoTrimmerView, VideoTrimmerUtil). They arrive on the
 * main thread.
 */
public interface VideoTrimListener {
    /**
     * The source video is loaded; duration is its length in milliseconds.
     */
    void onVideoPrepared(int duration);

    /**
     * The job has started writing its output.
     */
    void onStartTrim();

    /**
     * The job has finished; url is the path of the written file.
     */
    void onFinishTrim(String url);

    /**
     * The job was given up before it wrote anything.
     */
    void onCancel();

    /**
     * The job failed; a partly written output file has been deleted.
     */
    void onError(String message);
}
