/*
 * A slide-down grid menu: setDeviceType fills the item list and binds a four-column RecyclerView
 * through BleMenuAdapter, and from then on the view handles every touch itself. A vertical drag
 * moves the whole view between translation 0 and maxCollapseHeight. On release the view reports a
 * tap on the item under the finger, if there was one, and then animates to the nearer end with
 * adsorbAnimator. The arrow hint animations share animatorSet with the touch handler, which
 * cancels them on a new press. The hide and show methods edit the adapter's list in place and
 * refresh it, so setDeviceType must run before them.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.BleMenuAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.BleMenuItem;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives BleMenuAdapter item callbacks. onViewClick is also called by this view's own tap
 * detection in onTouchEvent.
 */
public class GridMenuView extends FrameLayout implements BleMenuAdapter.OnClickListener {

    private RecyclerView rvK2Menu;
    private BleMenuAdapter bleMenuAdapter;
    /**
     * Items built by setDeviceType and handed to the adapter. onTouchEvent loops over its size and
     * passes its entries on as tapped items.
     */
    private List<BleMenuItem> menu = new ArrayList<>();
    private Activity activity;
    private OnMenuClickListener onMenuClickListener;
    private int deviceType;
    private ImageView arrow;
    private ObjectAnimator translationAnimator;
    /**
     * Target of the last snap animation, either 0 or maxCollapseHeight, as returned by
     * getLastTranslationY.
     */
    private int lastTranslationY;
    /**
     * Raw screen Y of the previous touch event, used to turn each move into a delta.
     */
    private int lastY;
    /**
     * Furthest the view may be translated down: 115dp in pixels. Half of it is the snap threshold
     * on release.
     */
    private int maxCollapseHeight;
    private Context mContext;
    /**
     * The running arrow hint animation, kept so that a press can cancel it.
     */
    private AnimatorSet animatorSet;
    /**
     * downX and downY hold the press position in this view's coordinates; on release they are
     * compared with the lift position to tell a tap from a drag.
     */
    private int downX;
    private int downY;
    /**
     * Largest movement in either axis, 10dp, that still counts as a tap.
     */
    private int clickMaxDiff;
    private LinearLayout targetView;
    private FrameLayout topBar;

    public GridMenuView(Context context) {
        super(context);
        initializeView(context);
    }

