/*
 * Adapts the base landscape control overlay for the D4sh player by hiding controls it does not use
 * and toggling the rest. initCustomSetting hides the live, speed, eat-video, screenshot and record
 * controls. setProgressTimeViewVisible and setMultipleProgressTimeViewVisible swap between a
 * progress-time display, with the other controls hidden, and the normal control set. setVideoType
 * stores the type and calls setSeekbarVisible, which uses videoSegmentSize to choose between a
 * single progress view and llSeekbarList. A null argument to any of the three visibility setters
 * changes nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.BaseTordaviaPlayerLandscapeRecordView;

/**
 * 横屏播放时右侧操作界面（曲线显示之上的图标）
 */
public class D4shVideoRecordPlayerLandscapeRecordView extends BaseTordaviaPlayerLandscapeRecordView {
    public D4shVideoRecordPlayerLandscapeRecordView(Context context) {
        this(context, null);
    }

    public D4shVideoRecordPlayerLandscapeRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public D4shVideoRecordPlayerLandscapeRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initCustomSetting() {
        // INVISIBLE rather than GONE hides these controls but keeps their layout space reserved.
        backLiveTextView.setVisibility(INVISIBLE);
        timesSpeedTextView.setVisibility(INVISIBLE);
        landscapeEatVideoTextView.setVisibility(INVISIBLE);
        landscapeScreenshotImageView.setVisibility(INVISIBLE);
        landscapeRecordImageView.setVisibility(INVISIBLE);
    }

    @Override
    public void setProgressTimeViewVisible(Boolean isHdVideoView) {
        if (isHdVideoView != null) {
            if (isHdVideoView) {
                //高清视频
                progressTimeView.setVisibility(View.VISIBLE);
                videoStopStartImageView.setVisibility(INVISIBLE);
                ivBackFull.setVisibility(INVISIBLE);
                recordTypeImageView.setVisibility(INVISIBLE);
                recordContentTextView.setVisibility(INVISIBLE);
                recordDateTimeTextView.setVisibility(INVISIBLE);
                twoOptionsSwitchView.setVisibility(INVISIBLE);
                ivVolumeLandscape.setVisibility(INVISIBLE);
                moreActionImageView.setVisibility(INVISIBLE);
                bottomView.setVisibility(INVISIBLE);

            } else {
                //流畅视频
                progressTimeView.setVisibility(INVISIBLE);
                videoStopStartImageView.setVisibility(View.VISIBLE);
                ivBackFull.setVisibility(View.VISIBLE);
                // For videoType 3 or 4 the record type, content, date-time and switch views are
                // not touched, so they keep their earlier visibility, for example INVISIBLE left
                // over from a previous true call.
                if (videoType != 3
                        && videoType != 4) {
                    // In the normal state recordTypeImageView is GONE while the content and
                    // date-time texts are shown.
                    recordTypeImageView.setVisibility(View.GONE);
                    recordContentTextView.setVisibility(View.VISIBLE);
                    recordDateTimeTextView.setVisibility(View.VISIBLE);
                    twoOptionsSwitchView.setVisibility(View.VISIBLE);
                }
                if (volumeLandscapeVisible) {
                    ivVolumeLandscape.setVisibility(View.VISIBLE);
                }
                if (moreActionBtnVisible) {
                    moreActionImageView.setVisibility(View.VISIBLE);
                }
                bottomView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setMultipleProgressTimeViewVisible(Boolean isHdVideoView) {
        if (isHdVideoView != null) {
            if (isHdVideoView) {
                //高清视频
                multipleProgressTimeView.setVisibility(View.VISIBLE);
                videoListSeekbar.setVisibility(INVISIBLE);
                videoStopStartImageView.setVisibility(INVISIBLE);
                landscapeRecordImageView.setVisibility(INVISIBLE);
                ivBackFull.setVisibility(INVISIBLE);
                recordTypeImageView.setVisibility(INVISIBLE);
                recordContentTextView.setVisibility(INVISIBLE);
                recordDateTimeTextView.setVisibility(INVISIBLE);
                twoOptionsSwitchView.setVisibility(INVISIBLE);
                ivVolumeLandscape.setVisibility(INVISIBLE);
                moreActionImageView.setVisibility(INVISIBLE);
                bottomView.setVisibility(INVISIBLE);

            } else {
                //流畅视频
                multipleProgressTimeView.setVisibility(View.GONE);
                videoListSeekbar.setVisibility(View.VISIBLE);
                videoStopStartImageView.setVisibility(View.VISIBLE);
                // landscapeRecordImageView stays INVISIBLE in both branches, as initCustomSetting
                // left it.
                landscapeRecordImageView.setVisibility(INVISIBLE);
                ivBackFull.setVisibility(View.VISIBLE);
                recordTypeImageView.setVisibility(View.GONE);
                recordContentTextView.setVisibility(View.VISIBLE);
                recordDateTimeTextView.setVisibility(View.VISIBLE);
                twoOptionsSwitchView.setVisibility(View.VISIBLE);
                // The volume icon is shown again only when volumeLandscapeVisible is set, as in
                // setProgressTimeViewVisible.
                if (volumeLandscapeVisible) {
                    ivVolumeLandscape.setVisibility(View.VISIBLE);
                }
                if (moreActionBtnVisible) {
                    moreActionImageView.setVisibility(View.VISIBLE);
                }
                bottomView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void setVideoType(int videoType) {
        // The stored type is read later by setProgressTimeViewVisible. Type 1 hides the seek
        // controls and any other type shows them: setVideoType(1) calls setSeekbarVisible(false),
        // and setVideoType(2) calls setSeekbarVisible(true).
        this.videoType = videoType;
        setSeekbarVisible(videoType != 1);
    }

    @Override
    public void setSeekbarVisible(Boolean isHdVideoView) {
        // true shows the play/pause button and one seek control; false hides the button and both
        // seek controls.
        if (isHdVideoView != null) {
            if (isHdVideoView) {
                videoStopStartImageView.setVisibility(View.VISIBLE);
                // videoSegmentSize picks the control: with 3 segments llSeekbarList is shown and
                // videoProgressView is GONE, while with 1 or 0 segments videoProgressView is shown
                // and the list is GONE.
                if (videoSegmentSize > 1) {
                    videoProgressView.setVisibility(View.GONE);
                    llSeekbarList.setVisibility(View.VISIBLE);
                } else {
                    videoProgressView.setVisibility(View.VISIBLE);
                    llSeekbarList.setVisibility(View.GONE);
                }
            } else {
                // Hiding leaves videoProgressView INVISIBLE but llSeekbarList GONE, so only the
                // single progress view keeps its space.
                videoStopStartImageView.setVisibility(INVISIBLE);
                videoProgressView.setVisibility(INVISIBLE);
                llSeekbarList.setVisibility(View.GONE);
            }

        }
    }

}
