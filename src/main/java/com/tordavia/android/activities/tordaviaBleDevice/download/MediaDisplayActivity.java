/*
 * Shows either one cloud vlog highlight (mediaType 3) or local album videos (1) or images (2)
 * inside an AlbumMultipleVideoRecordView, with toolbar buttons for back, mute and a more-options
 * dialog. initData reads the extras written by the static intent factories, picks the view's
 * device type and mute state, then initAll sets up the view; video playback begins only when the
 * view calls back onInitSuccess. Mute state is kept in two fields, isMute for local media and
 * vlogMute for vlogs, and every toggle path updates both the toolbar icon and the in-view icon.
 * Vlog downloads go through VideoDownloadManager and complete through the event-bus handler
 * downloadState, while deletions end with result code 4 and finishing the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.download.component.DaggerMediaDisplayComponent;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.MediaDisplayContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.CloudVideo;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.MediaMsg;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.VideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.module.MediaDisplayModule;
import com.tordavia.android.activities.tordaviaBleDevice.download.presenter.MediaDisplayPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.DownloadListener;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VolumeChangeObserver;
import com.tordavia.android.activities.tordaviaBleDevice.download.widget.AlbumMultipleVideoRecordView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighlightRecord;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceThreeOptionsDialog;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceVideoRecordViewListener;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the view's callback listener (registered in initMediaDisplayView), the volume observer's
 * listener (vlog only), the presenter's view and the click listener for the toolbar buttons and
 * dialog options.
 */
public class MediaDisplayActivity extends BaseActivity<MediaDisplayPresenter> implements MediaDisplayContract.View, VolumeChangeObserver.VolumeChangeListener, TordaviaDeviceVideoRecordViewListener, View.OnClickListener {
    /**
     * These views are bound in initViews, which initData runs before anything else touches them.
     */
    AlbumMultipleVideoRecordView mediaDisplayView;
    ImageButton d4shVideoRecordMoreImageButton;
    ImageButton d4shVideoRecordVolumeImageButton;
    Toolbar toolbar;
    TextView toolbarTitle;
    /**
     * Set only when mediaType is 3; stays null otherwise, which downloadState relies on to ignore
     * download messages.
     */
    private HighlightRecord highlightRecord;
    // 1: local videos, 2: local images, 3: vlog
    private int mediaType;
    /**
     * A single file path; when empty the activity works from localVideoPathList and an index
     * instead.
     */
    private String mediaPath;
    /**
     * Starts true and is overwritten by onPlayerStartPlay with the player's real state, then
     * flipped by each volume toggle for non-vlog media.
     */
    private boolean isMute = true;
    /**
     * True only when launched through getDeviceHomeJumpIntent; it selects the stored per-device
     * mute flag instead of forced mute.
     */
    private boolean fromDevice;
    /**
     * Lets onResume skip continuePlay on the first resume, when playback has not been started yet.
     */
    private boolean isFirst = true;
    private TordaviaDeviceThreeOptionsDialog deviceThreeOptionsDialog;
    /**
     * Holds image paths as well as video paths, parsed from a JSON array string in initData.
     */
    private List<String> localVideoPathList = new ArrayList<>();
    /**
     * Starting position in localVideoPathList, from the intent.
     */
    private int videoIndex;
    /**
     * This and curImageIndex are both set to the same value by onCurMediaSourceChanged; deletion
     * reads one or the other by mediaType.
     */
    private int multipleVideosCurIndex;
    private int curImageIndex;
    /**
     * A value of -1 hides the more button and passes false as the last argument of
     * setVlogVideoInfo.
     */
    private long deviceId;
    private int deviceType;
    /**
     * Created only for mediaType 3, so it is null for local media and onDestroy checks it before
     * unregistering.
     */
    private VolumeChangeObserver mVolumeChangeObserver;
    private NormalCenterTipWindow deleteWarnWindow;
    private boolean share;
    private boolean isVlog;
    /**
     * Starts false, so a vlog plays with sound unless the user mutes it.
     */
    private boolean vlogMute = false;
    /**
     * Music volume captured when the vlog screen opens; onInitSuccess raises it to 15 when it is
     * below 1 and sound is on.
     */
    private int initVolume;


