/*
 * Inflates a menu tile and drives it from nullable arguments. One data setter swaps the icon,
 * text, edit mask and divider, and shows or hides a background image. That image has an animator
 * set, loaded once and bound to it. The animator restarts whenever a background resource is given
 * and is cancelled when it is null, so repeated data calls never leave two runs going. Click and
 * touch handlers go on the inner panel rather than on this layout, and every touch passing through
 * this view asks the parent not to intercept it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.feeder;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.tordavia.android.activities.cozy.widget.WaveView;
import com.tordavia.oversea.R;

public class TordaviaFeederDeviceHomeMenuView extends RelativeLayout {

    private WaveView wvMenu;

    private ImageView k2MenuIcon;

    private ImageView feederDeviceHomeMenuBackgroundAnimImageView;
    /**
     * Loaded and bound to the background image once in initView; the start and cancel helpers
     * below reuse this single instance.
     */
    private AnimatorSet feederDeviceHomeMenuBackgroundAnimatorSet;

    private RelativeLayout k2MenuPanel;

    private TextView k2MenuText;

    private View k2MenuMask;

    private View viewDivider;

    public TordaviaFeederDeviceHomeMenuView(Context context) {
        this(context, null);
    }

    public TordaviaFeederDeviceHomeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TordaviaFeederDeviceHomeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 通过inflate方法来渲染布局文件
        initView(context);
    }

    private void initView(final Context context) {
        // Inflating with this as the root attaches the layout's children to this view, so every
        // findViewById call below depends on it.
        LayoutInflater.from(context).inflate(R.layout.tordavia_feeder_device_home_menu_view, this);

        wvMenu = findViewById(R.id.wv_menu);

        k2MenuIcon = findViewById(R.id.k2_menu_icon);

        k2MenuText = findViewById(R.id.k2_menu_text);

        k2MenuMask = findViewById(R.id.k2_menu_mask);

        k2MenuPanel = findViewById(R.id.k2_menu_panel);

        viewDivider = findViewById(R.id.view_divider);

        feederDeviceHomeMenuBackgroundAnimImageView = findViewById(R.id.feeder_device_home_menu_background_anim_image_view);
        feederDeviceHomeMenuBackgroundAnimatorSet = (AnimatorSet)AnimatorInflater.loadAnimator(context, R.animator.tordavia_feeder_device_home_menu_background_animator_set);
        feederDeviceHomeMenuBackgroundAnimatorSet.setTarget(feederDeviceHomeMenuBackgroundAnimImageView);
    }

    /**
     * Null arguments leave their views unchanged, except backgroundAnimResId. A null there hides
     * the background image and stops its animation, while a resource id shows it and restarts the
     * animation.
     */
    public void setFeederDeviceHomeMenuData(@DrawableRes Integer iconResId, @DrawableRes Integer backgroundAnimResId, String text, Boolean editModeMaskVisibleOrNot, Boolean showDivider) {
        if (iconResId != null) {
            k2MenuIcon.setImageResource(iconResId);
        }

        if (backgroundAnimResId != null) {
            feederDeviceHomeMenuBackgroundAnimImageView.setVisibility(VISIBLE);
            feederDeviceHomeMenuBackgroundAnimImageView.setImageResource(backgroundAnimResId);

            startFeederDeviceHomeMenuBackgroundAnim();
        } else {
            feederDeviceHomeMenuBackgroundAnimImageView.setVisibility(GONE);

            cancelFeederDeviceHomeMenuBackgroundAnim();
        }

        if (text != null) {
            k2MenuText.setText(text);
        }

        if (editModeMaskVisibleOrNot != null) {
            k2MenuMask.setVisibility(editModeMaskVisibleOrNot ? VISIBLE : GONE);
        }

        if (showDivider != null) {
            viewDivider.setVisibility(showDivider ? VISIBLE : GONE);
        }
    }

    /**
     * A null listener is skipped, so a listener set earlier stays on the panel; this method cannot
     * clear one.
     */
    public void setFeederDeviceHomeMenuViewClickListener(View.OnClickListener onClickListener,
                                                         View.OnTouchListener onTouchListener) {
        if (onClickListener != null) {
            k2MenuPanel.setOnClickListener(onClickListener);
        }

        if (onTouchListener != null) {
            k2MenuPanel.setOnTouchListener(onTouchListener);
        }
    }

    private void startFeederDeviceHomeMenuBackgroundAnim() {
        // Cancelling a running set first makes each data call restart the animation from its first
        // frame.
        if (feederDeviceHomeMenuBackgroundAnimatorSet.isRunning()) {
            feederDeviceHomeMenuBackgroundAnimatorSet.cancel();
        }

        feederDeviceHomeMenuBackgroundAnimatorSet.start();
    }

    private void cancelFeederDeviceHomeMenuBackgroundAnim() {
        if (feederDeviceHomeMenuBackgroundAnimatorSet.isRunning()) {
            feederDeviceHomeMenuBackgroundAnimatorSet.cancel();
        }
    }

    /**
     * 是否拦截
     * 拦截:会走到自己的 onTouchEvent方法里面来
     * 不拦截:事件传递给子类
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Sent on every event, ACTION_DOWN included, so a scrolling parent does not take over a
        // gesture that starts on this tile; interception itself still follows the default
        // behaviour.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
}
