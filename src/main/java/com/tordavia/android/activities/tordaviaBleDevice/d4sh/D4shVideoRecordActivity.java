/*
 * Shows one feeder event record, either as a still preview (or, for record type 5, a pair of
 * compare images) or as cloud video, and offers speed, download, save-image, share, feedback and
 * delete actions on it. initData reads the intent extras and hands them to the presenter, which
 * answers through the contract callbacks setupViews, setVideoSegmentListFirst,
 * setVideoSegmentList, matterExist and completeRemoveRecord. The fields d4shVideoRecord,
 * d4shRecord, serviceUnavailable, videoSegmentList and timeSpeed are the shared state that every
 * menu rebuild and visibility decision reads. Download progress comes back as EventBus messages
 * matched against downloadUrl.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.device.AiActivity;
import com.tordavia.android.activities.device.mode.MaterialEventInfo;
import com.tordavia.android.activities.device.mode.MaterialUploadRes;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shVideoRecordComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoDownloadExtraInfo;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecordFeedbackMsg;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shVideoRecordModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoRecordPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.MainHandler;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shMultipleVideoRecordView;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalAlbumActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.CloudVideo;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.MediaMsg;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.VideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.DownloadListener;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TwoOptionsSwitchView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceFourOptionsDialog;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceThreeOptionsDialog;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceVideoRecordViewListener;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.media.video.player.ijkplayer.VideoUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the presenter's view and also as the listener for the compare-image switch, the record
 * view and the toolbar buttons; the same instance is registered for all of them in initViews and
 * initVideoRecordView.
 */
public class D4shVideoRecordActivity extends BaseActivity<D4shVideoRecordPresenter> implements D4shVideoRecordContract.View, TwoOptionsSwitchView.OnOptionClickListener, TordaviaDeviceVideoRecordViewListener, View.OnClickListener {

