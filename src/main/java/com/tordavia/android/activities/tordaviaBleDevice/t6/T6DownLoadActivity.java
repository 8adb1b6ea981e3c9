/*
 * Shows a list of recorded video segments passed in as JSON, plays them one after another in an
 * embedded player, and queues downloads for the rows the user checks. The JSON arrives through the
 * intent or the saved state and becomes fullList. initAdapter then pairs each segment with its
 * stored download state and feeds the list adapter. The adapter's listener replaces checkedList
 * and moves count, the index of the playing segment, which the player callbacks also read and
 * advance. Playback positions reach the seek bar through MyHandler, and download and delete events
 * from the event bus rebuild the list. initViews must run first, and the player only exists about
 * 300 ms after initData, so every use of playerView before then is checked for null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalAlbumActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.MediaDownloadManagerActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.CloudVideo;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.DeleteVideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.MediaMsg;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.VideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.mode.VideoSegmentBean;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6DownLoadComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DownLoadContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DownLoadPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.EventVideoPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.BaseTordaviaVideoDownloadListAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.VideoDownloadListAdapterListener;
import com.tordavia.android.media.video.player.ijkplayer.VideoData;
import com.tordavia.android.media.video.player.ijkplayer.VideoUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

@SuppressLint("NonConstantResourceId")
public class T6DownLoadActivity extends BaseActivity<T6DownLoadPresenter> implements T6DownLoadContract.View, View.OnClickListener {

    /**
     * Views from the layout, bound with findViewById in initViews; they stay null until initData
     * calls it.
     */
    RelativeLayout rlParent;

    SeekBar seekBar;
    TextView tvStartTime;
    TextView tvEndTime;
    ImageView ivVoice;
    ImageView ivPause;
    Group groupPlayer;
    TextView tvDownload;
    RecyclerView rvList;
    TextView tvVideoNum;
    TextView tvNoVideo;

    private ImageView ivBack;
    /**
     * Created in initPlayer, which runs 300 ms after initData, so it is null before then;
     * startPlayer, onClick and onPause check for that.
     */
    private EventVideoPlayer playerView;
    /**
     * Runs on the main looper and carries playback positions from the player's playing callback to
     * the seek bar; onDestroy clears and nulls it.
     */
    private Handler handler;
    private TextView tvDownloadManage;
    private ConstraintLayout rlPlayer;

    /**
     * Segments the screen plays.
     */
    private List<TordaviaVideoSegment> fullList;
    /**
     * Segments the download button queues. Replaced when the list adapter reports a change in the
     * checked rows.
     */
    private List<TordaviaVideoSegment> checkedList = new ArrayList<>();
    /**
     * Index into fullList of the segment now playing, starting at 0; initSuccess reads it,
     * playComplete advances and wraps it, and a row click sets it.
     */
    private int count;
    /**
     * Starts from DeviceVolumeUtils.isMuteFlag(27) and is passed unchanged to playerView.setVoice;
     * while true the mute icon is shown, and each tap on the voice button flips it.
     */
    private boolean openVolume;
    private long deviceId;
    /**
     * Only the value 29 has an effect, in initParams; it is 0 when the launching intent carried no
     * type.
     */
    private long deviceType;

    /**
     * Created on the first initAdapter call; later calls only push a new bean list into it.
     */
    private BaseTordaviaVideoDownloadListAdapter playAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6DownLoadComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_down_load;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound first because every step below writes to them.
        initViews();
        String data;
        // Restored state takes precedence over the intent, so a recreated screen keeps the same
        // device and segment list; missing ids and types read as 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            data = savedInstanceState.getString("com.tordavia.android.EXTRA_DATA");
        } else {
            data = getIntent().getStringExtra("com.tordavia.android.EXTRA_DATA");
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }

        // Null or empty JSON gives an empty list, so fullList is non-null from here on and the
        // count label shows 0.
        if (data != null && !data.isEmpty()) {
            fullList = new Gson().fromJson(data, new TypeToken<List<TordaviaVideoSegment>>() {
            }.getType());
        }else {
            fullList = new ArrayList<>();
        }
        // The segment count is passed as the format argument, e.g. a list of 5 segments gives the
        // argument "5".
        String t6_video_segment_number = getResources().getString(R.string.D4sh_video_segment_number, String.valueOf(fullList.size()));
        tvVideoNum.setText(t6_video_segment_number);
        initParams();
        handler = new MyHandler(getMainLooper(), this);
        // The player is built after a 300 ms delay; startPlayer does nothing until then, and
        // initSuccess later starts the segment at count.
        new Handler().postDelayed(this::initPlayer, 300);
        initSeekBar();
        initAdapter(fullList);
        openVolume = DeviceVolumeUtils.getInstance().isMuteFlag(27);
        if (openVolume) {
            ivVoice.setImageResource(R.drawable.d4sh_mute_icon);
        } else {
            ivVoice.setImageResource(R.drawable.d4sh_volume_icon);
        }
        // Download starts dimmed because no row is checked yet; the adapter listener raises it to
        // full opacity once a row is checked.
        tvDownload.setAlpha(0.15f);
        tvNoVideo.setText(getResources().getString(R.string.T6_empty_full_video, getResources().getString(R.string.Privacy_controls)));
    }

    /**
     * Only device type 29 changes the player shape: "W,9:16" makes the width follow the height at
     * 9 wide to 16 tall. Other types keep the ratio set in the layout.
     */
    private void initParams() {
        if (deviceType == 29){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlPlayer.getLayoutParams();
            layoutParams.dimensionRatio = "W,9:16";
            rlPlayer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Binds every view and registers this activity as the click listener for back, voice,
     * download, download manager and pause; onClick tells them apart by id.
     */
    private void initViews() {
        rlParent = findViewById(R.id.rl_parent);
        seekBar = findViewById(R.id.seek);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        ivVoice = findViewById(R.id.iv_voice);
        ivPause = findViewById(R.id.iv_pause);
        groupPlayer = findViewById(R.id.group_player);
        tvDownload = findViewById(R.id.tv_download);
        rvList = findViewById(R.id.rv_list);
        tvVideoNum = findViewById(R.id.tv_video_num);
        tvNoVideo = findViewById(R.id.tv_no_video_str);
        ivBack = findViewById(R.id.iv_back);
        tvDownloadManage = findViewById(R.id.tv_download_manage);
        rlPlayer = findViewById(R.id.rl_player);
        ivBack.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        tvDownloadManage.setOnClickListener(this);
        ivPause.setOnClickListener(this);
    }

    /**
     * Serialises the list to JSON for EXTRA_DATA; no device type is sent, so initData reads 0 and
     * initParams leaves the layout's ratio.
     */
    public static Intent newIntent(Context context, long id, @NonNull List<TordaviaVideoSegment> fullList) {
        Intent intent = new Intent(context, T6DownLoadActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", id);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", new Gson().toJson(fullList));
        return intent;
    }
    
    /**
     * Same as the other factory, but also stores the device type as an int extra, which matches
     * the getIntExtra read in initData.
     */
    public static Intent newIntent(Context context, long id, @NonNull List<TordaviaVideoSegment> fullList, int deviceType) {
        Intent intent = new Intent(context, T6DownLoadActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", id);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", new Gson().toJson(fullList));
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }


    /**
     * Creates the player, applies the current voice setting and wires its callbacks to the screen.
     * It is inserted as child 1 of rlParent, so it draws above child 0 and below any later
     * children.
     */
    private void initPlayer() {
        TordaviaLog.d("T6DownLoadActivity", "注册播放器的deviceId == " + deviceId);
        playerView = new EventVideoPlayer(this);
        playerView.setVoice(openVolume);
        playerView.setInitSuccessListener(new EventVideoPlayer.EventPlayListener() {
            @Override
            public void playError() {

            }

            @Override
            public void initSuccess() {
                // Starts the segment at count, which is 0 on first start, and applies that
                // segment's rotation; with an empty list nothing plays and the pause button stays
                // as it was.
                if (fullList != null && fullList.size() > 0) {
                    String mediaApi = fullList.get(count).getMediaApi();
                    startPlayer(VideoUtils.getVideoUrl(mediaApi));
                    T6DataUtils.getInstance().rotateVideo(mediaApi, playerView);
                    ivPause.setVisibility(View.GONE);
                }
            }



            @Override
            public void prepared(int mWidth, int mDuration) {
                seekBar.setMax(mDuration);
                tvEndTime.setText(VideoUtils.progress2Time(mDuration));
            }

            @Override
            public void playing(String url, long current) {
                Message message = new Message();
                message.what = 1;
                message.arg1 = (int) current;
                handler.sendMessage(message);
            }

            @Override
            public void pausePlay() {
                ivPause.setVisibility(View.VISIBLE);
                if (playerView.isPause()) {
                    ivPause.setImageResource(R.drawable.video_segment_player_landscape_view_play_icon);
                } else {
                    ivPause.setImageResource(R.drawable.video_segment_player_landscape_view_pause_icon);
                }
            }

            @Override
            public void playComplete() {
                if (fullList.size() > 1) {
                    if (count < fullList.size() - 1) {
                        count = count + 1;
                        startPlayer(VideoUtils.getVideoUrl(fullList.get(count).getMediaApi()));
                    } else {
                        count = 0;
                        startPlayer(VideoUtils.getVideoUrl(fullList.get(0).getMediaApi()));
                    }
                } else {
                    startPlayer(VideoUtils.getVideoUrl(fullList.get(count).getMediaApi()));
                }
            }

            @Override
            public void clickVideo() {
                if (groupPlayer.getVisibility() == View.GONE) {
                    groupPlayer.setVisibility(View.VISIBLE);
                    ivPause.setVisibility(View.VISIBLE);
                    if (playerView.isPause()) {
                        ivPause.setImageResource(R.drawable.video_segment_player_landscape_view_play_icon);
                    } else {
                        ivPause.setImageResource(R.drawable.video_segment_player_landscape_view_pause_icon);
                    }
                } else {
                    groupPlayer.setVisibility(View.GONE);
                }

            }

            @Override
            public void longClickUi() {

            }

            @Override
            public void longClickEndUi() {

            }

            @Override
            public void onVideoScaleState(int state) {
                // 1 横向全屏 0 竖向全屏
                if (state == 1) {
                    ivPause.setVisibility(View.GONE);
                } else {
                    if (playerView.isPause()) {
                        ivPause.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        rlParent.addView(playerView, 1);
    }

    /**
     * The start-time label follows every progress change, from a drag or from handler updates, but
     * the player seeks only once the thumb is released.
     */
    private void initSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvStartTime.setText(VideoUtils.progress2Time(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                playerView.seekCompletePlay(seekBar.getProgress());
            }
        });
    }

    /**
     * Pairs each segment with the state of its download record, looked up by video URL and type 1.
     * State 12 counts only if the transcoded file still exists, and other non-zero states pass
     * through unchanged. State 0, no record or a missing file give null; for example, a state-12
     * record whose file was deleted shows the row as not downloaded.
     */
    private void initAdapter(List<TordaviaVideoSegment> videoSegmentList) {
        List<VideoSegmentBean> segmentBeans = new ArrayList<>();
        for (TordaviaVideoSegment segment : videoSegmentList) {
            VideoDownloadRecord videoDownloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(VideoUtils.getVideoUrl(segment.getMediaApi()), 1);
            if (videoDownloadRecord != null) {
                if (videoDownloadRecord.getState() == 12) {
                    if (new File(videoDownloadRecord.getTranscodePath()).exists()) {
                        segmentBeans.add(new VideoSegmentBean(segment, 12));
                    } else {
                        segmentBeans.add(new VideoSegmentBean(segment, null));
                    }
                } else if (videoDownloadRecord.getState() != 0) {
                    segmentBeans.add(new VideoSegmentBean(segment, videoDownloadRecord.getState()));
                } else {
                    segmentBeans.add(new VideoSegmentBean(segment, null));
                }
            } else {
                segmentBeans.add(new VideoSegmentBean(segment, null));
            }
        }
        // The first call creates the adapter, its listener and the layout manager. Later calls
        // hand the new beans to the existing adapter and dim Download again; checkedList changes
        // only when the adapter reports it.
        if (playAdapter == null) {
            playAdapter = new BaseTordaviaVideoDownloadListAdapter(this, segmentBeans, 27, new VideoDownloadListAdapterListener() {
                @Override
                public void onVideoSegmentCheckedStatusChange(List<TordaviaVideoSegment> list) {
                    // A null list from the adapter is treated as empty; Download is fully opaque
                    // while at least one row is checked.
                    checkedList = list == null ? new ArrayList<>() : list;
                    if (checkedList.size() > 0) {
                        tvDownload.setAlpha(1.0f);
                    } else {
                        tvDownload.setAlpha(0.15f);
                    }
                }

                @Override
                public void onItemViewClick(int position, TordaviaVideoSegment tordaviaVideoSegment) {
                    // Tapping the row already playing does nothing, so playback is not restarted;
                    // otherwise count moves to that row and playComplete continues from it.
                    if (position == count) {
                        return;
                    }
                    count = position;
                    startPlayer(VideoUtils.getVideoUrl(tordaviaVideoSegment.getMediaApi()));
                }
            });
            rvList.setLayoutManager(new LinearLayoutManager(this));
            rvList.setAdapter(playAdapter);
        } else {
            tvDownload.setAlpha(0.15f);
            playAdapter.setVideoSegmentList(segmentBeans);
        }

    }

    /**
     * Returns quietly while the player has not been created by the delayed initPlayer.
     */
    private void startPlayer(String url) {
        if (playerView == null) {
            return;
        }
        playerView.startVideo(new VideoData("", url, 0, 0));
    }

    /**
     * Ignores updates while finishing; setProgress fires onProgressChanged, which also refreshes
     * the start-time label.
     */
    public void updateSeekBarProgress(int progress) {
        if (isFinishing()) {
            return;
        }
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            killMyself();
        } else if (v.getId() == R.id.iv_voice){
            if (openVolume) {
                if (playerView != null) {
                    playerView.setVoice(false);
                }
                ivVoice.setImageResource(R.drawable.d4sh_volume_icon);
            } else {
                if (playerView != null) {
                    playerView.setVoice(true);
                }
                ivVoice.setImageResource(R.drawable.d4sh_mute_icon);
            }
            openVolume = !openVolume;
        } else if (v.getId() == R.id.tv_download_manage) {
            launchActivity(MediaDownloadManagerActivity.newIntent(this));
        } else if (v.getId() == R.id.tv_download){
            // Queues one download task per segment in checkedList. The start time is scaled by 1000,
            // e.g. 90 becomes 90000.
            for (TordaviaVideoSegment segment : checkedList) {
                CloudVideo cloudVideo = new CloudVideo(27,
                        segment.getPreview(),
                        segment.getAesKey(),
                        VideoUtils.getVideoUrl(segment.getMediaApi()),
                        segment.getStorageSpace(), segment.getStartTime() * 1000L, segment.getDuration(), 1, 1);
                VideoDownloadManager.startDownloadTask(this, cloudVideo, false);
            }
        } else if (v.getId() == R.id.iv_pause) {
            // If paused, the player's clickVideo is called and the button switches to the pause
            // icon; otherwise it shows the play icon and the player is paused. Either way the
            // control group ends up visible.
            if (playerView == null){
                return;
            }
            if (playerView.isPause()){
                playerView.clickVideo();
                ivPause.setImageResource(R.drawable.video_segment_player_landscape_view_pause_icon);

            } else {
                ivPause.setImageResource(R.drawable.video_segment_player_landscape_view_play_icon);
                playerView.pausePlayer();
            }
            if (groupPlayer.getVisibility() == View.GONE) {
                groupPlayer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscriber
    public void downloadState(MediaMsg msg) {
        if (fullList != null) {
            if (msg.getState() == 16) {
                TordaviaToast.showTopToast(this, getString(R.string.Download_started) + " >", 0, 3000, v -> {
                    launchActivity(MediaDownloadManagerActivity.newIntent(this));
                });
            }
            for (TordaviaVideoSegment segment : fullList) {
                if (msg.getUrl().equals(VideoUtils.getVideoUrl(segment.getMediaApi()))) {
                    String t6_video_segment_number = getResources().getString(R.string.D4sh_video_segment_number, String.valueOf(fullList.size()));
                    tvVideoNum.setText(t6_video_segment_number);
                    initAdapter(fullList);
                    if (msg.getState() == 12) {
                        TordaviaToast.showTopToast(this, getString(R.string.Saved_to_album_click_to_view) + " >", 0, 3000, v -> {
                            launchActivity(LocalAlbumActivity.getDeviceJumpIntent(this, 1));
                        });
                    }
                    break;
                }
            }
        }
    }

    @Subscriber
    public void deleteVideoDownloadRecord(DeleteVideoDownloadRecord event) {
        if (fullList != null) {
            for (TordaviaVideoSegment segment : fullList) {
                if (event.getVideoDownloadRecord().getMediaApi().equals(VideoUtils.getVideoUrl(segment.getMediaApi()))) {
                    String t6_video_segment_number = getResources().getString(R.string.D4sh_video_segment_number, String.valueOf(fullList.size()));
                    tvVideoNum.setText(t6_video_segment_number);
                    initAdapter(fullList);
                    break;
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", (int) deviceType);
        outState.putString("com.tordavia.android.EXTRA_DATA", getIntent().getStringExtra("com.tordavia.android.EXTRA_DATA"));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.pausePlayer();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Static, and holding the activity only weakly, so queued messages do not keep a destroyed
     * activity alive; messages arriving after the activity is collected are dropped.
     */
    public static class MyHandler extends Handler {
        public final WeakReference<T6DownLoadActivity> mActivity;

        public MyHandler(Looper looper, T6DownLoadActivity activity) {
            super(looper);
            mActivity = new WeakReference<T6DownLoadActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            T6DownLoadActivity activity = mActivity.get();
            if (activity != null) {
                activity.updateSeekBarProgress(msg.arg1);
            }
        }
    }


}
