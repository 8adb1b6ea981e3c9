/*
 * Plays raw 16-bit mono 16 kHz PCM files through one shared AudioTrack on a single worker thread.
 * startPlay queues a PlayRunnable, which opens the file into the shared dis stream through
 * setPath. It then writes chunks of mMinBufferSize bytes to the track and reports start, volume
 * per chunk, end or error to an optional listener. stopPlay and the worker both use dis,
 * audioTrack and isStart, and release tears down the track and the executor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PCMAudioPlayer {
    public static final int DEFAULT_STREAM_TYPE = AudioManager.STREAM_MUSIC;
    public static final int DEFAULT_SAMPLE_RATE = 16000;
    public static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
    public static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    public static final int DEFAULT_PLAY_MODE = AudioTrack.MODE_STREAM;
    public DataInputStream dis;
    public static PCMAudioPlayer mInstance;
    //是否正在播放的标记
    public boolean isStart = false;
    //创建一个用于播放pcm录音的工具
    public AudioTrack audioTrack;

    //指定一个线程池
    public final ExecutorService mExecutorService;
    public PCMAudioPlayerListener pcmAudioPlayerListener;
    /**
     * Minimum buffer size for the fixed format. The track gets twice this, and the worker reads
     * chunks of this size.
     */
    public int mMinBufferSize;
    public PCMAudioPlayer() {
        //计算最小缓冲区
         mMinBufferSize = AudioTrack.getMinBufferSize(
                DEFAULT_SAMPLE_RATE, DEFAULT_CHANNEL_CONFIG,
                DEFAULT_AUDIO_FORMAT);

        //创建AudioTrack
        audioTrack = new AudioTrack(DEFAULT_STREAM_TYPE, DEFAULT_SAMPLE_RATE,
                DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT, mMinBufferSize * 2,
                DEFAULT_PLAY_MODE);
        //创建单一工作线程池
        mExecutorService = Executors.newSingleThreadExecutor();

    }

    /**
     * Creates the shared player on first use. The second null check inside the lock keeps two
     * racing threads from each building one.
     */
    public static PCMAudioPlayer getInstance() {
        if (mInstance == null) {
            synchronized (PCMAudioPlayer.class) {
                if (mInstance == null) {
                    mInstance = new PCMAudioPlayer();
                }
            }
        }

        return mInstance;
    }

    /**
     * Closes any earlier stream before replacing it, so each call leaves one open file.
     */
    public final void setPath(String path) throws Exception {
        File file = new File(path);
        if (dis != null) {
            dis.close();
        }
        dis = new DataInputStream(new FileInputStream(file));
    }

    public PCMAudioPlayerListener getPcmAudioPlayerListener() {
        return pcmAudioPlayerListener;
    }

    public void setPcmAudioPlayerListener(PCMAudioPlayerListener pcmAudioPlayerListener) {
        this.pcmAudioPlayerListener = pcmAudioPlayerListener;
    }

    public void startPlay(String path) {
        try {
            // isStart turns true at once, before the task runs. Requests queue on the single
            // thread, so a later file plays after the earlier one ends.
            isStart = true;
            //在单一工作线程池中指定播放任务
            PlayRunnable playRunnable = new PlayRunnable();
            playRunnable.path = path;
            mExecutorService.execute(playRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
       return isStart;
    }

    /**
     * The track is stopped only when initialized. isStart is cleared only when a stream exists.
     */
    public void stopPlay() {
        try {
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.stop();
            }
            if (dis != null) {
                //标记为停止播放
                isStart = false;
                //关闭文件读取
                dis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        //释放资源
        if (audioTrack != null) {
            audioTrack.release();
        }
        // shutdownNow also interrupts a task that is playing.
        mExecutorService.shutdownNow();
    }
    /**
     * 计算算法=log10(X + 1)*10，X是音频数据的幅值的总和/数据长度/2
     *
     * @param buffer 当前buffer
     * @return 返回分贝值
     */
    public final double calculateVolume(byte[] buffer) {
        // The buffer length must be even, or buffer[i + 1] goes out of range. The caller trims odd
        // reads.
        double sum = 0;
        for (int i = 0; i < buffer.length; i += 2) {
            // 这里没有做运算的优化，为了更加清晰的展示代码
            int v1 = buffer[i] & 0xFF;
            int v2 = buffer[i + 1] & 0xFF;
            int temp = v1 + (v2 << 8);// 小端
            // Values from 0x8000 up are negative samples, and 0xffff - temp gives their magnitude
            // less one. Bytes 0x00,0x80 give 0x8000, which becomes 0x7FFF.
            if (temp >= 0x8000) {
                temp = 0xffff - temp;
            }
            sum += Math.abs(temp);
        }
        // The sum is divided by the byte length and again by 2. Four samples of 100 in 8 bytes
        // give 400/8/2 = 25, so 10*log10(26) ≈ 14.15. An empty buffer gives NaN.
        return 10 * Math.log10(sum / buffer.length / 2.0 + 1);
    }
    public class PlayRunnable implements Runnable {
        private String path;

        private PlayRunnable() {
        }

        @Override
        public void run() {
            try {
                setPath(path);
                if (pcmAudioPlayerListener != null) {
                    pcmAudioPlayerListener.playStart();
                }
                //设置线程的优先级
                android.os.Process.setThreadPriority( android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                // One chunk buffer is reused for every read.
                byte[] byteData = new byte[mMinBufferSize];

                //循环读取数据，写入播放
                while (dis.available() > 0) {
                    int readSize = dis.read(byteData);
                    if (readSize == AudioTrack.ERROR_INVALID_OPERATION || readSize == AudioTrack.ERROR_BAD_VALUE) {
                        continue;
                    }
                    // Only reads that returned bytes are written and reported.
                    if (readSize != 0 && readSize != -1) {
                        audioTrack.play();
                        audioTrack.write(byteData, 0, readSize);
                        if (pcmAudioPlayerListener != null) {
                            // Drops an odd last byte so the volume sees whole samples. For
                            // example, 1023 becomes 1022.
                            pcmAudioPlayerListener.playing(calculateVolume(Arrays.copyOf(byteData, readSize & ~1)));
                        }
                    }
                }
                if (pcmAudioPlayerListener != null) {
                    pcmAudioPlayerListener.playEnd();
                }
                // On normal end, this stops the track and closes the file after playEnd has fired.
                stopPlay();
            } catch (Exception e) {
                e.printStackTrace();
                stopPlay();
                // Cleared here as well because stopPlay leaves isStart set when dis was never
                // opened, for example when the file is missing.
                isStart = false;
                if (pcmAudioPlayerListener != null) {
                    pcmAudioPlayerListener.playError(e);
                }
            }
        }
    }
    /**
     * Every callback runs on the worker thread, not the caller's thread.
     */
    public interface PCMAudioPlayerListener {
        void playStart();

        void playing(double volume);
        void playEnd();
        void playError(Exception e);
    }
}
