/*
 * Shows a draggable panel that holds a header text, a RecyclerView of supported BLE devices and a
 * hint arrow. refreshOwnSupportDevice fills the list and derives maxCollapseHeight, the downward
 * offset that lets the panel slide so only the first rows stay in view. Every touch is intercepted
 * here: drags move the whole view's translationY within 0 to maxCollapseHeight, and on release
 * adsorbAnimator snaps it to the nearer end. When the snap finishes, the OnMenuClickListener gets
 * onHeightChange. setAdapterListener has to run before refreshOwnSupportDevice or a touch gesture,
 * because both use the adapter it creates.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.BleMenuAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.OwnSupportBleDeviceAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.BleMenuItem;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.BleDevice;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class BleConnectGuideMenuView extends FrameLayout implements BleMenuAdapter.OnClickListener {


    private Context mContext;
    private LinearLayout targetView;

    private RecyclerView rvK2Menu;
    private ImageView arrow;
    private BleMenuAdapter bleMenuAdapter;

    private AnimatorSet animatorSet;
    private List<BleMenuItem> menu;
    //3台设备为最大折叠
    private int maxCollapseHeight;
    /**
     * Resting offset that the last snap aimed for, or 0 after a reset; it is set before the
     * animation finishes, so getLastTranslationY reports the target rather than the current
     * position.
     */
    private int lastTranslationY;
    private int deviceType;

    /**
     * Largest finger movement in pixels, on each axis between down and up, that still counts as a
     * tap rather than a drag.
     */
    private int clickMaxDiff;
    private int downX;
    private int downY;
    private Activity activity;
    private OwnSupportBleDeviceAdapter ownSupportBleDeviceAdapter;
    private TextView tvSupportedDevice;
    /**
     * Number of device rows that stay visible; only lists longer than this can be collapsed or
     * dragged.
     */
    private int maxShowDevices = 3;
    private FrameLayout topBar;

    public BleConnectGuideMenuView(Context context) {
        super(context);
        initializeView(context);
    }

    public BleConnectGuideMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public BleConnectGuideMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(context);
    }

    /**
     * All three constructors end here. The context is cast to Activity, so this view must be
     * inflated with an Activity context.
     */
    private void initializeView(Context context) {
        this.menu = new ArrayList<>();
        activity = (Activity) context;
        mContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_ble_connect_guide_menu_view, this, true);
        // Inflating with attachToRoot true makes the layout's root the first child of this
        // FrameLayout, and that root must be a LinearLayout.
        targetView = (LinearLayout) getChildAt(0);
        topBar = findViewById(R.id.top_bar);
        tvSupportedDevice = findViewById(R.id.tv_supported_devices);
        rvK2Menu = findViewById(R.id.rv_support_device);
        arrow = findViewById(R.id.view_arrow);

        // Only a starting value; refreshOwnSupportDevice replaces it once the device count is
        // known.
        maxCollapseHeight = ArmsUtils.dip2px(context, 20);
        clickMaxDiff = ArmsUtils.dip2px(context, 10);
    }


    /**
     * Creates a new adapter on every call and attaches it with a vertical LinearLayoutManager.
     */
    public void setAdapterListener(OwnSupportBleDeviceAdapter.OnVersionLowItemClick listener) {
        ownSupportBleDeviceAdapter = new OwnSupportBleDeviceAdapter(mContext, listener);
        rvK2Menu.setLayoutManager(new LinearLayoutManager(mContext));
        rvK2Menu.setAdapter(ownSupportBleDeviceAdapter);
    }


    /**
     * With 5 devices the collapse height is 33dp × (5 − 3) = 66dp. The view is placed at that
     * offset, the arrow hint plays, and adsorbAnimator(true) animates from 66dp to 66dp. That call
     * causes no motion, but it saves the state and still fires onHeightChange. With 3 or fewer
     * devices the view sits at 0. An empty list hides the RecyclerView, shows the no-device prompt
     * and zeroes the offsets.
     */
    public void refreshOwnSupportDevice(List<BleDevice> supportDevices) {
        if (supportDevices.size() == 0) {
            tvSupportedDevice.setText(R.string.Have_not_main_device_prompt);
            rvK2Menu.setVisibility(GONE);
            maxCollapseHeight =0;
            setTranslationY(0);
            lastTranslationY = 0;
        } else {
            tvSupportedDevice.setText(R.string.Current_support_remote_connect_device);
            rvK2Menu.setVisibility(VISIBLE);
            ownSupportBleDeviceAdapter.setDatas(supportDevices);
            ownSupportBleDeviceAdapter.notifyDataSetChanged();

            maxCollapseHeight = ArmsUtils.dip2px(mContext, 33) * (supportDevices.size() - maxShowDevices);

            if (supportDevices.size() > maxShowDevices) {
                setTranslationY(maxCollapseHeight);
                startUpArrowAnimation();
                adsorbAnimator(true);
            } else {
                setTranslationY(0);
                lastTranslationY = 0;
            }
        }
    }

    public void makeArrowInvisible() {
        arrow.setVisibility(INVISIBLE);
    }

    public RecyclerView getMenuView() {
        return rvK2Menu;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    private OnMenuClickListener onMenuClickListener;


    @Override
    public void onViewTouchDown(int position) {

    }

    @Override
    public void onViewTouchUp(int position) {

    }

    private boolean touchTopBar(MotionEvent event) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        boolean touchLRBtn = event.getX() >= displayMetrics.widthPixels / 2 - ArmsUtils.dip2px(mContext, 21)
                && event.getX() <= displayMetrics.widthPixels / 2 + ArmsUtils.dip2px(mContext, 21);
        boolean touchTopBtn = event.getY() <= ArmsUtils.dip2px(mContext, 15) + targetView.getTranslationY()
                && event.getY() >= 0 + targetView.getTranslationY();

        //菜单项不超过4个时不提供折叠功能
        if (touchLRBtn && touchTopBtn) {
            return true && bleMenuAdapter.getData().size() > 4;
        } else {
            return false;
        }

    }

    /**
     * Returning true takes every gesture away from the child views, so the RecyclerView never
     * scrolls or handles row touches itself. Taps and drags are resolved in onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }


    /**
     * Y of the previous event, so each MOVE applies only the change since the last event rather
     * than the change since DOWN.
     */
    private int lastY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            // A new touch stops a running arrow hint and restores the arrow to full opacity, so
            // the arrow is not left half faded.
            case MotionEvent.ACTION_DOWN:
                lastY = (int) event.getY();
                downX = (int) event.getX();
                downY = (int) event.getY();

                if (animatorSet != null && animatorSet.isRunning()) {
                    animatorSet.cancel();
                    animatorSet = null;
                    arrow.setAlpha(1f);
                }

                break;
            case MotionEvent.ACTION_UP:

                // Tap test: the finger must move less than clickMaxDiff on both axes. For example,
                // 10dp is about 30px at 3× density.
                if (Math.abs(event.getY() - downY) < clickMaxDiff && Math.abs(event.getX() - downX) < clickMaxDiff) {
                    for (int i = 0; i < menu.size(); i++) {
                        View itemView = rvK2Menu.getLayoutManager().findViewByPosition(i);
                        if (itemView == null) {
                            continue;
                        }
                        RectF rectF = new RectF();
                        rectF.left = itemView.getLeft();
                        rectF.right = itemView.getRight();
                        rectF.top = itemView.getTop();
                        rectF.bottom = itemView.getBottom();

                        if (rectF.contains(event.getX(), event.getY())) {
                            if (!bleMenuAdapter.getData().get(i).isMask()) {
                                onViewClick(menu.get(i), i);
                            }
                        }
                    }
                }

                // Snap to the nearer end. With maxCollapseHeight 66, half is 33 (integer
                // division), so a release at 40 slides to 66 and a release at 20 slides to 0.
                // Nothing snaps when the list is short enough to show fully.
                if (getTranslationY() >= maxCollapseHeight / 2) {
                    if (ownSupportBleDeviceAdapter.getDatas().size() > maxShowDevices) {
                        adsorbAnimator(true);
                    }
                } else {
                    if (ownSupportBleDeviceAdapter.getDatas().size() > maxShowDevices) {
                        adsorbAnimator(false);
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:

                // Incremental drag. With translation 60, dy 10 and a maximum of 66, the sum 70 is
                // clamped to 66. A negative sum is clamped to 0.
                int dy = (int) (event.getY() - lastY);
                lastY = (int) event.getY();

                //只有变形的时候才去处理view 的移动
                if (ownSupportBleDeviceAdapter != null && ownSupportBleDeviceAdapter.getDatas().size() > maxShowDevices) {
                    if (getTranslationY() + dy < 0) {
                        setTranslationY(0);
                    } else if (getTranslationY() + dy > maxCollapseHeight) {
                        setTranslationY(maxCollapseHeight);
                    } else {
                        setTranslationY(getTranslationY() + dy);
                    }
                }else {
                    // A list that cannot collapse, or an adapter not yet set, pins the panel at 0
                    // whatever the drag.
                    setTranslationY(0);
                }

                break;
        }
        // Every action is consumed, so the view keeps getting MOVE and UP events after DOWN.
        return true;
    }

    /**
     * The one snap animation; starting a new snap cancels a running one so two animators never
     * drive translationY at once.
     */
    private ObjectAnimator translationAnimator;

    /**
     * 吸附动画
     */
    public void adsorbAnimator(boolean isUp) {
        DataHelper.setBooleanSF(mContext, "T4_MENU_STATUS", isUp);
        arrow.setImageResource(isUp ? R.drawable.t4_menu_arrow_up : R.drawable.t4_menu_arrow_down);

        if (translationAnimator != null && translationAnimator.isRunning()) {
            translationAnimator.cancel();
        }
        lastTranslationY = isUp ? maxCollapseHeight : 0;

        translationAnimator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), lastTranslationY);
        translationAnimator.setDuration(250);
        translationAnimator.setInterpolator(new AccelerateInterpolator());
        translationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onMenuClickListener.onHeightChange();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationAnimator.start();
    }


    /**
     * Callback for the host: onHeightChange follows each finished snap, and onMenuClick is
     * forwarded from onViewClick.
     */
    public interface OnMenuClickListener {
        void onHeightChange();

        void onMenuClick(BleMenuItem item, int position);

        void onKnowMoreDevices();
    }

    public void setArrowIcon(int resId) {
        arrow.setImageResource(resId);
    }


    @SuppressLint("WrongConstant")
    public void startUpArrowAnimation() {
        ValueAnimator translationAnimation = ObjectAnimator.ofFloat(arrow, "translationY", 0, -16);
        translationAnimation.setRepeatMode(ValueAnimator.RESTART);
        translationAnimation.setRepeatCount(5);

        ValueAnimator fadeAnimation = ObjectAnimator.ofFloat(arrow, "alpha", 0, 0.8f, 0);
        fadeAnimation.setRepeatMode(ValueAnimator.RESTART);
        fadeAnimation.setRepeatCount(5);

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(1200);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(fadeAnimation, translationAnimation);
        animatorSet.addListener(new Animator.AnimatorListener() {


            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                arrow.setAlpha(1f);
                arrow.setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }


    @SuppressLint("WrongConstant")
    public void startDownArrowAnimation() {
        ValueAnimator translationAnimation = ObjectAnimator.ofFloat(arrow, "translationY", 0, +16);
        translationAnimation.setRepeatMode(ValueAnimator.RESTART);
        translationAnimation.setRepeatCount(5);

        ValueAnimator fadeAnimation = ObjectAnimator.ofFloat(arrow, "alpha", 0, 0.8f, 0);
        fadeAnimation.setRepeatMode(ValueAnimator.RESTART);
        fadeAnimation.setRepeatCount(5);

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(1200);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(fadeAnimation, translationAnimation);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                arrow.setAlpha(1f);
                arrow.setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Same snap as adsorbAnimator(boolean), but with a caller-chosen duration in milliseconds. It
     * saves no state, swaps no icon, and runs only when the menu adapter holds more than four
     * items.
     */
    public void adsorbAnimator(boolean isUp, int i) {
        if (bleMenuAdapter.getData().size() > 4) {
            if (translationAnimator != null && translationAnimator.isRunning()) {
                translationAnimator.cancel();
            }
            lastTranslationY = isUp ? maxCollapseHeight : 0;

            translationAnimator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), lastTranslationY);
            translationAnimator.setDuration(i);
            translationAnimator.setInterpolator(new AccelerateInterpolator());
            translationAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    onMenuClickListener.onHeightChange();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            translationAnimator.start();
        }
    }

    /**
     * Resets the inner layout's offset, then removes the item at index 2 only when the menu has
     * exactly 6 items, so repeated calls do not remove further items.
     */
    public void hideDumpingCatLitterMenu() {
        if (targetView.getTranslationY() != 0) {
            targetView.setTranslationY(0);
        }
        ArrayList<BleMenuItem> menu = bleMenuAdapter.getData();
        if (menu != null && menu.size() == 6) {
            menu.remove(2);
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    public void hideLightingAndDeodorization() {

        if (targetView.getTranslationY() != 0) {
            targetView.setTranslationY(0);
        }
        ArrayList<BleMenuItem> menu = bleMenuAdapter.getData();
        // Removes the higher index first so the first removal does not shift the second. Six items
        // lose indices 5 and 4; five items lose indices 4 and 3.
        if (menu != null && menu.size() == 6) {
            menu.remove(5);
            menu.remove(4);
        } else if (menu != null && menu.size() == 5) {
            menu.remove(4);
            menu.remove(3);
        }
        // A menu of five or fewer items gets a fixed list height of 115dp, and the arrow is
        // hidden.
        if (menu.size() <= 5) {
            ViewGroup.LayoutParams layoutParams = rvK2Menu.getLayoutParams();
            layoutParams.height = ArmsUtils.dip2px(mContext, 115);
            rvK2Menu.setLayoutParams(layoutParams);

            arrow.setVisibility(INVISIBLE);
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Inverse of hideDumpingCatLitterMenu: re-inserts an unmasked item at index 2 only when
     * exactly 5 items remain, which blocks duplicates.
     */
    public void showDumpingCatLitterMenu() {
        if (targetView.getTranslationY() != 0) {
            targetView.setTranslationY(0);
        }
        ArrayList<BleMenuItem> menu = bleMenuAdapter.getData();
        if (menu != null && menu.size() == 5) {
            menu.add(2, new BleMenuItem(activity.getString(R.string.T4_emptying_the_cat_litter), R.drawable.t4_empty_cat_litter_icon, R.drawable.t4_empty_cat_litter_icon, false));
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the same mask flag on every item; a masked item is skipped by the tap hit-test in
     * onTouchEvent.
     */
    public void changeAllMask(boolean isMask) {
        ArrayList<BleMenuItem> menu = bleMenuAdapter.getData();
        for (int i = 0; i < menu.size(); i++) {
            menu.get(i).setMask(isMask);
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the row at adapter position 1 if it is laid out, otherwise null, and also null
     * before a layout manager is set.
     */
    public View getViewByPosition() {
        RecyclerView.LayoutManager layoutManager = rvK2Menu.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        return layoutManager.findViewByPosition(1);
    }

    @Override
    public void onViewClick(BleMenuItem item, int position) {
        if (onMenuClickListener != null) {
            onMenuClickListener.onMenuClick(item, position);
        }
    }

    public int getLastTranslationY() {
        return lastTranslationY;
    }

    /**
     * Replaces the item at the position, keeps its mask flag and uses one drawable for both icon
     * slots. A position at or past the end of the list is ignored.
     */
    public void setIcon(int position, String txt, int drawable) {
        if (bleMenuAdapter != null && bleMenuAdapter.getData() != null && position < bleMenuAdapter.getData().size()) {
            boolean isMask = bleMenuAdapter.getData().get(position).isMask();
            bleMenuAdapter.getData().set(position, new BleMenuItem(txt, drawable, drawable, isMask));
            bleMenuAdapter.notifyDataSetChanged();
        }
    }
}
