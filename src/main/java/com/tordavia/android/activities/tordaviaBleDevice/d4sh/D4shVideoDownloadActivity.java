/*
 * Shows a screen that downloads cloud video segments from a D4sh device. initData reads the device
 * id, type code and a serializable extra-info object (mark, start and end time) from the intent
 * and asks the presenter for matching segments. setVideoSegmentList stores them, gives them to the
 * custom download view and plays the first one. The view reports button presses through the
 * DeviceVideoDownloadViewListener callbacks. EventBus subscribers for MediaMsg and
 * DeleteVideoDownloadRecord refresh the view when an event's URL matches one of the stored
 * segments. Playback pauses in onPause and resumes on every onResume after the first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shVideoDownloadComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoDownloadContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoDownloadExtraInfo;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shVideoDownloadModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoDownloadPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shVideoDownloadView;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalAlbumActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.MediaDownloadManagerActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.DeleteVideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.MediaMsg;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.listener.DeviceVideoDownloadViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.media.video.player.ijkplayer.VideoUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.List;

import org.simple.eventbus.Subscriber;

public class D4shVideoDownloadActivity extends BaseActivity<D4shVideoDownloadPresenter> implements D4shVideoDownloadContract.View, DeviceVideoDownloadViewListener {


    D4shVideoDownloadView d4shVideoDownloadView;

    private long deviceId;
    private int typeCode;
    private D4shVideoDownloadExtraInfo d4shVideoDownloadExtraInfo;

    /**
     * Null until the presenter delivers segments; both subscribers ignore events until then.
     */
    private List<TordaviaVideoSegment> videoSegmentList;
    /**
     * Skips resume handling on the first onResume, because playback is started by
     * setVideoSegmentList instead.
     */
    private boolean isFirst = true;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The module is given this activity as the contract view, and injection fills mPresenter.
        DaggerD4shVideoDownloadComponent
                .builder()
                .appComponent(appComponent)
                .d4shVideoDownloadModule(new D4shVideoDownloadModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4sh_video_download;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        d4shVideoDownloadView = (D4shVideoDownloadView) findViewById(R.id.d4sh_video_download_view);

        // Extras come only from the intent, not from a saved bundle. The extra-info object is
        // dereferenced directly, so the intent must carry it, as newIntent does.
        if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
            d4shVideoDownloadExtraInfo = (D4shVideoDownloadExtraInfo) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_D4SH_VIDEO_DOWNLOAD_INFO");
            mPresenter.getVideoSegmentList(deviceId, typeCode, d4shVideoDownloadExtraInfo.getMark(),
                    d4shVideoDownloadExtraInfo.getStartTime(), d4shVideoDownloadExtraInfo.getEndTime());

        }

        setTitle(getString(R.string.Download));
        d4shVideoDownloadView.setViewListener(this);
    }

    @Override
    public void setVideoSegmentList(List<TordaviaVideoSegment> list) {
        videoSegmentList = list;
        d4shVideoDownloadView.setVideoSegmentList(list);
        // post runs after the view has taken the new list. Only the first segment's media API URL
        // is played, and a null or empty list skips playback.
        d4shVideoDownloadView.post(() -> {
            if (list != null && list.size() > 0) {
                String videoUrl = list.get(0).getMediaApi();
                d4shVideoDownloadView.startVideo(videoUrl);
            }
        });

    }

    /**
     * 用于下载完成和正在下载变更相应view的状态
     */
    @Subscriber
    public void downloadState(MediaMsg mediaMsg) {
        // MediaMsg events that arrive before the segment list is loaded are dropped.
        if (videoSegmentList != null) {

            // Checked before the URL match, so this toast appears for any MediaMsg with this
            // state, even a download unrelated to this list; tapping it opens the download
            // manager.
            if (mediaMsg.getState() == 16) {
                // 下载已开始
                TordaviaToast.showTopToast(this, getString(R.string.Download_started) + " >", 0, 3000, view -> {
                    launchActivity(MediaDownloadManagerActivity.newIntent(this));
                });
            }

            for (TordaviaVideoSegment videoSegment : videoSegmentList) {

                // A segment matches when its media API, passed through VideoUtils.getVideoUrl,
                // equals the message URL. The same list is set again so the view re-reads download
                // states, and break stops after the first match.
                if (mediaMsg.getUrl().equals(VideoUtils.getVideoUrl(videoSegment.getMediaApi()))) {
                    d4shVideoDownloadView.setVideoSegmentList(videoSegmentList);

                    // This toast appears only for a matching segment; tapping it opens the local
                    // album with argument 1.
                    if (mediaMsg.getState() == 12) {
                        TordaviaToast.showTopToast(this, getString(R.string.Saved_to_album_click_to_view) + " >", 0, 3000, view -> {
                            launchActivity(LocalAlbumActivity.getDeviceJumpIntent(this, 1));
                        });
                    }

                    break;
                }
            }
        }
    }

    @Subscriber
    public void deleteVideoDownloadRecord(DeleteVideoDownloadRecord deleteVideoDownloadRecord) {
        // Uses the same matching rule as downloadState, so the view refreshes only when the
        // deleted record's media API corresponds to one of these segments.
        if (videoSegmentList != null) {
            for (TordaviaVideoSegment videoSegment : videoSegmentList) {
                if (deleteVideoDownloadRecord.getVideoDownloadRecord().getMediaApi().equals(VideoUtils.getVideoUrl(videoSegment.getMediaApi()))) {
                    d4shVideoDownloadView.setVideoSegmentList(videoSegmentList);
                    break;
                }
            }
        }
    }

    /**
     * Packs the extras into a Bundle under the keys initData reads; the extra-info object travels
     * as a Serializable.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int typeCode, D4shVideoDownloadExtraInfo d4shVideoDownloadExtraInfo) {
        Intent intent = new Intent(packageContext, D4shVideoDownloadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        bundle.putSerializable("com.tordavia.android.EXTRA_D4SH_VIDEO_DOWNLOAD_INFO", d4shVideoDownloadExtraInfo);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onDownloadManagerBtnClick() {
        launchActivity(MediaDownloadManagerActivity.newIntent(this));
    }

    @Override
    public void onStartDownloadBtnClick(List<TordaviaVideoSegment> selectVideoSegment) {
        // Starts one download task per selected segment, each converted with
        // D4shUtils.getCloudVideo; an empty selection starts nothing.
        for (TordaviaVideoSegment videoSegment : selectVideoSegment) {
            VideoDownloadManager.startDownloadTask(D4shVideoDownloadActivity.this, D4shUtils.getCloudVideo(videoSegment), false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, such as returning from the download manager or album, recheck the mute
        // state and then continue playback.
        if (isFirst) {
            isFirst = false;
        } else {
            d4shVideoDownloadView.checkMuteStatus();
            d4shVideoDownloadView.continuePlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses on every onPause, which pairs with continuePlay on later resumes.
        d4shVideoDownloadView.pausePlay();
    }

}
