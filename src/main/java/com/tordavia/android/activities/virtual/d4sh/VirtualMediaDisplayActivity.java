/*
 * Shows a local media path, a list of local album items, or a server highlight video, picked by
 * the integer extra read in initData. initData reads the intent, passes device id and type code to
 * the presenter, sets up the view and options dialog through initAll, then starts watching the
 * system volume. Video playback starts only when the media view calls back onInitSuccess.
 * Highlight pages and device-launched album videos share their mute state through the
 * D4shVirtualVolumeUtils singleton. Local deletes and highlight removal end the page with result
 * code 4, and download results arrive through event-bus subscribers.
 */
package com.tordavia.android.activities.virtual.d4sh;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shVirtualVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalAlbumActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.CloudVideo;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.MediaMsg;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.VideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.DownloadListener;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VolumeChangeObserver;
import com.tordavia.android.activities.tordaviaBleDevice.download.widget.AlbumMultipleVideoRecordView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighlightRecord;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceThreeOptionsDialog;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceVideoRecordViewListener;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.virtual.d4sh.component.DaggerVirtualMediaDisplayComponent;
import com.tordavia.android.activities.virtual.d4sh.contract.VirtualMediaDisplayContract;
import com.tordavia.android.activities.virtual.d4sh.presenter.VirtualMediaDisplayPresenter;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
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

import org.simple.eventbus.Subscriber;

/**
 * Describe:D4sh虚拟体验页的媒体展示页面。
 */
public class VirtualMediaDisplayActivity extends BaseActivity<VirtualMediaDisplayPresenter> implements VirtualMediaDisplayContract.View, VolumeChangeObserver.VolumeChangeListener, TordaviaDeviceVideoRecordViewListener, View.OnClickListener {

    /**
     * 媒体播放View
     */
    private AlbumMultipleVideoRecordView mediaDisplayView;
    /**
     * Lets onResume skip continuePlay on the first resume, so only a return from onPause resumes
     * playback; the first start comes from onInitSuccess.
     */
    private boolean isFirst = true;
    private Toolbar toolbar;
    private ImageButton d4shVideoRecordMoreImageButton, d4shVideoRecordVolumeImageButton;
    /**
     * Set from onPlayerStartPlay; the mute toggles read mediaDisplayView.isMute() directly
     * instead.
     */
    private boolean isMute;
    /**
     * Position of the shown item, updated by onCurMediaSourceChanged; onEventDelete and onClick
     * use it to pick the file to delete when mediaType is 1.
     */
    private int multipleVideosCurIndex;
    /**
     * Starts empty; initData replaces it with the parsed JSON array only when the single-path
     * extra is empty.
     */
    private List<String> localVideoPathList = new ArrayList<>();
    /**
     * Start position within localVideoPathList, read from the intent and passed to the view when
     * the list is shown.
     */
    private int videoIndex;
    /**
     * When non-empty, this path wins over localVideoPathList for both display and deletion.
     */
    private String mediaPath;
    /**
     * Chooses the mode: 3 reads a highlight record; any other value reads a path or a path list.
     * Missing extras give 1.
     */
    private int mediaType;
    /**
     * Only read from the intent in mode 3; stays null in the other modes.
     */
    private HighlightRecord highlightRecord;
    private TextView toolbarTitle;
    private VolumeChangeObserver mVolumeChangeObserver;
    /**
     * True only for intents built by getDeviceHomeJumpIntent; then album videos start with the
     * shared mute flag instead of muted.
     */
    private boolean fromDevice;
    /**
     * Kept equal to multipleVideosCurIndex; used to pick the file to delete when mediaType is not
     * 1.
     */
    private int curImageIndex;
    private NormalCenterTipWindow deleteWarnWindow;
    /**
     * Read from the intent only in mode 3, otherwise 0; passed to the presenter and to
     * removeHighlight.
     */
    private long deviceId;
    /**
     * Also 0 outside mode 3; typeCode 0 maps to 25 and any other value to 26 when building
     * downloads and the bind intent.
     */
    private int typeCode;
    /**
     * When true as a download completes, the file is shared instead of showing the saved toast,
     * then the flag is cleared so only one share happens.
     */
    private boolean share;
    /**
     * Option rows call back into onClick; their labels depend on mediaType (see
     * initDeviceThreeOptionsDialog).
     */
    private TordaviaDeviceThreeOptionsDialog deviceThreeOptionsDialog;


