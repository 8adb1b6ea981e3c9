/*
 * Builds its whole layout in code: a video frame that takes the spare height, then a range text, a
 * start bar, an end bar and a row of two buttons. Both bars count milliseconds, so a bar's
 * progress always equals mStartMs or mEndMs. The range stays disabled until the prepared callback
 * set in initVideoByURI gives both bars the video's length as their maximum. Playback of the kept
 * part is watched by a runnable posted on this view, which pauses at mEndMs. Saving names a file
 * in the output folder and passes the range and the same listener to VideoTrimmerUtil.trim.
 */
package com.ixvalor.videocroplibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixvalor.videocroplibrary.R;
import com.ixvalor.videocroplibrary.features.trim.VideoTrimmerUtil;
import com.ixvalor.videocroplibrary.interfaces.VideoTrimListener;

import java.io.File;
import java.util.Locale;

/**
 * Trims a video: shows it with two bars under it, one for the start and one for the end of the part
 * to keep. A tap on the video plays that part or pauses it; the finish button writes the part to
 * an MP4 file (VideoTrimmerUtil.trim) and the cancel button gives up. The listener hears
 * onVideoPrepared with the length once the video is loaded, then the trim callbacks.
 */
public class VideoTrimmerView extends FrameLayout {
    /** The kept part is at least this long. */
    public static final long MIN_TRIM_DURATION_MS = 1000;

    private final VideoView mVideoView;
    private final TextView mRangeText;
    private final SeekBar mStartBar;
    private final SeekBar mEndBar;
    private final TextView mFinishButton;
    private VideoTrimListener mListener;
    private Uri mSourceUri;
    private File mOutputDir;
    /**
     * Length of the loaded video in ms; it stays 0 until the video is prepared, and onSaveClicked
     * does nothing while it is 0.
     */
    private long mDurationMs;
    /**
     * The start and end are set only by the prepared callback, setTrimRange and onRangeMoved,
     * which keep 0 <= mStartMs <= mEndMs <= mDurationMs.
     */
    private long mStartMs;
    private long mEndMs;

    /**
     * Checks every 100 ms while the video plays and pauses it once the position reaches mEndMs. It
     * reposts itself only while playing, so togglePlay has to post it again on each start.
     */
    private final Runnable mStopAtEnd = new Runnable() {
        @Override
        public void run() {
            if (mVideoView.isPlaying() && mVideoView.getCurrentPosition() >= mEndMs) {
                mVideoView.pause();
            } else if (mVideoView.isPlaying()) {
                postDelayed(this, 100);
            }
        }
    };

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout videoFrame = new FrameLayout(context);
        mVideoView = new VideoView(context);
        mVideoView.setId(R.id.video_loader);
        videoFrame.addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        // The click listener is on the frame around the video, so a tap anywhere in the video area
        // toggles playback.
        videoFrame.setOnClickListener(v -> togglePlay());
        // A height of 0 with weight 1 gives the video all the height that the text, bars and
        // buttons leave.
        column.addView(videoFrame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mRangeText = new TextView(context);
        mRangeText.setTextColor(Color.WHITE);
        mRangeText.setGravity(Gravity.CENTER);
        column.addView(mRangeText);

        mStartBar = new SeekBar(context);
        mEndBar = new SeekBar(context);
        column.addView(mStartBar);
        column.addView(mEndBar);
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user move the range. The setProgress calls in onRangeMoved,
                // setTrimRange and the prepared callback also reach this listener and are skipped
                // here.
                if (fromUser) {
                    onRangeMoved(seekBar == mStartBar, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing also ends the mStopAtEnd loop, since it reposts itself only while the
                // video plays.
                mVideoView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // After a drag, the video shows the frame at the edge that was just moved.
                mVideoView.seekTo((int) (seekBar == mStartBar ? mStartMs : mEndMs));
            }
        };
        mStartBar.setOnSeekBarChangeListener(rangeListener);
        mEndBar.setOnSeekBarChangeListener(rangeListener);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelButton = button(context, R.id.cancelBtn, context.getString(android.R.string.cancel));
        cancelButton.setOnClickListener(v -> onCancelClicked());
        mFinishButton = button(context, R.id.finishBtn, context.getString(R.string.Next));
        mFinishButton.setOnClickListener(v -> onSaveClicked());
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(mFinishButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        column.addView(buttons);
        // The bars and the finish button stay disabled until a video is prepared.
        setRangeEnabled(false);
    }

    private static TextView button(Context context, int id, String text) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        // 12 dp turned into pixels by the screen density; a density of 2 gives 24 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        mListener = listener;
    }

    /**
     * Folder of the trimmed files; the app's cache folder if not set.
     */
    public void setOutputDirectory(File outputDir) {
        mOutputDir = outputDir;
    }

