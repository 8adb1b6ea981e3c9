/*
 * Plays media in an AlbumMultipleVideoRecordView, in one of two modes chosen by the integer type
 * extra. Type 2 shows a local video path. Type 3 shows a HighlightRecord video with its date, a
 * mute toggle and a "more" window that offers buying or adding a device. The static intent
 * factories write the extras. initData reads them and configures the view, and initAll loads local
 * media. For type 3 the video is loaded only when the view calls back onInitSuccess. Lifecycle
 * callbacks pause and resume playback, and configuration changes swap the toolbar between portrait
 * and landscape.
 */
package com.tordavia.android.activities.virtual.t6;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VolumeChangeObserver;
import com.tordavia.android.activities.tordaviaBleDevice.download.widget.AlbumMultipleVideoRecordView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighlightRecord;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceVideoRecordViewListener;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.virtual.t6.component.DaggerVirtualT6MediaDisplayComponent;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6MediaDisplayContract;
import com.tordavia.android.activities.virtual.t6.presenter.VirtualT6MediaDisplayPresenter;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VirtualT6MediaDisplayActivity extends BaseActivity<VirtualT6MediaDisplayPresenter> implements TordaviaDeviceVideoRecordViewListener, VirtualT6MediaDisplayContract.View, View.OnClickListener {
    AlbumMultipleVideoRecordView mediaDisplayView;
    ImageButton d4shVideoRecordMoreImageButton;
    ImageButton d4shVideoRecordVolumeImageButton;
    TextView toolbarTitle;
    TextView tvData;
    Toolbar toolbar;

    private String mediaPath;
    /**
     * Starts true to match the openMute call in initData for type 3, so the first icon shown is
     * the mute icon. Only type 3 toggles it; other types keep their mute state in
     * DeviceVolumeUtils.
     */
    private boolean vlogMute = true;
    private int initVolume;
    private boolean isMute;
    private int videoIndex;
    private VolumeChangeObserver mVolumeChangeObserver;
    private boolean share;
    private int mediaType;
    private boolean fromDevice;
    private long deviceId;

    private HighlightRecord highlightRecord;
    private NormalCenterTipWindow deleteWarnWindow;
    private int deviceType;
    private int multipleVideosCurIndex;
    private int curImageIndex;

    /**
     * Lets onResume skip continuePlay on the first resume, which arrives before any onPause has
     * paused playback.
     */
    private boolean isFirst =true;

    /**
     * Handed to showMultipleImage when a type 2 intent carries no path.
     */
    private List<String> localVideoPathList = new ArrayList<>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component and injects this activity, which sets mPresenter through
        // VirtualT6MediaDisplayActivity_MembersInjector before the presenter is used in
        // showMoreWindow.
        DaggerVirtualT6MediaDisplayComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_virtual_t6_media_display;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run before any view field is touched, which is why initData calls it first. The volume,
     * more and back buttons all route to onClick.
     */
    private void initViews() {
        mediaDisplayView = findViewById(R.id.media_display_view);
        d4shVideoRecordMoreImageButton = findViewById(R.id.d4sh_video_record_more_image_button);
        d4shVideoRecordVolumeImageButton = findViewById(R.id.d4sh_video_record_volume_image_button);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvData = findViewById(R.id.tv_data);
        toolbar = findViewById(R.id.toolbar);
        findViewById(R.id.d4sh_video_record_volume_image_button).setOnClickListener(this);
        findViewById(R.id.d4sh_video_record_more_image_button).setOnClickListener(this);
        findViewById(R.id.image_button_back).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // The type defaults to 1 when the extra is missing, which matches neither branch below, so
        // only initMediaDisplayView runs.
        mediaType = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 1);
        if (mediaType == 2) {
            mediaPath = getIntent().getStringExtra("com.tordavia.android.EXTRA_LOCAL_ALBUM_VIDEO_PATH_LIST");
            videoIndex = getIntent().getIntExtra("com.tordavia.android.EXTRA_CURRENT_LOCAL_ALBUM_VIDEO_INDEX", 0);
        }
        if (mediaType == 3) {
            highlightRecord = (HighlightRecord) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_D4SH_HIGH_LIGHT_RECORD");
            // deviceId and deviceType are read only for type 3, so in every other mode deviceType
            // stays 0.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0l);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
            d4shVideoRecordMoreImageButton.setVisibility(View.VISIBLE);
            mediaDisplayView.openMute();
            // Both branches hide full screen; they differ only in the device type code passed to
            // the view.
            if (deviceType == 27) {
                mediaDisplayView.setFullScreenVisibility(false);
                mediaDisplayView.setDeviceType(27);
            } else {
                mediaDisplayView.setFullScreenVisibility(false);
                mediaDisplayView.setDeviceType(25);
            }
            // The cast to long comes before the multiplication, so seconds become milliseconds
            // without int overflow; for example 3,000,000 s gives 3,000,000,000 ms, above the int
            // maximum of 2,147,483,647.
            String s = DateUtil.getShortDateStrByTimestamp(VirtualT6MediaDisplayActivity.this, (long) highlightRecord.getCreatedAt() * 1000l);
            tvData.setText(s);
            // The observer supplies the current music volume for the player. It is created only
            // for type 3, which is why onDestroy null-checks it before unregistering.
            mVolumeChangeObserver = new VolumeChangeObserver(this);
            mVolumeChangeObserver.setVolumeChangeListener(null);
            initVolume = mVolumeChangeObserver.getCurrentMusicVolume();
            mediaDisplayView.setVolume(initVolume);
            mediaDisplayView.setSeekBarVisible(false);
            mediaDisplayView.setVolumeImageResource(R.drawable.d4sh_volume_icon);
            d4shVideoRecordVolumeImageButton.setImageResource(R.drawable.d4sh_volume_icon);
        }
        // highlightRecord is non-null only for type 3. Any video URL without "https" in it is
        // rewritten by CommonUtils.getHttpsString before playback.
        if (highlightRecord != null && !highlightRecord.getVideoUrl().contains("https")) {
            highlightRecord.setVideoUrl(CommonUtils.getHttpsString(highlightRecord.getVideoUrl()));
        }
        initAll();
    }

    private void initAll() {
        toolbarTitle.setVisibility(View.GONE);
        initMediaDisplayView();
        // A non-empty path plays that single file. An empty or missing path shows
        // localVideoPathList and an empty second list, starting at videoIndex.
        if (mediaType == 2) {
            if (!TextUtils.isEmpty(mediaPath)) {
                mediaDisplayView.setMediaInfo(null, mediaPath, "");
            } else {
                mediaDisplayView.setSpaceVisible(false);
                mediaDisplayView.showMultipleImage(localVideoPathList, new ArrayList<>(), videoIndex);
            }
        }
    }

    private void initMediaDisplayView() {
        // A main-looper handler lets the view post UI work from callbacks that may arrive off the
        // main thread.
        mediaDisplayView.setHandler(new Handler(Looper.getMainLooper()));
        // Registers this activity for the player callbacks below; most are empty because this
        // screen has no download, share or feedback actions.
        mediaDisplayView.setViewListener(this, null);
        mediaDisplayView.setFeedbackIconVisibility(View.GONE);
        mediaDisplayView.setFullScreenVisibility(false);
        mediaDisplayView.setFeedbackBtnVisible(false);
    }

    @Override
    public void onEventDelete() {

    }

    @Override
    public void onVirtualMoreClick() {

    }


    /**
     * Hides the seek bar again each time playback starts, so the view cannot show it during play.
     */
    @Override
    public void onPlayerStartPlay(boolean isFullVideo) {
        mediaDisplayView.setSeekBarVisible(false);
    }

    @Override
    public void onPreviewVideoDownload() {

    }

    @Override
    public void onFullVideoDownload() {

    }

    @Override
    public void onVideoRestart() {

    }


    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public void onFeedbackBtnClick() {

    }

    @Override
    public void onShareBtnClick() {

    }

    @Override
    public void onVolumeBtnClick() {

    }

    @Override
    public void onTimesSpeedChanged(int speed) {

    }

    @Override
    public void onSaveImage() {

    }


    @Override
    public void onRedirectToH5(String url) {

    }

    /**
     * Type 3 loads its video here rather than in initData, so the URL is set only after the view
     * reports it is ready.
     */
    @Override
    public void onInitSuccess() {
        if (mediaType == 3) {
            // The Chinese check uses the user's language setting, not the system locale.
            boolean isChinese = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date((long) highlightRecord.getCreatedAt() * 1000));
            // Calendar.MONTH is zero-based, hence the +1. A record from day 5 of the first month
            // gives m=1 and d=5, shown as "1/5", or in Chinese as 1, the short month string, 5 and
            // the short day string.
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DAY_OF_MONTH);
            String mouthDate = "" + (isChinese ? m + getResources().getString(R.string.Month_short) + d + getResources().getString(R.string.Date_short) : m + "/" + d);
            // vlogMute is still true on first load, so both icons start as the mute icon.
            d4shVideoRecordVolumeImageButton.setImageResource(!vlogMute ? R.drawable.d4sh_volume_icon : R.drawable.d4sh_mute_icon);
            mediaDisplayView.setVolumeImageResource(!vlogMute ? R.drawable.d4sh_volume_icon : R.drawable.d4sh_mute_icon);
            mediaDisplayView.setVlogVideoInfo(highlightRecord.getVideoUrl(), mouthDate, false);
            mediaDisplayView.setSeekBarVisible(false);
            if (deviceType == 27) {
                mediaDisplayView.setFullScreenVisibility(false);
                mediaDisplayView.setDeviceType(27);
            } else {
                mediaDisplayView.setFullScreenVisibility(false);
                mediaDisplayView.setDeviceType(25);
            }
        }
    }


    /**
     * One index feeds both fields because the view reports a single position for videos and images
     * alike.
     */
    @Override
    public void onCurMediaSourceChanged(int index) {
        multipleVideosCurIndex = index;
        curImageIndex = index;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_button_back) {
            killMyself();
        } else if (v.getId() == R.id.d4sh_video_record_volume_image_button) {
            // Type 3 flips the local vlogMute. The player is unmuted when vlogMute was true and
            // muted otherwise, then both icons are redrawn from the new value.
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
                // Other types read and write the mute flag in DeviceVolumeUtils keyed by
                // deviceType (0 here), so the icons are redrawn from that stored flag rather than
                // a local field.
                if (DeviceVolumeUtils.getInstance().isMuteFlag(deviceType)) {
                    mediaDisplayView.closeMute();
                    DeviceVolumeUtils.getInstance().setMuteFlag(deviceType, false);
                } else {
                    mediaDisplayView.openMute();
                    DeviceVolumeUtils.getInstance().setMuteFlag(deviceType, true);
                }
                d4shVideoRecordVolumeImageButton.setImageResource(DeviceVolumeUtils.getInstance().isMuteFlag(deviceType) ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
                mediaDisplayView.setVolumeImageResource(DeviceVolumeUtils.getInstance().isMuteFlag(deviceType) ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
            }
        } else if (v.getId() == R.id.d4sh_video_record_more_image_button) {
            showMoreWindow();
        }
    }


    /**
     * Shows a two-choice window over the decor view. The last argument tells the window whether
     * the presenter has a device URL.
     */
    public void showMoreWindow() {
        new ExperienceMoreWindow(VirtualT6MediaDisplayActivity.this, new ExperienceMoreWindow.OnClickListener() {
            @Override
            public void onClickFirstChoice() {
                // Opens the presenter's device URL through MallUtils with mode argument 2.
                MallUtils.goToWebOrProductDetail(VirtualT6MediaDisplayActivity.this, mPresenter.getDeviceUrl(), 2);
            }

            @Override
            public void onClickSecondChoice() {
                // Only the owner of the current family may start binding; the current user id is
                // parsed to long and compared to the owner id. Anyone else gets a warning toast.
                if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualT6MediaDisplayActivity.this)) == FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualT6MediaDisplayActivity.this).getOwner()) {
                    // Starts device binding with device id 0, type code 27, an empty string and
                    // true.
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualT6MediaDisplayActivity.this,0L, 27,"",true));
                } else {
                    TordaviaToast.showTopToast(VirtualT6MediaDisplayActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                }
            }
        }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt), CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt), CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately), CommonUtils.getAppContext().getResources().getString(R.string.Device_add), !TextUtils.isEmpty(mPresenter.getDeviceUrl()))
                .show(getWindow().getDecorView());
    }


    /**
     * Sets only the string and type extras. For type 2 this leaves the path empty, so initAll
     * takes the list branch with index 0.
     */
    public static Intent newIntent(Context packageContext, String orderType, int type) {
        Intent intent = new Intent(packageContext, VirtualT6MediaDisplayActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_STRING", orderType);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", type);
        return intent;
    }

    /**
     * Builds a type 2 style intent: one video path, the index to start at, and the type.
     */
    public static Intent newIntent(Context packageContext, String videoPath, int videoIndex, int type) {
        Intent intent = new Intent(packageContext, VirtualT6MediaDisplayActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_LOCAL_ALBUM_VIDEO_PATH_LIST", videoPath);
        intent.putExtra("com.tordavia.android.EXTRA_CURRENT_LOCAL_ALBUM_VIDEO_INDEX", videoIndex);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", type);
        return intent;
    }

    /**
     * Builds the type 3 intent. HighlightRecord travels as a Serializable extra that initData
     * casts back.
     */
    public static Intent newIntent(Context packageContext, HighlightRecord highlightRecord, int type, long deviceId, int deviceType) {
        Intent intent = new Intent(packageContext, VirtualT6MediaDisplayActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_D4SH_HIGH_LIGHT_RECORD", highlightRecord);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", type);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", deviceType);
        return intent;
    }


    /**
     * Same extras as the path-and-index newIntent, plus the boolean extra set to true.
     */
    public static Intent getDeviceHomeJumpIntent(Context packageContext, String videoPath, int videoIndex, int type) {
        Intent intent = new Intent(packageContext, VirtualT6MediaDisplayActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_LOCAL_ALBUM_VIDEO_PATH_LIST", videoPath);
        intent.putExtra("com.tordavia.android.EXTRA_CURRENT_LOCAL_ALBUM_VIDEO_INDEX", videoIndex);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", type);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
        return intent;

    }

    /**
     * The toolbar is hidden in landscape to give the player the full screen and shown again in
     * portrait. The view then gets the new configuration, and the feedback controls are hidden
     * again after it.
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
        mediaDisplayView.setFeedbackBtnVisible(false);
        mediaDisplayView.setFeedbackIconVisibility(View.GONE);
        // Type 3 shows the volume controls after a configuration change, while onResume hides
        // them; the state that applies is whichever of the two ran last.
        if (mediaType == 3) {
            mediaDisplayView.setVolumeBtnVisible(true);
            mediaDisplayView.setVolumeLandscapeVisible(true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            // Resumes the playback that onPause stopped.
            mediaDisplayView.continuePlay();//继续播放
        }
        if (mediaType == 3) {
            mediaDisplayView.setVolumeBtnVisible(false);
            mediaDisplayView.setVolumeLandscapeVisible(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses on every onPause so the video does not play while the screen is hidden; onResume
        // continues it.
        mediaDisplayView.pausePlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVolumeChangeObserver != null) {
            mVolumeChangeObserver.unregisterReceiver();
        }

    }
}
