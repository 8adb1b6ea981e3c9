/*
 * A RelativeLayout that shows a feeding record either as one video in a single player, as an
 * image, or as a pager of per-segment child videos, and routes player, overlay and info-group
 * callbacks between them. The constructors run initAll once: it inflates the layout, finds the
 * player and image view, and then calls the subclass hooks for the portrait view, the landscape
 * view and click wiring. Callers fill it through setVideoRecordViewInfo or setMediaInfo for the
 * single player, or through setVideoList for the pager. The two-option switch,
 * setMultipleVideosMode and switchVideoState choose which container is visible. Playback callbacks
 * push progress into the info group's seek bars and the landscape overlay, and child progress is
 * filed under videoPosition.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.widget.InterceptViewPager;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shVideoRecordListFragment;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter.D4shVideoRecordListPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shVideoRecordPlayerLandscapeView;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shVideoRecordPlayerPortraitView;
import com.tordavia.android.activities.tordaviaBleDevice.listener.TordaviaDeviceVideoRecordInfoViewGroupListener;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TwoOptionsSwitchView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceVideoRecordInfoViewGroup;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceVideoRecordViewListener;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerLandscapeViewClickListener;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerPortraitViewClickListener;
import com.tordavia.android.media.video.player.ijkplayer.VideoData;
import com.tordavia.android.media.video.player.listener.BaseTordaviaPlayerListener;
import com.tordavia.android.media.video.player.listener.MultipleChildVideoListener;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the player, overlay, info-group and child-video listener interfaces so that one
 * object receives every callback. Most overlay callbacks are empty here and left to subclasses to
 * override.
 */