    /**
     * Builds the generated Dagger component from the app component and this view, then injects
     * this activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerVirtualMediaDisplayComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_virtual_media_display;
    }

    /**
     * Reads the launch mode and its extras, then configures the view; the volume receiver
     * registered at the end is released in onDestroy.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs first because the mode-3 branch below already uses d4shVideoRecordMoreImageButton.
        initViews();
        mediaType = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 1);
        // Highlight mode also shows the more button and asks the presenter to set up its
        // audio-focus listener.
        if (mediaType == 3) {
            highlightRecord = (HighlightRecord) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_D4SH_HIGH_LIGHT_RECORD");
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
            d4shVideoRecordMoreImageButton.setVisibility(View.VISIBLE);
            mPresenter.setAudioFocusChangeListener();
        } else {
            mediaPath = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING");
            // Without a single path, the list comes as a JSON string array and the start index
            // comes as a separate extra.
            if (TextUtils.isEmpty(mediaPath)) {
                String videoPathString = getIntent().getStringExtra("com.tordavia.android.EXTRA_LOCAL_ALBUM_VIDEO_PATH_LIST");
                localVideoPathList = JSON.parseArray(videoPathString, String.class);
                videoIndex = getIntent().getIntExtra("com.tordavia.android.EXTRA_CURRENT_LOCAL_ALBUM_VIDEO_INDEX", 0);
            }
            fromDevice = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
        }
        // Outside mode 3 both values are still their default 0.
        mPresenter.initParams(deviceId, typeCode);
        // Done before initAll and any download lookup, so the view, VideoDownloadManager and
        // downloadState all compare the same converted URL.
        if (highlightRecord != null && !highlightRecord.getVideoUrl().contains("https")) {
            highlightRecord.setVideoUrl(CommonUtils.getHttpsString(highlightRecord.getVideoUrl()));
        }
        initAll();
        mediaDisplayView.setIsVirtual(true);
        //隐藏反馈文案
        mediaDisplayView.setShowFeedback(false);
        // Created after initAll so the current music volume can be pushed into the view before
        // volume changes start arriving via onVolumeChanged.
        mVolumeChangeObserver = new VolumeChangeObserver(this);
        mVolumeChangeObserver.setVolumeChangeListener(this);
        int currentVolume = mVolumeChangeObserver.getCurrentMusicVolume();
        mediaDisplayView.setVolume(currentVolume);
        //注册广播
        mVolumeChangeObserver.registerReceiver();
    }


    /**
     * Back, volume and more buttons all route to onClick, which tells them apart by view id.
     */
    private void initViews() {
        mediaDisplayView = findViewById(R.id.media_display_view);
        d4shVideoRecordMoreImageButton = findViewById(R.id.d4sh_video_record_more_image_button);
        d4shVideoRecordVolumeImageButton = findViewById(R.id.d4sh_video_record_volume_image_button);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        d4shVideoRecordVolumeImageButton.setOnClickListener(this);
        d4shVideoRecordMoreImageButton.setOnClickListener(this);
        findViewById(R.id.image_button_back).setOnClickListener(this);
    }

