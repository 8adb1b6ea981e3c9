/*
 * Drives a back-camera preview and a MediaRecorder on one SurfaceView. surfaceCreated opens the
 * camera once permissions are granted. The record button toggles startRecording and
 * stopRecording(true). Close, onPause and surfaceDestroyed call stopRecording(false), and
 * surfaceDestroyed then frees the camera. mCamera, mRecorder, mVideoFile and mRecording are shared
 * by these paths. The camera is unlocked for the recorder while recording and locked again by
 * releaseRecorder.
 */
package com.tordavia.android.activities.community.VideoRecord;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.community.PublishActivity;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.io.File;
import java.io.IOException;

/**
 * Records a video with the back camera: the record button starts, a second tap stops. The clip
 * then opens PublishActivity as EXTRA_VIDEO_PATH, with the extras this screen got (topic, from
 * topic) passed on. Camera and microphone permissions are asked for first.
 */
public class VideoRecorderActivity extends BaseActivity implements SurfaceHolder.Callback {

    private SurfaceView mSurfaceView;
    private TextView mRecordButton;
    private Camera mCamera;
    private MediaRecorder mRecorder;
    /**
     * The clip being written; it is deleted when stopping fails or leaves an empty file.
     */
    private File mVideoFile;
    /**
     * True only between a successful start and the next stop, so repeated stops from close,
     * onPause and surfaceDestroyed do nothing after the first.
     */
    private boolean mRecording;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
    }

    @Override
    public void setupViews() {
        hideTitle();
        mSurfaceView = (SurfaceView) findViewById(R.id.video_surface);
        mRecordButton = (TextView) findViewById(R.id.video_record_btn);
        mRecordButton.setOnClickListener(this);
        findViewById(R.id.video_record_close).setOnClickListener(this);
        mSurfaceView.getHolder().addCallback(this);
    }

    /**
     * Stops at the first missing permission and opens the permission dialog for just that one,
     * naming this class. So a call asks for at most one permission, and true means both are
     * granted.
     */
    private boolean checkPermissions() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        for (String permission : permissions) {
            if (!CommonUtils.checkPermission(this, permission)) {
                startActivity(PermissionDialogActivity.newIntent(this, getClass().getName(), permission));
                return false;
            }
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without permission the camera stays closed; startRecording retries the open when the
        // button is tapped.
        if (!checkPermissions()) {
            return;
        }
        try {
            mCamera = Camera.open();
            // Rotates the preview by 90 degrees, matching the orientation hint written into the
            // clip.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            TordaviaLog.d("camera open failed: " + e.getMessage());
            releaseCamera();
            showShortToast(getString(R.string.Video_record_failed), R.drawable.toast_failed);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recorder must be stopped before the camera it uses is released.
        stopRecording(false);
        releaseCamera();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.video_record_btn) {
            // One button toggles: a tap while recording stops and publishes, otherwise it starts.
            if (mRecording) {
                stopRecording(true);
            } else {
                startRecording();
            }
        } else if (id == R.id.video_record_close) {
            // Stops without publishing; a finished clip is not passed on.
            stopRecording(false);
            finish();
        }
    }

    private void startRecording() {
        // The camera may be closed because a permission was missing at surfaceCreated; it is
        // reopened on the live holder, and recording is abandoned if that still fails.
        if (mCamera == null) {
            if (checkPermissions()) {
                surfaceCreated(mSurfaceView.getHolder());
            }
            if (mCamera == null) {
                return;
            }
        }
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is the fallback.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        mVideoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        // The camera must be unlocked before MediaRecorder.setCamera; releaseRecorder locks it
        // again.
        mCamera.unlock();
        mRecorder = new MediaRecorder();
        mRecorder.setCamera(mCamera);
        // MediaRecorder needs the sources set before setProfile, and the profile (which sets the
        // format) before the output file.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
        mRecorder.setOrientationHint(90);
        mRecorder.setOutputFile(mVideoFile.getAbsolutePath());
        mRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
        // mRecording and the button's selected look are set only once start has succeeded.
        try {
            mRecorder.prepare();
            mRecorder.start();
            mRecording = true;
            mRecordButton.setSelected(true);
        } catch (IOException | RuntimeException e) {
            TordaviaLog.d("record start failed: " + e.getMessage());
            releaseRecorder();
            showShortToast(getString(R.string.Video_record_failed), R.drawable.toast_failed);
        }
    }

    /** Stops a running recording; with publish a finished clip goes on to PublishActivity. */
    private void stopRecording(boolean publish) {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        mRecordButton.setSelected(false);
        boolean saved = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop fails when nothing was recorded yet; the partial file is useless.
            saved = false;
        }
        // Freed before the file checks so the camera is locked back whatever happens to the clip.
        releaseRecorder();
        // A failed stop, a missing file or a zero-length file discards the clip.
        if (!saved || mVideoFile == null || !mVideoFile.exists() || mVideoFile.length() == 0) {
            if (mVideoFile != null) {
                mVideoFile.delete();
            }
            return;
        }
        if (publish) {
            Intent intent = new Intent(this, PublishActivity.class);
            // The incoming extras are copied first, so the video path put after them overrides any
            // extra with the same key.
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            intent.putExtra("com.tordavia.android.EXTRA_VIDEO_PATH", mVideoFile.getAbsolutePath());
            startActivity(intent);
            finish();
        }
    }

    /**
     * reset comes before release. Relocking hands the camera back to this activity's preview; this
     * runs on both the stop and the failed-start paths.
     */
    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
        if (mCamera != null) {
            mCamera.lock();
        }
    }

    /**
     * The field is nulled so startRecording knows to reopen.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Leaving the screen stops a recording without publishing; the camera itself is freed in
     * surfaceDestroyed.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopRecording(false);
    }
}