    /**
     * Composite player and preview widget; most display state reaches it through its
     * setVideoRecordViewInfo overloads.
     */
    D4shMultipleVideoRecordView videoRecordView;
    ImageButton d4shVideoRecordMoreImageButton;
    ImageButton d4shVideoRecordVolumeImageButton;
    Toolbar toolbar;
    TextView toolbarTitle;
    /**
     * Record being shown, read from the intent; its record type selects the branch in many methods
     * (5 for compare images, and 1, 2 or any other value for the delete dispatch).
     */
    private D4shVideoRecord d4shVideoRecord;
    /**
     * Device record delivered by setupViews; null before that, and many handlers dereference it
     * without a check.
     */
    private D4shRecord d4shRecord;
    private long deviceId;
    /**
     * Device type code from the intent; 0 maps to 25 and any other value maps to 26 wherever a
     * device type is passed on.
     */
    private int typeCode;
    /**
     * More menu, rebuilt by initDeviceThreeOptionsDialog; null until that method first runs, which
     * onClick relies on for the more button.
     */
    private TordaviaDeviceFourOptionsDialog deviceFourOptionsDialog;
    /**
     * Speed picker offering 1X, 2X and 4X, created in the same method as the more menu.
     */
    private TordaviaDeviceThreeOptionsDialog deviceThreeOptionsDialog;
    /**
     * Kept as a field so completeRemoveRecord can dismiss the confirmation after the presenter
     * finishes deleting.
     */
    private NormalCenterTipWindow deleteRecordWindow;
    /**
     * URL of the latest share or preview download; downloadState ignores messages for any other
     * URL.
     */
    private String downloadUrl = "";
    /**
     * True while a share download is pending, so a finished download opens the share sheet instead
     * of showing the saved-to-album toast.
     */
    private boolean shareVideo = false;
    /**
     * Starts empty so refreshFeedbackIconState can size-check it before any list arrives; each
     * delivery replaces it rather than merging.
     */
    private List<TordaviaVideoSegment> videoSegmentList = new ArrayList<>();
    /**
     * Date text derived from chooseImagePosition in initData and passed unchanged into each
     * setVideoRecordViewInfo call.
     */
    private String videoRecordDate;
    /**
     * Lets onResume skip its first call, which follows creation without any earlier pause.
     */
    private boolean isFirst = true;
    /**
     * MainHandler built in initData and handed to the record view; completeRemoveRecord uses its
     * own local main-looper Handler instead.
     */
    private Handler handler;
    /**
     * Boxed and null until setupViews computes it; several handlers unbox it, so they require
     * setupViews to have run first.
     */
    private Boolean serviceUnavailable;
    /**
     * Set when leaving for the cloud-service page; onResume then asks for device detail if the
     * video was expired or lost, and setupViews refetches segments and clears it.
     */
    private boolean serviceMaybeChanged = false;
    /**
     * Playback multiplier of 1, 2 or 4; the initial value comes from the intent and each change is
     * broadcast as a D4shTimeSpeedUpdateEvent.
     */
    private int timeSpeed = 1;
    /**
     * Set from matterExist together with materialId.
     */
    private boolean materialUpload;
    /**
     * Material id from matterExist, sent along in jumpToAudit's event info; empty until
     * matterExist supplies one.
     */
    private String materialId = "";

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches the STARTED state.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onResultReceived
    );

    /**
     * Results that carry no data intent are ignored.
     */
    private void onResultReceived(ActivityResult result) {
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        int resultCode = result.getResultCode();
    }


    /**
     * Builds the Dagger component with this activity as the module's view and injects this
     * activity's dependencies, including the presenter used as mPresenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shVideoRecordComponent
                .builder()
                .appComponent(appComponent)
                .d4shVideoRecordModule(new D4shVideoRecordModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4sh_video_record;
    }

    /**
     * Binds the views and routes the back, volume and more buttons to onClick; it must run before
     * anything else touches these fields, which is why initData calls it first.
     */
    private void initViews() {
        videoRecordView = findViewById(R.id.video_record_view);
        d4shVideoRecordMoreImageButton = findViewById(R.id.d4sh_video_record_more_image_button);
        d4shVideoRecordVolumeImageButton = findViewById(R.id.d4sh_video_record_volume_image_button);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        d4shVideoRecordMoreImageButton.setOnClickListener(this);
        d4shVideoRecordVolumeImageButton.setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Stays -1 when the intent lacks the extra; the value is turned into videoRecordDate and
        // passed to the presenter.
        int chooseImagePosition = -1;
        if (getIntent() != null) {
            // These keys must match the ones written by newIntent.
            d4shVideoRecord = (D4shVideoRecord) getIntent().getSerializableExtra("EXTRA_D4SH_VIDEO_RECORD");
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
            timeSpeed = getIntent().getIntExtra("com.tordavia.android.EXTRA_VIDEO_TIME_SPEED", 1);
            chooseImagePosition = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", -1);
            videoRecordDate = D4shUtils.getVideoRecordTimeDateStr(this, chooseImagePosition);
            // The presenter receives the device id, type and position here; d4shRecord is expected
            // to be supplied afterwards through setupViews.
            mPresenter.initParams(deviceId, typeCode, chooseImagePosition);
        }

        // Compare records (type 5) get a visible more button; other records hide it, keeping its
        // space, only when they have no type icon, and otherwise keep the layout's visibility.
        if (d4shVideoRecord.getRecordType() == 5) {
            d4shVideoRecordMoreImageButton.setVisibility(View.VISIBLE);
        } else if (d4shVideoRecord.getTypeImageResId() == 0) {
            d4shVideoRecordMoreImageButton.setVisibility(View.INVISIBLE);
        }
        TordaviaLog.d("d4shVideoRecord", "d4shVideoRecord :" + d4shVideoRecord.getEventId() + " isNeedUploadVideo:" + d4shVideoRecord.getIsNeedUploadVideo());
        toolbarTitle.setVisibility(View.GONE);
        handler = new MainHandler(this);
        // Same 0 to 25, otherwise 26 mapping used for every device-type argument below.
        videoRecordView.setD4shDeviceType(typeCode == 0 ? 25 : 26);
        // The icon is white with the short Feedback label when the video still needs upload (value
        // 1), and gray with the already-fed-back label otherwise; updateD4shVideoRecordFeedback
        // repeats this for the gray case.
        videoRecordView.setVideoRecordFeedbackTextIcon(getDrawable(d4shVideoRecord.getIsNeedUploadVideo() == 1 ? R.drawable.feedback_icon : R.drawable.feedback_gray_icon));
        videoRecordView.setFeedbackIconTextColorAndText(d4shVideoRecord.getIsNeedUploadVideo() == 1 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray),
                d4shVideoRecord.getIsNeedUploadVideo() == 1 ? getResources().getString(R.string.Feedback_short) : getResources().getString(R.string.Video_Have_Feed));
        // Reads d4shRecord, so setupViews must already have supplied it. Feedback is offered only
        // when the record has no real shared owner and FamilyUtils does not flag the device as
        // shared; setDeviceInfo receives the negation of that.
        boolean showFeedbackIcon = d4shRecord.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(this, d4shRecord.getDeviceId(), d4shRecord.getTypeCode() == 0 ? 25 : 26);
        videoRecordView.setDeviceInfo(deviceId, typeCode == 0 ? 25 : 26, !showFeedbackIcon);
        // Wires the handler and listeners into the view; setVideoSegmentListFirst calls this
        // again.
        initVideoRecordView();
    }

    /**
     * Gives the record view the main handler and registers this activity for both of its listener
     * parameters.
     */
    private void initVideoRecordView() {
        videoRecordView.setHandler(handler);
        videoRecordView.setViewListener(this, this);
    }

    /**
     * Rebuilds the more menu and the speed picker from current state; it is called on every option
     * switch, on each segment delivery, from setupViews and on rotation back to portrait, so both
     * dialogs are replaced each time. The parameter shadows the d4shRecord field.
     */
    private void initDeviceThreeOptionsDialog(D4shRecord d4shRecord) {
        deviceFourOptionsDialog = new TordaviaDeviceFourOptionsDialog(this);
        deviceFourOptionsDialog.setTouchable(true);
        // Records with a media API get video options; others get only save-image and, for unshared
        // devices, delete.
        if (isVideoRecordContainVideo()) {
            if (videoRecordView.isFullVideoPlaying()) {
                // Expire values are in seconds, hence millis divided by 1000. When the first
                // segment has expired, speed and full download are dropped, leaving preview
                // download and delete. Example: now 2000 and expire 1500 take this branch.
                if (videoSegmentList != null && videoSegmentList.size() > 0 && System.currentTimeMillis() / 1000 > videoSegmentList.get(0).getExpire()) {
                    // The delete label and listener are null for shared devices, so that slot
                    // stays empty.
                    deviceFourOptionsDialog.setOptionTextAndClickListener(getString(R.string.Download_preview_video), v -> downloadPreviewVideo(), d4shRecord.getDeviceShared() == null ? getString(R.string.Delete) : null
                            , d4shRecord.getDeviceShared() == null ? v -> deleteEvent() : null,
                            null, null, null, null);
                } else {
                    // Full video is playing and not expired: speed, preview download, full
                    // download and delete, in that order.
                    deviceFourOptionsDialog.setOptionTextAndClickListener(getString(R.string.Times_speed), v -> setSpeed(), getString(R.string.Download_preview_video), v -> downloadPreviewVideo(), getString(R.string.Download_full_video), v -> downloadFullVideo(), d4shRecord.getDeviceShared() == null ? getString(R.string.Delete) : null, d4shRecord.getDeviceShared() == null ? v -> deleteEvent() : null);
                }
            } else {
                // Unboxes serviceUnavailable; without cloud service only save-image and delete
                // remain while the preview is shown.
                if (serviceUnavailable) {
                    deviceFourOptionsDialog.setOptionTextAndClickListener(getString(R.string.Save_image), v -> saveImage(), d4shRecord.getDeviceShared() == null ? getString(R.string.Delete) : null, d4shRecord.getDeviceShared() == null ? v -> deleteEvent() : null,
                            null, null, null, null);
                } else {
                    if (videoSegmentList != null && videoSegmentList.size() > 0 && System.currentTimeMillis() / 1000 > videoSegmentList.get(0).getExpire()) {
                        deviceFourOptionsDialog.setOptionTextAndClickListener(getString(R.string.Download_preview_video), v -> downloadPreviewVideo(), d4shRecord.getDeviceShared() == null ? getString(R.string.Delete) : null, d4shRecord.getDeviceShared() == null ? v -> deleteEvent() : null,
                                null, null, null, null);
                    } else {
                        // Preview shown with service: preview download, full download, then
                        // delete; there is no speed option because the full video is not playing.
                        deviceFourOptionsDialog.setOptionTextAndClickListener(getString(R.string.Download_preview_video), v -> downloadPreviewVideo(), getString(R.string.Download_full_video), v -> downloadFullVideo(), d4shRecord.getDeviceShared() == null ? getString(R.string.Delete) : null, d4shRecord.getDeviceShared() == null ? v -> deleteEvent() : null,
                                null, null);
                    }
                }
            }
        } else {
            // No video: only unshared devices get delete, and type 5 uses the compare-image save
            // label.
            if (d4shRecord.getDeviceShared() == null) {
                if (d4shVideoRecord.getRecordType() == 5) {
                    deviceFourOptionsDialog.setOptionTextAndClickListener(getString(R.string.D4sh_save_compare_image), v -> saveImage(), getString(R.string.Delete), v -> deleteEvent(),
                            null, null, null, null);
                } else {
                    deviceFourOptionsDialog.setOptionTextAndClickListener(getString(R.string.Save_image), v -> saveImage(), getString(R.string.Delete), v -> deleteEvent(),
                            null, null, null, null);
                }
            } else {
                if (d4shVideoRecord.getRecordType() == 5) {
                    deviceFourOptionsDialog.setOptionTextAndClickListener(getString(R.string.D4sh_save_compare_image), v -> saveImage(), null, null,
                            null, null, null, null);
                } else {
                    deviceFourOptionsDialog.setOptionTextAndClickListener(getString(R.string.Save_image), v -> saveImage(), null, null,
                            null, null, null, null);
                }

            }
        }
        // The speed picker is rebuilt as well so its highlight follows timeSpeed: 1 highlights
        // index 0, 2 highlights index 1, and any other value highlights index 2.
        deviceThreeOptionsDialog = new TordaviaDeviceThreeOptionsDialog(this);
        deviceThreeOptionsDialog.setTextViewHighlightStyle(timeSpeed == 1 ? 0 : timeSpeed == 2 ? 1 : 2);
        deviceThreeOptionsDialog.setOptionTextAndClickListener("1X", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the speed that is already active does nothing and leaves the dialog
                // open; otherwise the view, the highlight and the field are updated and the new
                // speed is broadcast.
                if (timeSpeed != 1) {
                    videoRecordView.setTimesSpeed(1);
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
                    videoRecordView.setTimesSpeed(2);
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
                    videoRecordView.setTimesSpeed(4);
                    deviceThreeOptionsDialog.setTextViewHighlightStyle(2);
                    timeSpeed = 4;
                    deviceThreeOptionsDialog.dismiss();
                    EventBus.getDefault().post(new D4shTimeSpeedUpdateEvent(timeSpeed));
                }
            }
        });
    }

    /**
     * The left option shows the still side: compare records switch to image 0, while others
     * rebuild the menu, hide the right view and load the preview with the media API, no segment
     * list, speed 1 and no start offset.
     */
    @Override
    public void onLeftOptionClick() {
        if (d4shVideoRecord != null) {
            if (d4shVideoRecord.getRecordType() == 5) {
                d4shVideoRecord.setChooseImagePosition(0);
                // Unboxes serviceUnavailable, so setupViews must have run.
                videoRecordView.setVideoRecordViewInfo(typeCode, d4shVideoRecord, d4shRecord, videoRecordDate, !serviceUnavailable);
            } else {
                initDeviceThreeOptionsDialog(d4shRecord);
                videoRecordView.hideRightView();
                videoRecordView.setVideoRecordViewInfo(d4shVideoRecord.getDeviceId(), typeCode,
                        d4shVideoRecord.getMediaApi(), null, d4shVideoRecord.getPreview(), d4shVideoRecord.getAesKey(), 1f, true, d4shVideoRecord.getTypeImageResId(), d4shVideoRecord.getRecordTitle(), videoRecordDate, d4shVideoRecord.getRecordTime(), serviceUnavailable, null, 0,
                        d4shRecord, d4shVideoRecord.getTimestamp(), d4shVideoRecord.getExpire(), -1L, d4shVideoRecord.getEatVideo());
            }
        }
    }

    @Override
    public void onRightOptionClick() {
        // With service, compare records show image 1 and others ask the presenter for segments,
        // which come back through setVideoSegmentList. Without service only a compare record can
        // switch; video records ignore the click.
        if (d4shVideoRecord != null && !serviceUnavailable) {
            if (d4shVideoRecord.getRecordType() == 5) {
                d4shVideoRecord.setChooseImagePosition(1);
                videoRecordView.setVideoRecordViewInfo(typeCode, d4shVideoRecord, d4shRecord, videoRecordDate, !serviceUnavailable);
            } else {
                initDeviceThreeOptionsDialog(d4shRecord);
                mPresenter.getVideoSegmentList(deviceId, d4shVideoRecord.getMark(), d4shVideoRecord.getTimestamp(), d4shVideoRecord.getEatEndTime());
            }
        } else {
            if (d4shVideoRecord != null) {
                if (d4shVideoRecord.getRecordType() == 5) {
                    d4shVideoRecord.setChooseImagePosition(1);
                    videoRecordView.setVideoRecordViewInfo(typeCode, d4shVideoRecord, d4shRecord, videoRecordDate, !serviceUnavailable);
                }
            }
        }
    }

    @Override
    public void onPlayerStartPlay(boolean mute) {
        // Gives 1 when there is no cloud product or the record is newer than its work-in-date,
        // else 0. Example: timestamp 1000 and workIndate "900" give 1, which with service status 2
        // disables the share slot below. workIndate must parse as a long.
        int recordType = d4shRecord.getCloudProduct() == null || (d4shRecord.getCloudProduct().getWorkIndate() != null && d4shVideoRecord.getTimestamp() > Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate())) ? 1 : 0;
        // While the full video plays, the portrait volume button appears (except for compare
        // records) and both icons follow the mute argument.
        if (videoRecordView.isFullVideoPlaying()) {
            if (d4shVideoRecord.getRecordType() == 5) {
                d4shVideoRecordVolumeImageButton.setVisibility(View.GONE);
            } else {
                d4shVideoRecordVolumeImageButton.setVisibility(View.VISIBLE);
            }
            videoRecordView.setLandScapeVolumeImageVisiblle(true);
            videoRecordView.setVolumeImageResource(mute ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            d4shVideoRecordVolumeImageButton.setImageResource(mute ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        } else {
            // Preview state: status 0, or status 2 with a record outside the work-in-date, hides
            // the landscape slot; otherwise that slot shows the share icon instead of a volume
            // icon.
            if ((d4shRecord.getServiceStatus() == 0) || (d4shRecord.getServiceStatus() == 2 && recordType == 1)) {
                d4shVideoRecordVolumeImageButton.setVisibility(View.GONE);
                videoRecordView.setLandScapeVolumeImageVisiblle(false);
            } else {
                d4shVideoRecordVolumeImageButton.setVisibility(View.GONE);
                videoRecordView.setLandScapeVolumeImageVisiblle(true);
                videoRecordView.setVolumeImageResource(R.drawable.video_record_share_icon);
            }
        }

    }

    /**
     * Syncs both volume icons with the shared D4shVolumeUtils mute flag once the view has
     * initialized.
     */
    @Override
    public void onInitSuccess() {
        videoRecordView.refreshDrawableState();
        d4shVideoRecordVolumeImageButton.setImageResource(D4shVolumeUtils.getInstance().isMuteFlag() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        videoRecordView.setVolumeImageResource(D4shVolumeUtils.getInstance().isMuteFlag() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
    }

    /**
     * Looks the device record up again by id and type instead of using the field. A shared device
     * gets a warning toast; an owner opens the cloud-service page, and serviceMaybeChanged is set
     * so onResume and setupViews reload afterwards.
     */
    @Override
    public void onRedirectToH5(String url) {
        D4shRecord record = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        if (record.getRealDeviceShared() != null) {
            TordaviaToast.showTopToast(this, getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
        } else {
            serviceMaybeChanged = true;
            Bundle bundle = new Bundle();
            bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", url);
            Intent intent = new Intent(this, CloudServiceWebViewActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        }
    }

    /**
     * Shares a local transcoded copy when one is ready, otherwise downloads the preview video
     * first. The copy counts only when the type 3 download record for this URL is in state 12, has
     * a non-empty transcode path, and that file exists.
     */
    @Override
    public void onShareBtnClick() {
        downloadUrl = VideoUtils.getVideoUrl(d4shVideoRecord.getMediaApi());
        VideoDownloadRecord videoDownloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(downloadUrl, 3);
        if (videoDownloadRecord != null && !TextUtils.isEmpty(videoDownloadRecord.getTranscodePath()) && videoDownloadRecord.getState() == 12 && (new File(videoDownloadRecord.getTranscodePath())).exists()){
            shareImage(videoDownloadRecord.getTranscodePath());
        } else {
            // The timestamp is in seconds and is multiplied by 1000L into milliseconds using long
            // arithmetic.
            CloudVideo cloudVideo = new CloudVideo(d4shVideoRecord.getPreview(), d4shVideoRecord.getAesKey(), downloadUrl, d4shVideoRecord.getStorageSpace(), d4shVideoRecord.getTimestamp() * 1000L, d4shVideoRecord.getDuration(), 3, 0, 1, d4shRecord.getTypeCode() == 0 ? 25 : 26);
            // Once the download starts, the listener sets shareVideo and shows loading;
            // downloadState later sees state 12 for downloadUrl and opens the share sheet.
            VideoDownloadManager.startDownloadTask(this, cloudVideo, new DownloadListener() {
                @Override
                public void onStartDownload() {
                    shareVideo = true;
                    D4shVideoRecordActivity.this.showLoading();
                }
            }, true);
        }
    }


    /**
     * An isNeedUploadVideo value of 1 opens the feedback screen; any other value shows the
     * already-fed-back notice.
     */
    @Override
    public void onFeedbackBtnClick() {
        if (d4shVideoRecord.getIsNeedUploadVideo() == 1) {
            launchActivity(D4shVideoFeedbackActivity.newIntent(this, deviceId, typeCode, d4shVideoRecord));
        } else {
            showTipWindow();
        }
    }

    /**
     * Packs the event's mark, id, first segment start time and materialId into JSON and opens
     * AiActivity through resultLauncher. At least one segment must be in videoSegmentList, or
     * get(0) throws.
     */
    private void jumpToAudit(int type) {
        MaterialEventInfo materialEventInfo = new MaterialEventInfo();
        materialEventInfo.setMark(d4shVideoRecord.getMark());
        materialEventInfo.setEventId(d4shVideoRecord.getEventId());
        materialEventInfo.setStartTime(videoSegmentList.get(0).getStartTime());
        materialEventInfo.setMaterialId(materialId);
        String mEventInfo = new Gson().toJson(materialEventInfo);
        resultLauncher.launch(AiActivity.newIntent(this, 1, type, deviceId, mEventInfo));
    }

    @Override
    public void onRecordAudit() {
    }

    /**
     * Builds a consent dialog whose body embeds the protocol title as a blue, non-underlined link
     * to the web page from ApiTools; Agree calls mPresenter.acceptPrivacy. The formatted content
     * must contain the title, since an indexOf result of -1 makes setSpan throw.
     */
    private void showAddDialog() {
        String title = getResources().getString(R.string.TordaVia_privacy_text);
        String conentString = getResources().getString(R.string.Co_creation_privacy_title);
        String content = getResources().getString(R.string.Co_creation_privacy_greement_content, conentString);
        SpannableString mSpannableString = new SpannableString(content);
        //获取协议字符所在位置
        int indexStart = content.indexOf(conentString);
        int indexEnd = indexStart + conentString.length();
        //设置颜色
        mSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)),
                indexStart, indexEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //设置可点击
        mSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startWebViewActivity(ApiTools.getWebUrlByKey("Co_Creation_Privacy_Protocol"), conentString);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.new_bind_blue));
            }
        }, indexStart, indexEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        NormalCenterTipWindow window = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                mPresenter.acceptPrivacy();
            }

            @Override
            public void onCancelClick() {
            }
        }, title, mSpannableString);
        window.setCancelButtonText(getResources().getString(R.string.Not_agree), getResources().getColor(R.color.common_text));
        window.setOkButtonText(getResources().getString(R.string.Agree_continue));
        window.show(getWindow().getDecorView());
    }

    @Override
    public void agreePrivacy() {
    }

    private void startWebViewActivity(String path, String contentString) {
        launchActivity(WebviewActivity.newIntent(this, contentString, path));
    }

    /**
     * One-button notice shown when feedback for this video is already done.
     */
    private void showTipWindow() {
        NewIKnowWindow newIKnowWindow = new NewIKnowWindow(D4shVideoRecordActivity.this, null,
                getResources().getString(R.string.Video_Have_FeedBack), null,
                getResources().getString(R.string.Okay));
        newIKnowWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onVirtualMoreClick() {
    }

    /**
     * Toggles mute in the view, then reads the resulting flag from D4shVolumeUtils to update both
     * the portrait button and the in-view icon; onClick does the same for the toolbar volume
     * button.
     */
    @Override
    public void onVolumeBtnClick() {
        videoRecordView.switchMuteVolume();
        d4shVideoRecordVolumeImageButton.setImageResource(D4shVolumeUtils.getInstance().isMuteFlag() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        videoRecordView.setVolumeImageResource(D4shVolumeUtils.getInstance().isMuteFlag() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
    }

    @Override
    public void onPreviewVideoDownload() {
        // Both download callbacks act only when the record has a media API.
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

    @Override
    public void onEventDelete() {
        deleteEvent();
    }

    /**
     * Speed changed from inside the view: the field, the picker highlight and the broadcast follow
     * without touching the view again. deviceThreeOptionsDialog must already be built.
     */
    @Override
    public void onTimesSpeedChanged(int speed) {
        timeSpeed = speed;
        deviceThreeOptionsDialog.setTextViewHighlightStyle(speed == 1 ? 0 : speed == 2 ? 1 : 2);
        EventBus.getDefault().post(new D4shTimeSpeedUpdateEvent(timeSpeed));
    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public void onCurMediaSourceChanged(int index) {
        // For compare records, index 0 and index 1 set the toolbar counter and the before or after
        // title; other indexes and other record types are ignored.
        if (d4shVideoRecord != null && d4shVideoRecord.getRecordType() == 5) {
            if (index == 0) {
                toolbarTitle.setText("1/2");
                toolbarTitle.setVisibility(View.VISIBLE);
                videoRecordView.setVideoRecordInfoViewGroupTitle(getString(R.string.D4sh_eat_compare_title) + "(" + getString(R.string.D4sh_before_eating) + ")");
            } else if (index == 1) {
                toolbarTitle.setText("2/2");
                toolbarTitle.setVisibility(View.VISIBLE);
                videoRecordView.setVideoRecordInfoViewGroupTitle(getString(R.string.D4sh_eat_compare_title) + "(" + getString(R.string.D4sh_after_eating) + ")");
            }
        }
    }

    @Override
    public void onSaveImage() {
        saveImage();
    }

    @Override
    public void onVideoRestart() {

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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.d4sh_video_record_volume_image_button) {
            videoRecordView.switchMuteVolume();
            d4shVideoRecordVolumeImageButton.setImageResource(D4shVolumeUtils.getInstance().isMuteFlag() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            videoRecordView.setVolumeImageResource(D4shVolumeUtils.getInstance().isMuteFlag() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        } else if (id == R.id.d4sh_video_record_more_image_button) {
            // deviceFourOptionsDialog is dereferenced here, so the more button needs the menu
            // built first by setupViews.
            deviceFourOptionsDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Opened from the menu's speed option; null-checked because the picker exists only after the
     * first menu build.
     */
    private void setSpeed() {
        if (deviceThreeOptionsDialog != null) {
            deviceThreeOptionsDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Dismisses the menu, then checks expiry in seconds and write permission before saving.
     * Compare records need both expire1 and expire2 unexpired and save both images with their own
     * keys; others save the single preview. Without permission it starts the permission dialog
     * activity and saves nothing.
     */
    private void saveImage() {
        if (deviceFourOptionsDialog != null) {
            deviceFourOptionsDialog.dismiss();
        }
        if (d4shVideoRecord.getRecordType() == 5) {
            // Either image being expired blocks both saves. Example: now 2000, expire1 3000 and
            // expire2 1900 give the expired toast.
            if (System.currentTimeMillis() / 1000 > d4shVideoRecord.getExpire1() || System.currentTimeMillis() / 1000 > d4shVideoRecord.getExpire2()) {
                TordaviaToast.showToast(getResources().getString(R.string.Expired_prompt));
            } else {
                if (!CommonUtils.checkPermission(D4shVideoRecordActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startActivity(PermissionDialogActivity.newIntent(D4shVideoRecordActivity.this, getClass().getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
                } else {
                    VideoDownloadManager.saveVideoImage(D4shVideoRecordActivity.this, d4shVideoRecord.getPreview1(), getString(R.string.Picture_has_been_saved),
                            getString(R.string.Save_fail_prompt), d4shVideoRecord.getAesKey1(), d4shRecord.getTypeCode() == 0 ? 25 : 26);
                    VideoDownloadManager.saveVideoImage(D4shVideoRecordActivity.this, d4shVideoRecord.getPreview2(), getString(R.string.Picture_has_been_saved),
                            getString(R.string.Save_fail_prompt), d4shVideoRecord.getAesKey2(), d4shRecord.getTypeCode() == 0 ? 25 : 26);
                }
            }
        } else {
            if (System.currentTimeMillis() / 1000 > d4shVideoRecord.getExpire()) {
                TordaviaToast.showToast(getResources().getString(R.string.Expired_prompt));
            } else {
                if (!CommonUtils.checkPermission(D4shVideoRecordActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startActivity(PermissionDialogActivity.newIntent(D4shVideoRecordActivity.this, getClass().getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
                } else {
                    VideoDownloadManager.saveVideoImage(D4shVideoRecordActivity.this, d4shVideoRecord.getPreview(), getString(R.string.Picture_has_been_saved),
                            getString(R.string.Save_fail_prompt), d4shVideoRecord.getAesKey(), d4shRecord.getTypeCode() == 0 ? 25 : 26);
                }
            }
        }
    }

    /**
     * The full video goes to the dedicated download screen, identified by timestamp, mark and eat
     * end time.
     */
    private void downloadFullVideo() {
        if (deviceFourOptionsDialog != null) {
            deviceFourOptionsDialog.dismiss();
        }
        if (System.currentTimeMillis() / 1000 > d4shVideoRecord.getExpire()) {
            TordaviaToast.showToast(getResources().getString(R.string.Expired_prompt));
        } else {
            launchActivity(D4shVideoDownloadActivity.newIntent(D4shVideoRecordActivity.this, deviceId, typeCode, new D4shVideoDownloadExtraInfo(d4shVideoRecord.getTimestamp(), d4shVideoRecord.getMark(), d4shVideoRecord.getEatEndTime())));
        }
    }

    /**
     * Clears shareVideo so completion shows the saved-to-album toast, and points downloadUrl at
     * this record so downloadState matches its messages.
     */
    private void downloadPreviewVideo() {
        if (deviceFourOptionsDialog != null) {
            deviceFourOptionsDialog.dismiss();
        }
        if (System.currentTimeMillis() / 1000 > d4shVideoRecord.getExpire()) {
            TordaviaToast.showToast(getResources().getString(R.string.Expired_prompt));
        } else {
            shareVideo = false;
            downloadUrl = VideoUtils.getVideoUrl(d4shVideoRecord.getMediaApi());
            VideoDownloadRecord videoDownloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(downloadUrl, 1);
            // A type 1 record already in state 12 with its transcoded file present is removed
            // before the new task starts.
            if (videoDownloadRecord != null && !TextUtils.isEmpty(videoDownloadRecord.getTranscodePath()) && videoDownloadRecord.getState() == 12 && (new File(videoDownloadRecord.getTranscodePath())).exists()){
                VideoDownloadManager.removeTask(this, downloadUrl, 1);
            }
            // Same CloudVideo shape as sharing, but with 1 and 2 in the slots where sharing passes
            // 3 and 0.
            CloudVideo cloudVideo = new CloudVideo(d4shVideoRecord.getPreview(), d4shVideoRecord.getAesKey(), downloadUrl, d4shVideoRecord.getStorageSpace(), d4shVideoRecord.getTimestamp() * 1000L, d4shVideoRecord.getDuration(), 1, 2, 1, d4shRecord.getTypeCode() == 0 ? 25 : 26);
            VideoDownloadManager.startDownloadTask(this, cloudVideo, true);
        }
    }

    /**
     * Picks the delete text by record type: 1 and 2 share the output-record tip, 5 uses the
     * compare-image tip, and any other type is handled as video event 3. A null record does
     * nothing more, though the menu has already been dismissed.
     */
    private void deleteEvent() {
        if (deviceFourOptionsDialog != null) {
            deviceFourOptionsDialog.dismiss();
        }
        if (d4shVideoRecord == null)
            return;

        if (d4shVideoRecord.getRecordType() == 1) {
            openDeleteRecordWindow(d4shVideoRecord.getRecordType(), getString(R.string.D4s_delete_work_record_tip), getResources().
                    getString(R.string.D4s_delete_output_record_little_tip));
        } else if (d4shVideoRecord.getRecordType() == 5) {
            openDeleteRecordWindow(d4shVideoRecord.getRecordType(), getString(R.string.D4s_delete_work_record_tip), getResources().
                    getString(R.string.D4sh_del_compare_image_tips));
        } else if (d4shVideoRecord.getRecordType() == 2) {
            openDeleteRecordWindow(d4shVideoRecord.getRecordType(), getString(R.string.D4s_delete_work_record_tip), getResources().
                    getString(R.string.D4s_delete_output_record_little_tip));
        } else {
            openDeleteRecordWindow(3, String.format("%s", getString(R.string.D4sh_device_record_remove_video_event)), getResources().
                    getString(R.string.D4sh_device_record_remove_video_event_prompt));
        }
    }

    /**
     * Confirm dispatches on the passed type: 1 or 5 remove an eat record by start and end time, 2
     * removes a feed record by start time, 3 removes a video event by id, and other values do
     * nothing.
     */
    private void openDeleteRecordWindow(int currentRecordType, String title, String tip) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // In landscape the window width is capped at the shorter screen side and its height
            // fills the parent.
            layoutParams.width = Math.min(BaseApplication.displayMetrics.widthPixels, BaseApplication.displayMetrics.heightPixels);
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            deleteRecordWindow = new NormalCenterTipWindow(D4shVideoRecordActivity.this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    if (currentRecordType == 1 || currentRecordType == 5) {
                        // getStartTime returns a boxed value narrowed with intValue, so it must be
                        // non-null and the presenter receives an int.
                        mPresenter.removeEatRecord(d4shVideoRecord.getStartTime().intValue(), d4shVideoRecord.getEndTime());
                    } else if (currentRecordType == 2) {
                        mPresenter.removeFeedRecord(d4shVideoRecord.getStartTime().intValue());
                    } else if (currentRecordType == 3) {
                        mPresenter.removeVideoEvent(d4shVideoRecord.getEventId());
                    }
                }

                @Override
                public void onCancelClick() {

                }
            }, null, new SpannableString(title), layoutParams);
        } else {
            // Portrait uses the window's default layout and passes the title as a plain string.
            deleteRecordWindow = new NormalCenterTipWindow(D4shVideoRecordActivity.this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    if (currentRecordType == 1 || currentRecordType == 5) {
                        mPresenter.removeEatRecord(d4shVideoRecord.getStartTime().intValue(), d4shVideoRecord.getEndTime());
                    } else if (currentRecordType == 2) {
                        mPresenter.removeFeedRecord(d4shVideoRecord.getStartTime().intValue());
                    } else if (currentRecordType == 3) {
                        mPresenter.removeVideoEvent(d4shVideoRecord.getEventId());
                    }
                }

                @Override
                public void onCancelClick() {

                }
            }, null, title);
        }
        // The gray tip text and the Cancel and Confirm labels apply to whichever window was built.
        deleteRecordWindow.setTvTipGray(true, tip);
        deleteRecordWindow.setSelectText(getResources().getString(R.string.Cancel), getResources().getString(R.string.Confirm));
        deleteRecordWindow.show(getWindow().getDecorView());
    }

    /**
     * Dismisses the confirmation, shows a top toast with duration 1000, and closes the screen 1200
     * ms later on the main looper.
     */
    @Override
    public void completeRemoveRecord() {
        deleteRecordWindow.dismiss();
        TordaviaToast.showTopToast(this, getString(R.string.Delete_success), 0,
                1000);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this::killMyself, 1200);
    }

    /**
     * The device id is taken from the record itself rather than passed separately; each key
     * written here is read back in initData.
     */
    public static Intent newIntent(Context context, int typeCode, D4shVideoRecord d4shVideoRecord, int chooseImagePostion, int timeSpeed) {
        Intent intent = new Intent(context, D4shVideoRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_D4SH_VIDEO_RECORD", d4shVideoRecord);
        bundle.putInt("com.tordavia.android.EXTRA_INTEGER", chooseImagePostion);
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", d4shVideoRecord.getDeviceId());
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        bundle.putInt("com.tordavia.android.EXTRA_VIDEO_TIME_SPEED", timeSpeed);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Main setup once the device record is known; it sets d4shRecord and serviceUnavailable, which
     * later handlers depend on.
     */
    @Override
    public void setupViews(D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;
        int recordType = d4shRecord.getCloudProduct() == null || (d4shRecord.getCloudProduct().getWorkIndate() != null && d4shVideoRecord.getTimestamp() > Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate())) ? 1 : 0;
        // Unavailable when status is 0, when the record's expire (seconds) has passed, or when
        // status is 2 and recordType is 1. Example: status 1, expire 5000 and now 4000 give false.
        serviceUnavailable = d4shRecord.getServiceStatus() == 0 || System.currentTimeMillis() / 1000 > d4shVideoRecord.getExpire() ||
                (d4shRecord.getServiceStatus() == 2 && recordType == 1);
        // Only an available service asks for the first segment list; otherwise feedback visibility
        // is settled at once from status alone.
        if (serviceUnavailable) {
            refreshFeedbackIconState(d4shRecord);
        } else {
            mPresenter.getVideoSegmentListFirst(deviceId, d4shVideoRecord.getMark(), d4shVideoRecord.getTimestamp(), d4shVideoRecord.getEatEndTime());
        }
        // After a visit to the cloud-service page the segment list is refetched and the flag
        // cleared; otherwise the still preview is drawn now.
        if (serviceMaybeChanged) {
            if (d4shVideoRecord != null) {
                mPresenter.getVideoSegmentList(deviceId, d4shVideoRecord.getMark(), d4shVideoRecord.getTimestamp(), d4shVideoRecord.getEatEndTime());
            }
            serviceMaybeChanged = false;
        } else {
            if (d4shVideoRecord != null) {
                if (d4shVideoRecord.getRecordType() == 5) {
                    videoRecordView.setVideoRecordViewInfo(typeCode, d4shVideoRecord, d4shRecord, videoRecordDate, !serviceUnavailable);
                } else {
                    videoRecordView.setVideoRecordViewInfo(d4shVideoRecord.getDeviceId(), typeCode,
                            d4shVideoRecord.getMediaApi(), null, d4shVideoRecord.getPreview(), d4shVideoRecord.getAesKey(), 1f, !serviceUnavailable, d4shVideoRecord.getTypeImageResId(), d4shVideoRecord.getRecordTitle(), videoRecordDate,
                            d4shVideoRecord.getRecordTime(), serviceUnavailable, null, 0, d4shRecord, d4shVideoRecord.getTimestamp(), d4shVideoRecord.getExpire(), -1L, d4shVideoRecord.getEatVideo());
                }
            }
        }
        // The menu is built last so it sees the updated serviceUnavailable.
        initDeviceThreeOptionsDialog(d4shRecord);
        videoRecordView.setServiceStatus(d4shVideoRecord, d4shRecord.getDeviceShared() != null, serviceUnavailable, -1L);
    }

    /**
     * Replaces the segment list, rebuilds the menu, then branches on count: several segments play
     * from the first with the whole list and no offset, none marks playback unavailable, and
     * exactly one starts at an offset near the record time.
     */
    @Override
    public void setVideoSegmentList(List<TordaviaVideoSegment> videoSegments) {
        videoSegmentList = videoSegments;
        initDeviceThreeOptionsDialog(d4shRecord);
        if (videoSegments.size() > 1) {
            videoRecordView.setVideoRecordViewInfo(d4shVideoRecord.getDeviceId(), typeCode, null, videoSegments.get(0).getMediaApi(), d4shVideoRecord.getPreview(), d4shVideoRecord.getAesKey(), (float) timeSpeed, true, d4shVideoRecord.getTypeImageResId(), d4shVideoRecord.getRecordTitle(),
                    videoRecordDate, d4shVideoRecord.getRecordTime(), serviceUnavailable, videoSegments, 0, d4shRecord, d4shVideoRecord.getTimestamp(), d4shVideoRecord.getExpire(), videoSegments.get(0).getExpire(), d4shVideoRecord.getEatVideo());
        } else if (videoSegments.size() == 0) {
            // Empty list: service status is forced unavailable and the media string is empty,
            // regardless of serviceUnavailable.
            videoRecordView.setAvailablePlay(false);
            videoRecordView.setServiceStatus(d4shVideoRecord, d4shRecord.getDeviceShared() != null, true, -1L);
            videoRecordView.setVideoRecordViewInfo(d4shVideoRecord.getDeviceId(), typeCode, null, "", d4shVideoRecord.getPreview(), d4shVideoRecord.getAesKey(), 1f, !serviceUnavailable, d4shVideoRecord.getTypeImageResId(), d4shVideoRecord.getRecordTitle(),
                    videoRecordDate, d4shVideoRecord.getRecordTime(), serviceUnavailable, null, 0, d4shRecord, d4shVideoRecord.getTimestamp(), d4shVideoRecord.getExpire(), -1L, d4shVideoRecord.getEatVideo());
        } else {
            // Offset in ms is (record timestamp minus segment start) seconds times 1000, minus a
            // 2000 ms lead, floored at 0. Example: 1000 and 990 give 10×1000−2000 = 8000; a 1 s
            // gap gives 0. A record earlier than the segment keeps 0.
            int progress = 0;
            if (d4shVideoRecord.getTimestamp() > videoSegments.get(0).getStartTime()) {
                // The cast to int applies to the difference before the multiply, so the product is
                // computed in int arithmetic.
                progress = Math.max(0, (int) (d4shVideoRecord.getTimestamp() - videoSegments.get(0).getStartTime()) * 1000 - 2000);
                TordaviaLog.d(getClass().getSimpleName(), "video start time:" +
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(videoSegments.get(0).getStartTime() * 1000L)) + "," +
                        "record start time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(d4shVideoRecord.getTimestamp() * 1000L)) + "," +
                        "progress:" + progress
                );
                LogcatStorageHelper.addLog("video start time:" +
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(videoSegments.get(0).getStartTime() * 1000L)) + "," +
                        "record start time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(d4shVideoRecord.getTimestamp() * 1000L)) + "," +
                        "progress:" + progress
                );
            }
            // Playable only when the segment has a media API; the segment's own expire goes to
            // setServiceStatus.
            videoRecordView.setAvailablePlay(!TextUtils.isEmpty(videoSegments.get(0).getMediaApi()));
            videoRecordView.setServiceStatus(d4shVideoRecord, d4shRecord.getDeviceShared() != null, TextUtils.isEmpty(videoSegments.get(0).getMediaApi()), videoSegments.get(0).getExpire());
            videoRecordView.setVideoRecordViewInfo(d4shVideoRecord.getDeviceId(), typeCode, null, videoSegments.get(0).getMediaApi(), d4shVideoRecord.getPreview(), d4shVideoRecord.getAesKey(), (float) timeSpeed, true, d4shVideoRecord.getTypeImageResId(), d4shVideoRecord.getRecordTitle(),
                    videoRecordDate, d4shVideoRecord.getRecordTime(), serviceUnavailable, null, progress, d4shRecord, d4shVideoRecord.getTimestamp(), d4shVideoRecord.getExpire(), videoSegments.get(0).getExpire(), d4shVideoRecord.getEatVideo());
        }
    }


    /**
     * Keeps the first segment list without starting playback, rewires the view, and recomputes
     * feedback visibility, which reads the first segment's expire.
     */
    @Override
    public void setVideoSegmentListFirst(List<TordaviaVideoSegment> videoSegments) {
        videoSegmentList = videoSegments;
        initVideoRecordView();
        refreshFeedbackIconState(d4shRecord);
    }

    @Override
    public void matterExist(MaterialUploadRes materialUploadRes, boolean getVideoSegment) {
        // A null result changes nothing; feedback is refreshed only when getVideoSegment is true.
        if (materialUploadRes != null) {
            materialId = materialUploadRes.getMaterialId();
            materialUpload = materialUploadRes.isUploaded();
            if (getVideoSegment)
                refreshFeedbackIconState(d4shRecord);
        }
    }


    /**
     * True when the record has a non-empty media API, which is what decides between video and
     * still options.
     */
    private boolean isVideoRecordContainVideo() {
        return !TextUtils.isEmpty(d4shVideoRecord.getMediaApi());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Later resumes continue playback paused in onPause unless the view reports the video
        // expired or lost; in that case device detail is requested only after a cloud-service page
        // visit.
        if (isFirst) {
            isFirst = false;
        } else {
            if (!videoRecordView.getVideoExpireOrLoss()) {
                videoRecordView.continuePlay();
            } else {
                if (serviceMaybeChanged) {
                    mPresenter.getDeviceDetail();
                }
            }
        }
        // Reapplies the shared mute flag on every resume, including the first.
        videoRecordView.refreshSetMuteVolume();
        d4shVideoRecordVolumeImageButton.setImageResource(D4shVolumeUtils.getInstance().isMuteFlag() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        videoRecordView.setVolumeImageResource(D4shVolumeUtils.getInstance().isMuteFlag() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback; onResume resumes it unless the video is expired or lost.
        videoRecordView.pausePlay();
    }

    @Subscriber
    public void downloadState(MediaMsg mediaMsg) {
        TordaviaLog.d(getClass().getSimpleName(), "downloadState:" + mediaMsg.getState() + " " + mediaMsg.getUrl());
        // Messages for any URL other than downloadUrl are ignored.
        if (mediaMsg.getUrl().equals(downloadUrl)) {
            // State 12 either shares the type 3 transcoded file or offers a link to the local
            // album; state 0 hides loading and reports failure; other states do nothing.
            if (mediaMsg.getState() == 12) {
                if (shareVideo) {
                    hideLoading();
                    VideoDownloadRecord videoDownloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(downloadUrl, 3);
                    if (videoDownloadRecord != null) {
                        shareImage(videoDownloadRecord.getTranscodePath());
                    }
                } else {
                    TordaviaToast.showTopToast(this, getString(R.string.Saved_to_album_click_to_view) + " >", 0, Toast.LENGTH_LONG, v -> launchActivity(LocalAlbumActivity.getDeviceJumpIntent(this, 1)));
                }
            } else if (mediaMsg.getState() == 0) {
                hideLoading();
                TordaviaToast.showTopToast(this, getString(R.string.Download_failure), 0,
                        Toast.LENGTH_LONG);
            }
        }
    }

    @Subscriber
    public void updateD4shVideoRecordFeedback(D4shVideoRecordFeedbackMsg mediaMsg) {
        // Matches on event id and record type; a match marks the video as no longer needing upload
        // and redraws the feedback icon in gray. This record's event id must be non-null.
        if (d4shVideoRecord.getEventId().equals(mediaMsg.getD4shVideoRecord().getEventId()) && d4shVideoRecord.getRecordType() == mediaMsg.getD4shVideoRecord().getRecordType()) {
            d4shVideoRecord.setIsNeedUploadVideo(0);
            videoRecordView.setVideoRecordFeedbackTextIcon(getDrawable(d4shVideoRecord.getIsNeedUploadVideo() == 1 ? R.drawable.feedback_icon : R.drawable.feedback_gray_icon));
            videoRecordView.setFeedbackIconTextColorAndText(d4shVideoRecord.getIsNeedUploadVideo() == 1 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray),
                    d4shVideoRecord.getIsNeedUploadVideo() == 1 ? getResources().getString(R.string.Feedback_short) : getResources().getString(R.string.Video_Have_Feed));
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the toolbar; portrait shows it and rebuilds the menu. Then feedback
        // visibility, the view's configuration and the volume and share controls are updated.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            initDeviceThreeOptionsDialog(d4shRecord);
        }
        refreshFeedbackIconState(d4shRecord);
        videoRecordView.setConfiguration(newConfig);
        // Same rule as in setupViews written as a negation: 0 only when a cloud product exists and
        // either has no work-in-date or the record is not newer than it.
        int recordType = d4shRecord.getCloudProduct() != null && (d4shRecord.getCloudProduct().getWorkIndate() == null || d4shVideoRecord.getTimestamp() <= Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate())) ? 0 : 1;
        // Full playback hides the portrait share button; otherwise that button shows only in
        // portrait, for records other than type 5, and when the status check below allows it.
        if (videoRecordView.isFullVideoPlaying()) {
            if (d4shVideoRecord.getRecordType() == 5) {
                d4shVideoRecordVolumeImageButton.setVisibility(View.GONE);
            } else {
                d4shVideoRecordVolumeImageButton.setVisibility(View.VISIBLE);
            }
            videoRecordView.setLandScapeVolumeImageVisiblle(true);
            videoRecordView.setVolumeImageResource(D4shVolumeUtils.getInstance().isMuteFlag() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            d4shVideoRecordVolumeImageButton.setImageResource(D4shVolumeUtils.getInstance().isMuteFlag() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            videoRecordView.setPortraitVideoRecordShareVisibility(false);
        } else {
            if ((d4shRecord.getServiceStatus() == 0) || (d4shRecord.getServiceStatus() == 2 && recordType == 1)) {
                d4shVideoRecordVolumeImageButton.setVisibility(View.GONE);
                videoRecordView.setLandScapeVolumeImageVisiblle(false);
                videoRecordView.setPortraitVideoRecordShareVisibility(false);
            } else {
                d4shVideoRecordVolumeImageButton.setVisibility(View.GONE);
                videoRecordView.setLandScapeVolumeImageVisiblle(true);
                videoRecordView.setVolumeImageResource(R.drawable.video_record_share_icon);
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    videoRecordView.setPortraitVideoRecordShareVisibility(false);
                } else {
                    if (d4shVideoRecord.getRecordType() == 5) {
                        videoRecordView.setPortraitVideoRecordShareVisibility(false);
                    } else {
                        videoRecordView.setPortraitVideoRecordShareVisibility(true);
                    }
                }
            }
        }

    }

    /**
     * Feedback is hidden for record types 2 and 5. For others it shows only with status 1, or with
     * status 2 for a record before the work-in-date, and only while the first segment's expire is
     * not past. Example: status 1, one segment expiring at 3000 and now 2999 show it; an empty
     * list hides it.
     */
    private void refreshFeedbackIconState(D4shRecord d4shRecord) {
        if (d4shVideoRecord.getRecordType() == 2 || d4shVideoRecord.getRecordType() == 5) {
            videoRecordView.setFeedbackIconVisibility(View.GONE);
            videoRecordView.setFeedbackBtnVisible(false);
            videoRecordView.setShowFeedback(false);
        } else {
            if (d4shRecord.getServiceStatus() == 1) {
                boolean showFeedback = videoSegmentList.size() >= 1 && videoSegmentList.get(0).getExpire() >= System.currentTimeMillis() / 1000;
                videoRecordView.setFeedbackIconVisibility(showFeedback ? View.VISIBLE : View.GONE);
                videoRecordView.setFeedbackBtnVisible(showFeedback);
                videoRecordView.setShowFeedback(showFeedback);
            } else if (d4shRecord.getServiceStatus() == 2 && d4shVideoRecord.getTimestamp() < Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate())) {
                boolean showFeedback = videoSegmentList.size() >= 1 && videoSegmentList.get(0).getExpire() >= System.currentTimeMillis() / 1000;
                videoRecordView.setFeedbackIconVisibility(showFeedback ? View.VISIBLE : View.GONE);
                videoRecordView.setFeedbackBtnVisible(showFeedback);
                videoRecordView.setShowFeedback(showFeedback);
            } else {
                videoRecordView.setFeedbackIconVisibility(View.GONE);
                videoRecordView.setFeedbackBtnVisible(false);
                videoRecordView.setShowFeedback(false);
            }
        }
    }

}