    /**
     * Only mode 2 gets its content here; modes 1 and 3 wait for onInitSuccess.
     */
    private void initAll() {
        toolbarTitle.setVisibility(View.GONE);//隐藏toolbar标题
        initMediaDisplayView();
        initDeviceThreeOptionsDialog();
        if (mediaType == 2) {
            if (TextUtils.isEmpty(mediaPath)) {
                // A non-empty mediaPath shows one item; otherwise the whole list is shown starting
                // at videoIndex.
                mediaDisplayView.showMultipleImage(localVideoPathList, new ArrayList<>(), videoIndex);
            } else {
                // The path goes in the second argument with the first null; onInitSuccess passes
                // mode-1 paths in the first argument instead.
                mediaDisplayView.setMediaInfo(null, mediaPath, "");
            }
        }
        // The toolbar volume button is hidden in modes 2 and 3 and shown for every other mode
        // value.
        d4shVideoRecordVolumeImageButton.setVisibility(mediaType == 2 || mediaType == 3 ? View.GONE : View.VISIBLE);
    }


    /**
     * 初始化播放View的参数。
     */
    private void initMediaDisplayView() {
        // Gives the view a handler bound to the main looper.
        mediaDisplayView.setHandler(new Handler(Looper.getMainLooper()));
        // Registers this activity for the view's callbacks, including onInitSuccess,
        // onCurMediaSourceChanged and onPlayerStartPlay.
        mediaDisplayView.setViewListener(this, null);
        mediaDisplayView.setFeedbackIconVisibility(View.GONE);
        mediaDisplayView.setFeedbackBtnVisible(false);
        mediaDisplayView.setShowFeedback(false);
    }


    /**
     * In mode 3 option 1 is Download and option 2 is Delete; otherwise option 1 alone is Delete.
     * onClick's options1 and options2 branches rely on this mapping.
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
     * Toggles mute in the view, saves the result to the shared flag in mode 3 so later highlight
     * pages start with it, and updates both the toolbar icon and the view's own icon.
     */
    @Override
    public void onVolumeBtnClick() {
        mediaDisplayView.switchMuteVolume();
        if (mediaType == 3) {
            D4shVirtualVolumeUtils.getInstance().setMuteFlag(mediaDisplayView.isMute());
        }
        d4shVideoRecordVolumeImageButton.setImageResource(mediaDisplayView.isMute() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        mediaDisplayView.setVolumeImageResource(mediaDisplayView.isMute() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
    }


    /**
     * Starts a fresh download of the highlight video. An earlier record for this URL (type 2) in
     * state 12 whose transcoded file still exists is removed first, so the task runs again.
     * createdAt is multiplied by 1000 before being passed, e.g. 1,700 becomes 1,700,000. The
     * loading shown on start is hidden by downloadState.
     */
    @Override
    public void onFullVideoDownload() {
        String videoUrl = highlightRecord.getVideoUrl();
        VideoDownloadRecord videoDownloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(videoUrl, 2);
        if (videoDownloadRecord != null && !TextUtils.isEmpty(videoDownloadRecord.getTranscodePath()) && videoDownloadRecord.getState() == 12 && new File(videoDownloadRecord.getTranscodePath()).exists()) {
            VideoDownloadManager.removeTask(this, videoUrl, 2);
        }
        CloudVideo cloudVideo = new CloudVideo(highlightRecord.getPreview(), videoUrl,
                highlightRecord.getStorageSpace(), highlightRecord.getCreatedAt() * 1000, 0,
                2, 3,
                CloudVideo.FileFormat.MP4, typeCode == 0 ? 25 : 26);
        VideoDownloadManager.startDownloadTask(this, cloudVideo, new DownloadListener() {
            @Override
            public void onStartDownload() {
                showLoading();
            }
        }, false);
    }

    /**
     * Mode 3 asks for confirmation first; other modes delete the resolved local file right away.
     */
    @Override
    public void onEventDelete() {
        String videoUrl;
        if (mediaType == 3) {
            openCloseCameraWindow(getString(R.string.Delete_vlog_prompt));
        } else {
            // Path choice: mediaPath, else the list item at the tracked index. With three paths
            // and index 2 the third path is used; with index 3 the path stays empty and nothing is
            // deleted.
            videoUrl = this.mediaPath;
            if (TextUtils.isEmpty(videoUrl)) {
                if (mediaType == 1) {
                    if (multipleVideosCurIndex <= localVideoPathList.size() - 1) {
                        videoUrl = localVideoPathList.get(multipleVideosCurIndex);
                    }
                } else {
                    if (curImageIndex <= localVideoPathList.size() - 1) {
                        videoUrl = localVideoPathList.get(curImageIndex);
                    }
                }
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                FileUtils.deleteFile(videoUrl);
                // Tells the media scanner about the removed file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoUrl)));
                showLoading();
                // After one second the page hides loading, shows the success toast, closes the
                // dialog, sets result 4 and finishes.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    hideLoading();
                    TordaviaToast.showTopToast(this, getString(R.string.Delete_success), 0, 1);
                    deviceThreeOptionsDialog.dismiss();
                    setResult(4);
                    killMyself();
                }, 1000);
            }

        }
    }

