package com.ixvalor.videocroplibrary.features.trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ixvalor.videocroplibrary.interfaces.VideoTrimListener;
import com.ixvalor.videocroplibrary.utils.UIThreadUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Video and image jobs of the app: cutting a range out of a video, turning recorded or downloaded
 * clips (a file or a local m3u8 playlist of segments) into an MP4 file turned by the clip's
 * rotation code, turning snapshots by that code, and encoding recorded PCM voice to AAC.
 * The rotation codes are "RA090" (a quarter turn clockwise), "RA180" and "RA270" (a quarter turn
 * anticlockwise), found anywhere in the given name or url.
 * Jobs run one at a time off the main thread; the listener hears onStartTrim, then onFinishTrim
 * with the output path or onError, on the main thread.
 */
public class VideoTrimmerUtil {
    private static final String TAG = "VideoTrimmerUtil";
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 1024;
    private static final int AAC_BIT_RATE = 64000;
    private static final long CODEC_TIMEOUT_US = 10000;
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    private VideoTrimmerUtil() {
    }

    private interface Job {
        void run() throws Exception;
    }

    /**
     * Runs job on the worker thread. On failure the output file is deleted and the listener told.
     */
    private static void execute(final String outputPath, final VideoTrimListener listener, final Job job) {
        sExecutor.execute(() -> {
            notifyListener(listener, l -> l.onStartTrim());
            try {
                job.run();
                notifyListener(listener, l -> l.onFinishTrim(outputPath));
            } catch (Exception e) {
                Log.e(TAG, "job failed: " + outputPath, e);
                new File(outputPath).delete();
                final String message = e.getMessage() != null ? e.getMessage() : e.toString();
                notifyListener(listener, l -> l.onError(message));
            }
        });
    }

    private interface Call {
        void on(VideoTrimListener listener);
    }

    private static void notifyListener(final VideoTrimListener listener, final Call call) {
        if (listener != null) {
            UIThreadUtil.runOnUiThread(() -> call.on(listener));
        }
    }

    /**
     * Degrees clockwise that the rotation code in code asks for: 90, 180, 270, or 0 without a code.
     */
    public static int rotationOf(String code) {
        if (TextUtils.isEmpty(code)) {
            return 0;
        }
        if (code.contains("RA090")) {
            return 90;
        } else if (code.contains("RA180")) {
            return 180;
        } else if (code.contains("RA270")) {
            return 270;
        }
        return 0;
    }

    /**
     * Writes the part of the video at source from startMs to endMs into an MP4 file at outputPath.
     * The cut starts at the key frame at or before startMs.
     */
    public static void trim(final Context context, final Uri source, final long startMs, final long endMs,
            final String outputPath, final VideoTrimListener listener) {
        execute(outputPath, listener, () -> {
            MediaExtractor extractor = new MediaExtractor();
            MediaMuxer muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            try {
                extractor.setDataSource(context, source, null);
                Remuxer remuxer = new Remuxer(muxer, true);
                remuxer.copy(extractor, startMs * 1000, endMs * 1000);
                remuxer.finish();
            } finally {
                extractor.release();
                muxer.release();
            }
        });
    }

    /**
     * Turns a downloaded clip into an MP4 file at outputPath, turned by the rotation code in
     * preview. inputPath is a video file or a local m3u8 playlist, whose segments are joined in
     * order. Without needAudio the sound is left out. deviceType names the source device in the
     * log.
     */
    public static void transcode(final String preview, final int deviceType, final String inputPath,
            final String outputPath, final boolean needAudio, final VideoTrimListener listener) {
        Log.d(TAG, "transcode " + inputPath + " of device type " + deviceType);
        remuxFiles(segmentsOf(inputPath), rotationOf(preview), needAudio, outputPath, listener);
    }

    /**
     * Turns a recorded clip into an MP4 file at outputPath, turned by the rotation code.
     */
    public static void transcodeToilet(final String rotateAngle, final String inputPath, final String outputPath,
            final VideoTrimListener listener) {
        List<String> inputs = new ArrayList<>();
        inputs.add(inputPath);
        remuxFiles(inputs, rotationOf(rotateAngle), true, outputPath, listener);
    }