public abstract class BaseTordaviaDeviceVideoRecordListView extends RelativeLayout implements
        BaseTordaviaPlayerListener, BaseTordaviaPlayerPortraitViewClickListener,
        TordaviaDeviceVideoRecordInfoViewGroupListener, BaseTordaviaPlayerLandscapeViewClickListener, MultipleChildVideoListener {
    /**
     * The single player used for preview and full videos. It is found in initPlayer with this view
     * as its listener, and it reports back through playing, preparedVideo and onCompleted.
     */
    protected D4shPlayer videoRecordPlayerView;
    protected D4shVideoRecordPlayerLandscapeView playerLandscapeView;
    protected D4shVideoRecordPlayerPortraitView playerPortraitView;
    private ImageView videoRecordImageView;
    protected TextView videoRecordShareTextView;
    /**
     * The two-option switch: index 0 is the preview/share side and index 1 the full-video side.
     * isFullVideoPlaying, onLandscapeVolumeBtnClick and the portrait branch of setConfiguration
     * all branch on its index.
     */
    private TwoOptionsSwitchView tosv;
    private View viewSpace;
    /**
     * Holds one fragment per video segment and stands in for llVideoRecordMediaView in multi-video
     * mode.
     */
    private InterceptViewPager videoViewPager;
    /**
     * Stays null until setVideoList runs. Code that reads the current page checks it first, but
     * switchMuteVolume and nextVideo do not.
     */
    private D4shVideoRecordListPagerAdapter adapter;
    /**
     * Kept so the next setVideoList can remove it before adding a new one; otherwise old listeners
     * would keep driving an earlier fragment list.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private LinearLayout llVideoRecordMediaView;
    /**
     * Outward callbacks to the host. Every use checks it for null, and setViewListener never
     * replaces it with null.
     */
    protected TordaviaDeviceVideoRecordViewListener viewListener;
    /**
     * Saved by setViewListener so that onVideoRecordClick can fire the same left/right callbacks
     * as the switch.
     */
    private TwoOptionsSwitchView.OnOptionClickListener onOptionClickListener;
    protected TordaviaDeviceVideoRecordInfoViewGroup videoRecordInfoViewGroup;
    /**
     * Used for orientation checks and cast to BaseActivity in setVideoList to get a fragment
     * manager.
     */
    private Context context;
    /**
     * Each shorter constructor chains to the three-argument one, so initAll runs exactly once
     * whichever constructor is used.
     */
    public BaseTordaviaDeviceVideoRecordListView(Context context) {
        this(context, null);
        this.context = context;
    }

    public BaseTordaviaDeviceVideoRecordListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public BaseTordaviaDeviceVideoRecordListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAll(context);
    }

    /**
     * initView must run first because every later step finds children in the inflated layout. The
     * abstract hooks run inside this superclass constructor, so a subclass field with its own
     * initializer is reset after the hook returns, as Java rules dictate.
     */
    private void initAll(Context context) {
        initView(context);
        initPlayer();
        initPlayerPortraitView();
        initPlayerLandscapeView();
        initRecordImageView();
        initClickEvent();
    }

    public abstract void initPlayerPortraitView();

    public abstract void initPlayerLandscapeView();

    public abstract void initClickEvent();

    /**
     * Inflates the layout into this view itself and caches the child views. It also attaches two
     * seek-bar listeners: one for the single player and one for the multi-video list.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tordavia_device_video_record_list_view, this);
        llVideoRecordMediaView = findViewById(R.id.video_record_media_view);
        videoRecordInfoViewGroup = findViewById(R.id.video_record_info_view_group);
        videoRecordShareTextView = findViewById(R.id.video_record_share_text_view);
        tosv = findViewById(R.id.tosv);
        viewSpace = findViewById(R.id.view_space);
        videoViewPager = findViewById(R.id.video_list_viewPager);
        // Seeking on the single player happens only when the finger lifts, using the bar's
        // progress as the target position. Dragging on its own does not move playback.
        videoRecordInfoViewGroup.setSeekBarViewListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoRecordPlayerView.seekCompletePlay(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

        });
        // Handles the per-segment progress bars shown in multi-video mode.
        videoRecordInfoViewGroup.setVideoRecordListViewListener(new TordaviaDeviceVideoRecordInfoViewGroup.VideoRecordListViewListener() {
            @Override
            public void onClickItem(int position) {
                // Changing the page fires onPageSelected, which starts the chosen fragment and
                // stops the others.
                videoViewPager.setCurrentItem(position);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restores the views hidden while the user was dragging. In landscape only the
                // player and switch come back; in portrait the player, portrait overlay, image,
                // share text and switch all return.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    setVideoRecordChildViewVisible(true,false,false,false,true);
                }else {
                    setVideoRecordChildViewVisible(true,true,true,true,true);
                }
                videoRecordInfoViewGroup.showFullScreenImageView();
                // Before setVideoList the adapter is null, so the seek is dropped; otherwise it
                // goes to the fragment on the current page.
                if (adapter != null){
                    D4shVideoRecordListFragment fragment = (D4shVideoRecordListFragment) adapter.getItem(videoViewPager.getCurrentItem());
                    fragment.seekCompletePlay(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags hide the views. Progress pushed from onChildVideoPlaying arrives
                // with fromUser false and leaves them alone.
                if (fromUser){
                    setVideoRecordChildViewVisible(false,false,false,false,false);
                    videoRecordInfoViewGroup.hideFullScreenImageView();
                }
            }

        });
    }

    /**
     * Rebuilds the pager from the segments and starts the first page. The list must not be empty,
     * since fragments.get(0) at the end would throw.
     */
    public void setVideoList(List<TordaviaVideoSegment> videoSegmentList, TordaviaDeviceVideoRecordViewListener viewListener, boolean isLandscape, long videoId, int videoItem, String lassoImage, String imageUrl){
        // Hides the single player, portrait overlay, image and share text but keeps the switch, so
        // the user can still go back to the single video.
        setVideoRecordChildViewVisible(false,false,false,false,true);
        List<D4shVideoRecordListFragment> fragments = new ArrayList<>();
        for (int i = 0; i<videoSegmentList.size(); i++){
            D4shVideoRecordListFragment recordListFragment = D4shVideoRecordListFragment.newInstance(videoSegmentList.get(i));
            recordListFragment.setMultipleChildVideoListener(this);
            fragments.add(recordListFragment);
        }
        // Drops the listener from the previous call, which captured the old fragment list.
        if (pageChangeListener != null){
            videoViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        // Resets the progress index to 0 because the pager does not report a page selection for
        // the first page.
        videoPosition = 0;
        // Sets one progress bar per segment; videoPosition picks which bar child progress fills.
        videoRecordInfoViewGroup.initTotalBarCount(videoSegmentList.size());
        // The context must be a BaseActivity or this cast throws ClassCastException.
        adapter = new D4shVideoRecordListPagerAdapter(((BaseActivity) context).getSupportFragmentManager(), fragments);
        videoViewPager.setAdapter(adapter);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                videoPosition = i;
                for (int w = 0; w < fragments.size(); w++){
                    if (i == w){
                        fragments.get(w).setMultipleChildVideoListener(BaseTordaviaDeviceVideoRecordListView.this);
                        fragments.get(w).switchPlayerState(true);
                    }else {
                        fragments.get(w).setMultipleChildVideoListener(null);
                        fragments.get(w).switchPlayerState(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        videoViewPager.addOnPageChangeListener(pageChangeListener);

        // Starts page 0 by hand, since setting an adapter does not trigger onPageSelected for the
        // first page.
        fragments.get(0).setMultipleChildVideoListener(this);
        fragments.get(0).switchPlayerState(true);
    }

    /**
     * Returns the segment on the current pager page, or null before setVideoList has built an
     * adapter.
     */
    public TordaviaVideoSegment getCurrentVideoSegment(){
        if (adapter != null){
            D4shVideoRecordListFragment fragment = (D4shVideoRecordListFragment) adapter.getItem(videoViewPager.getCurrentItem());
            return fragment.getVideoSegment();
        }
        return null;
    }

    /**
     * Swaps the two containers with GONE, so the hidden one takes no layout space.
     * switchVideoState uses INVISIBLE instead.
     */
    public void setMultipleVideosMode(boolean isMultipleVideosMode){
        if (isMultipleVideosMode){
            videoViewPager.setVisibility(VISIBLE);
            llVideoRecordMediaView.setVisibility(GONE);
        }else{
            videoViewPager.setVisibility(GONE);
            llVideoRecordMediaView.setVisibility(VISIBLE);
        }
    }

    /**
     * The height is set in a posted task so that the player's width is already measured. It keeps
     * a 16:10 ratio, e.g. a width of 1080 gives round(1080 × 10 / 16) = 675. The cast requires the
     * player's parent to be a LinearLayout.
     */
    private void initPlayer(){
        videoRecordPlayerView = findViewById(R.id.video_record_player_view);
        videoRecordPlayerView.setPlayerListener(BaseTordaviaDeviceVideoRecordListView.this);
        videoRecordPlayerView.cancelCorners();
        post(() -> {
            int parentHeight = Math.round(videoRecordPlayerView.getWidth() * 10f / 16);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoRecordPlayerView.getLayoutParams();
            layoutParams.height = parentHeight;
            videoRecordPlayerView.setLayoutParams(layoutParams);
        });
    }

    private void initRecordImageView(){
        videoRecordImageView = findViewById(R.id.video_record_image_view);
    }

    /**
     * A null viewListener keeps the previous one, but the option listener is always replaced. Both
     * switch sides pause the single player and mirror the index onto the landscape overlay. Left
     * also stops the current pager fragment and hides the list progress; right shows the list
     * progress but starts no fragment.
     */
    public void setViewListener(TordaviaDeviceVideoRecordViewListener viewListener, TwoOptionsSwitchView.OnOptionClickListener onOptionClickListener){
        if (viewListener != null){
            this.viewListener = viewListener;
        }
        this.onOptionClickListener = onOptionClickListener;
        tosv.setOnOptionClickListener(new TwoOptionsSwitchView.OnOptionClickListener() {
            @Override
            public void onLeftOptionClick() {
                videoRecordPlayerView.pausePlay();
                playerLandscapeView.setTosvSelectIndex(0);
                if (onOptionClickListener != null){
                    onOptionClickListener.onLeftOptionClick();
                }
                if (adapter != null){
                    D4shVideoRecordListFragment fragment = (D4shVideoRecordListFragment) adapter.getItem(videoViewPager.getCurrentItem());
                    fragment.switchPlayerState(false);
                }
                videoRecordInfoViewGroup.hideVideoListProgress();
            }

            @Override
            public void onRightOptionClick() {
                videoRecordPlayerView.pausePlay();
                playerLandscapeView.setTosvSelectIndex(1);
                if (onOptionClickListener != null){
                    onOptionClickListener.onRightOptionClick();
                }
                videoRecordInfoViewGroup.showVideoListProgress();
            }
        });
    }

    /**
     * Passes the handler on to the info group.
     */
    public void setHandler(Handler handler){
        videoRecordInfoViewGroup.setHandler(handler);
    }

    /**
     * Set when the full video cannot be played, either because the service is unavailable or
     * because the URL is empty. Each setVideoRecordViewInfo call clears it first; callers read it
     * through getFullVideoExpireOrLoss.
     */
    private boolean fullVideoExpireOrLoss;
    /**
     * Read by isFullVideoPlaying. The Boolean argument is unboxed on assignment, so passing null
     * throws.
     */
    private boolean serviceUnavailable;
    /**
     * Picks one source in order: previewVideoUrl, then fullVideoUrl, then imageUrl. If all three
     * are null, only the flags and cover are reset. dateString must be non-null. When it equals
     * the localized Today string only the time is shown; otherwise it becomes "date time", e.g. D
     * and T give "D T". A null hasFullVideo leaves the switch's visibility as it is.
     */
    public void setVideoRecordViewInfo(Long videoId, String previewVideoUrl, String fullVideoUrl, String imageUrl, Float speed, Boolean hasFullVideo, Integer videoLength, String eatTimeString, String dateString, String timeString, Boolean serviceUnavailable){
        this.fullVideoExpireOrLoss = false;
        this.serviceUnavailable = serviceUnavailable;
        videoRecordPlayerView.clearCoverView();
        if (previewVideoUrl != null){//播放预览视频
            // The share text shows only in portrait. The landscape overlay's volume button gets
            // the share icon, matching onLandscapeVolumeBtnClick on option 0.
            setVideoRecordChildViewVisible(true,false,false,!isLandscape(),hasFullVideo);
            videoRecordInfoViewGroup.hideSeekBar();
            if (!dateString.equals(getContext().getString(R.string.Today))) {
                videoRecordInfoViewGroup.setVideoRecordMainInfo(eatTimeString, String.format("%s %s", dateString, timeString), videoLength,true);
            }else{
                videoRecordInfoViewGroup.setVideoRecordMainInfo(eatTimeString, timeString, videoLength,true);
            }
            playerLandscapeView.setRecordInfo(videoLength, eatTimeString, timeString);
            playerLandscapeView.setVolumeImageResource(R.drawable.video_record_share_icon);
            playerLandscapeView.setRecordVideoType(1);
            setVideoRecordPlayerViewUrl(speed, previewVideoUrl, true);
        }else if (fullVideoUrl != null){//播放完整视频

            setVideoRecordChildViewVisible(true,false,false,false,hasFullVideo);
            // Covers the player with a purchase prompt. The button is looked up after the cover is
            // added so that findViewById can find it. videoId is unboxed only when the button is
            // clicked.
            if (serviceUnavailable){
                fullVideoExpireOrLoss = true;
                videoRecordPlayerView.addCoverWithBackgroundView(R.layout.tordavia_player_open_cloud_service_cover_view, R.layout.tordavia_player_gray_black_background_cover_view);
                findViewById(R.id.open_immediately).setOnClickListener(view -> redirectToPurchasePage(25,videoId));
                playerLandscapeView.setRecordVideoType(2);
                playerLandscapeView.setSeekbarVisible(false);
                playerLandscapeView.setVolumeBtnVisible(false);
                playerLandscapeView.setRecordInfo(videoLength, eatTimeString, timeString);
                videoRecordInfoViewGroup.hideSeekBar();
                if (!dateString.equals(getContext().getString(R.string.Today))) {
                    videoRecordInfoViewGroup.setVideoRecordMainInfo(eatTimeString, String.format("%s %s", dateString, timeString), videoLength,false);
                }else{
                    videoRecordInfoViewGroup.setVideoRecordMainInfo(eatTimeString, timeString, videoLength,false);
                }
            }else {
                // An empty full URL means the video is lost; the player shows the loss cover and
                // nothing is started.
                if (fullVideoUrl.equals("")){
                    fullVideoExpireOrLoss = true;
                    videoRecordPlayerView.addCoverWithBackgroundView(R.layout.tordavia_player_video_loss_cover_view, R.layout.tordavia_player_gray_black_background_cover_view);
                    playerLandscapeView.setRecordVideoType(2);
                    playerLandscapeView.setSeekbarVisible(false);
                    playerLandscapeView.setVolumeBtnVisible(false);
                    playerLandscapeView.setRecordInfo(videoLength, eatTimeString, timeString);
                    videoRecordInfoViewGroup.hideSeekBar();
                    if (!dateString.equals(getContext().getString(R.string.Today))) {
                        videoRecordInfoViewGroup.setVideoRecordMainInfo(eatTimeString, String.format("%s %s", dateString, timeString), videoLength,false);
                    }else{
                        videoRecordInfoViewGroup.setVideoRecordMainInfo(eatTimeString, timeString, videoLength,false);
                    }
                }else {
                    // The info group's seek bar is shown in portrait and hidden in landscape,
                    // where the landscape overlay has its own seek bar.
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                        videoRecordInfoViewGroup.setSeekBarAttributes(false,null, null, null, null);
                    }else {
                        videoRecordInfoViewGroup.setSeekBarAttributes(true,null, null, null, null);
                    }
                    if (!dateString.equals(getContext().getString(R.string.Today))) {
                        videoRecordInfoViewGroup.setVideoRecordMainInfo(eatTimeString, String.format("%s %s", dateString, timeString), videoLength,true);
                    }else{
                        videoRecordInfoViewGroup.setVideoRecordMainInfo(eatTimeString, timeString, videoLength,true);
                    }
                    playerLandscapeView.setRecordInfo(videoLength, eatTimeString, timeString);
                    playerLandscapeView.setVolumeImageResource(videoRecordPlayerView.isMute() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
                    playerLandscapeView.setRecordVideoType(2);
                    playerLandscapeView.setVolumeBtnVisible(true);
                    // The full video always plays at speed 1.0, whatever speed was passed in.
                    setVideoRecordPlayerViewUrl(1.0f, fullVideoUrl, true);
                }
            }
        }else if (imageUrl != null){//播放图片
            // Only the image view stays visible; the player, portrait overlay, share text and
            // switch are hidden.
            setVideoRecordChildViewVisible(false,false,true,false,false);
            videoRecordInfoViewGroup.hideSeekBar();
            if (!dateString.equals(getContext().getString(R.string.Today))) {
                videoRecordInfoViewGroup.setVideoRecordMainInfo(eatTimeString, String.format("%s %s", dateString, timeString), videoLength,false);
            }else{
                videoRecordInfoViewGroup.setVideoRecordMainInfo(eatTimeString, timeString, videoLength,false);
            }
            setVideoRecordImageViewUrl(imageUrl);
        }
    }

    /**
     * Shows a bare video or image without record details. The video takes precedence, and the
     * landscape overlay's content is hidden in both cases.
     */
    public void setMediaInfo(String videoUrl, String imageUrl){
        videoRecordPlayerView.clearCoverView();
        if (videoUrl != null){
            setVideoRecordChildViewVisible(true,false,false,false,false);
            videoRecordInfoViewGroup.setSeekBarAttributes(true,null, null, null, null);
            videoRecordInfoViewGroup.setVideoRecordMainInfo(null, null, null,true);
            videoRecordPlayerView.startVideo(new VideoData(videoUrl));
        }else if (imageUrl != null){
            setVideoRecordChildViewVisible(false,false,true,false,false);
            videoRecordInfoViewGroup.hideSeekBar();
            videoRecordInfoViewGroup.setVideoRecordMainInfo(null, null, null,false);
            setVideoRecordImageViewUrl(imageUrl);
        }
        playerLandscapeView.setContentViewVisible(false, false, false, false, false);
    }

    //根据show参数是否为空设置view的可见性
    private void setVideoRecordChildViewVisible(Boolean videoShow, Boolean playerPortraitShow, Boolean imageShow, Boolean shareShow, Boolean tosvShow){
        // Arguments run in this order: player, portrait overlay, image, share text, switch. For
        // example, (true, false, false, false, null) shows only the player and leaves the switch
        // untouched.
        if (videoShow != null){
            videoRecordPlayerView.setVisibility(videoShow ? VISIBLE : GONE);
        }
        if (playerPortraitShow != null){
            playerPortraitView.setVisibility(playerPortraitShow ? VISIBLE : GONE);
        }
        if (imageShow != null){
            videoRecordImageView.setVisibility(imageShow ? VISIBLE : GONE);
        }
        if (shareShow != null){
            videoRecordShareTextView.setVisibility(shareShow ? VISIBLE : GONE);
        }
        if (tosvShow != null){
            tosv.setVisibility(tosvShow ? VISIBLE : GONE);
        }
    }

    /**
     * Loads through the application's image loader with a Glide config and shows default_image on
     * error. The application object must be a BaseApplication.
     */
    private void setVideoRecordImageViewUrl(String url){
        ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader().loadImage(CommonUtils.getApplication(),
                GlideImageConfig.builder()
                        .url(url)
                        .imageView(videoRecordImageView)
                        .errorPic(R.drawable.default_image)
                        .build());
    }

    /**
     * A null speed keeps the player's current speed, and a null URL skips starting playback.
     */
    public void setVideoRecordPlayerViewUrl(Float speed, String url, boolean autoPlay){
        if (speed != null){
            videoRecordPlayerView.setTimesSpeed(speed);
        }
        if (url != null){
            videoRecordPlayerView.startVideo(url, autoPlay);
        }
    }

    /**
     * Looks only at the switch index and the service flag, not at whether the player is actually
     * running.
     */
    public boolean isFullVideoPlaying(){
        return tosv.getSelectIndex() == 1 && !serviceUnavailable;
    }

    public void switchMuteVolume(){
        // In pager mode every fragment is toggled, not just the current one, so all pages stay in
        // step. The adapter must already be set in this case.
        if (videoViewPager.getVisibility() == VISIBLE){
            for (D4shVideoRecordListFragment fragment:
                 adapter.getFragments()) {
                fragment.switchMuteVolume();
            }
        }else {
            videoRecordPlayerView.switchMuteVolume();
        }
    }

    /**
     * Reports only the single player's mute state, even in pager mode.
     */
    public boolean isMute(){
        return  videoRecordPlayerView.isMute();
    }

    /**
     * Does nothing if the built URL is empty or no view listener is set.
     */
    private void redirectToPurchasePage(int type, long deviceId){
        String url = D4shUtils.createPurchasePageUrl(getContext(), type, deviceId);
        if (!TextUtils.isEmpty(url) && viewListener != null){
            viewListener.onRedirectToH5(url);
        }
    }

    public void setVolumeImageResource(int resource){
        playerLandscapeView.setVolumeImageResource(resource);
    }

    /**
     * 设置横竖屏时的View
     * @param newConfig newConfig
     */
    public void setConfiguration(@NonNull Configuration newConfig){
        videoRecordPlayerView.setConfiguration(newConfig);
        // In landscape the info group switches to its landscape layout, and the switch, spacer and
        // share text are hidden.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerPortraitView.hideOneself();
            playerLandscapeView.showOneself(null, null);
            videoRecordShareTextView.setVisibility(GONE);
            videoRecordInfoViewGroup.setVisibility(VISIBLE);
            videoRecordInfoViewGroup.switchLandscapeMode();
            tosv.setVisibility(GONE);
            viewSpace.setVisibility(GONE);
        }else{
            // In portrait the overlay returns only while paused. The share text is shown only on
            // option 0.
            if (videoRecordPlayerView.isPlayerPauseState()) {
                playerPortraitView.showOneself(null);
            }else{
                playerPortraitView.hideOneself();
            }
            playerLandscapeView.hideOneself();
            videoRecordShareTextView.setVisibility(tosv.getSelectIndex() == 0 ? VISIBLE : GONE);
            videoRecordInfoViewGroup.setVisibility(VISIBLE);
            videoRecordInfoViewGroup.switchPortraitMode();
            tosv.setVisibility(VISIBLE);
            viewSpace.setVisibility(VISIBLE);
        }
    }

    private boolean isLandscape(){
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void pausePlay(){
        videoRecordPlayerView.pausePlay();
    }

    public boolean getFullVideoExpireOrLoss() {
        return fullVideoExpireOrLoss;
    }

    /**
     * This is the pager index that child progress is reported against. It changes in
     * onPageSelected and is reset to 0 by setVideoList.
     */
    private int videoPosition;

    @Override
    public void onPlayerStartPlay(boolean mute) {
        if (viewListener != null){
            viewListener.onPlayerStartPlay(videoRecordPlayerView.isMute());
        }
    }

    @Override
    public void onPreparedChildVideo(String duration, int videoDuration, int max) {
        videoRecordInfoViewGroup.setVideoListProgressState(videoPosition, videoDuration,max);
    }

    @Override
    public void onChildVideoPrepared() {

    }

    @Override
    public void onChildVideoPlaying(String time, long timestamp, int total) {
        videoRecordInfoViewGroup.setVideoListProgressState(videoPosition, (int) timestamp,total);
    }


    @Override
    public void switchVideoState(int index) {
        tosv.setSelectIndex(index);
        if (index == 0){
            videoViewPager.setVisibility(INVISIBLE);
            llVideoRecordMediaView.setVisibility(VISIBLE);
        }else {
            videoViewPager.setVisibility(VISIBLE);
            llVideoRecordMediaView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void nextVideo() {
        videoViewPager.setCurrentItem((videoViewPager.getCurrentItem() + 1) % adapter.getCount());
    }

    @Override
    public void onStartPlay() {
        if (viewListener != null){
            viewListener.onPlayerStartPlay(videoRecordPlayerView.isMute());
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onSeekCompleted() {

    }

    @Override
    public void onCompleted() {
        videoRecordPlayerView.reStartPlay();
    }

    @Override
    public void playing(String duration, long timestamp) {
        TordaviaLog.d(this.getClass().getSimpleName(), "playing:" + duration + "," + timestamp);
        videoRecordInfoViewGroup.setSeekBarAttributes(null, null, (int) timestamp, null, null);
        videoRecordInfoViewGroup.setVideoTime(duration);
        playerLandscapeView.setSeekbarStatus((int) timestamp, null, duration);
    }

    @Override
    public void preparedVideo(String duration, int timestamp, int total) {
        videoRecordInfoViewGroup.setSeekBarAttributes(null, total, timestamp, null, null);
        videoRecordInfoViewGroup.setVideoTime(duration);
        playerLandscapeView.setSeekbarStatus(timestamp, total, duration);
    }

    @Override
    public void onInitSuccess() {
        if (viewListener != null){
            viewListener.onInitSuccess();
        }
    }

    @Override
    public void onPlayBtnClick() {
        if (videoRecordPlayerView.isPlayerPauseState() || videoRecordPlayerView.isPlayerCompleteState()) {
            videoRecordPlayerView.continuePlay();
            playerPortraitView.hideOneself();
            videoRecordInfoViewGroup.setSeekBarNormalStyle();
            playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_pause_icon);
        }
    }

    @Override
    public void onPlayerPortraitViewClick() {
    }

    @Override
    public void onFullScreenBtnClick() {

    }

    @Override
    public void onFullScreenImageClick() {
        videoRecordPlayerView.switchFullOrWindowMode(50,false);
    }

    @Override
    public void onExitFullScreenBtnClick() {
        videoRecordPlayerView.switchFullOrWindowMode(50,false);
    }

    @Override
    public void onDeleteEatVideoBtnClick(String customTitle, int length, int fullCount, int completeCount) {
    }

    @Override
    public void onLandscapeExtraMealBtnClick() {

    }

    @Override
    public void onLandscapeTimeSpeedBtnClick(int speed) {
    }

    @Override
    public void onLandscapeQualityBtnClick(int quality) {

    }

    @Override
    public void onLandscapeEatVideoBtnClick() {

    }

    @Override
    public void onLandscapeDatePickerBtnClick() {

    }

    @Override
    public void onLandscapeCcvlBtnClick(boolean isLabelHide, int ccvlLabel) {

    }

    @Override
    public void onLandscapeRecordBtnClick() {

    }

    @Override
    public void onLandscapeScreenShotBtnClick() {

    }

    @Override
    public void onLandscapeIntercomBtnTouchDown() {

    }

    @Override
    public void onLandscapeIntercomBtnTouchUp() {

    }

    @Override
    public void onLandscapeTripodHeadBtnClick() {

    }

    @Override
    public void onQualityOrTimeSpeedBtnClick() {

    }

    @Override
    public void onVolumeBtnClick() {
    }

    @Override
    public void onLandscapeVolumeBtnClick() {
        if (tosv.getSelectIndex() == 0){
            if (viewListener != null){
                viewListener.onShareBtnClick();
            }
        }else {
            if (viewListener != null){
                viewListener.onVolumeBtnClick();
            }
        }
    }

    @Override
    public void onLandscapePlayBtnClick() {
        if (videoRecordPlayerView.isPlayerPlayingState()) {
            videoRecordPlayerView.pausePlay();
            playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_play_icon);
        }else if (videoRecordPlayerView.isPlayerPauseState() || videoRecordPlayerView.isPlayerCompleteState()) {
            videoRecordPlayerView.continuePlay();
            playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_pause_icon);
        }
    }

    @Override
    public void onPrivacyModePlayBtnClick() {

    }

    @Override
    public void onVideoClick() {

    }

    @Override
    public void onBackLiveBtnClick() {

    }

    @Override
    public void onDownloadFullVideo(Long deviceId, Long recordId, Long startTime, Long stopTime) {
    }

    @Override
    public void onVideoRecordClick(Integer type, String previewVideoUrl, String fullVideoUrl, Float speed, Long recordId, Long deviceId, int length, String innerTitle, String outerTitle, D4shDayItem previewItem, long parseLong) {
        if (type != null && type == 1){
            videoRecordPlayerView.pausePlay();
            tosv.setSelectIndex(0);
            if (onOptionClickListener != null){
                onOptionClickListener.onLeftOptionClick();
            }
        }else {
            videoRecordPlayerView.pausePlay();
            tosv.setSelectIndex(1);
            if (onOptionClickListener != null){
                onOptionClickListener.onRightOptionClick();
            }
        }
    }

    @Override
    public void onMultipleVideoItemClick(int position) {
    }

    @Override
    public void onCancelRecord() {

    }

    @Override
    public void onSeekbarProgressChanged(int process) {
        videoRecordPlayerView.seekCompletePlay(process);
    }

    @Override
    public void onSeekbarStartMoving() {

    }

    @Override
    public void onFastForwardResult(boolean result) {

    }

    @Override
    public void onFastBackwardResult(boolean result) {

    }

    @Override
    public void onPreviewVideoDownload() {
        if (viewListener != null){
            viewListener.onPreviewVideoDownload();
        }
    }

    @Override
    public void onFullVideoDownload() {
        if (viewListener != null){
            viewListener.onFullVideoDownload();
        }
    }

    @Override
    public void onEventDelete() {
        if (viewListener != null){
            viewListener.onEventDelete();
        }
    }

}