    /**
     * Both indices receive the same position; which one is read later depends on mediaType.
     */
    @Override
    public void onCurMediaSourceChanged(int position) {
        this.multipleVideosCurIndex = position;
        this.curImageIndex = position;
    }

    @Override
    public void onVirtualMoreClick() {
        showMoreWindow();
    }

    /**
     * The first choice opens the presenter's device URL in a web page. The second choice opens
     * device binding only when the current user id equals the current family's owner, else shows a
     * warning toast. The last constructor argument passes whether that URL is non-empty.
     */
    public void showMoreWindow() {
        new ExperienceMoreWindow(this, new ExperienceMoreWindow.OnClickListener() {
            @Override
            public void onClickFirstChoice() {
                launchActivity(WebviewActivity.newIntent(VirtualMediaDisplayActivity.this, "", mPresenter.getDeviceUrl()));
            }

            @Override
            public void onClickSecondChoice() {
                if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualMediaDisplayActivity.this)) == FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualMediaDisplayActivity.this).getOwner()) {
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualMediaDisplayActivity.this, 0L, typeCode == 0 ? 25 : 26, "", true));
                } else {
                    TordaviaToast.showTopToast(VirtualMediaDisplayActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                }
            }
        }, getResources().getString(R.string.Prompt), getResources().getString(R.string.Experience_prompt), getResources().getString(R.string.Buy_immediately), getResources().getString(R.string.Device_add), !TextUtils.isEmpty(mPresenter.getDeviceUrl())).show(getWindow().getDecorView());
    }


    /**
     * Dispatches by view id for the toolbar buttons and the two option rows of
     * deviceThreeOptionsDialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        String videoUrl = null;
        if (id == R.id.image_button_back) {
            killMyself();
        } else if (id == R.id.d4sh_video_record_volume_image_button) {
            // Same toggle as onVolumeBtnClick: switch, save the flag in mode 3, update both icons.
            mediaDisplayView.switchMuteVolume();
            if (mediaType == 3) {
                D4shVirtualVolumeUtils.getInstance().setMuteFlag(mediaDisplayView.isMute());
            }
            d4shVideoRecordVolumeImageButton.setImageResource(mediaDisplayView.isMute() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            mediaDisplayView.setVolumeImageResource(mediaDisplayView.isMute() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        } else if (id == R.id.d4sh_video_record_more_image_button) {
            showMoreWindow();
        } else if (id == R.id.options1_text_view) {
            // Option 1 is Download in mode 3: same steps as onFullVideoDownload, except nothing is
            // shown when the download starts.
            if (mediaType == 3) {
                videoUrl = highlightRecord.getVideoUrl();
                VideoDownloadRecord videoDownloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(videoUrl, 2);
                if (videoDownloadRecord != null && !TextUtils.isEmpty(videoDownloadRecord.getTranscodePath()) && videoDownloadRecord.getState() == 12 && new File(videoDownloadRecord.getTranscodePath()).exists()) {
                    VideoDownloadManager.removeTask(this, videoUrl, 2);
                }
                CloudVideo cloudVideo = new CloudVideo(highlightRecord.getPreview(), videoUrl,
                        highlightRecord.getStorageSpace(), highlightRecord.getCreatedAt() * 1000, 0,
                        2, 3,
                        CloudVideo.FileFormat.MP4, typeCode == 0 ? 25 : 26);
                VideoDownloadManager.startDownloadTask(this, cloudVideo, new DownloadListener() {
                    @Override
                    public void onStartDownload() {

                    }
                }, false);
            } else {
                // Option 1 is Delete in the other modes, with the same path resolution as
                // onEventDelete.
                videoUrl = this.mediaPath;
                if (TextUtils.isEmpty(videoUrl)) {
                    if (mediaType == 1) {
                        if (multipleVideosCurIndex <= localVideoPathList.size() - 1) {
                            videoUrl = localVideoPathList.get(multipleVideosCurIndex);
                        }
                    } else {
                        if (curImageIndex <= localVideoPathList.size() - 1) {
                            videoUrl = localVideoPathList.get(curImageIndex);
                        }
                    }
                }
                if (!TextUtils.isEmpty(videoUrl)) {
                    // Files that cannot be written are not deleted; a toast tip is shown instead.
                    if (new File(videoUrl).canWrite()) {
                        FileUtils.deleteFile(videoUrl);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoUrl)));
                        showLoading();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            hideLoading();
                            TordaviaToast.showTopToast(this, getString(R.string.Delete_success), 0, 1);
                            setResult(4);
                            killMyself();
                        }, 1000);
                    } else {
                        TordaviaToast.showToast(R.string.Delete_in_album_tip);
                    }
                }

            }
            // The dialog is dismissed right away, while any delete finishes after its one-second
            // delay.
            deviceThreeOptionsDialog.dismiss();
        } else if (id == R.id.options2_text_view) {
            // Option 2 only has a label in mode 3, where it opens the delete confirmation.
            if (mediaType == 3) {
                openCloseCameraWindow(getString(R.string.Delete_vlog_prompt));
            }
            deviceThreeOptionsDialog.dismiss();
        }
    }

    /**
     * Confirms removing the highlight; OK calls the presenter's removeHighlight, and
     * removeHighlightSuccess finishes the page afterwards. Cancel does nothing.
     */
    public void openCloseCameraWindow(String verifyCodeString) {
        SpannableString tipMessageSpannableString = new SpannableString(verifyCodeString);
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏时弹窗宽度取屏幕宽高中的较小值，高度铺满。
            WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
            // In landscape the width is the shorter screen side, e.g. 2400 by 1080 gives 1080,
            // with full height.
            windowLayoutParams.width = Math.min(BaseApplication.displayMetrics.widthPixels, BaseApplication.displayMetrics.heightPixels);
            windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            deleteWarnWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    mPresenter.removeHighlight(deviceId, highlightRecord.getId(), typeCode);
                }

                @Override
                public void onCancelClick() {

                }
            }, null, tipMessageSpannableString, windowLayoutParams);
        } else {
            deleteWarnWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    mPresenter.removeHighlight(deviceId, highlightRecord.getId(), typeCode);
                }

                @Override
                public void onCancelClick() {

                }
            }, null, tipMessageSpannableString);
        }
        // Anchored on the decor view; deleteWarnWindow is replaced on each call.
        deleteWarnWindow.show(getWindow().getDecorView());
    }


    /**
     * Mode with one local path, shown directly without a list.
     */
    public static Intent newIntent(Context context, String mediaPath, int type) {
        Intent intent = new Intent(context, VirtualMediaDisplayActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_STRING", mediaPath);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", type);
        return intent;
    }

    /**
     * mediaPath here holds a JSON string array of paths, parsed in initData, and index is the
     * starting position.
     */
    public static Intent newIntent(Context context, String mediaPath, int index, int type) {
        Intent intent = new Intent(context, VirtualMediaDisplayActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_LOCAL_ALBUM_VIDEO_PATH_LIST", mediaPath);
        intent.putExtra("com.tordavia.android.EXTRA_CURRENT_LOCAL_ALBUM_VIDEO_INDEX", index);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", type);
        return intent;
    }


    /**
     * Highlight mode; initData reads the record, device id and type code only when mediaType is 3.
     */
    public static Intent newIntent(Context context, HighlightRecord highlightRecord, int mediaType, long deviceId, int typeCode) {
        Intent intent = new Intent(context, VirtualMediaDisplayActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_D4SH_HIGH_LIGHT_RECORD", highlightRecord);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", mediaType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }

    /**
     * Same extras as the list variant of newIntent plus fromDevice set to true, so playback uses
     * the shared mute flag.
     */
    public static Intent getDeviceHomeJumpIntent(Context context, String mediaPath, int index, int type) {
        Intent intent = new Intent(context, VirtualMediaDisplayActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_LOCAL_ALBUM_VIDEO_PATH_LIST", mediaPath);
        intent.putExtra("com.tordavia.android.EXTRA_CURRENT_LOCAL_ALBUM_VIDEO_INDEX", index);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", type);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
        return intent;
    }

    /**
     * Presenter callback after the highlight is removed; result 4 is also what the local delete
     * paths set.
     */
    @Override
    public void removeHighlightSuccess() {

        setResult(4);
        killMyself();
    }

    /**
     * Hides the toolbar in landscape, then passes the configuration to the view.
     */
    @Override
    public void onConfigurationChanged(@androidx.annotation.NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
        mediaDisplayView.setConfiguration(newConfig);
        // Placed after setConfiguration so that mode 3 ends up with both of the view's volume
        // controls hidden.
        if (mediaType == 3) {
            mediaDisplayView.setVolumeBtnVisible(false);
            mediaDisplayView.setVolumeLandscapeVisible(false);
        }
    }

    /**
     * The presenter is notified only in mode 3. Playback resumes only after the first resume, and
     * mode 3 hides the view's volume controls again each time.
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
        if (mediaType == 3) {
            mediaDisplayView.setVolumeBtnVisible(false);
            mediaDisplayView.setVolumeLandscapeVisible(false);
        }
    }

    /**
     * Pairs with continuePlay in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mediaDisplayView.pausePlay();
    }

    /**
     * Handles download events only for the current highlight URL. State 12 hides loading, then
     * shares the transcoded file if share is set, or shows a toast that opens the local album when
     * tapped. State 0 hides loading and shows a failure toast. Other states are ignored.
     */
    @Subscriber
    public void downloadState(MediaMsg msg) {
        if (highlightRecord != null && msg.getUrl().equals(highlightRecord.getVideoUrl())) {
            if (msg.getState() == 12) {
                hideLoading();
                VideoDownloadRecord videoDownloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(highlightRecord.getVideoUrl(), 2);
                if (videoDownloadRecord != null && share) {
                    shareImage(videoDownloadRecord.getTranscodePath());
                    share = false;
                } else {
                    TordaviaToast.showTopToast(this, getString(R.string.Saved_to_album_click_to_view) + " >", 0, 1, view -> {
                        launchActivity(LocalAlbumActivity.newIntent(this, 2));
                    });
                }
            } else if (msg.getState() == 0) {
                hideLoading();
                TordaviaToast.showTopToast(this, getString(R.string.Download_failure), 0, 1);
            }
        }
    }

    /**
     * Finishes the page for device types 25 and 26, the same two codes this activity derives from
     * typeCode.
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg msg) {
        if (msg.getDeviceType() == 25 || msg.getDeviceType() == 26) {
            killMyself();
        }
    }

    /**
     * Wraps the file in a content URI from the app's FileProvider authority and offers it through
     * an ACTION_SEND chooser with a video MIME type.
     */
    public void shareImage(String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(this, "com.tordavia.oversea.fileprovider", file);
        TordaviaLog.d(getClass().getSimpleName(), "uri:" + uri);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("video/*");
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Listener callbacks from here to onVideoRestart take no action on this page.
     */
    @Override
    public void onSaveImage() {

    }

    @Override
    public void onFeedbackBtnClick() {

    }

    @Override
    public void onTimesSpeedChanged(int newValue) {

    }

    @Override
    public void onVideoRestart() {

    }

    /**
     * Keeps the toolbar icon in step with the mute state the player starts with.
     */
    @Override
    public void onPlayerStartPlay(boolean isMute) {
        d4shVideoRecordVolumeImageButton.setImageResource(isMute ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        this.isMute = isMute;
    }

    /**
     * Starts content once the view is ready. Mode 1 plays the list at speed 1.0, muted unless
     * fromDevice, in which case the shared flag decides. A single path goes to setMediaInfo. Mode
     * 3 plays the highlight URL with icons taken from the shared flag.
     */
    @Override
    public void onInitSuccess() {
        if (mediaType == 1) {
            if (TextUtils.isEmpty(mediaPath)) {
                mediaDisplayView.startAlbumVideo(localVideoPathList, videoIndex, 1.0F, fromDevice ? D4shVirtualVolumeUtils.getInstance().isMuteFlag() : true);
            } else {
                mediaDisplayView.setMediaInfo(mediaPath, null, "");
            }
            if (fromDevice) {
                d4shVideoRecordVolumeImageButton.setImageResource(D4shVirtualVolumeUtils.getInstance().isMuteFlag() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
                mediaDisplayView.setVolumeImageResource(D4shVirtualVolumeUtils.getInstance().isMuteFlag() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            } else {
                d4shVideoRecordVolumeImageButton.setImageResource(R.drawable.d4sh_mute_icon);
                mediaDisplayView.setVolumeImageResource(R.drawable.d4sh_mute_icon);
            }

        } else if (mediaType == 3) {
            // Builds month and day from createdAt seconds; Calendar months start at 0, hence the
            // +1, so March 7 gives "3/7" outside zh_CN.
            if (highlightRecord.getCreatedAt() != 0) {
                boolean isChinese = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(highlightRecord.getCreatedAt() * 1000));
                int date = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH) + 1;
                String dateText;
                if (isChinese) {
                    dateText = month + getResources().getString(R.string.Month_short) + date + getResources().getString(R.string.Date_short);
                } else {
                    dateText = month + "/" + date;
                }
            }
            d4shVideoRecordVolumeImageButton.setImageResource(D4shVirtualVolumeUtils.getInstance().isMuteFlag() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            mediaDisplayView.setVolumeImageResource(D4shVirtualVolumeUtils.getInstance().isMuteFlag() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            mediaDisplayView.setVlogVideoInfo(highlightRecord.getVideoUrl(), "",true);

        }
    }

    /**
     * Forwards system music volume changes reported by VolumeChangeObserver into the view.
     */
    @Override
    public void onVolumeChanged(int currentVolume) {
        mediaDisplayView.setVolume(currentVolume);
    }

    /**
     * The view's share button opens the same more window as the toolbar button.
     */
    @Override
    public void onShareBtnClick() {
        showMoreWindow();
    }


    /**
     * Releases the receiver registered at the end of initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mVolumeChangeObserver.unregisterReceiver();
    }

    /**
     * Remaining view callbacks take no action on this page.
     */
    @Override
    public void onRedirectToH5(String webUrl) {

    }

    @Override
    public void onPreviewVideoDownload() {

    }

    @Override
    public void onPageScrolled(int position) {

    }
}
