/*
 * Shows one feeder record, either a video or a still image, in a D4shMultipleVideoRecordView, and
 * offers download, delete, playback-speed, mute and "more" actions around it. initData reads the
 * intent extras, prepares the views and a midnight calendar, then hands the record to the
 * presenter. The presenter answers through setupViews with the device detail, which decides
 * whether cloud service is available and builds the options dialogs. The right-hand option fetches
 * video segments, which come back through setVideoSegmentList, and a confirmed delete ends in
 * completeRemoveRecord. The mute state lives in the D4shVirtualVolumeUtils singleton, and EventBus
 * delivers download progress and close requests.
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
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shTimeSpeedUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shVideoFeedbackActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shVirtualVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.MainHandler;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shMultipleVideoRecordView;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalAlbumActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.CloudVideo;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.MediaMsg;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.VideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.DownloadListener;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TwoOptionsSwitchView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceFourOptionsDialog;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceThreeOptionsDialog;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceVideoRecordViewListener;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.virtual.d4sh.component.DaggerVirtualD4shVideoRecordComponent;
import com.tordavia.android.activities.virtual.d4sh.contract.VirtualD4shVideoRecordContract;
import com.tordavia.android.activities.virtual.d4sh.presenter.VirtualD4shVideoRecordPresenter;
import com.tordavia.android.activities.virtual.mode.CloseVirtualActivityMsg;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The activity plays several listener roles at once. Its own buttons and every row of the
 * four-option dialog share this instance as their OnClickListener, so onClick must tell them apart
 * by view id.
 */
public class VirtualD4shVideoRecordActivity extends BaseActivity<VirtualD4shVideoRecordPresenter> implements View.OnClickListener, VirtualD4shVideoRecordContract.View, TwoOptionsSwitchView.OnOptionClickListener, TordaviaDeviceVideoRecordViewListener {

    /**
     * Serialized record from the intent. initData and most handlers dereference it without a null
     * check, so the intent must carry it.
     */
    private D4shVideoRecord d4shVideoRecord;
    /**
     * Taken from the intent, or 0 when the extra is missing. newIntent always fills it from the
     * record's own device id.
     */
    private long deviceId;
    private TextView toolbarTitle;
    private Toolbar toolbar;
    /**
     * Device type code. Where a download or bind call needs a device type, 0 is passed on as 25
     * and any other value as 26.
     */
    private int typeCode;
    /**
     * Device detail delivered by the presenter in setupViews. It stays null until then, and the
     * option handlers read it without checking.
     */
    private D4shRecord d4shRecord;
    /**
     * Rebuilt by every call to initDeviceThreeOptionsDialog, so its rows always match the playback
     * and service state at the moment it was built.
     */
    private TordaviaDeviceFourOptionsDialog deviceFourOptionsDialog;
    private TordaviaDeviceThreeOptionsDialog deviceThreeOptionsDialog;
    private Handler handler;
    /**
     * Display text for the record's day, built from dayAge by D4shUtils and passed into every
     * setVideoRecordViewInfo call.
     */
    private String videoRecordDate;
    private D4shMultipleVideoRecordView videoRecordView;
    private ImageButton d4shVideoRecordVolumeImageButton;
    private ImageButton d4shVideoRecordMoreImageButton;
    /**
     * URL of the download most recently started here. downloadState ignores every MediaMsg whose
     * URL differs from it.
     */
    private String downloadUrl = "";
    /**
     * Chooses what happens when a matching download finishes: share the file when true, otherwise
     * show a saved-to-album toast. Both download methods set it to false.
     */
    private boolean shareVideo = false;
    private List<TordaviaVideoSegment> videoSegmentList;
    /**
     * Stays null until setupViews computes it from the cloud product. Many branches unbox it, so
     * those paths depend on setupViews having run first.
     */
    private Boolean serviceUnavailable;
    private NormalCenterTipWindow deleteRecordWindow;
    /**
     * Midnight of the current local day. Adding timestamp * 1000 to it and dividing by 1000 gives
     * epoch seconds. Example: midnight 86,400,000 ms with timestamp 3600 gives (86,400,000 +
     * 3,600,000) / 1000 = 90,000.
     */
    private Calendar calendar;
    private boolean isFirst = true;
    // 打开云服务购买页面后置为 true，返回时重新获取设备详情和视频列表
    private boolean serviceMaybeChanged = false;
    /**
     * Playback rate, one of 1, 2 or 4. It starts from the intent extra, defaulting to 1, and is
     * posted through D4shTimeSpeedUpdateEvent whenever it changes.
     */
    private int timeSpeed = 1;

    /**
     * Builds the Dagger component with this activity as the contract view and injects it, which is
     * what fills mPresenter for the later calls.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerVirtualD4shVideoRecordComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Supplies the layout resource; initViews looks up its children by id.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_virtual_d4sh_video_record;
    }

    /**
     * Caches the layout's views and registers the activity for its volume, more and back buttons.
     * It must run before anything touches videoRecordView or the toolbar.
     */
    private void initViews() {
        videoRecordView = findViewById(R.id.video_record_view);
        d4shVideoRecordMoreImageButton = findViewById(R.id.d4sh_video_record_more_image_button);
        d4shVideoRecordVolumeImageButton = findViewById(R.id.d4sh_video_record_volume_image_button);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);

