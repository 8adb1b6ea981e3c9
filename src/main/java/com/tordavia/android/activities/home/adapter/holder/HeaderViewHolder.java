/*
 * Binds the list header. It styles the page indicator and holds a spinning load icon that
 * startLoad shows and stopLoad hides. It also turns vertical drag deltas into the height of a
 * pull-to-refresh strip kept below 50 dp. When the drag ends with the strip above 80 % of that
 * cap, a local broadcast requests a device update, and the strip collapses to 0 either way.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.base.adapter.BaseTouchViewHolder;
import com.tordavia.android.activities.home.adapter.model.HeaderCard;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;
import com.viewpagerindicator.CirclePageIndicator;

public class HeaderViewHolder extends BaseTouchViewHolder<HeaderCard> implements View.OnClickListener{

    private ImageView loadView;
    private View refreshView;
    /**
     * 50 dp in pixels; the strip height is kept from 0 up to, but not including, this value.
     */
    private int maxRefreshViewHeight;

    public HeaderViewHolder(Activity mActivity, View itemView) {
        super(mActivity, itemView);
        CirclePageIndicator circle = (CirclePageIndicator) itemView.findViewById(R.id.indicator);
        circle.setPageColor(CommonUtils.getColorById(R.color.white));
        circle.setFillColor(CommonUtils.getColorById(R.color.blue));
        circle.setIndicatorStyle(1);

        loadView = itemView.findViewById(R.id.icon_device_load);
        // Starts hidden; startLoad and stopLoad toggle it.
        loadView.setVisibility(View.INVISIBLE);

        refreshView = itemView.findViewById(R.id.header_refresh_view);
        maxRefreshViewHeight = (int) DeviceUtils.dpToPixel(mActivity, 50f);

        itemView.findViewById(R.id.dev_add).setOnClickListener(this);
    }

    public void startLoad(){
        loadView.setVisibility(View.VISIBLE);
        // The rotation starts 200 ms later and only if the icon is still visible then, so a
        // stopLoad within that delay prevents the animation.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(loadView.getVisibility() == View.VISIBLE) {
                    Animation rotateAnim = AnimationUtils.loadAnimation(mActivity, R.anim.scan_rotate);
                    loadView.startAnimation(rotateAnim);
                }
            }
        },200);
    }

    public void stopLoad(){
        loadView.clearAnimation();
        loadView.setVisibility(View.INVISIBLE);
    }

    public void onRefreshViewMove(float deltaY){
        float currentHeight = refreshView.getHeight();
        // 0xFFFF marks the end of the drag gesture
        if(deltaY == 0xFFFF){
            // With the 50 dp cap the strip must be taller than 40 dp for the refresh broadcast; it
            // is reset to 0 after either outcome.
            if(refreshView.getHeight() > 0.8 * maxRefreshViewHeight){
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
                Intent fitDevUpdateIntent = new Intent("com.tordavia.android.DEVICE_UPDATE");
                localBroadcastManager.sendBroadcast(fitDevUpdateIntent);
            }
            updateRefreshViewHeight(0);
        }else {
            // Deltas add to the current height; a result at or above the cap, or below 0, is
            // ignored rather than clamped, so with a 100 px cap a height of 90 plus 15 stays 90.
            currentHeight += deltaY;
            if(currentHeight < maxRefreshViewHeight && currentHeight >= 0){
                updateRefreshViewHeight((int) currentHeight);
            }
        }
    }

    private void updateRefreshViewHeight(int height){
        // The cast needs the strip's parent to be a LinearLayout; setting the params back makes
        // the new height take effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) refreshView.getLayoutParams();
        layoutParams.height = height;
        refreshView.setLayoutParams(layoutParams);
    }

    @Override
    public void updateData(HeaderCard headerCard) {

    }

    @Override
    public void onClick(View v) {
    }
}
