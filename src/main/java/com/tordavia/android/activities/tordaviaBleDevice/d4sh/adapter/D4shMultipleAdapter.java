/*
 * Plays a list of video URLs in a ViewPager, with one video player per page. The list comes either
 * from video segments, with one URL derived per segment, or from a URL list handed in directly as
 * album videos. Pages built in instantiateItem are kept in viewMap by pager position until
 * destroyItem removes them. Most public control methods walk that map and act either on the page
 * whose key equals currentPosition or on every live page, so setCurrentView must be called
 * whenever the pager moves. Player events reach the outer VideoListener only from the current
 * page, except clicks, and segment playback above 2x swaps the URL to a double-speed stream and
 * plays it at 1x.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.media.video.player.ijkplayer.VideoData;
import com.tordavia.android.media.video.player.ijkplayer.VideoListener;
import com.tordavia.android.media.video.player.ijkplayer.VideoPlayerView;
import com.tordavia.android.media.video.player.ijkplayer.VideoUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class D4shMultipleAdapter extends PagerAdapter {

    /**
     * Live pages keyed by pager position. An entry exists only between instantiateItem and
     * destroyItem, so the control methods do nothing for pages the pager has not created yet.
     */
    public Map<Integer, View> viewMap = new HashMap<>();
    public Context context;
    public List<TordaviaVideoSegment> videoSegmentList;
    /**
     * Both constructors replace this initial list, and getCount reads its size, so it must hold
     * exactly one URL per page.
     */
    public List<String> videoUrlList = new ArrayList<>();

    /**
     * Page index that the controls and forwarded callbacks treat as active. Only setCurrentView
     * changes it, and it starts at 0.
     */
    public int currentPosition;
    /**
     * Requested speed for segment pages. Values above 2 are never given to the player directly;
     * startVideo and setTimesSpeed map them to 1 on the double-speed URL.
     */
    public float playSpeed;
    /**
     * Read only when an album page finishes initializing. The other mute methods act on the
     * players directly and leave this field unchanged.
     */
    public boolean isMute;
    /**
     * Set to true only by the URL-list constructor. It picks plain playback in setCurrentView and
     * onInitSuccess instead of the speed-aware startVideo.
     */
    public boolean albumVideo;

    public VideoListener videoListener;

    /**
     * Segment mode builds one URL per segment in list order, so page index equals segment index.
     * albumVideo and isMute stay false here.
     */
    public D4shMultipleAdapter(List<TordaviaVideoSegment> videoSegmentList, float playSpeed, Context context, VideoListener videoListener) {
        this.videoSegmentList = videoSegmentList;
        this.videoUrlList = new ArrayList<>();
        for (TordaviaVideoSegment tordaviaVideoSegment : videoSegmentList) {
            String videoUrl = VideoUtils.getVideoUrl(tordaviaVideoSegment.getMediaApi());
            videoUrlList.add(videoUrl);
        }
        this.playSpeed = playSpeed;
        this.context = context;
        this.videoListener = videoListener;
    }

    /**
     * Album mode stores the given list itself rather than a copy, so later changes to that list
     * change getCount. videoSegmentList stays null in this mode.
     */
    public D4shMultipleAdapter(float playSpeed, Context context, VideoListener videoListener, List<String> videoUrlList, boolean isMute) {
        this.albumVideo = true;
        this.videoUrlList = videoUrlList;
        this.playSpeed = playSpeed;
        this.context = context;
        this.isMute = isMute;
        this.videoListener = videoListener;
    }


    @Override
    public int getCount() {
        return videoUrlList.size();
    }

    /**
     * currentPosition is set before the loop so that callbacks fired by the restart already see
     * the new page as current. An album page restarts from its own URL. A segment page restarts
     * the URL its player already holds through startVideo, which reapplies playSpeed, and does
     * nothing if the player holds nothing. Any other live page that is playing is paused. If the
     * target page is not live yet, only currentPosition changes, and onInitSuccess starts it
     * later.
     */
    public void setCurrentView(int position) {
        this.currentPosition = position;
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            if (entry.getKey() == position) {
                VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
                VideoData currentPlayingVideoData = videoPlayerView.getCurrentPlayingVideoData();
                if (albumVideo) {
                    videoPlayerView.startVideo(new VideoData(
                            videoUrlList.get(position)
                    ));
                } else {
                    if (currentPlayingVideoData != null) {
                        startVideo(videoPlayerView, currentPlayingVideoData.getUrl(), playSpeed);
                    }
                }
            } else {
                VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
                if (videoPlayerView.isPlayerPlayingState()) {
                    videoPlayerView.pausePlay();
                }
            }
        }
    }

    /**
     * Sends the configuration to every live page. setCurrentConfiguration below sends it only to
     * the current page.
     */
    public void setConfiguration(Configuration configuration) {
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
            videoPlayerView.onConfigChanged(configuration);
        }
    }

    public void setCurrentConfiguration(Configuration configuration) {
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            if (currentPosition == entry.getKey()) {
                VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
                videoPlayerView.onConfigChanged(configuration);
            }
        }
    }

    /**
     * Seeks only the current page's player, and does nothing if that page is not live.
     */
    public void seekCompletePlay(long position) {
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            if (entry.getKey() == currentPosition) {
                VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
                videoPlayerView.seekCompletePlay(position);
            }
        }
    }

    public void reStartPlay() {
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            if (entry.getKey() == currentPosition) {
                VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
                videoPlayerView.reStartPlay();
            }
        }
    }

    /**
     * Returns null when the current page has not been instantiated.
     */
    public Bitmap getCurrentBitmap() {
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            if (entry.getKey() == currentPosition) {
                VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
                return videoPlayerView.getCurrentBitmap();
            }
        }
        return null;
    }

    /**
     * Toggles each live player separately, so pages that started in different mute states stay
     * different.
     */
    public void switchMuteVolume() {
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
            videoPlayerView.switchAdapterMuteVolume();
        }
    }

    public void openMute() {
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
            videoPlayerView.openMute();
        }
    }

    public void closeMute() {
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
            videoPlayerView.closeMute();
        }
    }

    public void refreshSetMuteVolume() {
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
            videoPlayerView.refreshSetMuteVolume();
        }
    }

    /**
     * Pauses every live page, while continuePlay below resumes only the current one.
     */
    public void pausePlay() {
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
            videoPlayerView.pausePlay();
        }
    }

    public void continuePlay() {
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            if (entry.getKey() == currentPosition) {
                VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
                videoPlayerView.continuePlay();
            }
        }
    }

    public void setDefaultParams(int width, int height) {
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
            videoPlayerView.setDefaultParams(width, height);
        }
    }

    /**
     * Asks the current page's player rather than reading the isMute field. Returns false when the
     * current page is not live.
     */
    public boolean isMute() {
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            if (entry.getKey() == currentPosition) {
                VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
                return videoPlayerView.isMute();
            }
        }
        return false;
    }

    public boolean isPlayerPlayingState() {
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            if (entry.getKey() == currentPosition) {
                VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
                return videoPlayerView.isPlayerPlayingState();
            }
        }
        return false;
    }

    public boolean isPlayerPauseState() {
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            if (entry.getKey() == currentPosition) {
                VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
                return videoPlayerView.isPlayerPauseState();
            }
        }
        return false;
    }

    /**
     * Stores the speed for pages started later. It reloads only the current page, and only if that
     * page is playing. For example, going from 1x to 4x on a CLOUD_STORAGE URL at 30000 ms sets
     * the player speed to 1, switches the URL to CLOUD_DOUBLE and restarts at 0. Going from 4x to
     * 1.5x sets speed 1.5, switches the URL back and restarts at the captured position. A paused
     * page only gets its player speed changed, and its URL is not swapped.
     */
    public void setTimesSpeed(float timesSpeed) {
        this.playSpeed = timesSpeed;
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            if (entry.getKey() == currentPosition) {
                VideoPlayerView videoPlayerView = entry.getValue().findViewById(R.id.video_player);
                videoPlayerView.setPlaySpeed(timesSpeed > 2 ? 1 : timesSpeed);
                if (videoPlayerView.isPlayerPlayingState()) {
                    videoPlayerView.pausePlay();
                    // This local variable hides the currentPosition field, so from here to the end
                    // of the block the name means the playback position, not the page index.
                    long currentPosition = videoPlayerView.getCurrentPosition();

                    VideoData currentPlayingVideoData = videoPlayerView.getCurrentPlayingVideoData();
                    if (currentPlayingVideoData != null) {
                        if (timesSpeed > 2) {
                            if (currentPlayingVideoData.getUrl().contains("CLOUD_STORAGE")) {
                                currentPlayingVideoData.setUrl(currentPlayingVideoData.getUrl().replace("CLOUD_STORAGE", "CLOUD_DOUBLE"));
                            }
                        } else {
                            if (currentPlayingVideoData.getUrl().contains("CLOUD_DOUBLE"))
                                currentPlayingVideoData.setUrl(currentPlayingVideoData.getUrl().replace("CLOUD_DOUBLE", "CLOUD_STORAGE"));
                        }

                        // Above 2x the captured position is dropped, and the double-speed stream
                        // is started from 0.
                        if (timesSpeed > 2) {
                            currentPosition = 0;
                        }
                        // The reused VideoData carries the captured position and the rewritten URL
                        // into startVideo.
                        currentPlayingVideoData.setProgress(currentPosition);
                        videoPlayerView.startVideo(currentPlayingVideoData);
                    }
                }
            }
        }
    }

    /**
     * Used for segment pages. For example, speed 3 with a URL containing CLOUD_STORAGE sets the
     * player speed to 1 and plays the CLOUD_DOUBLE URL, and speed 1 on a CLOUD_DOUBLE URL plays
     * the CLOUD_STORAGE URL at 1. A URL with neither marker plays unchanged. It always builds a
     * new VideoData from the URL instead of reusing the player's current one.
     */
    public void startVideo(VideoPlayerView videoPlayerView, String url, float playSpeed) {
        // Above 2x the player runs at 1x on the double-speed stream
        videoPlayerView.setPlaySpeed(playSpeed > 2 ? 1 : playSpeed);
        if (playSpeed > 2) {
            if (url.contains("CLOUD_STORAGE")) {
                url = url.replace("CLOUD_STORAGE", "CLOUD_DOUBLE");
            }
        } else {
            if (url.contains("CLOUD_DOUBLE"))
                url = url.replace("CLOUD_DOUBLE", "CLOUD_STORAGE");
        }

        videoPlayerView.startVideo(new VideoData(
                "", url, 0L, 0L
        ));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        // The layout is inflated without a parent because the container adds it a few lines below.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.base_tordavia_player, null);
        final VideoPlayerView videoPlayerView = linearLayout.findViewById(R.id.video_player);
        // Fixed default video size, set before the player has any content.
        videoPlayerView.setDefaultVideoWidthHeight(1728, 1080);
        videoPlayerView.setVideoListener(new VideoListener() {
            @Override
            public void speed(String speed) {

            }

            @Override
            public void onSeekCompleted() {

            }

            @Override
            public void onVideoScaleState(int videoScaleState) {

            }

            // Playback starts here, once the player reports it is initialized, not in
            // instantiateItem. Neighbour pages are started as well, then paused if they report
            // playing. The player is then sized to the full display metrics held by
            // BaseApplication.
            @Override
            public void onInitSuccess() {
                if (!albumVideo) {
                    startVideo(videoPlayerView, videoUrlList.get(position), playSpeed);
                } else {
                    videoPlayerView.startVideo(new VideoData(
                            videoUrlList.get(position)
                    ));
                    if (isMute) {
                        videoPlayerView.openMute();
                    } else {
                        videoPlayerView.closeMute();
                    }
                }
                // The page's position is fixed when the page is created, but currentPosition is
                // read when the event fires, so a page that has since become current is not
                // paused.
                if (position != currentPosition) {
                    if (videoPlayerView.isPlayerPlayingState()) {
                        videoPlayerView.pausePlay();
                    }
                }

                ViewGroup.LayoutParams videoPlayerViewLayoutParams = videoPlayerView.getLayoutParams();
                videoPlayerViewLayoutParams.width = BaseApplication.displayMetrics.widthPixels;
                videoPlayerViewLayoutParams.height = BaseApplication.displayMetrics.heightPixels;
                videoPlayerView.setLayoutParams(videoPlayerViewLayoutParams);
            }

            @Override
            public void onPrepared() {
                // Filtering on position keeps preloaded neighbour pages from sending their events
                // to the outer listener. The same check guards the callbacks below.
                if (videoListener != null) {
                    if (position == currentPosition) {
                        videoListener.onPrepared();
                    }
                }
            }

            @Override
            public void onBuffering(int progress) {

            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onReset() {
                if (videoListener != null) {
                    if (position == currentPosition) {
                        videoListener.onReset();
                    }
                }
            }

            @Override
            public void onStartPlay() {
                if (videoListener != null) {
                    if (position == currentPosition) {
                        videoListener.onStartPlay();
                    }
                }
            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onReStart() {

            }

            @Override
            public void onCompleted() {
                if (videoListener != null) {
                    if (currentPosition == position) {
                        videoListener.onCompleted();
                    }
                }
            }

            @Override
            public void onPlaying() {

            }

            @Override
            public void preparedVideo(String videoUrl, int preparedSpeed, int videoWidth) {
                if (videoListener != null) {
                    if (currentPosition == position) {
                        videoListener.preparedVideo(videoUrl, preparedSpeed, videoWidth);
                    }
                }
            }

            @Override
            public void continueVideo(int speed) {
                if (videoListener != null) {
                    if (currentPosition == position) {
                        videoListener.continueVideo(speed);
                    }
                }
            }

            @Override
            public void playing(String videoUrl, long playPosition) {
                if (videoListener != null) {
                    if (currentPosition == position) {
                        videoListener.playing(videoUrl, playPosition);
                    }
                }
            }

            @Override
            public void onNormalScreen() {

            }

            @Override
            public void onFullScreen() {

            }

            @Override
            public void onVideoClick() {
                // Clicks are forwarded from any page, with no current-position check.
                if (videoListener != null) {
                    videoListener.onVideoClick();
                }
            }

            @Override
            public void onVideoLongClick() {

            }

            @Override
            public void onVideoLongClickEnd() {

            }
        });
        // The page is registered before it is added to the container, and it replaces any earlier
        // view stored for the same position.
        viewMap.put(position, linearLayout);
        container.addView(linearLayout);
        return linearLayout;
    }


    /**
     * Removing the entry stops the control methods from reaching a player that has been detached.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        viewMap.remove(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, which reinitializes
     * and restarts all of their players.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