    /**
     * Builds the Dagger component with the app component and a module wrapping this activity as
     * the contract view, which injects mPresenter used by the vlog paths.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMediaDisplayComponent
                .builder()
                .appComponent(appComponent)
                .mediaDisplayModule(new MediaDisplayModule(this))
                .build()
                .inject(this);
    }

    /**
     * The returned layout must contain every id that initViews looks up.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_media_display;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first because both branches below call setters on the bound views.
        initViews();
        Intent intent = getIntent();
        // Defaults to 1, so an intent without the type extra is handled as local video.
        mediaType = intent.getIntExtra("com.tordavia.android.EXTRA_INTEGER", 1);
        if (mediaType == 3) {
            highlightRecord = (HighlightRecord) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_D4SH_HIGH_LIGHT_RECORD");
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
            // With deviceId -1 the more button is hidden, so neither the vlog download nor the
            // delete option can be reached from the dialog.
            if (deviceId == -1) {
                d4shVideoRecordMoreImageButton.setVisibility(View.GONE);
            } else {
                d4shVideoRecordMoreImageButton.setVisibility(View.VISIBLE);
            }
            // Device type picks the full-screen button state: 27 and 28 hide it, 29 and any other
            // value show it, and unknown codes are passed to the view as 25.
            if (deviceType == 27) {
                mediaDisplayView.setFullScreenVisibility(false);
                mediaDisplayView.setDeviceType(27);
            } else if (deviceType == 28) {
                mediaDisplayView.setFullScreenVisibility(false);
                mediaDisplayView.setDeviceType(28);
            } else if (deviceType == 29) {
                mediaDisplayView.setFullScreenVisibility(true);
                mediaDisplayView.setDeviceType(29);
            } else {
                mediaDisplayView.setFullScreenVisibility(true);
                mediaDisplayView.setDeviceType(25);
            }

            // The observer reports system volume changes through onVolumeChanged; onDestroy
            // unregisters it.
            mVolumeChangeObserver = new VolumeChangeObserver(this);
            mVolumeChangeObserver.registerReceiver();
            mVolumeChangeObserver.setVolumeChangeListener(this);
            // Seeds the view with the current music volume so the vlog starts at the system level.
            initVolume = mVolumeChangeObserver.getCurrentMusicVolume();
            mediaDisplayView.setVolume(initVolume);
            mediaDisplayView.setVolumeImageResource(R.drawable.d4sh_volume_icon);
            d4shVideoRecordVolumeImageButton.setImageResource(R.drawable.d4sh_volume_icon);
        } else {
            mediaPath = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING");
            // An empty path means list mode, which needs both the JSON path list and the start
            // index extras.
            if (TextUtils.isEmpty(mediaPath)) {
                localVideoPathList = JSON.parseArray(getIntent().getStringExtra("com.tordavia.android.EXTRA_LOCAL_ALBUM_VIDEO_PATH_LIST"), String.class);
                videoIndex = getIntent().getIntExtra("com.tordavia.android.EXTRA_CURRENT_LOCAL_ALBUM_VIDEO_INDEX", 0);

                // The device type is read from a marker in the current file path; markers are
                // checked in order T_27, T_21, T_28, so a path holding both T_27 and T_28 is
                // treated as 27, and a path with none falls to the later branches.
                if (localVideoPathList.get(videoIndex).contains("T_27")) {
                    mediaDisplayView.setFullScreenVisibility(false);
                    mediaDisplayView.setDeviceType(27);
                    deviceType = 27;
                } else if (localVideoPathList.get(videoIndex).contains("T_21")) {
                    mediaDisplayView.setFullScreenVisibility(false);
                    mediaDisplayView.setDeviceType(21);
                    deviceType = 21;
                } else if (localVideoPathList.get(videoIndex).contains("T_28")) {
                    mediaDisplayView.setFullScreenVisibility(false);
                    mediaDisplayView.setDeviceType(28);
                    deviceType = 28;
                } else if (deviceType == 29) {
                    mediaDisplayView.setFullScreenVisibility(true);
                    mediaDisplayView.setDeviceType(29);
                    deviceType = 29;
                } else {
                    mediaDisplayView.setFullScreenVisibility(true);
                    mediaDisplayView.setDeviceType(25);
                    deviceType = 25;
                }
            }
            // Only these flags are read for local media; deviceId stays 0 on this path.
            isVlog = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_IS_VLOG", false);
            fromDevice = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            if (!fromDevice) {
                //不是从设备首页跳转过来的，默认静音
                DeviceVolumeUtils.getInstance().setMuteFlag(deviceType, true);
            }
        }
        // Converts a vlog URL lacking "https" before any playback, share or download uses it, so
        // download records and event-bus messages are all matched against the converted URL.
        if (highlightRecord != null && !highlightRecord.getVideoUrl().contains("https")) {
            highlightRecord.setVideoUrl(CommonUtils.getHttpsString(highlightRecord.getVideoUrl()));
        }
        initAll();
    }

    /**
     * Binds the views and makes this activity the click listener for back, volume and more, which
     * onClick tells apart by view id.
     */
    private void initViews() {
        mediaDisplayView = (AlbumMultipleVideoRecordView) findViewById(R.id.media_display_view);
        d4shVideoRecordMoreImageButton = (ImageButton) findViewById(R.id.d4sh_video_record_more_image_button);
        d4shVideoRecordVolumeImageButton = (ImageButton) findViewById(R.id.d4sh_video_record_volume_image_button);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        d4shVideoRecordVolumeImageButton.setOnClickListener(this);
        d4shVideoRecordMoreImageButton.setOnClickListener(this);
        findViewById(R.id.image_button_back).setOnClickListener(this);
    }