        d4shVideoRecordVolumeImageButton.setOnClickListener(this);
        d4shVideoRecordMoreImageButton.setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
    }

    /**
     * Steps run in a fixed order: extras, views, record-specific visibility, the handler, the
     * midnight calendar, and finally the presenter. The presenter goes last because initParams can
     * lead straight into setupViews, which needs all of the earlier steps done.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Stays -1 when there is no intent, and that value still reaches initParams only if an
        // intent exists.
        int dayAge = -1;
        if (getIntent() != null) {
            d4shVideoRecord = (D4shVideoRecord) getIntent().getSerializableExtra("EXTRA_D4SH_VIDEO_RECORD");
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
            timeSpeed = getIntent().getIntExtra(EXTRA_VIDEO_TIME_SPEED, 1);
            dayAge = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", -1);
            videoRecordDate = D4shUtils.getVideoRecordTimeDateStr(this, dayAge);
        }
        initViews();
        // The more button is hidden only when the record has no type image (resource id 0) and the
        // device id is not -1.
        if (d4shVideoRecord.getTypeImageResId() == 0 && deviceId != -1) {
            d4shVideoRecordMoreImageButton.setVisibility(View.INVISIBLE);
        }
        // Record type 5 is the two-image compare record. Its left and right options switch
        // chooseImagePosition between 0 and 1 instead of switching videos.
        if (d4shVideoRecord.getRecordType() == 5) {
            videoRecordView.setCompareTosvVIsibility(View.VISIBLE);
        } else {
            videoRecordView.setCompareTosvVIsibility(View.GONE);
        }
        TordaviaLog.d("d4shVideoRecord", "d4shVideoRecord :" + d4shVideoRecord.getEventId() + " isNeedUploadVideo:" + d4shVideoRecord.getIsNeedUploadVideo());
        toolbarTitle.setVisibility(View.GONE);
        // MainHandler is shared with the record view through initVideoRecordView.
        handler = new MainHandler(this);
        // The feedback icon is colored only when isNeedUploadVideo is 1, which is the same check
        // onFeedbackBtnClick uses before opening feedback.
        videoRecordView.setVideoRecordFeedbackTextIcon(d4shVideoRecord.getIsNeedUploadVideo() == 1 ? getDrawable(R.drawable.feedback_icon) : getDrawable(R.drawable.feedback_gray_icon));
        videoRecordView.setIsVirtual(true);
        initVideoRecordView();
        // Truncated to 00:00:00.000 of today so the record's timestamp can be added as an offset
        // in seconds.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The presenter shows the record at once, so it starts after the views and the day start.
        if (getIntent() != null) {
            mPresenter.initParams(deviceId, typeCode, dayAge, d4shVideoRecord);
        }
    }

    /**
     * Gives the view the shared handler and registers this activity for both listener roles. It
     * also hides the feedback icon and button; onConfigurationChanged hides them again after each
     * rotation.
     */
    private void initVideoRecordView() {
        videoRecordView.setHandler(handler);
        videoRecordView.setViewListener(this, this);
        videoRecordView.setFeedbackIconVisibility(View.GONE);
        videoRecordView.setFeedbackBtnVisible(false);

    }

    /**
     * Builds both option dialogs. The label/listener pairs fill rows options1 to options4 in
     * order, and onClick must follow the same layouts. A full video playing gives speed, preview,
     * full, delete. A preview with service unavailable gives preview, delete. A preview with
     * service available gives preview, full, delete. An image gives save image, then delete. On a
     * shared device the delete label and listener are null.
     */
    private void initDeviceThreeOptionsDialog(D4shRecord d4shRecord) {
        deviceFourOptionsDialog = new TordaviaDeviceFourOptionsDialog(this);
        if (isVideoRecordContainVideo()) {
            if (videoRecordView.isFullVideoPlaying()) {
                deviceFourOptionsDialog.setOptionTextAndClickListener(getString(R.string.Times_speed), this, getString(R.string.Download_preview_video),
                        this, getString(R.string.Download_full_video), this, d4shRecord.getDeviceShared() == null ? getString(R.string.Delete) : null, d4shRecord.getDeviceShared() == null ? this : null);
            } else {
                // This branch unboxes serviceUnavailable, so it needs setupViews to have run
                // before the first call.
                if (serviceUnavailable) {
                    deviceFourOptionsDialog.setOptionTextAndClickListener(getString(R.string.Download_preview_video),
                            this, d4shRecord.getDeviceShared() == null ? getString(R.string.Delete) : null, d4shRecord.getDeviceShared() == null ? this : null, null,
                            null, null, null);
                } else {
                    deviceFourOptionsDialog.setOptionTextAndClickListener(getString(R.string.Download_preview_video),
                            this, getString(R.string.Download_full_video), this, d4shRecord.getDeviceShared() == null ? getString(R.string.Delete) : null, d4shRecord.getDeviceShared() == null ? this : null, null,
                            null);
                }
            }

        } else {
            if (d4shRecord.getDeviceShared() == null) {
                deviceFourOptionsDialog.setOptionTextAndClickListener(getString(R.string.Save_image),
                        this, getString(R.string.Delete), this, null, null, null, null);
            } else {
                deviceFourOptionsDialog.setOptionTextAndClickListener(getString(R.string.Save_image),
                        this, null, null, null, null, null, null);

            }
        }

        deviceThreeOptionsDialog = new TordaviaDeviceThreeOptionsDialog(this);
        // Highlight index for the speed dialog: speed 1 maps to 0, speed 2 to 1, and every other
        // speed, including 4, to 2.
        int style = 2;
        if (timeSpeed == 1) {
            style = 0;
        } else if (timeSpeed == 2) {
            style = 1;
        }
        deviceThreeOptionsDialog.setTextViewHighlightStyle(style);
        // Each speed handler does nothing when its speed is already active, so the dialog stays
        // open. Otherwise it changes the player rate, moves the highlight, stores the speed,
        // closes the dialog and broadcasts the new speed.
        deviceThreeOptionsDialog.setOptionTextAndClickListener("1X", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSpeed != 1) {
                    videoRecordView.setTimesSpeed(1.0f);
                    deviceThreeOptionsDialog.setTextViewHighlightStyle(0);
                    timeSpeed = 1;
                    deviceThreeOptionsDialog.dismiss();
                    EventBus.getDefault().post(new D4shTimeSpeedUpdateEvent(timeSpeed));
                }
            }
        }, "2X", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSpeed != 2) {
                    videoRecordView.setTimesSpeed(2.0f);
                    deviceThreeOptionsDialog.setTextViewHighlightStyle(1);
                    timeSpeed = 2;
                    deviceThreeOptionsDialog.dismiss();
                    EventBus.getDefault().post(new D4shTimeSpeedUpdateEvent(timeSpeed));
                }
            }
        }, "4X", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSpeed != 4) {
                    videoRecordView.setTimesSpeed(4.0f);
                    deviceThreeOptionsDialog.setTextViewHighlightStyle(2);
                    timeSpeed = 4;
                    deviceThreeOptionsDialog.dismiss();
                    EventBus.getDefault().post(new D4shTimeSpeedUpdateEvent(timeSpeed));
                }
            }
        });
    }

    /**
     * Left option. A compare record shows image 0. Otherwise it shows the preview media at speed 1
     * with no segment list, and unlike setupViews it passes the raw record timestamp rather than
     * the midnight-based value.
     */
    @Override
    public void onLeftOptionClick() {
        if (d4shVideoRecord != null) {
            if (d4shVideoRecord.getRecordType() == 5) {
                d4shVideoRecord.setChooseImagePosition(0);
                videoRecordView.setVideoRecordViewInfo(typeCode,
                        d4shVideoRecord, d4shRecord, videoRecordDate, !serviceUnavailable);
            } else {
                // Rebuilt first because the dialog's rows depend on isFullVideoPlaying at build
                // time.
                initDeviceThreeOptionsDialog(d4shRecord);
                videoRecordView.hideRightView();
                videoRecordView.setVideoRecordViewInfo(d4shVideoRecord.getDeviceId(), typeCode, d4shVideoRecord.getMediaApi(), null, d4shVideoRecord.getPreview(), d4shVideoRecord.getAesKey(),
                        1f, true, d4shVideoRecord.getTypeImageResId(), d4shVideoRecord.getRecordTitle(), videoRecordDate, d4shVideoRecord.getRecordTime(),
                        serviceUnavailable, null, 0, d4shRecord, d4shVideoRecord.getTimestamp().longValue(), d4shVideoRecord.getExpire(), -1L, d4shVideoRecord.getEatVideo());
            }

        }
    }

    /**
     * Right option. A compare record shows image 1. Otherwise it asks the presenter for the
     * segments around the record, and the answer arrives in setVideoSegmentList.
     */
    @Override
    public void onRightOptionClick() {
        if (d4shVideoRecord != null) {
            if (d4shVideoRecord.getRecordType() == 5) {
                d4shVideoRecord.setChooseImagePosition(1);
                videoRecordView.setVideoRecordViewInfo(typeCode,
                        d4shVideoRecord, d4shRecord, videoRecordDate, !serviceUnavailable);
            } else {
                initDeviceThreeOptionsDialog(d4shRecord);
                mPresenter.getVideoSegmentList(deviceId, d4shVideoRecord.getMark(), d4shVideoRecord.getTimestamp(), d4shVideoRecord.getEatEndTime());
            }
        }
    }

    /**
     * The volume button is shown only while the full video plays. Its icon follows the shared mute
     * flag, not the isMute argument.
     */
    @Override
    public void onPlayerStartPlay(boolean isMute) {
        boolean muteFlag = D4shVirtualVolumeUtils.getInstance().isMuteFlag();
        TordaviaLog.d("onPlayerStartPlay", " onPlayerStartPlay:" + muteFlag);
        if (videoRecordView.isFullVideoPlaying()) {
            d4shVideoRecordVolumeImageButton.setVisibility(View.VISIBLE);
            d4shVideoRecordVolumeImageButton.setImageResource(muteFlag ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            videoRecordView.setVolumeImageResource(muteFlag ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        } else {
            d4shVideoRecordVolumeImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Once the player is ready, its mute state is flipped if it differs from the shared flag, and
     * both icons are updated to match.
     */
    @Override
    public void onInitSuccess() {
        if (D4shVirtualVolumeUtils.getInstance().isMuteFlag() != videoRecordView.isMute()) {
            videoRecordView.switchMuteVolume();
            d4shVideoRecordVolumeImageButton.setImageResource(videoRecordView.isMute() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            videoRecordView.setVolumeImageResource(videoRecordView.isMute() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        }
    }

    /**
     * A device that is really shared gets a warning toast and no purchase page. Otherwise the URL
     * opens in CloudServiceWebViewActivity.
     */
    @Override
    public void onRedirectToH5(String url) {
        D4shRecord realD4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        if (realD4shRecord.getRealDeviceShared() != null) {
            // 共享的设备不能购买云服务
            TordaviaToast.showTopToast(this, getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
            return;
        }
        // Set before leaving so that onResume and setupViews reload the device detail and segments
        // when the user comes back.
        serviceMaybeChanged = true;
        Bundle bundle = new Bundle();
        bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", url);
        Intent intent = new Intent(this, CloudServiceWebViewActivity.class);
        intent.putExtras(bundle);
        launchActivity(intent);
    }

    @Override
    public void onShareBtnClick() {
        showMoreWindow();
    }

    /**
     * Opens feedback only for records marked with isNeedUploadVideo == 1. For other records the
     * tap does nothing.
     */
    @Override
    public void onFeedbackBtnClick() {
        if (d4shVideoRecord.getIsNeedUploadVideo() == 1) {
            launchActivity(D4shVideoFeedbackActivity.newIntent(this, deviceId, typeCode, d4shVideoRecord));
        }
    }

    /**
     * Toggles the player and writes the result to the shared singleton, so onResume and other
     * screens pick up the same mute state. The volume-button branch of onClick does the same
     * thing.
     */
    @Override
    public void onVolumeBtnClick() {
        videoRecordView.switchMuteVolume();
        D4shVirtualVolumeUtils.getInstance().setMuteFlag(videoRecordView.isMute());
        d4shVideoRecordVolumeImageButton.setImageResource(videoRecordView.isMute() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        videoRecordView.setVolumeImageResource(videoRecordView.isMute() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
    }

    /**
     * Downloads only when the record has a preview media URL, meaning it is a video record.
     */
    @Override
    public void onPreviewVideoDownload() {
        if (isVideoRecordContainVideo()) {
            downloadPreviewVideo();
        }
    }

    @Override
    public void onFullVideoDownload() {
        if (isVideoRecordContainVideo()) {
            downloadFullVideo();
        }
    }

    /**
     * Chooses the delete prompt from the record type: 1 and 2 share the work-record texts, and
     * every other type becomes delete mode 3, which removes a video event on confirm.
     */
    @Override
    public void onEventDelete() {
        if (d4shVideoRecord.getRecordType() == 1) {
            openDeleteRecordWindow(1, getString(R.string.D4s_delete_work_record_tip), getResources().getString(R.string.D4s_delete_output_record_little_tip));
        } else if (d4shVideoRecord.getRecordType() == 2) {
            openDeleteRecordWindow(2, getString(R.string.D4s_delete_work_record_tip), getResources().getString(R.string.D4s_delete_output_record_little_tip));
        } else {
            openDeleteRecordWindow(3, String.format("%s", getString(R.string.D4sh_device_record_remove_video_event)), getResources().getString(R.string.D4sh_device_record_remove_video_event_prompt));
        }
    }

    /**
     * Called when the view itself changes speed. It syncs the field and the highlight and
     * broadcasts the new speed, but does not call setTimesSpeed again. It needs
     * deviceThreeOptionsDialog to have been built by setupViews.
     */
    @Override
    public void onTimesSpeedChanged(int speed) {
        timeSpeed = speed;
        int style = 2;
        if (timeSpeed == 1) {
            style = 0;
        } else if (timeSpeed == 2) {
            style = 1;
        }
        deviceThreeOptionsDialog.setTextViewHighlightStyle(style);
        EventBus.getDefault().post(new D4shTimeSpeedUpdateEvent(timeSpeed));
    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public void onVideoRestart() {

    }

    /**
     * In this screen the more, share and save-image callbacks all open the same
     * purchase/add-device window.
     */
    @Override
    public void onVirtualMoreClick() {
        showMoreWindow();
    }

    @Override
    public void onSaveImage() {
        showMoreWindow();
    }

    public void shareImage(String path) {
        Uri uri = FileProvider.getUriForFile(this, "com.tordavia.oversea.fileprovider", new File(path));
        TordaviaLog.d(getClass().getSimpleName(), "uri:" + uri);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("video/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * The back, volume and more ids come from this layout; options1 to options4 come from the
     * four-option dialog. The option branches mirror the row layouts built in
     * initDeviceThreeOptionsDialog, and each one dismisses that dialog afterwards.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.d4sh_video_record_volume_image_button) {
            videoRecordView.switchMuteVolume();
            D4shVirtualVolumeUtils.getInstance().setMuteFlag(videoRecordView.isMute());
            d4shVideoRecordVolumeImageButton.setImageResource(videoRecordView.isMute() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            videoRecordView.setVolumeImageResource(videoRecordView.isMute() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        } else if (id == R.id.d4sh_video_record_more_image_button) {
            showMoreWindow();
        } else if (id == R.id.options1_text_view) {
            //图片保存， 视频下载倍速播放
            if (isVideoRecordContainVideo()) {
                if (videoRecordView.isFullVideoPlaying()) {
                    deviceThreeOptionsDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                } else {
                    downloadPreviewVideo();
                }
            } else {
                VideoDownloadManager.saveVideoImage(this, d4shVideoRecord.getPreview(), getString(R.string.Picture_has_been_saved), getString(R.string.Save_fail_prompt), d4shVideoRecord.getAesKey(), d4shRecord.getTypeCode() == 0 ? 25 : 26);
            }
            deviceFourOptionsDialog.dismiss();
        } else if (id == R.id.options2_text_view) {
            if (isVideoRecordContainVideo()) {
                if (videoRecordView.isFullVideoPlaying()) {
                    downloadPreviewVideo();
                } else {
                    if (serviceUnavailable) {
                        if (d4shRecord.getDeviceShared() == null) {
                            if (d4shVideoRecord.getRecordType() == 1) {
                                openDeleteRecordWindow(1, getString(R.string.D4s_delete_work_record_tip), getResources().getString(R.string.D4s_delete_output_record_little_tip));
                            } else if (d4shVideoRecord.getRecordType() == 2) {
                                openDeleteRecordWindow(2, getString(R.string.D4s_delete_work_record_tip), getResources().getString(R.string.D4s_delete_output_record_little_tip));
                            } else {
                                openDeleteRecordWindow(3, String.format("%s", getString(R.string.D4sh_device_record_remove_video_event)), getResources().getString(R.string.D4sh_device_record_remove_video_event_prompt));
                            }
                        }
                    } else {
                        downloadFullVideo();
                    }
                }
            } else {
                if (d4shRecord.getDeviceShared() == null) {
                    // Passes the raw record type. The confirm handler acts only on types 1, 2 and
                    // 3, so any other type leaves the confirm button with no effect.
                    openDeleteRecordWindow(d4shVideoRecord.getRecordType(), getString(R.string.sure_delete_this_record), getResources().getString(R.string.D4s_delete_output_record_little_tip));
                }
            }
            deviceFourOptionsDialog.dismiss();
        } else if (id == R.id.options3_text_view) {
            if (isVideoRecordContainVideo()) {
                if (videoRecordView.isFullVideoPlaying()) {
                    downloadFullVideo();
                } else {
                    if (d4shRecord.getDeviceShared() == null) {
                        if (d4shVideoRecord.getRecordType() == 1) {
                            openDeleteRecordWindow(1, getString(R.string.D4s_delete_work_record_tip), getResources().getString(R.string.D4s_delete_output_record_little_tip));
                        } else if (d4shVideoRecord.getRecordType() == 2) {
                            openDeleteRecordWindow(2, getString(R.string.D4s_delete_work_record_tip), getResources().getString(R.string.D4s_delete_output_record_little_tip));
                        } else {
                            openDeleteRecordWindow(3, String.format("%s", getString(R.string.D4sh_device_record_remove_video_event)), getResources().getString(R.string.D4sh_device_record_remove_video_event_prompt));
                        }
                    }
                }
            }
            deviceFourOptionsDialog.dismiss();
        } else if (id == R.id.options4_text_view) {
            if (isVideoRecordContainVideo()) {
                if (videoRecordView.isFullVideoPlaying()) {
                    if (d4shRecord.getDeviceShared() == null) {
                        if (d4shVideoRecord.getRecordType() == 1) {
                            openDeleteRecordWindow(1, getString(R.string.D4s_delete_work_record_tip), getResources().getString(R.string.D4s_delete_output_record_little_tip));
                        } else if (d4shVideoRecord.getRecordType() == 2) {
                            openDeleteRecordWindow(2, getString(R.string.D4s_delete_work_record_tip), getResources().getString(R.string.D4s_delete_output_record_little_tip));
                        } else {
                            openDeleteRecordWindow(3, String.format("%s", getString(R.string.D4sh_device_record_remove_video_event)), getResources().getString(R.string.D4sh_device_record_remove_video_event_prompt));
                        }
                    }
                }
            }
            deviceFourOptionsDialog.dismiss();
        }
    }

    /**
     * Stores the full media URL so downloadState can match its messages. When a record for that
     * URL with type 1 is in state 12 and its transcoded file still exists, the old task is removed
     * first and then a new download is started. Unlike downloadPreviewVideo, it does not check
     * serviceUnavailable itself.
     */
    private void downloadFullVideo() {
        shareVideo = false;
        downloadUrl = d4shVideoRecord.getFullMediaApi();
        VideoDownloadRecord item = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(downloadUrl, 1);
        if (item != null && !TextUtils.isEmpty(item.getTranscodePath()) && item.getState() == 12 && new File(item.getTranscodePath()).exists()) {
            //文件已下载
            VideoDownloadManager.removeTask(this, downloadUrl, 1);
        }
        // The record timestamp is in seconds, so it is multiplied by 1000 for the millisecond
        // value CloudVideo receives.
        CloudVideo cloudVideo = new CloudVideo(d4shVideoRecord.getPreview(), downloadUrl, d4shVideoRecord.getStorageSpace(), d4shVideoRecord.getTimestamp() * 1000L, 0, 2, 3, CloudVideo.FileFormat.MP4, typeCode == 0 ? 25 : 26);
        VideoDownloadManager.startDownloadTask(VirtualD4shVideoRecordActivity.this, cloudVideo, new DownloadListener() {
            @Override
            public void onStartDownload() {
                showLoading();
            }
        }, false);
    }

    /**
     * Refuses with a toast when service is unavailable. Otherwise it follows the same
     * remove-if-finished-then-start steps as downloadFullVideo, using the preview media URL.
     */
    private void downloadPreviewVideo() {
        if (serviceUnavailable) {
            TordaviaToast.showTopToast(this, getString(R.string.No_service_cannot_download), 0, 1);
        } else {
            shareVideo = false;
            downloadUrl = d4shVideoRecord.getMediaApi();
            VideoDownloadRecord item = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(downloadUrl, 1);
            if (item != null && !TextUtils.isEmpty(item.getTranscodePath()) && item.getState() == 12 && new File(item.getTranscodePath()).exists()) {
                //文件已下载
                VideoDownloadManager.removeTask(this, downloadUrl, 1);
            }
            CloudVideo cloudVideo = new CloudVideo(d4shVideoRecord.getPreview(), downloadUrl, d4shVideoRecord.getStorageSpace(), d4shVideoRecord.getTimestamp() * 1000L, 0, 2, 3, CloudVideo.FileFormat.MP4, typeCode == 0 ? 25 : 26);
            VideoDownloadManager.startDownloadTask(VirtualD4shVideoRecordActivity.this, cloudVideo, new DownloadListener() {
                @Override
                public void onStartDownload() {
                    showLoading();
                }
            }, false);
        }
    }


    /**
     * Stores the window so completeRemoveRecord can dismiss it. In landscape the window is as wide
     * as the shorter screen side and full height, and the title is passed as a SpannableString.
     * Example: on a 2400x1080 display the width is 1080. On confirm, type 1 removes an eat record
     * by start and end time, type 2 a feed record by start time, and type 3 a video event by id.
     */
    private void openDeleteRecordWindow(int recordType, String title, String content) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams layout = new WindowManager.LayoutParams();
            layout.width = Math.min(BaseApplication.displayMetrics.widthPixels, BaseApplication.displayMetrics.heightPixels);
            layout.height = WindowManager.LayoutParams.MATCH_PARENT;
            deleteRecordWindow = new NormalCenterTipWindow(VirtualD4shVideoRecordActivity.this
                    , new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    if (recordType == 1) {
                        mPresenter.removeEatRecord(d4shVideoRecord.getStartTime(), d4shVideoRecord.getEndTime());
                    } else if (recordType == 2) {
                        mPresenter.removeFeedRecord(d4shVideoRecord.getStartTime());
                    } else if (recordType == 3) {
                        mPresenter.removeVideoEvent(d4shVideoRecord.getEventId());
                    }
                }

                @Override
                public void onCancelClick() {
                }
            }, null, new SpannableString(title), layout);
        } else {
            deleteRecordWindow = new NormalCenterTipWindow(VirtualD4shVideoRecordActivity.this
                    , new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    if (recordType == 1) {
                        mPresenter.removeEatRecord(d4shVideoRecord.getStartTime(), d4shVideoRecord.getEndTime());
                    } else if (recordType == 2) {
                        mPresenter.removeFeedRecord(d4shVideoRecord.getStartTime());
                    } else if (recordType == 3) {
                        mPresenter.removeVideoEvent(d4shVideoRecord.getEventId());
                    }
                }

                @Override
                public void onCancelClick() {
                }
            }, null, title);
        }
        deleteRecordWindow.setTvTipGray(true, content);
        deleteRecordWindow.setSelectText(getResources().getString(R.string.Cancel), getResources().getString(R.string.Confirm));
        deleteRecordWindow.show(getWindow().getDecorView());
    }

    /**
     * Presenter callback after a successful removal. It dismisses the prompt, shows a toast, and
     * finishes the activity 1200 ms later, which is after the 1000 passed to the toast.
     */
    @Override
    public void completeRemoveRecord() {
        deleteRecordWindow.dismiss();
        TordaviaToast.showTopToast(this, getString(R.string.Delete_success), 0, 1000);
        new Handler(Looper.getMainLooper()).postDelayed(() -> killMyself(), 1200);
    }

    /**
     * Only compare records react. Positions 0 and 1 show "1/2" and "2/2" in the toolbar and the
     * before-eating and after-eating titles.
     */
    @Override
    public void onCurMediaSourceChanged(int position) {
        if (d4shVideoRecord != null && d4shVideoRecord.getRecordType() == 5) {
            if (position == 0) {
                toolbarTitle.setText("1/2");
                toolbarTitle.setVisibility(View.VISIBLE);
                videoRecordView.setVideoRecordInfoViewGroupTitle(getString(R.string.D4sh_eat_compare_title) + "(" + getString(R.string.D4sh_before_eating) + ")");
            } else if (position == 1) {
                toolbarTitle.setText("2/2");
                toolbarTitle.setVisibility(View.VISIBLE);
                videoRecordView.setVideoRecordInfoViewGroupTitle(getString(R.string.D4sh_eat_compare_title) + "(" + getString(R.string.D4sh_after_eating) + ")");
            }
        }
    }

    /**
     * Presenter callback with the device detail. It stores the detail even when it is null, then
     * returns early in that case, leaving serviceUnavailable and the dialogs unset.
     */
    @Override
    public void setupViews(D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;
        if (d4shRecord == null) {
            return;
        }
        long curTimestamp = System.currentTimeMillis() / 1000;
        // Service is unavailable when there is no cloud product, or when moreService is not 1,
        // subscribe is not 1 and the current time in seconds is past workIndate. Example:
        // workIndate "1000" at second 2000 with both flags 0 gives true.
        serviceUnavailable = d4shRecord.getCloudProduct() == null || !(d4shRecord.getMoreService() == 1 || d4shRecord.getCloudProduct().getSubscribe() == 1 || curTimestamp <= Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()));
        // After a visit to the purchase page, the segment list is fetched again instead of the
        // preview being shown, and the flag is cleared so a later detail refresh shows the preview
        // normally.
        if (serviceMaybeChanged) {
            if (d4shVideoRecord != null) {
                mPresenter.getVideoSegmentList(deviceId, d4shVideoRecord.getMark(), d4shVideoRecord.getTimestamp(), d4shVideoRecord.getEatEndTime());
            }
            serviceMaybeChanged = false;
        } else {
            if (d4shVideoRecord != null) {
                if (d4shVideoRecord.getRecordType() == 5) {
                    videoRecordView.setVideoRecordViewInfo(typeCode,
                            d4shVideoRecord, d4shRecord, videoRecordDate, !serviceUnavailable);
                } else {
                    videoRecordView.setVideoRecordViewInfo(d4shVideoRecord.getDeviceId(), typeCode, d4shVideoRecord.getMediaApi(), null, d4shVideoRecord.getPreview(), d4shVideoRecord.getAesKey(),
                            1f, true, d4shVideoRecord.getTypeImageResId(), d4shVideoRecord.getRecordTitle(), videoRecordDate, d4shVideoRecord.getRecordTime(),
                            serviceUnavailable, null, 0, d4shRecord, (calendar.getTimeInMillis() + d4shVideoRecord.getTimestamp() * 1000L) / 1000L, d4shVideoRecord.getExpire(), -1L, d4shVideoRecord.getEatVideo());
                }
            }
        }

        // Rebuilt here so the rows reflect the freshly computed service state, and the view gets
        // the shared flag and service status.
        initDeviceThreeOptionsDialog(d4shRecord);
        videoRecordView.setServiceStatus(d4shVideoRecord, d4shRecord.getDeviceShared() != null, serviceUnavailable, -1L);
    }

    /**
     * Three cases. More than one segment plays from the first segment's preview URL at the current
     * speed with the whole list. No segments leaves an empty URL at speed 1. Exactly one segment
     * plays its full media URL, starting at a computed offset.
     */
    @Override
    public void setVideoSegmentList(List<TordaviaVideoSegment> videoSegmentList) {
        this.videoSegmentList = videoSegmentList;
        if (videoSegmentList.size() > 1) {
            videoRecordView.setVideoRecordViewInfo(d4shVideoRecord.getDeviceId(), typeCode, null, videoSegmentList.get(0).getMediaApi(), d4shVideoRecord.getPreview(), d4shVideoRecord.getAesKey(),
                    (float) timeSpeed, true, d4shVideoRecord.getTypeImageResId(), d4shVideoRecord.getRecordTitle(), videoRecordDate, d4shVideoRecord.getRecordTime(), serviceUnavailable, videoSegmentList, 0, d4shRecord, (calendar.getTimeInMillis() + d4shVideoRecord.getTimestamp() * 1000L) / 1000L, d4shVideoRecord.getExpire(), -1L, d4shVideoRecord.getEatVideo());
        } else if (videoSegmentList.size() == 0) {
            videoRecordView.setVideoRecordViewInfo(d4shVideoRecord.getDeviceId(), typeCode, null, "", d4shVideoRecord.getPreview(), d4shVideoRecord.getAesKey(),
                    1f, true, d4shVideoRecord.getTypeImageResId(), d4shVideoRecord.getRecordTitle(), videoRecordDate, d4shVideoRecord.getRecordTime(), serviceUnavailable, null, 0, d4shRecord, (calendar.getTimeInMillis() + d4shVideoRecord.getTimestamp() * 1000L) / 1000L, d4shVideoRecord.getExpire(), -1L, d4shVideoRecord.getEatVideo());
        } else {
            int progress = 0;
            // Offset in milliseconds from the segment start to the record, backed off by 2 seconds
            // and never below 0. Example: record 1010 and segment start 1000 give 10,000 − 2,000 =
            // 8,000 ms. A record at or before the segment start keeps 0.
            if (d4shVideoRecord.getTimestamp() > videoSegmentList.get(0).getStartTime()) {
                progress = (int) (d4shVideoRecord.getTimestamp() - videoSegmentList.get(0).getStartTime()) * 1000;
                progress = Math.max(0, progress - 2 * 1000);
                TordaviaLog.d(getClass().getSimpleName(), "video start time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(videoSegmentList.get(0).getStartTime() * 1000L))
                        + ",record start time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(d4shVideoRecord.getTimestamp() * 1000L)) + ",progress:" + progress);
                LogcatStorageHelper.addLog("video start time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(videoSegmentList.get(0).getStartTime() * 1000L))
                        + ",record start time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(d4shVideoRecord.getTimestamp() * 1000L)) + ",progress:" + progress);
            }
            //取第一个视频的fullMediaApi
            String mediaApi = videoSegmentList.get(0).getFullMediaApi();
            videoRecordView.setVideoRecordViewInfo(d4shVideoRecord.getDeviceId(), typeCode, null, mediaApi, d4shVideoRecord.getPreview(), d4shVideoRecord.getAesKey(),
                    (float) timeSpeed, true, d4shVideoRecord.getTypeImageResId(), d4shVideoRecord.getRecordTitle(), videoRecordDate, d4shVideoRecord.getRecordTime(), serviceUnavailable, videoSegmentList, progress, d4shRecord, (calendar.getTimeInMillis() + d4shVideoRecord.getTimestamp() * 1000L) / 1000L, d4shVideoRecord.getExpire(), -1L, d4shVideoRecord.getEatVideo());
        }
    }

    private static final String EXTRA_VIDEO_TIME_SPEED = "com.tordavia.android.EXTRA_VIDEO_TIME_SPEED";

    /**
     * Builds the launch intent. The keys must match those read in initData, and the device id is
     * always taken from the record itself.
     */
    public static Intent newIntent(Context context, int typeCode, D4shVideoRecord d4shVideoRecord, int dayAge, int timeSpeed) {
        Intent intent = new Intent(context, VirtualD4shVideoRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_D4SH_VIDEO_RECORD", d4shVideoRecord);
        bundle.putInt("com.tordavia.android.EXTRA_INTEGER", dayAge);
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", d4shVideoRecord.getDeviceId());
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        bundle.putInt(EXTRA_VIDEO_TIME_SPEED, timeSpeed);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * A record counts as a video when its preview media URL is non-empty; otherwise it is treated
     * as an image.
     */
    private boolean isVideoRecordContainVideo() {
        return !TextUtils.isEmpty(d4shVideoRecord.getMediaApi());
    }

    /**
     * The mute state is applied before playback resumes so the sound never plays briefly. If the
     * view reports the video expired or lost and the user came back from purchasing, the device
     * detail is fetched again, which leads to setupViews and a new segment fetch.
     */
    @Override
    public void onResume() {
        super.onResume();
        //如果是静音，就先设置静音，再播放
        TordaviaLog.d("muteFlag", " onResume:" + D4shVirtualVolumeUtils.getInstance().isMuteFlag() + ":" + videoRecordView.isMute());
        boolean muteFlag = D4shVirtualVolumeUtils.getInstance().isMuteFlag();
        if (D4shVirtualVolumeUtils.getInstance().isMuteFlag() != videoRecordView.isMute()) {
            videoRecordView.switchMuteVolume();
            TordaviaLog.d("muteFlag", " switchMuteVolume:" + D4shVirtualVolumeUtils.getInstance().isMuteFlag() + ":" + videoRecordView.isMute());
        }
        d4shVideoRecordVolumeImageButton.setImageResource(muteFlag ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        videoRecordView.setVolumeImageResource(muteFlag ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        if (!videoRecordView.getVideoExpireOrLoss()) {
            videoRecordView.continuePlay();
        } else if (serviceMaybeChanged) {
            mPresenter.getDeviceDetail();
        }
    }

    /**
     * Playback stops while the activity is not visible and continues in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoRecordView.pausePlay();
    }

    /**
     * Handles only messages for downloadUrl. State 12 clears loading and either shares the file
     * found under type 3 or offers a toast that opens the local album. State 0 shows a failure
     * toast. Any other state is ignored.
     */
    @Subscriber
    public void downloadState(MediaMsg msg) {
        TordaviaLog.d(getClass().getSimpleName(), "downloadState:" + msg.getState() + " " + msg.getUrl());
        if (msg.getUrl().equals(downloadUrl)) {
            if (msg.getState() == 12) {
                if (shareVideo) {
                    hideLoading();
                    VideoDownloadRecord record = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(downloadUrl, 3);
                    if (record != null) {
                        shareImage(record.getTranscodePath());
                    }
                } else {
                    hideLoading();
                    TordaviaToast.showTopToast(this, getString(R.string.Saved_to_album_click_to_view) + " >", 0, 1, v -> launchActivity(LocalAlbumActivity.getDeviceJumpIntent(this, 1)));
                }
            } else if (msg.getState() == 0) {
                hideLoading();
                TordaviaToast.showTopToast(this, getString(R.string.Download_failure), 0, 1);
            }
        }
    }

    /**
     * Finishes only for device types 25 and 26, the same pair this screen derives from typeCode.
     */
    @Subscriber
    public void closeVirtualActivity(CloseVirtualActivityMsg msg) {
        TordaviaLog.d(getClass().getSimpleName(), "CloseVirtualActivity deviceType:" + msg.getDeviceType());
        if (msg.getDeviceType() == 25 || msg.getDeviceType() == 26) {
            killMyself();
        }
    }

    /**
     * Landscape hides the toolbar. The feedback button and icon are hidden again after the view
     * applies the new configuration, just as initVideoRecordView does at start.
     */
    @Override
    public void onConfigurationChanged(@androidx.annotation.NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
        videoRecordView.setConfiguration(newConfig);
        videoRecordView.setFeedbackBtnVisible(false);
        videoRecordView.setFeedbackIconVisibility(View.GONE);
    }

    /**
     * The first choice opens the presenter's device URL in a web view. That button is enabled only
     * when the URL is non-empty, which is the last argument. The second choice starts the
     * add-device flow with device id 0 and type 25 or 26, but only for the owner of the current
     * family; any other user gets a warning toast.
     */
    public void showMoreWindow() {
        ExperienceMoreWindow window = new ExperienceMoreWindow(this, new ExperienceMoreWindow.OnClickListener() {
            @Override
            public void onClickFirstChoice() {
                launchActivity(WebviewActivity.newIntent(VirtualD4shVideoRecordActivity.this, "", mPresenter.getDeviceUrl()));
            }

            @Override
            public void onClickSecondChoice() {
                // Parses the stored user id as a long before comparing it with the family owner
                // id, so a non-numeric id would throw here.
                if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualD4shVideoRecordActivity.this)) != FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualD4shVideoRecordActivity.this).getOwner()) {
                    TordaviaToast.showTopToast(VirtualD4shVideoRecordActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                } else {
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualD4shVideoRecordActivity.this
                            , 0L, typeCode == 0 ? 25 : 26, "", true));
                }
            }
        }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt), CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt)
                , CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately), CommonUtils.getAppContext().getResources().getString(R.string.Device_add), !TextUtils.isEmpty(mPresenter.getDeviceUrl()));
        window.show(getWindow().getDecorView());
    }

    /**
     * Responds like closeVirtualActivity: it finishes only for device types 25 and 26.
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg msg) {
        if (msg.getDeviceType() == 25 || msg.getDeviceType() == 26) {
            killMyself();
        }
    }
}
