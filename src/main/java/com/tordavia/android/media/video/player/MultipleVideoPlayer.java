/*
 * A RelativeLayout that shows either one VideoPlayerView, used for a live stream or a single
 * recording, or a ViewPager of several clips fed by D4shMultipleAdapter. It sends control calls to
 * whichever of the two is showing. getPosition returns -1 unless the pager is visible, and most
 * playback methods branch on that sign. Callbacks from the player and from the adapter's children
 * come back through the VideoListener and MultipleChildVideoListener methods here and go on to the
 * host's BaseTordaviaPlayerListener. setConfiguration resizes the player and its children on
 * orientation changes, saving the portrait size before landscape is applied and restoring it on
 * the way back.
 */
package com.tordavia.android.media.video.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.InterceptViewPager;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter.D4shMultipleAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TordaviaLogoLoadingView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TextureVideoViewOutlineProvider;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.media.video.player.ijkplayer.H3TextureView;
import com.tordavia.android.media.video.player.ijkplayer.VideoData;
import com.tordavia.android.media.video.player.ijkplayer.VideoListener;
import com.tordavia.android.media.video.player.ijkplayer.VideoPlayerView;
import com.tordavia.android.media.video.player.ijkplayer.VideoUtils;
import com.tordavia.android.media.video.player.listener.BaseTordaviaPlayerListener;
import com.tordavia.android.media.video.player.listener.MultipleChildVideoListener;
import com.tordavia.android.media.video.scale.listener.IVideoEventListener;
import com.tordavia.android.media.video.scale.touch.GestureLayer;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * Both listener interfaces are implemented here, so the single player and the pager's children
 * report into the same callbacks, and from there to playerListener.
 */
public abstract class MultipleVideoPlayer extends RelativeLayout implements VideoListener, MultipleChildVideoListener {

    /**
     * The single player, found in the inflated layout. It is protected so subclasses can reach it,
     * and it handles playback whenever getPosition is negative.
     */
    protected VideoPlayerView playerView;
    /**
     * Texture view for live video. The gesture layer is bound to it, setConfiguration resets its
     * scroll offset, and in portrait it is sized from playerWidth.
     */
    private H3TextureView liveView;

    /**
     * Starts GONE. Its visibility is the mode switch read by getPosition: visible means pager
     * mode, anything else means single-player mode.
     */
    private InterceptViewPager videoViewPager;
    /**
     * Container of the live view. showPlayerView shows it and hides the pager; startVideo hides it
     * and shows player_parent instead.
     */
    private View llLiveView;
    private View viewBlack;
    private GestureLayer gestureLayer;
    private TordaviaLogoLoadingView pllv;
    private D4shMultipleAdapter d4shMultipleAdapter;
    /**
     * True from showLoadingView until a hideLoadingView call that finds the spinner visible.
     */
    private boolean loading;
    /**
     * Index of the current pager page, set by the start methods and by the page-change listeners.
     * It is only reported while the pager is visible.
     */
    private int position;
    private View liveViewBackground;
    protected Context mContext;

    /**
     * The single cover view added by the addCoverView variants, or null when there is none. The
     * landscape layout pass resizes it along with the other children.
     */
    private View coverView;

    private BaseTordaviaPlayerLandscapeView landscapeView;
    private BaseTordaviaPlayerPortraitView portraitView;
    private LinearLayout llLiveViewGroup;

    protected BaseTordaviaPlayerListener playerListener;
    /**
     * Set by the host and used as the player height in the first landscape pass, before the
     * measured size is checked.
     */
    private int screenWidth;
    /**
     * Public flag set from outside. reStartPlay reads it, and when it is true, a finished clip
     * restarts instead of advancing to the next page.
     */
    public boolean isLandScape;