    /**
     * Images are shown right away, while videos wait for onInitSuccess; the toolbar volume button
     * is hidden only for images.
     */
    private void initAll() {
        toolbarTitle.setVisibility(View.GONE);
        initMediaDisplayView();
        initDeviceThreeOptionsDialog();
        if (mediaType == 2) {
            if (TextUtils.isEmpty(mediaPath)) {
                mediaDisplayView.setSpaceVisible(false);
                // In list mode the image list is handed to the view with an empty second list and
                // the starting index.
                mediaDisplayView.showMultipleImage(localVideoPathList, new ArrayList<>(), videoIndex);
            } else {
                // A single image goes in the second argument, whereas onInitSuccess puts a single
                // video path in the first.
                mediaDisplayView.setMediaInfo(null, mediaPath, "");
            }
        }
        d4shVideoRecordVolumeImageButton.setVisibility(mediaType == 2 ? View.GONE : View.VISIBLE);
    }

    /**
     * The view gets a main-looper handler and this activity as listener before any media is
     * loaded.
     */
    private void initMediaDisplayView() {
        mediaDisplayView.setHandler(new Handler(Looper.getMainLooper()));
        mediaDisplayView.setViewListener(this, null);
        mediaDisplayView.setFeedbackIconVisibility(View.GONE);
        mediaDisplayView.setFeedbackBtnVisible(false);
    }

    /**
     * The dialog's first option is Download for vlogs and Delete otherwise; onClick maps
     * options1_text_view and options2_text_view to these actions by mediaType.
     */
    private void initDeviceThreeOptionsDialog() {
        deviceThreeOptionsDialog = new TordaviaDeviceThreeOptionsDialog(this);
        if (mediaType == 3) {
            deviceThreeOptionsDialog.setOptionTextAndClickListener(getString(R.string.Download), this, getString(R.string.Delete), this, null, null);
        } else {
            deviceThreeOptionsDialog.setOptionTextAndClickListener(getString(R.string.Delete), this, null, null, null, null);
        }
    }