    public GridMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public GridMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(context);
    }

    private void initializeView(Context context) {
        // The cast requires the view to be created with an Activity context. The activity is later
        // used for strings, the window manager and the grid layout manager.
        activity = (Activity) context;
        mContext = context;
        inflate(context, R.layout.layout_grid_menu_view, this);
        // First child of the inflated layout. touchTopBar measures against its translation, and
        // the hide and show methods reset that translation to zero.
        targetView = (LinearLayout) getChildAt(0);
        topBar = findViewById(R.id.top_bar);
        rvK2Menu = findViewById(R.id.gridview);
        arrow = findViewById(R.id.view_arrow);
        maxCollapseHeight = ArmsUtils.dip2px(context, 115);
        clickMaxDiff = ArmsUtils.dip2px(context, 10);
    }


    public void makeArrowInvisible() {
        arrow.setVisibility(INVISIBLE);
    }

    /**
     * Only type 15 fills the list, with six items; for any other type the list keeps its current
     * contents, which are empty on a new view. Each call replaces both the layout manager and the
     * adapter.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        if (deviceType == 15) {
            // Clearing first means a repeated call rebuilds the same six items instead of
            // appending another six.
            menu.clear();
            menu.add(new BleMenuItem(activity.getString(R.string.Clean_up), R.drawable.t4_clean_up_icon, R.drawable.t4_clean_up_icon,false));
            menu.add(new BleMenuItem(activity.getString(R.string.Maintenance_mode), R.drawable.maintenance_mode_icon, R.drawable.maintenance_mode_icon,false));
            menu.add(new BleMenuItem(activity.getString(R.string.T4_emptying_the_cat_litter), R.drawable.t4_empty_cat_litter_icon, R.drawable.t4_empty_cat_litter_icon,false));
            menu.add(new BleMenuItem(activity.getString(R.string.Smart_setting), R.drawable.t4_smart_setting_icon, R.drawable.t4_smart_setting_icon,false));
            menu.add(new BleMenuItem(activity.getString(R.string.Deodorize_immediately), R.drawable.t4_deodorize_immediately_icon, R.drawable.t4_deodorize_immediately_icon,false));
            menu.add(new BleMenuItem(activity.getString(R.string.K3_light), R.drawable.t4_light_menu_icon, R.drawable.t4_light_menu_icon,false));
        }
        // With four columns, a list of more than four items needs a second row. The size checks
        // against 4 elsewhere test for that case.
        rvK2Menu.setLayoutManager(new GridLayoutManager(activity, 4));
        bleMenuAdapter = new BleMenuAdapter(activity, this, deviceType, true);
        bleMenuAdapter.setData(menu);
        rvK2Menu.setAdapter(bleMenuAdapter);
    }


    public RecyclerView getMenuView() {
        return rvK2Menu;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    @Override
    public void onViewTouchDown(int position) {

    }

    @Override
    public void onViewTouchUp(int position) {

    }

    /**
     * True when the touch is within 21dp of the screen's horizontal centre on either side, within
     * a 15dp band starting at targetView's translation, and the list has more than four items. For
     * example, on a 1080px-wide screen at density 3, x must fall between 477 and 603.
     */
    private boolean touchTopBar(MotionEvent event) {
        DisplayMetrics dm = new DisplayMetrics();//获取当前屏幕分辨率信息
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        boolean falg = event.getX() >= dm.widthPixels / 2 - ArmsUtils.dip2px(mContext, 21) && event.getX() <= dm.widthPixels / 2 + ArmsUtils.dip2px(mContext, 21);
        boolean isHasY = event.getY() <= ArmsUtils.dip2px(mContext, 15) + targetView.getTranslationY() && event.getY() >= 0 + targetView.getTranslationY();
        return (falg && isHasY) && bleMenuAdapter.getData().size() > 4;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used for the drag delta because this view moves under the
                // finger, which would shift its local coordinates.
                lastY = (int) event.getRawY();
                downX = (int) event.getX();
                downY = (int) event.getY();
                // A new press stops the arrow hint and restores the arrow to full opacity.
                if (animatorSet != null && animatorSet.isRunning()) {
                    animatorSet.cancel();
                    animatorSet = null;
                    arrow.setAlpha(1f);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Delta since the previous event. lastY is updated at once, so each move applies
                // only its own step.
                int diffY = (int) (event.getRawY() - lastY);
                lastY = (int) event.getRawY();
                // With four or fewer items there is nothing to reveal, so the view stays at 0.
                if (bleMenuAdapter == null || bleMenuAdapter.getData().size() <= 4) {
                    setTranslationY(0);
                } else {

                    // Clamps to the range 0 to maxCollapseHeight. With a max of 230, a translation
                    // of 200 and a diffY of 50 stops at 230; a diffY of -250 stops at 0.
                    if (getTranslationY() + diffY < 0) {
                        setTranslationY(0);
                    } else if (getTranslationY() + diffY > maxCollapseHeight) {
                        setTranslationY(maxCollapseHeight);
                    } else {
                        setTranslationY(getTranslationY() + diffY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Movement under clickMaxDiff on both axes counts as a tap. A tap still goes on to
                // the snap below.
                if (Math.abs(event.getY() - downY) < clickMaxDiff && Math.abs(event.getX() - downX) < clickMaxDiff) {
                    for (int i = 0; i < menu.size(); i++) {
                        // Hit-tests each laid-out item. Positions that are not currently attached
                        // return null and are skipped, and masked items ignore the tap.
                        View menuView = rvK2Menu.getLayoutManager().findViewByPosition(i);
                        if (menuView != null) {
                            RectF rectF = new RectF(menuView.getLeft(), menuView.getTop(), menuView.getRight(), menuView.getBottom());
                            if (rectF.contains(event.getX(), event.getY())) {
                                if (!bleMenuAdapter.getData().get(i).isMask()) {
                                    onViewClick(menu.get(i), i);
                                }
                            }
                        }

                    }
                }
                // Snaps to the nearer end. With maxCollapseHeight 230, a release at 115 or more
                // goes to 230; anything below goes back to 0.
                if (getTranslationY() >= maxCollapseHeight / 2) {
                    adsorbAnimator(true);
                } else {
                    adsorbAnimator(false);
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every touch keeps the RecyclerView children from receiving it, so taps are
        // resolved by the hit test in onTouchEvent instead.
        return true;
    }

    /**
     * Animates the view to maxCollapseHeight when isShow is true, or to 0 otherwise, over 250ms.
     * It starts from the current translation, so a partial drag finishes smoothly. The chosen
     * state is saved under T4_MENU_STATUS and the arrow icon is switched before the animation
     * starts.
     */
    public void adsorbAnimator(boolean isShow) {
        DataHelper.setBooleanSF(mContext, "T4_MENU_STATUS", isShow);
        arrow.setImageResource(isShow ? R.drawable.t4_menu_arrow_up : R.drawable.t4_menu_arrow_down);
        // Cancelling a running snap stops two animators from driving translationY at once.
        if (translationAnimator != null && translationAnimator.isRunning()) {
            translationAnimator.cancel();
        }
        lastTranslationY = isShow ? maxCollapseHeight : 0;
        translationAnimator = ObjectAnimator.ofFloat(GridMenuView.this, "translationY", getTranslationY(), lastTranslationY);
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

    public void setArrowIcon(int drawable) {
        arrow.setImageResource(drawable);
    }

    /**
     * Moves the arrow up 16px while fading it from 0 to 0.8 and back, each cycle lasting 1200ms;
     * the set's duration overrides the durations of its children. The set is stored in
     * animatorSet, so ACTION_DOWN can cancel it.
     */
    @SuppressLint("WrongConstant")
    public void startUpArrowAnimation() {
        // Values are in pixels, not dp. A repeat count of 5 gives six cycles.
        ValueAnimator animator = ObjectAnimator.ofFloat(arrow, "translationY", 0, -16f);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(5);
        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(arrow, "alpha", 0, 0.8f, 0);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.setRepeatCount(5);

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(1200);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(alphaAnimator, animator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Returns the arrow to its resting opacity and position after the last cycle.
                arrow.setAlpha(1);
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
     * Same hint as startUpArrowAnimation but moving down 16px; it also replaces animatorSet.
     */
    @SuppressLint("WrongConstant")
    public void startDownArrowAnimation() {
        ValueAnimator animator = ObjectAnimator.ofFloat(arrow, "translationY", 0, 16f);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(5);
        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(arrow, "alpha", 0, 0.8f, 0);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.setRepeatCount(5);

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(1200);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(alphaAnimator, animator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                arrow.setAlpha(1);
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
     * Variant with a caller-chosen duration that acts only when there are more than four items.
     * Unlike the other overload, it neither saves the state nor changes the arrow icon.
     */
    public void adsorbAnimator(boolean isShow, int duration) {
        if (bleMenuAdapter.getData().size() > 4) {
            if (translationAnimator != null && translationAnimator.isRunning()) {
                translationAnimator.cancel();
            }
            lastTranslationY = isShow ? maxCollapseHeight : 0;
            translationAnimator = ObjectAnimator.ofFloat(GridMenuView.this, "translationY", getTranslationY(), lastTranslationY);
            translationAnimator.setDuration(duration);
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

    //隐藏排粪便
    public void hideDumpingCatLitterMenu() {
        if (targetView.getTranslationY() != 0) {
            targetView.setTranslationY(0);
        }
        // The adapter's list is edited in place, so notifyDataSetChanged below is what redraws the
        // grid.
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        //1.清理\2.维护\3.排屎\4.智能设置\5.即时除臭\6.关灯
        if (data != null && (data.size() == 6 || data.size() == 4)) {
            // Removes the cat-litter item at index 2 from the six-item list, or from the four-item
            // list left after hiding lighting and deodorize. Repeat calls are therefore no-ops.
            data.remove(2);
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    //隐藏灯光和除臭
    public void hideLightingAndDeodorization() {
        if (targetView.getTranslationY() != 0) {
            targetView.setTranslationY(0);
        }
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        //1.清理\2.维护\3.排屎\4.智能设置\5.即时除臭\6.关灯
        if (data != null && data.size() == 6) {
            data.remove(5);
            data.remove(4);
        }  else if(data != null && data.size() == 5){
            data.remove(4);
            data.remove(3);
        }
        // Once the list fits in fewer rows, the grid height is fixed at 115dp and the arrow is
        // hidden. This also happens when nothing was removed but the list already had five or
        // fewer items.
        if (data.size() <= 5) {
            ViewGroup.LayoutParams layoutParams = rvK2Menu.getLayoutParams();
            layoutParams.height = ArmsUtils.dip2px(mContext, 115);
            rvK2Menu.setLayoutParams(layoutParams);
            arrow.setVisibility(INVISIBLE);
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    //显示排粪便
    public void showDumpingCatLitterMenu() {
        if (targetView.getTranslationY() != 0) {
            targetView.setTranslationY(0);
        }
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        // Re-inserts at index 2 only when exactly five (or, with lighting hidden, three) items
        // remain. The new item starts unmasked.
        if (data != null && (data.size() == 5 || data.size() == 3)) {
            data.add(2,new BleMenuItem(activity.getString(R.string.T4_emptying_the_cat_litter), R.drawable.t4_empty_cat_litter_icon, R.drawable.t4_empty_cat_litter_icon, false));
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the mask flag on every item. Masked items are skipped by the tap hit test in
     * onTouchEvent.
     */
    public void changeAllMask(boolean isMask) {
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setMask(isMask);
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the view at adapter position 1, the second item. Returns null when there is no
     * layout manager or that item is not laid out.
     */
    public View getViewByPosition() {
        RecyclerView.LayoutManager layoutManager = rvK2Menu.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        return layoutManager.findViewByPosition(1);
    }

    @Override
    public void onViewClick( BleMenuItem menuItem, int position) {
        if (onMenuClickListener != null) {
            onMenuClickListener.onMenuClick(menuItem, position);
        }
    }

    public int getLastTranslationY() {
        return lastTranslationY;
    }

    /**
     * Replaces the item at index with a new one that uses resId for both icons and keeps the old
     * mask flag. An index at or past the list size does nothing.
     */
    public void setIcon(int index, String name, int resId) {
        if (bleMenuAdapter != null && bleMenuAdapter.getData() != null && index < bleMenuAdapter.getData().size()) {
            boolean isMask = bleMenuAdapter.getData().get(index).isMask();
            bleMenuAdapter.getData().set(index, new BleMenuItem(name, resId, resId, isMask));
            bleMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * onMenuClick receives the item and its current list position, which shifts when items are
     * hidden. onHeightChange is called at the end of each snap animation.
     */
    public interface OnMenuClickListener {
        void onMenuClick(BleMenuItem menuItem, int position);
        void onHeightChange();
    }
}