    private static void remuxFiles(final List<String> inputs, final int rotation, final boolean withAudio,
            final String outputPath, final VideoTrimListener listener) {
        execute(outputPath, listener, () -> {
            if (inputs.isEmpty()) {
                throw new IOException("no video to transcode");
            }
            MediaMuxer muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            try {
                muxer.setOrientationHint(rotation);
                Remuxer remuxer = new Remuxer(muxer, withAudio);
                for (String input : inputs) {
                    MediaExtractor extractor = new MediaExtractor();
                    try {
                        extractor.setDataSource(input);
                        remuxer.copy(extractor, 0, Long.MAX_VALUE);
                    } finally {
                        extractor.release();
                    }
                }
                remuxer.finish();
            } finally {
                muxer.release();
            }
        });
    }

    /**
     * The media files that inputPath stands for: the segments that an m3u8 playlist lists (paths
     * relative to the playlist's folder, or absolute), else the file itself.
     */
    private static List<String> segmentsOf(String inputPath) {
        List<String> result = new ArrayList<>();
        if (inputPath == null) {
            return result;
        }
        if (!inputPath.toLowerCase().endsWith(".m3u8")) {
            result.add(inputPath);
            return result;
        }
        File playlist = new File(inputPath);
        try (BufferedReader reader = new BufferedReader(new FileReader(playlist))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("file://")) {
                    line = line.substring("file://".length());
                }
                File segment = line.startsWith("/") ? new File(line) : new File(playlist.getParentFile(), line);
                result.add(segment.getAbsolutePath());
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read playlist " + inputPath, e);
        }
        return result;
    }

    /**
     * Copies the samples of extractors into one muxer: the tracks of the first input define the
     * output tracks, the inputs follow one another in time.
     */
    private static final class Remuxer {
        private final MediaMuxer mMuxer;
        private final boolean mWithAudio;
        private final List<String> mTrackMimes = new ArrayList<>();
        private final List<Integer> mTrackIndexes = new ArrayList<>();
        private ByteBuffer mBuffer = ByteBuffer.allocate(DEFAULT_BUFFER_SIZE);
        private boolean mStarted;
        private long mOffsetUs;
        private long mLastUs;
        private int mSamples;

        Remuxer(MediaMuxer muxer, boolean withAudio) {
            mMuxer = muxer;
            mWithAudio = withAudio;
        }

        void copy(MediaExtractor extractor, long startUs, long endUs) {
            int count = extractor.getTrackCount();
            int[] map = new int[count];
            for (int i = 0; i < count; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                map[i] = -1;
                if (mime == null || !(mime.startsWith("video/") || (mWithAudio && mime.startsWith("audio/")))) {
                    continue;
                }
                if (!mStarted) {
                    if (mTrackMimes.contains(mime)) {
                        continue;
                    }
                    mTrackMimes.add(mime);
                    mTrackIndexes.add(mMuxer.addTrack(format));
                }
                int out = mTrackMimes.indexOf(mime);
                if (out >= 0) {
                    map[i] = mTrackIndexes.get(out);
                    extractor.selectTrack(i);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                            && format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) > mBuffer.capacity()) {
                        mBuffer = ByteBuffer.allocate(format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            if (!mStarted) {
                if (mTrackMimes.isEmpty()) {
                    throw new IllegalStateException("no video track");
                }
                mMuxer.start();
                mStarted = true;
            }
            if (startUs > 0) {
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            long segmentEndUs = mOffsetUs;
            while (true) {
                mBuffer.clear();
                int size = extractor.readSampleData(mBuffer, 0);
                if (size < 0) {
                    break;
                }
                long timeUs = extractor.getSampleTime();
                if (timeUs > endUs) {
                    break;
                }
                if (firstUs < 0) {
                    firstUs = timeUs;
                }
                int track = extractor.getSampleTrackIndex();
                if (track >= 0 && map[track] >= 0) {
                    info.set(0, size, mOffsetUs + Math.max(0, timeUs - firstUs), extractor.getSampleFlags());
                    mMuxer.writeSampleData(map[track], mBuffer, info);
                    mSamples++;
                    segmentEndUs = Math.max(segmentEndUs, info.presentationTimeUs);
                }
                extractor.advance();
            }
            mLastUs = segmentEndUs;
            // The next input starts one frame (about 1/30 s) after the last sample of this one.
            mOffsetUs = segmentEndUs + 33333;
        }

        void finish() {
            if (!mStarted || mSamples == 0) {
                throw new IllegalStateException("no samples written");
            }
            Log.d(TAG, "remuxed " + mSamples + " samples, " + mLastUs / 1000 + " ms");
            mMuxer.stop();
        }
    }

    /**
     * Writes the image at inputPath, turned by the rotation code in url, as a JPEG to outputPath.
     */
    public static void transcodeImage(final String inputPath, final String outputPath, final String url,
            final VideoTrimListener listener) {
        rotateImage(inputPath, outputPath, rotationOf(url), listener);
    }

    /**
     * Writes the snapshot at inputPath, turned by the rotation code, as a JPEG to outputPath.
     */
    public static void transcodeT6Image(final String inputPath, final String outputPath, final String rotateCode,
            final VideoTrimListener listener) {
        rotateImage(inputPath, outputPath, rotationOf(rotateCode), listener);
    }

    private static void rotateImage(final String inputPath, final String outputPath, final int rotation,
            final VideoTrimListener listener) {
        execute(outputPath, listener, () -> {
            if (inputPath == null || !new File(inputPath).isFile()) {
                throw new FileNotFoundException("no image at " + inputPath);
            }
            Bitmap bitmap = BitmapFactory.decodeFile(inputPath);
            if (bitmap == null) {
                throw new IOException("cannot decode image " + inputPath);
            }
            Bitmap result = bitmap;
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            try (OutputStream out = new FileOutputStream(outputPath)) {
                if (!result.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("cannot write image " + outputPath);
                }
            } finally {
                if (result != bitmap) {
                    result.recycle();
                }
                bitmap.recycle();
            }
        });
    }

    /**
     * Encodes the 16-bit mono PCM recording at pcmPath, taken at sampleRate Hz, into an AAC file
     * (ADTS frames) at aacPath.
     */
    public static void pcm2aac(final String pcmPath, final String aacPath, final int sampleRate,
            final VideoTrimListener listener) {
        execute(aacPath, listener, () -> {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, AAC_BIT_RATE);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16 * 1024);
            MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            try (InputStream in = new FileInputStream(pcmPath); OutputStream out = new FileOutputStream(aacPath)) {
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                codec.start();
                encode(codec, in, out, sampleRate);
                codec.stop();
            } finally {
                codec.release();
            }
        });
    }

    private static void encode(MediaCodec codec, InputStream in, OutputStream out, int sampleRate)
            throws IOException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        byte[] chunk = new byte[4096];
        long readBytes = 0;
        boolean inputDone = false;
        while (true) {
            if (!inputDone) {
                int inIndex = codec.dequeueInputBuffer(CODEC_TIMEOUT_US);
                if (inIndex >= 0) {
                    ByteBuffer buffer = codec.getInputBuffer(inIndex);
                    buffer.clear();
                    int read = in.read(chunk, 0, Math.min(chunk.length, buffer.remaining()));
                    long timeUs = readBytes / 2 * 1000000L / sampleRate;
                    if (read <= 0) {
                        codec.queueInputBuffer(inIndex, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        buffer.put(chunk, 0, read);
                        codec.queueInputBuffer(inIndex, 0, read, timeUs, 0);
                        readBytes += read;
                    }
                }
            }
            int outIndex = codec.dequeueOutputBuffer(info, CODEC_TIMEOUT_US);
            if (outIndex >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(outIndex);
                    byte[] frame = new byte[info.size + 7];
                    writeAdtsHeader(frame, frame.length, sampleRate);
                    buffer.position(info.offset);
                    buffer.get(frame, 7, info.size);
                    out.write(frame);
                }
                codec.releaseOutputBuffer(outIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * The 7-byte ADTS header of one AAC LC mono frame of length bytes, header included.
     */
    private static void writeAdtsHeader(byte[] frame, int length, int sampleRate) {
        final int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        int rateIndex = 4;
        for (int i = 0; i < rates.length; i++) {
            if (rates[i] == sampleRate) {
                rateIndex = i;
                break;
            }
        }
        final int profile = 2; // AAC LC
        final int channels = 1;
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF1;
        frame[2] = (byte) (((profile - 1) << 6) + (rateIndex << 2) + (channels >> 2));
        frame[3] = (byte) (((channels & 3) << 6) + (length >> 11));
        frame[4] = (byte) ((length & 0x7FF) >> 3);
        frame[5] = (byte) (((length & 7) << 5) + 0x1F);
        frame[6] = (byte) 0xFC;
    }
}