    /**
     * Called by the view when playback starts; for non-vlog media not opened from the device home
     * the toolbar icon always shows mute, and the reported state is stored so the next toggle
     * flips from it.
     */
    @Override
    public void onPlayerStartPlay(boolean isMute) {
        if (mediaType != 3) {
            if (fromDevice) {
                d4shVideoRecordVolumeImageButton.setImageResource(isMute ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            } else {
                d4shVideoRecordVolumeImageButton.setImageResource(R.drawable.d4sh_mute_icon);
            }
        }
        this.isMute = isMute;
    }

    /**
     * Called when the view is ready; loads the local video or vlog source and sets the initial
     * mute icons and volume.
     */
    @Override
    public void onInitSuccess() {
        if (mediaType == 1) {
            if (TextUtils.isEmpty(mediaPath)) {
                // From the device home the stored mute flag for deviceType is used; from anywhere
                // else the video starts muted.
                mediaDisplayView.startAlbumVideo(localVideoPathList, videoIndex, 1.0F, fromDevice ? DeviceVolumeUtils.getInstance().isMuteFlag(deviceType) : true);
            } else {
                mediaDisplayView.setMediaInfo(mediaPath, null, "");
            }

            if (fromDevice) {
                d4shVideoRecordVolumeImageButton.setImageResource(DeviceVolumeUtils.getInstance().isMuteFlag(deviceType) ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
                mediaDisplayView.setVolumeImageResource(DeviceVolumeUtils.getInstance().isMuteFlag(deviceType) ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            } else {
                // For local media initVolume is never read from the observer, so the icon choice
                // here follows whatever value the field holds.
                d4shVideoRecordVolumeImageButton.setVisibility(View.VISIBLE);
                d4shVideoRecordVolumeImageButton.setImageResource(initVolume > 0 ? R.drawable.d4sh_volume_icon : R.drawable.d4sh_mute_icon);
                mediaDisplayView.setVolumeImageResource(initVolume > 0 ? R.drawable.d4sh_volume_icon : R.drawable.d4sh_mute_icon);
            }
        } else if (mediaType == 3) {
            String videoTitle = "";
            // A zero createdAt leaves the title empty.
            if (highlightRecord.getCreatedAt() != 0) {
                // A zh_CN app locale builds the title with the localized month and day suffix
                // strings; other locales use month/day with a slash.
                boolean isCnLanguage = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                Calendar calendar = Calendar.getInstance();
                // createdAt is in seconds and is multiplied by 1000 for Date; Calendar months
                // start at 0, so index 0 is shown as 1.
                calendar.setTime(new Date(highlightRecord.getCreatedAt() * 1000L));
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                videoTitle += isCnLanguage ? currentMonth + getResources().getString(R.string.Month_short) + currentDay + getResources().getString(R.string.Date_short) : currentMonth + "/" + currentDay;
            }
            d4shVideoRecordVolumeImageButton.setImageResource(!vlogMute ? R.drawable.d4sh_volume_icon : R.drawable.d4sh_mute_icon);
            mediaDisplayView.setVolumeImageResource(!vlogMute ? R.drawable.d4sh_volume_icon : R.drawable.d4sh_mute_icon);
            // Applies the current vlogMute before loading; when sound is on and the captured
            // volume is 0, it is set to 15 so audio is audible.
            if (vlogMute) {
                mediaDisplayView.openMute();
            } else {
                mediaDisplayView.closeMute();
                if (initVolume < 1) {
                    initVolume = 15;
                    mediaDisplayView.setVolume(initVolume);
                }
            }
            // The last argument is false when deviceId is -1, matching the hidden more button.
            mediaDisplayView.setVlogVideoInfo(highlightRecord.getVideoUrl(), videoTitle, deviceId != -1);
            // Re-applies the same device-type mapping as initData after the vlog source is set.
            if (deviceType == 28) {
                mediaDisplayView.setFullScreenVisibility(false);
                mediaDisplayView.setDeviceType(28);
            } else if (deviceType == 27) {
                mediaDisplayView.setFullScreenVisibility(false);
                mediaDisplayView.setDeviceType(27);
            } else if (deviceType == 29) {
                mediaDisplayView.setFullScreenVisibility(true);
                mediaDisplayView.setDeviceType(29);
                deviceType = 29;
            } else {
                mediaDisplayView.setFullScreenVisibility(true);
                mediaDisplayView.setDeviceType(25);
            }
        }
    }

    /**
     * Shares the finished transcoded file when a record of type 2 exists in state 12 and its file
     * is on disk; otherwise starts a download and marks share so downloadState opens the share
     * sheet on completion.
     */
    @Override
    public void onShareBtnClick() {
        String url = highlightRecord.getVideoUrl();
        VideoDownloadRecord downloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(url, 2);
        if (downloadRecord != null && !TextUtils.isEmpty(downloadRecord.getTranscodePath()) && downloadRecord.getState() == 12 && new File(downloadRecord.getTranscodePath()).exists()) {
            String path = downloadRecord.getTranscodePath();
            shareImage(path);
        } else {
            // Same CloudVideo arguments as the other vlog download paths, with createdAt converted
            // to milliseconds.
            CloudVideo cloudVideo = new CloudVideo(highlightRecord.getPreview(), url, highlightRecord.getStorageSpace(), highlightRecord.getCreatedAt() * 1000L, 0, 2, 3, CloudVideo.FileFormat.MP4, deviceType);
            VideoDownloadManager.startDownloadTask(this, cloudVideo, new DownloadListener() {
                @Override
                public void onStartDownload() {
                    showLoading();
                    // share is set only once the download actually starts, so a download that
                    // never starts leaves it false.
                    share = true;
                }
            },false);
        }
    }

    public void shareImage(String path){
        Uri uri = FileProvider.getUriForFile(this, "com.tordavia.oversea.fileprovider", new File(path));
        TordaviaLog.d(getClass().getSimpleName(), "uri:" + uri);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("video/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));

    }

    /**
     * This receives every MediaMsg posted on the event bus, so it filters by the current vlog URL.
     * highlightRecord is set only for mediaType 3; other types ignore the messages. State 12 is
     * handled as finished and state 0 as failed.
     */
    @Subscriber
    public void downloadState(MediaMsg mediaMsg) {
        // Matches on the converted vlog URL, so messages for other downloads are ignored.
        if (highlightRecord != null && mediaMsg.getUrl().equals(highlightRecord.getVideoUrl())) {
            if (mediaMsg.getState() == 12) {
                hideLoading();
                VideoDownloadRecord record = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(highlightRecord.getVideoUrl(), 2);
                // A pending share consumes the flag once; any other completion, such as from the
                // Download option, shows a toast linking to the local album.
                if (record != null && share) {
                    shareImage(record.getTranscodePath());
                    share = false;
                }else {
                    TordaviaToast.showTopToast(this, getString(R.string.Saved_to_album_click_to_view) + " >",
                            Toast.LENGTH_SHORT, 1, v -> {
                                launchActivity(LocalAlbumActivity.newIntent(this, 2));
                            });
                }
            } else if (mediaMsg.getState() == 0) {
                hideLoading();
                TordaviaToast.showTopToast(this, getString(R.string.Download_failure), Toast.LENGTH_SHORT, 1);
            }
        }
    }

    /**
     * Volume button inside the player view; for vlogs the view toggles itself and vlogMute
     * follows, for local media isMute is toggled explicitly, and both icons are updated each time.
     */
    @Override
    public void onVolumeBtnClick() {
        if (mediaType == 3) {
            mediaDisplayView.switchMuteVolume();
            vlogMute = !vlogMute;
            d4shVideoRecordVolumeImageButton.setImageResource(vlogMute ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            mediaDisplayView.setVolumeImageResource(vlogMute ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        } else {
            if (isMute) {
                isMute = false;
                mediaDisplayView.closeMute();
                d4shVideoRecordVolumeImageButton.setImageResource(R.drawable.d4sh_volume_icon);
                mediaDisplayView.setVolumeImageResource(R.drawable.d4sh_volume_icon);
            } else {
                isMute = true;
                mediaDisplayView.openMute();
                d4shVideoRecordVolumeImageButton.setImageResource(R.drawable.d4sh_mute_icon);
                mediaDisplayView.setVolumeImageResource(R.drawable.d4sh_mute_icon);
            }
        }
    }

    /**
     * No action for this view callback.
     */
    @Override
    public void onVirtualMoreClick() {

    }

    /**
     * A finished, existing download of this URL is removed first so the full video is downloaded
     * again; share stays false, so completion shows the saved toast.
     */
    @Override
    public void onFullVideoDownload() {
        String url = highlightRecord.getVideoUrl();
        VideoDownloadRecord downloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(url, 2);
        if (downloadRecord != null && !TextUtils.isEmpty(downloadRecord.getTranscodePath()) && downloadRecord.getState() == 12 && new File(downloadRecord.getTranscodePath()).exists()) {
            VideoDownloadManager.removeTask(this, url, 2);
        }
        CloudVideo cloudVideo = new CloudVideo(highlightRecord.getPreview(), url, highlightRecord.getStorageSpace(), highlightRecord.getCreatedAt() * 1000L, 0, 2, 3, CloudVideo.FileFormat.MP4, deviceType);
        VideoDownloadManager.startDownloadTask(this, cloudVideo, new DownloadListener() {
            @Override
            public void onStartDownload() {
                showLoading();
            }
        },false);
    }

    /**
     * No action for this view callback.
     */
    @Override
    public void onFeedbackBtnClick() {

    }

    /**
     * No action for this view callback.
     */
    @Override
    public void onPreviewVideoDownload() {

    }

    /**
     * Vlogs go through the confirmation dialog; local media deletes the single path or the current
     * list entry, and nothing happens when no path resolves.
     */
    @Override
    public void onEventDelete() {
        if (mediaType == 3) {
            openCloseCameraWindow(getString(R.string.Delete_vlog_prompt));
        } else {
            String path = mediaPath;
            if (TextUtils.isEmpty(path)) {
                if (mediaType == 1) {
                    // The bound check guards the index; with an empty list, size minus one is -1,
                    // the check fails and path stays empty.
                    if (multipleVideosCurIndex <= localVideoPathList.size() - 1) {
                        path = localVideoPathList.get(multipleVideosCurIndex);
                    }
                } else {
                    if (curImageIndex <= localVideoPathList.size() - 1) {
                        path = localVideoPathList.get(curImageIndex);
                    }
                }
            }
            if (!TextUtils.isEmpty(path)) {
                FileUtils.deleteFile(path);
                // The media scanner broadcast lets the system media index drop the deleted file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                showLoading();
                // After one second the loading view is hidden, success is shown and result 4 tells
                // the caller to refresh before finishing.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    hideLoading();
                    TordaviaToast.showTopToast(this, getString(R.string.Delete_success), Toast.LENGTH_SHORT, 1);
                    deviceThreeOptionsDialog.dismiss();
                    setResult(4);
                    killMyself();
                }, 1000);
            }
        }

    }

    /**
     * No action for this view callback.
     */
    @Override
    public void onTimesSpeedChanged(int type) {

    }

    /**
     * No action for this view callback.
     */
    @Override
    public void onVideoRestart() {

    }

    /**
     * No action for this view callback.
     */
    @Override
    public void onRedirectToH5(String vipUrlPath) {

    }

    /**
     * One index serves both videos and images; the two fields are read separately by mediaType
     * when deleting.
     */
    @Override
    public void onCurMediaSourceChanged(int index) {
        multipleVideosCurIndex = index;
        curImageIndex = index;
    }

    /**
     * No action for this view callback.
     */
    @Override
    public void onSaveImage() {

    }

    /**
     * In portrait each new page re-applies the device-type mapping from its path; in landscape
     * pages with a T_27, T_21 or T_28 marker exit full screen, since those types hide the
     * full-screen button.
     */
    @Override
    public void onPageScrolled(int position) {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (localVideoPathList.get(position).contains("T_27")) {
                mediaDisplayView.setDeviceType(27);
                mediaDisplayView.setFullScreenVisibility(false);
            } else if (localVideoPathList.get(position).contains("T_21")) {
                mediaDisplayView.setDeviceType(21);
                mediaDisplayView.setFullScreenVisibility(false);
            } else if (localVideoPathList.get(position).contains("T_28")) {
                mediaDisplayView.setDeviceType(28);
                mediaDisplayView.setFullScreenVisibility(false);
            } else if (deviceType == 29) {
                mediaDisplayView.setFullScreenVisibility(true);
                mediaDisplayView.setDeviceType(29);
            } else {
                mediaDisplayView.setDeviceType(25);
                mediaDisplayView.setFullScreenVisibility(true);
            }
        } else {
            if (localVideoPathList.get(position).contains("T_27") || localVideoPathList.get(position).contains("T_21") || localVideoPathList.get(position).contains("T_28")) {
                mediaDisplayView.onExitFullScreenBtnClick();
            }
        }
    }

    /**
     * Dispatches by view id across toolbar buttons and dialog options; the option ids belong to
     * views inside the options dialog.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.image_button_back) {
            killMyself();
        } else if (viewId == R.id.d4sh_video_record_volume_image_button) {
            // Same toggling as onVolumeBtnClick, but for vlogs it calls closeMute or openMute from
            // the current vlogMute instead of switchMuteVolume.
            if (mediaType == 3) {
                if (vlogMute) {
                    mediaDisplayView.closeMute();
                } else {
                    mediaDisplayView.openMute();
                }
                vlogMute = !vlogMute;
                d4shVideoRecordVolumeImageButton.setImageResource(vlogMute ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
                mediaDisplayView.setVolumeImageResource(vlogMute ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            } else {
                if (isMute) {
                    mediaDisplayView.closeMute();
                    isMute = false;
                } else {
                    mediaDisplayView.openMute();
                    isMute = true;
                }
                d4shVideoRecordVolumeImageButton.setImageResource(isMute ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
                mediaDisplayView.setVolumeImageResource(isMute ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            }
        } else if (viewId == R.id.d4sh_video_record_more_image_button) {
            // Shows the options dialog anchored to the bottom of the window's decor view.
            deviceThreeOptionsDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else if (viewId == R.id.options1_text_view) {
            // Vlog Download: removes a finished existing download and downloads again; the empty
            // onStartDownload means no loading view is shown, and completion still arrives through
            // downloadState.
            if (mediaType == 3) {
                String url = highlightRecord.getVideoUrl();
                VideoDownloadRecord downloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(url, 2);
                if (downloadRecord != null && !TextUtils.isEmpty(downloadRecord.getTranscodePath()) && downloadRecord.getState() == 12 && new File(downloadRecord.getTranscodePath()).exists()) {
                    VideoDownloadManager.removeTask(this, url, 2);
                }
                CloudVideo cloudVideo = new CloudVideo(highlightRecord.getPreview(), url, highlightRecord.getStorageSpace(), highlightRecord.getCreatedAt() * 1000L, 0, 2, 3, CloudVideo.FileFormat.MP4, deviceType);
                VideoDownloadManager.startDownloadTask(this, cloudVideo, new DownloadListener() {
                    @Override
                    public void onStartDownload() {

                    }
                },false);
            } else {
                String path = mediaPath;
                if (TextUtils.isEmpty(path)) {
                    if (mediaType == 1) {
                        if (multipleVideosCurIndex <= localVideoPathList.size() - 1) {
                            path = localVideoPathList.get(multipleVideosCurIndex);
                        }
                    } else {
                        if (curImageIndex <= localVideoPathList.size() - 1) {
                            path = localVideoPathList.get(curImageIndex);
                        }
                    }
                }
                if (!TextUtils.isEmpty(path)) {
                    // Unlike onEventDelete, a file that cannot be written is not deleted and a tip
                    // toast is shown instead.
                    if (new File(path).canWrite()) {
                        FileUtils.deleteFile(path);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

                        showLoading();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            hideLoading();
                            TordaviaToast.showTopToast(this, getString(R.string.Delete_success), Toast.LENGTH_SHORT, 1);
                            setResult(4);
                            killMyself();
                        }, 1000);
                    } else {
                        TordaviaToast.showToast(R.string.Delete_in_album_tip);
                    }
                }
            }

            // The dialog is dismissed right away in every option-one case, before the delayed
            // finish of a local delete.
            deviceThreeOptionsDialog.dismiss();
        } else if (viewId == R.id.options2_text_view) {
            // Option two is only filled in for vlogs, so only that case acts here.
            if (mediaType == 3) {
                openCloseCameraWindow(getString(R.string.Delete_vlog_prompt));
            }

            deviceThreeOptionsDialog.dismiss();
        }
    }

    /**
     * Shows the delete confirmation; in landscape its width is the smaller screen dimension, for
     * example 1080 on a 2340 by 1080 screen, and OK asks the presenter to remove the highlight,
     * which ends in removeHighlightSuccess.
     */
    public void openCloseCameraWindow(String message) {
        SpannableString spannable = new SpannableString(message);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = Math.min(BaseApplication.displayMetrics.widthPixels, BaseApplication.displayMetrics.heightPixels);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            deleteWarnWindow = new NormalCenterTipWindow(this,
                    new NormalCenterTipWindow.OnClickOk() {

                        @Override
                        public void onOkClick() {
                            mPresenter.removeHighlight(deviceId, highlightRecord.getId(), deviceType);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    },
                    null, spannable, params);
        } else {
            deleteWarnWindow = new NormalCenterTipWindow(this,
                    new NormalCenterTipWindow.OnClickOk() {

                        @Override
                        public void onOkClick() {
                            mPresenter.removeHighlight(deviceId, highlightRecord.getId(), deviceType);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    },
                    null, spannable);
        }

        deleteWarnWindow.show(getWindow().getDecorView());
    }

    /**
     * Single-file launch; type should be 1 for a video or 2 for an image.
     */
    public static Intent newIntent(Context context, String path, int type) {
        Intent intent = new Intent(context, MediaDisplayActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_STRING", path);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", type);
        return intent;
    }

    /**
     * List launch; videoList must be a JSON array of path strings that initData can parse, and
     * index must lie within it.
     */
    public static Intent newIntent(Context context, String videoList, int index, int type, boolean isVlog) {
        Intent intent = new Intent(context, MediaDisplayActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_LOCAL_ALBUM_VIDEO_PATH_LIST", videoList);
        intent.putExtra("com.tordavia.android.EXTRA_CURRENT_LOCAL_ALBUM_VIDEO_INDEX", index);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", type);
        intent.putExtra("com.tordavia.android.EXTRA_IS_VLOG", isVlog);
        return intent;
    }

    /**
     * Vlog launch; type should be 3, and deviceId -1 opens it without the more menu.
     */
    public static Intent newIntent(Context context, HighlightRecord highlightRecord, int type, long deviceId, int deviceType) {
        Intent intent = new Intent(context, MediaDisplayActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_D4SH_HIGH_LIGHT_RECORD", highlightRecord);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", type);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", deviceType);
        return intent;
    }

    /**
     * Same as the list launch but marks fromDevice, so the stored per-device mute flag is used.
     */
    public static Intent getDeviceHomeJumpIntent(Context context, String videoList, int index, int type) {
        Intent intent = new Intent(context, MediaDisplayActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_LOCAL_ALBUM_VIDEO_PATH_LIST", videoList);
        intent.putExtra("com.tordavia.android.EXTRA_CURRENT_LOCAL_ALBUM_VIDEO_INDEX", index);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", type);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
        return intent;
    }

    /**
     * Uses the same result code 4 as local deletion so the caller refreshes either way.
     */
    @Override
    public void removeHighlightSuccess() {
        setResult(4);
        killMyself();
    }
    /**
     * Reapplies the app's chosen locale after the configuration change, hides the toolbar in
     * landscape and passes the new configuration to the view.
     */
    @Override
    public void onConfigurationChanged(@androidx.annotation.NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Locale locale = DeviceUtils.getLanguageLocale(this);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
        // Feedback controls are hidden again after setConfiguration, and vlogs show the in-view
        // volume controls.
        mediaDisplayView.setConfiguration(newConfig);
        mediaDisplayView.setFeedbackBtnVisible(false);
        mediaDisplayView.setFeedbackIconVisibility(View.GONE);
        if (mediaType == 3) {
            mediaDisplayView.setVolumeBtnVisible(true);
            mediaDisplayView.setVolumeLandscapeVisible(true);
        }
    }

    /**
     * Vlogs notify the presenter on every resume; playback is continued only on later resumes
     * because the first start comes from onInitSuccess.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mediaType == 3) {
            mPresenter.onResume();
        }
        if (isFirst) {
            isFirst = false;
        } else {
            mediaDisplayView.continuePlay();
        }
        // Vlogs hide the in-view volume controls on resume; onConfigurationChanged shows them
        // again.
        if (mediaType == 3) {
            mediaDisplayView.setVolumeBtnVisible(false);
            mediaDisplayView.setVolumeLandscapeVisible(false);
        }
    }

    /**
     * Pauses playback whenever the activity leaves the foreground; onResume continues it.
     */
    @Override
    public void onPause() {
        super.onPause();
        mediaDisplayView.pausePlay();
    }

    /**
     * While a vlog is muted, system volume changes are not passed to the view; local media always
     * gets them.
     */
    @Override
    public void onVolumeChanged(int volume) {
        if (mediaType == 3) {
            if (!vlogMute) {
                mediaDisplayView.setVolume(volume);
            }
        } else {
            mediaDisplayView.setVolume(volume);
        }
    }

    /**
     * The observer exists only for vlogs, so the null check covers local media.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVolumeChangeObserver != null) {
            mVolumeChangeObserver.unregisterReceiver();
        }
    }
}