    /**
     * Loads the video to trim. The whole video is kept until the bars are moved.
     */
    public void initVideoByURI(Uri videoUri) {
        mSourceUri = videoUri;
        // Disabled again until this video is prepared.
        setRangeEnabled(false);
        mVideoView.setOnPreparedListener(mp -> {
            // The whole video becomes the kept part. A 12500 ms clip gives both bars a max of
            // 12500, a start of 0 and an end of 12500; the int casts are there because bar
            // progress is an int.
            mDurationMs = mp.getDuration();
            mStartMs = 0;
            mEndMs = mDurationMs;
            mStartBar.setMax((int) mDurationMs);
            mEndBar.setMax((int) mDurationMs);
            mStartBar.setProgress(0);
            mEndBar.setProgress((int) mDurationMs);
            setRangeEnabled(true);
            showRange();
            mVideoView.seekTo(0);
            if (mListener != null) {
                mListener.onVideoPrepared((int) mDurationMs);
            }
        });
        // When the video reaches its end, playback goes back to the start of the kept part.
        mVideoView.setOnCompletionListener(mp -> mVideoView.seekTo((int) mStartMs));
        mVideoView.setVideoURI(videoUri);
    }

    /**
     * Keeps the part from startMs to endMs, within the video and at least MIN_TRIM_DURATION_MS long
     * when the video allows.
     */
    public void setTrimRange(long startMs, long endMs) {
        // The start may be at most MIN_TRIM_DURATION_MS before the end of the video. With a 10000
        // ms video, a start of 9500 becomes 9000. A video shorter than the minimum always gets a
        // start of 0.
        mStartMs = Math.max(0, Math.min(startMs, mDurationMs - MIN_TRIM_DURATION_MS));
        // The end is at least one minimum length after the start and no later than the video's
        // end. A start of 2000 with an end of 2500 gives 3000; a start of 9000 in a 10000 ms video
        // gives 10000.
        mEndMs = Math.max(Math.min(mStartMs + MIN_TRIM_DURATION_MS, mDurationMs), Math.min(endMs, mDurationMs));
        mStartBar.setProgress((int) mStartMs);
        mEndBar.setProgress((int) mEndMs);
        showRange();
    }

    public long getTrimStartMs() {
        return mStartMs;
    }

    public long getTrimEndMs() {
        return mEndMs;
    }

    private void onRangeMoved(boolean start, int progress) {
        if (start) {
            // A start dragged too close to the end is held one minimum length before it. With an
            // end of 5000, a drag to 4500 gives 4000, and the bar is moved back to match.
            mStartMs = Math.min(progress, Math.max(0, mEndMs - MIN_TRIM_DURATION_MS));
            mStartBar.setProgress((int) mStartMs);
        } else {
            // An end dragged below the start plus the minimum snaps up to that point, capped at
            // the video's length. With a start of 2000, a drag to 2500 gives 3000.
            mEndMs = Math.max(progress, Math.min(mDurationMs, mStartMs + MIN_TRIM_DURATION_MS));
            mEndBar.setProgress((int) mEndMs);
        }
        showRange();
    }

    private void showRange() {
        mRangeText.setText(String.format(Locale.getDefault(), "%s - %s (%s)", time(mStartMs), time(mEndMs),
                time(mEndMs - mStartMs)));
    }

    /**
     * Minutes and seconds, rounded down: 75999 ms shows 01:15.
     */
    private static String time(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void setRangeEnabled(boolean enabled) {
        mStartBar.setEnabled(enabled);
        mEndBar.setEnabled(enabled);
        mFinishButton.setEnabled(enabled);
    }

    private void togglePlay() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            return;
        }
        int position = mVideoView.getCurrentPosition();
        // If the position is outside the kept part, playback starts again at its start; a paused
        // position inside the part resumes from there.
        if (position < mStartMs || position >= mEndMs) {
            mVideoView.seekTo((int) mStartMs);
        }
        mVideoView.start();
        // Removing it first keeps only one copy of the checker queued.
        removeCallbacks(mStopAtEnd);
        post(mStopAtEnd);
    }

    /**
     * Writes the kept part; the listener hears onStartTrim, then onFinishTrim with the file, or
     * onError. A part shorter than MIN_TRIM_DURATION_MS is refused with onError.
     */
    public void onSaveClicked() {
        if (mSourceUri == null || mDurationMs <= 0) {
            return;
        }
        mVideoView.pause();
        // The required length is the smaller of the minimum and the whole video. A 600 ms clip can
        // therefore still be saved whole, since its range of 0 to 600 meets the required 600.
        if (mEndMs - mStartMs < Math.min(MIN_TRIM_DURATION_MS, mDurationMs)) {
            if (mListener != null) {
                mListener.onError(getContext().getString(R.string.Video_duration_not_enough));
            }
            return;
        }
        File dir = mOutputDir != null ? mOutputDir : getContext().getCacheDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file is named after the current time in ms.
        String outputPath = new File(dir, "trim_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // The job runs on VideoTrimmerUtil's worker thread, and the listener's trim callbacks come
        // back on the main thread.
        VideoTrimmerUtil.trim(getContext(), mSourceUri, mStartMs, mEndMs, outputPath, mListener);
    }

    public void onCancelClicked() {
        mVideoView.stopPlayback();
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    public void onVideoPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    /**
     * Stops the video and lets go of it; call when the screen is destroyed.
     */
    public void onDestroy() {
        removeCallbacks(mStopAtEnd);
        mVideoView.stopPlayback();
        // This only stops this view's own calls. A trim already handed to VideoTrimmerUtil still
        // reports to the listener it was given.
        mListener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The queued checker is dropped when the view leaves the window. Playback itself is left
        // to onDestroy or onVideoPause.
        removeCallbacks(mStopAtEnd);
        super.onDetachedFromWindow();
    }
}