    /**
     * 固定子view的数量
     */
    private int fixedViewCount = 5;
    /**
     * A separate copy rather than the live params object, so later landscape edits to
     * getLayoutParams() leave the saved portrait size untouched.
     */
    private LinearLayout.LayoutParams portraitLayoutParams;
    /**
     * True after landscape is applied and false after portrait is restored. It stops a second
     * landscape call from saving the already landscape-sized params as the portrait copy.
     */
    private boolean landscapeApplied;
    /**
     * Kept so the next start call can remove it before adding a new one; otherwise the old
     * listener would keep calling the adapter it captured.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;


    public MultipleVideoPlayer(Context context) {
        this(context, null);
    }

    public MultipleVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In the layout editor preview the constructor returns before inflating or touching any
     * player, so none of the fields are set there.
     */
    public MultipleVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
            return;
        }
        initAll(context);
    }

    /**
     * Inflation must come first, because every later step finds its views in the inflated tree.
     * initCorners and initOtherView are abstract and run inside this constructor, so a subclass's
     * own field initializers have not run yet when they are called, and the loading view does not
     * exist yet during initCorners.
     */
    private void initAll(Context context) {
        this.mContext = context;
        initPlayerView(context);
        initViewPager();
        initLiveView();
        initLiveViewTouchEvent();
        initCorners();
        initLoadingView(context);
        initOtherView(context);
    }


    /**
     * In a landscape setConfiguration this value becomes the player height. The layout listener
     * then replaces it with displayMetrics.widthPixels when the measured size matches neither
     * display dimension.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Inflates into this layout and registers this object as the player's listener, so player
     * events reach the VideoListener methods below. Playback starts at 1x speed.
     */
    private void initPlayerView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.multiple_video_player, this);
        playerView = findViewById(R.id.video_player);
        playerView.setSpeed(1.0f);
        playerView.setVideoListener(this);
    }

    public void setViewBlack(int visibility) {
        viewBlack.setVisibility(visibility);
    }

    /**
     * gestureLayer may be missing from the layout; initGesture checks it for null.
     */
    private void initLiveView() {
        liveView = (H3TextureView) findViewById(R.id.live_textureView);
        llLiveView = findViewById(R.id.ll_liveview);
        llLiveViewGroup = (LinearLayout) findViewById(R.id.ll_live_view_group);
        liveViewBackground = findViewById(R.id.live_black_view);
        viewBlack = findViewById(R.id.view_black);
        gestureLayer = (GestureLayer) findViewById(R.id.d4sh_gesture_layer);
    }

    private void initLiveViewTouchEvent() {
        initGesture();
    }

    /**
     * 初始化手势
     */
    private void initGesture() {
        if (gestureLayer != null) {
            gestureLayer.initParams(liveView);
            gestureLayer.setVideoListener(new IVideoEventListener() {
                @Override
                public void onVideoScaleState(int state) {
                }

                @Override
                public void onVideoClick() {
                    if (playerListener != null) {
                        playerListener.onVideoClick();
                    }
                }

                @Override
                public void onVideoLongClick() {
                }

                @Override
                public void onVideoLongClickEnd() {
                }
            });
        }
    }

    /**
     * May be null; every forwarding call below checks it first.
     */
    public void setPlayerListener(BaseTordaviaPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * The multi-video start methods copy the player's default params into the adapter, so call
     * this before starting them for the sizes to reach the pages.
     */
    public void setDefaultVideoWidthHeight(int defaultWidth, int defaultHeight) {
        playerView.setDefaultVideoWidthHeight(defaultWidth, defaultHeight);
    }

    private void initViewPager() {
        videoViewPager = (InterceptViewPager) findViewById(R.id.video_list_viewPager);
        videoViewPager.setVisibility(View.GONE);
    }

    /**
     * Reads the raw state field, which onPausePlay overwrites directly.
     */
    public int getPlayerStatus() {
        return playerView.mPlayState;
    }

    /**
     * inflate with a root attaches the layout and returns the root, so view here is this player
     * and the search covers its whole tree.
     */
    private void initLoadingView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_tordavia_player_loading_view, this);
        pllv = view.findViewById(R.id.pllv);
    }

    /**
     * Clips this view's drawing to an outline with a 16dp corner radius. cancelCorners removes
     * both the provider and the clipping.
     */
    public void setupCorners() {
        setOutlineProvider(new TextureVideoViewOutlineProvider(
                ArmsUtils.dip2px(getContext(), 16)));
        setClipToOutline(true);
    }

    public void cancelCorners() {
        setOutlineProvider(null);
        setClipToOutline(false);
    }

    public void startMultipleVideo2(List<TordaviaVideoSegment> videoList) {
        startMultipleVideo(videoList, 1.0f);

    }

    /**
     * Switches to pager mode (pausing the single player), builds a new adapter for each call, and
     * replaces any earlier page listener. position is reset to 0 to match the first page of the
     * new adapter. The current Configuration is handed over so the pages lay out for the present
     * orientation.
     */
    public void startMultipleVideo(List<TordaviaVideoSegment> videoList, float speed) {
        showMultipleVideo();
        d4shMultipleAdapter = new D4shMultipleAdapter(videoList, speed, getContext(), this);
        videoViewPager.setAdapter(d4shMultipleAdapter);
        if (pageChangeListener != null) {
            videoViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                position = i;
                d4shMultipleAdapter.setCurrentView(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        videoViewPager.addOnPageChangeListener(pageChangeListener);
        position = 0;
        if (playerView != null && playerView.getDefaultParams() != null) {
            d4shMultipleAdapter.setDefaultParams(playerView.getDefaultParams().width,
                    playerView.getDefaultParams().height);
        }
        d4shMultipleAdapter.setConfiguration(getContext().getResources().getConfiguration());
    }


    /**
     * Unlike startMultipleVideo, this keeps one page alive on each side of the current one,
     * reports scrolls and selections to playerListener, and opens at the requested index.
     * setCurrentView is also called directly with that index, so the adapter marks it current even
     * if no page-selected event arrives for it.
     */
    public void startMultipleAlbumVideo(List<String> videoList, int position, float speed, boolean isCloudVideo) {
        showMultipleVideo();
        d4shMultipleAdapter = new D4shMultipleAdapter(speed, getContext(), this, videoList, isCloudVideo);
        videoViewPager.setAdapter(d4shMultipleAdapter);
        videoViewPager.setOffscreenPageLimit(1);
        if (pageChangeListener != null) {
            videoViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (playerListener != null) {
                    playerListener.onPageScrolled(i);
                }
            }

            @Override
            public void onPageSelected(int i) {
                MultipleVideoPlayer.this.position = i;
                d4shMultipleAdapter.setCurrentView(i);
                if (playerListener != null) {
                    playerListener.onMultipleVideosScrolled(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        videoViewPager.addOnPageChangeListener(pageChangeListener);
        this.position = position;
        videoViewPager.setCurrentItem(this.position);
        if (playerView != null && playerView.getDefaultParams() != null) {
            d4shMultipleAdapter.setDefaultParams(playerView.getDefaultParams().width,
                    playerView.getDefaultParams().height);
        }
        d4shMultipleAdapter.setCurrentView(position);
        d4shMultipleAdapter.setConfiguration(getContext().getResources().getConfiguration());
    }

    /**
     * Asking for the page already shown does nothing. Otherwise the pager moves, and its listener
     * updates position and the adapter.
     */
    public void videoChange(int newPosition) {
        if (newPosition != position) {
            videoViewPager.setCurrentItem(newPosition);
        }
    }

    /**
     * -1 stands for single-player mode. Callers compare the result with zero to choose between
     * playerView and the adapter.
     */
    public int getPosition() {
        if (videoViewPager.getVisibility() == View.VISIBLE) {
            return position;
        } else {
            return -1;
        }
    }

    /**
     * The single player is paused before it is hidden, so it does not keep playing behind the
     * pager.
     */
    public void showMultipleVideo() {
        if (videoViewPager.getVisibility() == View.GONE) {
            videoViewPager.setVisibility(View.VISIBLE);
        }
        if (playerView.isPlayerPlayingState()) {
            playerView.pausePlay();
        }
        playerView.setVisibility(View.GONE);
    }

    public void changeToLive() {
        showPlayerView();
    }

    /**
     * Acts only when the live container is GONE. If it is already visible, the pager's visibility
     * is left as it is.
     */
    public void showPlayerView() {
        if (llLiveView.getVisibility() == View.GONE) {
            llLiveView.setVisibility(View.VISIBLE);
            videoViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Added as a full-size child after the inflated ones. setQuality and setTimeSpeed push their
     * values to it.
     */
    public void addPortraitView(BaseTordaviaPlayerPortraitView playerPortraitView) {
        portraitView = playerPortraitView;
        addView(portraitView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public void addLandscapeView(BaseTordaviaPlayerLandscapeView playerLandscapeView) {
        landscapeView = playerLandscapeView;
        addView(landscapeView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }


    /**
     * 切换全屏或窗口所有view和layout的转换
     *
     * @param progress
     * @param isLandscape
     */
    public void switchFullOrWindowMode(int progress, boolean isLandscape) {
        playerView.switchFullOrWindowMode(progress,isLandscape);
    }

    public void startVideo(String url, boolean needConvert) {
        String nUrl = url;
        if (needConvert && !nUrl.startsWith("https://")) {
            nUrl = VideoUtils.getVideoUrl(nUrl);
        }
        VideoData videoData = new VideoData("", nUrl, 0, 0);
        startVideo(videoData);
    }

    public void startVideo(String url, boolean needConvert, int startPosition) {
        String nUrl = url;
        if (needConvert) {
            nUrl = VideoUtils.getVideoUrl(nUrl);
        }
        VideoData videoData = new VideoData("", nUrl, 0, startPosition);
        startVideo(videoData);
    }

    public void startVideo(String url, boolean needConvert, float speed, int startPosition) {
        String nUrl = url;
        if (needConvert && !nUrl.startsWith("https://")) {
            nUrl = VideoUtils.getVideoUrl(nUrl);
        }
        startVideo(nUrl, speed, startPosition);
    }

    public void startVideo(String url) {
        startVideo(url, false);
    }

    /**
     * Decides live or event before handing over to the player. With no path, a URL is live when it
     * contains neither the API https URI nor ".mp4"; for example ".../clip.mp4" is not live. It is
     * an event video when it contains "EVENT_VIDEO". A VideoData with a path always counts as an
     * event video and never as live. Event videos are forced to 1x speed.
     */
    public void startVideo(VideoData videoData) {
        boolean isLive = false;
        boolean isEventVideo = false;
        if (llLiveView.getVisibility() == View.VISIBLE) {
            llLiveView.setVisibility(GONE);
            (findViewById(R.id.player_parent)).setVisibility(VISIBLE);
        }
        if (videoData.getPath() == null) {
            isLive = !videoData.getUrl().contains(ApiTools.getApiHTTPSUri()) && !videoData.getUrl().contains(".mp4");
            isEventVideo = videoData.getUrl().contains("EVENT_VIDEO");
        } else {
            isEventVideo = true;
        }
        if (isEventVideo) {
            playerView.setPlaySpeed(1.0f);
        }
        TordaviaLog.d(MultipleVideoPlayer.class.getSimpleName(),"startVideo,isLive:" + isLive);
        playerView.startVideo(videoData, isLive);
    }


    public boolean isRecording() {
        return playerView.isRecording();
    }

    /**
     * The player and adapter are told first. startScroll from the scroller's final offset by its
     * negation with zero duration sends the live view's pan back to the origin; for example a
     * final offset of (120, -40) scrolls by (-120, 40) to (0, 0). The casts require this view's
     * parent to be a LinearLayout.
     */
    public void setConfiguration(Configuration configuration, int playerWidth) {
        if (playerView != null) {
            playerView.onConfigChanged(configuration);
        }
        if (d4shMultipleAdapter != null) {
            d4shMultipleAdapter.setConfiguration(configuration);
        }
        liveView.getScroller().startScroll(liveView.getScroller().getFinalX(), liveView.getScroller().getFinalY(), -liveView.getScroller().getFinalX(), -liveView.getScroller().getFinalY(), 0);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The current size and margins are copied before being overwritten. The portrait
            // branch restores this copy, so each switch from portrait replaces it.
            if (!landscapeApplied) {
                // Copies the current size and margins only on the first landscape call after
                // portrait.
                setPortraitLayoutParams((LinearLayout.LayoutParams) getLayoutParams());
            }
            landscapeApplied = true;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            lp.height = screenWidth;
            lp.setMargins(0, 0, 0, 0);
            setLayoutParams(lp);
            // A one-shot listener that waits for layout. If the measured height differs from
            // displayMetrics.widthPixels and the measured width differs from heightPixels, it
            // forces the height to widthPixels and waits for one more layout before sizing the
            // children. Otherwise it sizes them at once. Each listener removes itself, so each
            // runs only once.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    TordaviaLog.d(MultipleVideoPlayer.class.getSimpleName(), "screen width:" + BaseApplication.displayMetrics.heightPixels + ",screen height:" + BaseApplication.displayMetrics.widthPixels);
                    TordaviaLog.d(MultipleVideoPlayer.class.getSimpleName(), "player width:" + getMeasuredWidth() + ",player height:" + getMeasuredHeight());
                    TordaviaLog.d(MultipleVideoPlayer.class.getSimpleName(), "player parent width:" + ((LinearLayout) getParent()).getWidth() + ",player parent height:" + ((LinearLayout) getParent()).getHeight());
                    if (getMeasuredHeight() != BaseApplication.displayMetrics.widthPixels
                            && getMeasuredWidth() != BaseApplication.displayMetrics.heightPixels) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
                        lp.height = BaseApplication.displayMetrics.widthPixels;
                        MultipleVideoPlayer.this.setLayoutParams(lp);
                        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Every overlay and container is set to the player's measured
                                // size, so they fill the landscape player.
                                ViewGroup.LayoutParams lp = landscapeView.getLayoutParams();
                                lp.width = getMeasuredWidth();
                                lp.height = getMeasuredHeight();
                                landscapeView.setLayoutParams(lp);
                                if (coverView != null) {
                                    lp = coverView.getLayoutParams();
                                    lp.width = getMeasuredWidth();
                                    lp.height = getMeasuredHeight();
                                    coverView.setLayoutParams(lp);
                                }
                                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) videoViewPager.getLayoutParams();
                                lp2.width = getMeasuredWidth();
                                lp2.height = getMeasuredHeight();
                                videoViewPager.setLayoutParams(lp2);
                                RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) findViewById(R.id.player_parent).getLayoutParams();
                                lp3.width = getMeasuredWidth();
                                lp3.height = getMeasuredHeight();
                                findViewById(R.id.player_parent).setLayoutParams(lp3);
                                // ll_liveview receives the same LayoutParams instance as
                                // player_parent, so both share one width and height.
                                findViewById(R.id.ll_liveview).setLayoutParams(lp3);
                                // Subclass hook, called once the children have their landscape
                                // size.
                                initLandscapeTextureViewSize();
                                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    } else {
                        ViewGroup.LayoutParams lp = landscapeView.getLayoutParams();
                        lp.width = getMeasuredWidth();
                        lp.height = getMeasuredHeight();
                        landscapeView.setLayoutParams(lp);
                        if (coverView != null) {
                            lp = coverView.getLayoutParams();
                            lp.width = getMeasuredWidth();
                            lp.height = getMeasuredHeight();
                            coverView.setLayoutParams(lp);
                        }
                        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) videoViewPager.getLayoutParams();
                        lp2.width = getMeasuredWidth();
                        lp2.height = getMeasuredHeight();
                        videoViewPager.setLayoutParams(lp2);
                        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) findViewById(R.id.player_parent).getLayoutParams();
                        lp3.width = getMeasuredWidth();
                        lp3.height = getMeasuredHeight();
                        findViewById(R.id.player_parent).setLayoutParams(lp3);
                        findViewById(R.id.ll_liveview).setLayoutParams(lp3);
                        initLandscapeTextureViewSize();
                    }
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            // Covers a first call made in portrait, when no landscape switch has saved a copy yet.
            if(portraitLayoutParams == null){
                setPortraitLayoutParams((LinearLayout.LayoutParams) getLayoutParams());
            }
            // Gives the live view a width of 1.6 times its height. For example, playerWidth 500
            // gives 800 by 500. A value of zero or less leaves the live view's size as it is.
            if (playerWidth > 0) {
                ViewGroup.LayoutParams lp = liveView.getLayoutParams();
                lp.width = (int) (playerWidth * 1.6f);
                lp.height = playerWidth;
                liveView.setLayoutParams(lp);
            }

            // Restores the saved portrait size and margins and clears the flag, so the next
            // landscape call saves a fresh copy.
            setLayoutParams(portraitLayoutParams);
            landscapeApplied = false;
            initTextureViewSize();
        }
    }

    /**
     * Pauses when playing. A paused or completed clip is resumed with continuePlay, and the
     * completed check always reads the single player.
     */
    public void playerStatusSwitch() {
        if (isPlayerPlayingState()) {
            playerView.pausePlay();
        } else if (isPlayerPauseState() || isPlayerCompleteState()) {
            playerView.continuePlay();
        }
    }

    public void setQuality(String quality) {
        if (portraitView != null) {
            portraitView.setQuality(quality);
        }
        if (landscapeView != null) {
            landscapeView.setQuality(quality);
        }
    }

    public void setTimeSpeed(String timeSpeedStr) {
        if (portraitView != null) {
            portraitView.setTimeSpeed(timeSpeedStr);
        }
        if (landscapeView != null) {
            landscapeView.setTimeSpeed(timeSpeedStr);
        }
    }

    /**
     * Reads only the single player, whatever the mode. It accepts exactly the codes that the
     * single-mode playing, pause and complete checks use.
     */
    public boolean isPlayerAvailableState() {
        return playerView.getPlayState() == 4
                || playerView.getPlayState() == 6
                || playerView.getPlayState() == 5
                || playerView.getPlayState() == 7
                || playerView.getPlayState() == 8;
    }

    /**
     * In single mode, play-state codes 4 and 6 count as playing here. In pager mode the adapter
     * answers for the current page.
     */
    public boolean isPlayerPlayingState() {
        if (getPosition() < 0) {
            return playerView.getPlayState() == 4
                    || playerView.getPlayState() == 6;
        } else {
            return d4shMultipleAdapter.isPlayerPlayingState();
        }
    }

    public boolean isPlayerPauseState() {
        if (getPosition() < 0) {
            return playerView.getPlayState() == 5
                    || playerView.getPlayState() == 7;
        } else {
            return d4shMultipleAdapter.isPlayerPauseState();
        }
    }

    public boolean isPlayerCompleteState() {
        return playerView.getPlayState() == 8;
    }


    public VideoPlayerView getPlayerView() {
        return playerView;
    }

    public H3TextureView getLiveView() {
        return liveView;
    }


    public void startRecord(String recordPath) {
        playerView.startRecord(recordPath);
    }

    public String stopRecord() {
        return playerView.stopRecord();
    }

    /**
     * Pauses the single player even in pager mode. The spinner is cleared by onPrepared,
     * onSeekCompleted and continueVideo with type 1.
     */
    public void showLoadingView() {
        playerView.pausePlay();
        pllv.setVisibility(VISIBLE);
        pllv.startLoadingAnimation();
        loading = true;
    }

    /**
     * Does nothing when the spinner is already hidden, and loading stays as it was.
     */
    public void hideLoadingView() {
        if (pllv.getVisibility() == View.VISIBLE) {
            pllv.setVisibility(GONE);
            pllv.cancelLoadingAnimation();
            loading = false;
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void pausePlay() {
        if (getPosition() < 0) {
            playerView.pausePlay();
        } else {
            d4shMultipleAdapter.pausePlay();
        }
    }

    /**
     * Always pauses the single player, without checking the mode.
     */
    public void pausePlaySingle() {
        playerView.pausePlay();
    }

    public void continuePlay() {
        if (getPosition() < 0) {
            playerView.continuePlay();
        } else {
            d4shMultipleAdapter.continuePlay();
        }
    }

    public void seekCompletePlay(long progress) {
        if (getPosition() < 0) {
            playerView.seekCompletePlay(progress);
        } else {
            d4shMultipleAdapter.seekCompletePlay(progress);
        }
    }

    /**
     * showLoadingView pauses the single player before the seek; onSeekCompleted hides the spinner
     * again.
     */
    public void seekCompletePlay(long progress, boolean showLoading) {
        if (showLoading) {
            showLoadingView();
        }
        if (getPosition() < 0) {
            playerView.seekCompletePlay(progress);
        } else {
            d4shMultipleAdapter.seekCompletePlay(progress);
        }
    }

    public boolean isMute() {
        if (getPosition() < 0) {
            return playerView.isMute();
        } else {
            return d4shMultipleAdapter.isMute();
        }
    }

    /**
     * Pager mode always reports false; only the single player can be live.
     */
    public boolean isLive() {
        if (getPosition() < 0) {
            return playerView.isLive();
        } else {
            return false;
        }
    }

    /**
     * Reads the single player only, in either mode.
     */
    public int getVolume(boolean isSource) {
        return playerView.getVolume(isSource);
    }

    public void switchMuteVolume() {
        if (getPosition() < 0) {
            playerView.switchMuteVolume();
        } else {
            d4shMultipleAdapter.switchMuteVolume();
        }
    }

    public void openMuteVolume() {
        TordaviaLog.d("openMuteVolume:" + getPosition());
        if (getPosition() < 0) {
            playerView.openMute();
        } else {
            d4shMultipleAdapter.openMute();
        }
    }

    public void closeMuteVolume() {
        TordaviaLog.d("closeMuteVolume:" + getPosition());
        if (getPosition() < 0) {
            playerView.closeMute();
        } else {
            d4shMultipleAdapter.closeMute();
        }
    }

    public void refreshSetMuteVolume() {
        TordaviaLog.d("getPosition:" + getPosition());
        if (getPosition() < 0) {
            playerView.refreshSetMuteVolume();
        } else {
            d4shMultipleAdapter.refreshSetMuteVolume();
        }
    }

    /**
     * Shows the black background and wraps the caller's listener, so the player's extra cover
     * views are cleared before the caller's handler runs. listener is called without a null check.
     */
    public void addPowerOffView(View.OnClickListener listener) {
        liveViewBackground.setVisibility(View.VISIBLE);
        playerView.addPowerOffView((v) -> {
            playerView.clearRootChildOtherView();
            listener.onClick(v);
        });
    }

    public String getRecordFilePath() {
        return playerView.getRecordFilePath();
    }

    public Bitmap getCurrentBitmap() {
        if (getPosition() < 0) {
            return playerView.getCurrentBitmap();
        } else {
            return d4shMultipleAdapter.getCurrentBitmap();
        }
    }

    /**
     * Copies width, height and the four margins into new params. Other fields, such as weight and
     * gravity, take the defaults of the two-argument constructor.
     */
    private void setPortraitLayoutParams(LinearLayout.LayoutParams lp) {
        portraitLayoutParams = new LinearLayout.LayoutParams(lp.width, lp.height);
        portraitLayoutParams.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
    }


    public void clearCoverView() {
        clearAbsoluteCoverView();
    }

    public void clearCoverView(int index) {
        clearAbsoluteCoverView();

    }

    /**
     * Removes a child only when there are more children than the fixed count, so the inflated base
     * views are not removed this way.
     */
    public void clearCoverViewByIndex(int index) {
        if (getChildCount() > fixedViewCount) {
            removeView(getChildAt(index));
        }
    }

    /**
     * Removes the first child after the fixed ones; with 7 children that is the child at index 5.
     * It also drops the coverView reference.
     */
    public void clearCoverViewByIndex() {
        if (getChildCount() > fixedViewCount) {
            removeView(getChildAt(fixedViewCount));
            coverView = null;
        }
    }

    /**
     * 清空在MultipleVideoPlayer中的子view
     */
    public void clearAbsoluteCoverView() {
        if (coverView != null) {
            removeView(coverView);
            coverView = null;
        }
    }

    public void removePlayerBlackBackground() {
        liveViewBackground.setVisibility(GONE);
        playerView.clearRootChildOtherView();
    }

    /**
     * Pairs with removePlayerBlackBackground: one shows the live background and adds the player's
     * black cover layout, the other hides it and clears the player's extra views.
     */
    public void addPlayerBlackBackground() {
        liveViewBackground.setVisibility(View.VISIBLE);
        playerView.addCoverView(R.layout.tordavia_player_black_background_cover_view);
    }


    /**
     * Shows exactly one of the live container and the single player.
     */
    public void setLiveViewVisible(boolean isLiveVisible){
        (llLiveView).setVisibility(isLiveVisible ? VISIBLE : GONE);
        playerView.setVisibility(isLiveVisible ? GONE : VISIBLE);
    }


    /**
     * 只需要在Activity中传递对应的布局资源
     *
     * @param resource 自定义的布局资源
     * @return View
     */
    public View addCoverView(Integer resource) {
        // A null resource changes nothing and returns null. Otherwise the old cover is replaced
        // and the black background added. In landscape the cover is inflated unattached and added
        // at the current measured size, so it fills the resized player. In portrait it is inflated
        // attached, and the last child is taken as the cover, since inflate returns this view
        // rather than the new one. The method returns this, not the cover.
        if (resource != null) {
            clearCoverView();
            addPlayerBlackBackground();
            if (getContext().getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                coverView = LayoutInflater.from(getContext()).inflate(
                        resource, this, false);
                addView(coverView, new RelativeLayout.LayoutParams(getMeasuredWidth(),
                        getMeasuredHeight()));
            } else {
                LayoutInflater.from(getContext()).inflate(resource, this);
                coverView = this.getChildAt(this.getChildCount() - 1);
            }
            return this;
        }
        return null;
    }


    /**
     * 指定要添加的视频类型和黑色背景的类型
     *
     * @param videoRes      视频需要的布局
     * @param backgroundRes 背景需要的类型
     * @return
     */
    public View addCoverWithBackgroundView(Integer videoRes, Integer backgroundRes) {
        // Unlike addCoverView, the background layout is added to the player without showing the
        // live background view. A null videoRes still clears the cover and applies backgroundRes.
        // Both paths return this.
        if (videoRes != null) {
            clearCoverView();
            playerView.addCoverView(backgroundRes);
            if (getContext().getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                coverView = LayoutInflater.from(getContext()).inflate(
                        videoRes, this, false);
                addView(coverView, new RelativeLayout.LayoutParams(getMeasuredWidth(),
                        getMeasuredHeight()));
            } else {
                LayoutInflater.from(getContext()).inflate(videoRes, this);
                coverView = this.getChildAt(this.getChildCount() - 1);
            }
            return this;
        } else {
            clearCoverView();
            playerView.addCoverView(backgroundRes);
        }
        return this;
    }

    /**
     * position is a child index in this layout, not a pager page. Inflating against this layout
     * without attaching gives the cover RelativeLayout params, which addView keeps.
     */
    public View addCoverView(Integer resource, int position) {
        if (resource != null) {
            clearCoverView(position);
            coverView = LayoutInflater.from(getContext()).inflate(
                    resource, this, false);
            addView(coverView, position);
            return this;
        } else {
            return null;
        }
    }

    /**
     * In single mode a speed above 2 plays at 1x and swaps CLOUD_STORAGE for CLOUD_DOUBLE in the
     * URL, while 2 or below swaps it back. The URL is only reloaded if the player is playing: for
     * speed 4 it restarts from 0, and for 1.5 it resumes at the current position. A paused player
     * only gets the new rate. startVideo then forces 1x again for event videos.
     */
    public void setTimesSpeed(float speed) {
        TordaviaLog.d(MultipleVideoPlayer.class.getSimpleName(),"setTimesSpeed:" + speed);
        if (getPosition() < 0) {
            // Speeds above 2x play at 1x on a double-speed stream
            float playSpeed = speed > 2.0f ? 1.0f : speed;
            playerView.setPlaySpeed(playSpeed);
            if (playerView.isPlayerPlayingState()) {
                TordaviaLog.d(MultipleVideoPlayer.class.getSimpleName(),"pausePlay");
                playerView.pausePlay();
                long progress = playerView.getCurrentPosition();
                VideoData videoData = playerView.getCurrentPlayingVideoData();
                if (videoData != null) {
                    if (speed > 2.0f) {
                        if (videoData.getUrl().contains("CLOUD_STORAGE")) {
                            videoData.setUrl(videoData.getUrl().replace("CLOUD_STORAGE", "CLOUD_DOUBLE"));
                        }
                    }else{
                        if(videoData.getUrl().contains("CLOUD_DOUBLE")){
                            videoData.setUrl(videoData.getUrl().replace("CLOUD_DOUBLE", "CLOUD_STORAGE"));
                        }
                    }
                    videoData.setProgress(speed > 2.0f ? 0 : progress);
                    TordaviaLog.d(MultipleVideoPlayer.class.getSimpleName(),"startVideo,url:" + videoData.getUrl());
                    startVideo(videoData);
                }
            }
        } else {
            d4shMultipleAdapter.setTimesSpeed(speed);
        }
    }


    /**
     * Applies the same marker swap as setTimesSpeed but always keeps startPosition. In pager mode
     * only the speed reaches the adapter, and url and startPosition are not used.
     */
    public void startVideo(String url, float speed, int startPosition) {
        if (getPosition() < 0) {
            float playSpeed = speed > 2.0f ? 1.0f : speed;
            playerView.setPlaySpeed(playSpeed);
            if (speed > 2.0f) {
                if (url.contains("CLOUD_STORAGE")) {
                    url = url.replace("CLOUD_STORAGE", "CLOUD_DOUBLE");
                }
            }else{
                if(url.contains("CLOUD_DOUBLE")){
                    url = url.replace("CLOUD_DOUBLE", "CLOUD_STORAGE");
                }
            }
            VideoData videoData = new VideoData("", url, 0, startPosition);
            startVideo(videoData);
        } else {
            d4shMultipleAdapter.setTimesSpeed(speed);
        }
    }

    /**
     * In pager mode, outside landscape and not on the last page, it advances one page; otherwise
     * the adapter restarts the current clip. With 3 pages, page 1 moves to page 2 and page 2
     * restarts.
     */
    public void reStartPlay() {
        if (getPosition() < 0) {
            playerView.reStartPlay();
        } else {
            if (d4shMultipleAdapter.getCount() - 1 != videoViewPager.getCurrentItem()
                    && !isLandScape) {
                videoViewPager.setCurrentItem(videoViewPager.getCurrentItem() + 1);
            } else {
                d4shMultipleAdapter.reStartPlay();
            }
        }
    }

    @Override
    public void onInitSuccess() {
        if (playerListener != null) {
            playerListener.onInitSuccess();
        }
    }


    /**
     * Callbacks with empty bodies, here and below, are accepted and dropped; they reach neither
     * the spinner nor playerListener.
     */
    @Override
    public void onPreparedChildVideo(String videoTime, int cutTimes, int type) {

    }

    @Override
    public void onPlayerStartPlay(boolean refreshCover) {

    }

    @Override
    public void onError(String status) {

    }

    @Override
    public void onFullScreen() {

    }

    @Override
    public void onNormalScreen() {

    }

    /**
     * Also reached through onChildVideoPrepared, so a prepared pager page clears the spinner as
     * well.
     */
    @Override
    public void onPrepared() {
        hideLoadingView();
        if (playerListener != null) {
            playerListener.onPrepared();
        }
    }

    @Override
    public void switchVideoState(int mediaStatus) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void speed(String speed) {

    }

    @Override
    public void onStartPlay() {
        if (playerListener != null) {
            playerListener.onStartPlay();
        }
    }

    @Override
    public void onReStart() {
        if (playerListener != null) {
            playerListener.onRestart();
        }
    }

    /**
     * Writes 5, one of the codes isPlayerPauseState accepts in single mode, straight into the
     * player's state before notifying the host.
     */
    @Override
    public void onPausePlay() {
        playerView.mPlayState = 5;
        if (playerListener != null) {
            playerListener.onPausePlay();
        }
    }

    @Override
    public void onCompleted() {
        if (playerListener != null) {
            playerListener.onCompleted();
        }
    }

    @Override
    public void preparedVideo(String videoTime, int startTimes, int type) {
        if (playerListener != null) {
            playerListener.preparedVideo(videoTime,startTimes,type);
        }
    }

    /**
     * Only type 1 hides the spinner. Every type is forwarded, but the type value itself is not
     * passed on.
     */
    @Override
    public void continueVideo(int type) {
        if (type == 1) {
            hideLoadingView();
        }
        if (playerListener != null) {
            playerListener.continueVideo();
        }
    }

    /**
     * Logs on every progress callback before forwarding.
     */
    @Override
    public void playing(String videoTime, long position) {
        TordaviaLog.d(getClass().getSimpleName(), "videoTime:" + videoTime + ", position:" + position);
        if (playerListener != null) {
            playerListener.playing(videoTime, position);
        }
    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onVideoScaleState(int state) {

    }

    /**
     * Same forwarding as the gesture layer's click handler, so clicks from either source reach the
     * host the same way.
     */
    @Override
    public void onVideoClick() {
        if (playerListener != null) {
            playerListener.onVideoClick();
        }
    }

    /**
     * Hides the spinner shown by seekCompletePlay with showLoading, then notifies the host.
     */
    @Override
    public void onSeekCompleted() {
        hideLoadingView();
        if (playerListener != null) {
            playerListener.onSeekCompleted();
        }
    }

    @Override
    public void onVideoLongClick() {
        if (playerListener != null) {
            playerListener.onVideoLongClick();
        }
    }

    @Override
    public void onVideoLongClickEnd() {
        if (playerListener != null) {
            playerListener.onVideoLongClickEnd();
        }
    }

    @Override
    public void onChildVideoPrepared() {
        onPrepared();
    }

    @Override
    public void onChildVideoPlaying(String videoTime, long position, int cutTimes) {

    }

    /**
     * Wraps around after the last page: with 3 pages, page 2 moves to page 0. reStartPlay, by
     * contrast, restarts on the last page.
     */
    @Override
    public void nextVideo() {
        videoViewPager.setCurrentItem((videoViewPager.getCurrentItem() + 1) % d4shMultipleAdapter.getCount());
    }


    /**
     * Always applies to the single player, even in pager mode.
     */
    public void setVolume(float volume) {
        if(playerView != null){
            playerView.setVolume(volume);
        }
    }


    /**
     * Empty hook for subclasses, called at the end of each portrait setConfiguration after the
     * saved size is restored.
     */
    public void initTextureViewSize(){

    }

    /**
     * Empty hook for subclasses, called after the landscape pass has sized the overlays and
     * containers.
     */
    public void initLandscapeTextureViewSize(){

    }


    /**
     * Runs in the constructor after the gesture layer is set up and before the loading view
     * exists.
     */
    public abstract void initCorners();

    /**
     * The last construction step, called after the whole layout and the loading view are in place.
     */
    public abstract void initOtherView(Context context);
}
