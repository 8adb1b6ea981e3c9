/*
 * Drives a two-page ViewPager for a device's live screen. Page 0 wraps a caller-supplied live view
 * in an inflated LinearLayout. Page 1 inflates a status panel with a desiccant row, two bowl rows
 * and a device picture. The caller stores a record with updateData and then calls refreshData,
 * which redraws page 1 only once both the record and that page exist. Status views live in fields
 * filled by instantiateItem, so every refresh acts on the most recently built status page, and
 * taps on its three rows are forwarded to an optional OnClickListener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.utils.UnitUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;

public class D4shLiveViewPagerAdapter extends PagerAdapter {

    /**
     * Used to inflate both pages and to look up strings and drawables, and passed to MainHandler.
     */
    public final Context context;

    /**
     * Main-looper handler whose only job here is the delayed hide of the animation icon in
     * startAni.
     */
    public MainHandler handler;

    /**
     * Read by refreshDesiccantState; null until updateData is called, and initData returns early
     * while it is null.
     */
    public D4shRecord d4shRecord;
    /**
     * Added as a child of page 0's wrapper on each instantiation, so it must have no parent at
     * that moment, since ViewGroup.addView throws for a child that already has one.
     */
    public RelativeLayout fistLiveView;
    /**
     * Records the position most recently passed to instantiateItem.
     */
    public int position;
    /**
     * Set to true when startAni starts the animation; once true, later startAni calls return
     * without replaying.
     */
    public boolean isNeedShowAni;
    /**
     * Taken from the animation icon's current drawable; the cast requires that image to be an
     * AnimationDrawable.
     */
    public AnimationDrawable animationDrawable;
    /**
     * Page the caller reports as visible; refreshDesiccantState starts the animation only when
     * this is 1.
     */
    public int currentPosition = 0;

    public D4shLiveViewPagerAdapter(Context context, RelativeLayout relativeLayout) {
        this.context = context;
        this.fistLiveView = relativeLayout;
        handler = new MainHandler(context);
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread builds
     * the adapter; the context is held only through a WeakReference.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    /**
     * Takes effect on the next refreshData, which is when the value is read.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public int getCount() {
        // Fixed at two pages: 0 is the live view, 1 is the status panel.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns each page's root view itself, so identity comparison matches a
        // page with its view.
        return view == object;
    }

    /**
     * These fields point into the latest page-1 layout and stay null until page 1 is first
     * instantiated.
     */
    public RelativeLayout rlParent;
    public RelativeLayout rlFilterState;
    public ImageView ivFilterState;
    public ImageView ivDeviceState;
    public TextView tvFilterState;
    public RelativeLayout rlFoodOne;
    public ImageView ivFoodOne;
    public TextView tvFoodOne;
    public RelativeLayout rlFoodTwo;
    public ImageView ivFoodTwo;
    public TextView tvFoodTwo;
    public ImageView ivCenterDeviceStateAniIcon;
    public OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        this.position = position;
        if (position == 0) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_d4sh_live_view, null);
            linearLayout.addView(fistLiveView);
            container.addView(linearLayout);
            return linearLayout;
        } else {
            // Instantiating page 1 again replaces every status field with views from the new
            // layout, and the old ones are no longer updated.
            rlParent = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_d4sh_live_device_state, null);
            rlFilterState = rlParent.findViewById(R.id.rl_filter_state);
            ivFilterState = rlParent.findViewById(R.id.iv_filter_state);
            ivDeviceState = rlParent.findViewById(R.id.iv_device_state);
            tvFilterState = rlParent.findViewById(R.id.tv_filter_state);
            rlFoodOne = rlParent.findViewById(R.id.rl_food_one);
            ivFoodOne = rlParent.findViewById(R.id.iv_food_one);
            tvFoodOne = rlParent.findViewById(R.id.tv_food_one);
            rlFoodTwo = rlParent.findViewById(R.id.rl_food_two);
            ivFoodTwo = rlParent.findViewById(R.id.iv_food_two);
            tvFoodTwo = rlParent.findViewById(R.id.tv_food_two);
            ivCenterDeviceStateAniIcon = rlParent.findViewById(R.id.iv_center_device_state_ani_icon);
            // Only the three text views get an explicit layout direction; the icons and rows keep
            // their defaults.
            setIwUi(tvFilterState, tvFoodOne, tvFoodTwo);
            rlFilterState.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the page is built still
                    // receives taps, and a null listener makes the tap a no-op.
                    if (onClickListener != null) {
                        onClickListener.onFilterClick();
                    }
                }
            });
            rlFoodOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onFoodOneClick();
                    }
                }
            });
            rlFoodTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onFoodTwoClick();
                    }
                }
            });
            container.addView(rlParent);
        }
        // Reached only for position 1, so the returned object is the status root that destroyItem
        // later removes.
        return rlParent;
    }

    /**
     * Sets every passed view to right-to-left when CommonUtils.isLanguageIsIw() is true and to
     * left-to-right otherwise, so both cases are set explicitly rather than inherited.
     */
    private void setIwUi(View... views) {
        if (CommonUtils.isLanguageIsIw()) {
            for (View view : views) {
                view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        } else {
            for (View view : views) {
                view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
    }

    public void initData() {
        // refreshDesiccantState does not check for a missing record, so this guard lets refreshes
        // be called safely before page 1 exists or before data arrives.
        if (d4shRecord == null || rlParent == null) {
            return;
        }

        refreshDesiccantState();
    }

    /**
     * Fills the desiccant row from the record, then branches on type code: 0 drives two bowls from
     * getFood1/getFood2, and 1 drives one bowl from getFood. Any other type code updates only the
     * desiccant row. Within each branch, model code 1 or 2 picks its own drawable set, and any
     * other model uses the default set.
     */
    public void refreshDesiccantState() {
        int leftDesDay = d4shRecord.getState().getDesiccantLeftDays();
        // Negative days are clamped, e.g. -3 is shown as 0 and falls into the red branch below.
        if (leftDesDay < 0) {
            leftDesDay = 0;
        }
        // With days > 0, e.g. 5, the text becomes the Desiccant_left string, a colon, 5, then the
        // unit chosen by getUnitThroughNum between Unit_day and Unit_days, with no space added
        // here.
        if (leftDesDay > 0) {
            if (tvFilterState != null) {
                tvFilterState.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_blue_bg));
                tvFilterState.setText(context.getResources().getString(R.string.Desiccant_left) + ":" + leftDesDay + UnitUtils.getInstance().getUnitThroughNum(leftDesDay, context.getResources().getString(R.string.Unit_day), context.getResources().getString(R.string.Unit_days)));
            }
            if (ivFilterState != null) {
                ivFilterState.setImageResource(R.drawable.t4_state_blue_icon);
            }
        } else {
            // At zero days the views are used without null checks, relying on initData's rlParent
            // guard having confirmed that page 1 was built.
            tvFilterState.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
            ivFilterState.setImageResource(R.drawable.t4_state_red_icon);
            tvFilterState.setText(context.getResources().getString(R.string.Desiccant_left) + ":" + leftDesDay + UnitUtils.getInstance().getUnitThroughNum(leftDesDay, context.getResources().getString(R.string.Unit_day), context.getResources().getString(R.string.Unit_days)));
        }
        // For type 0, a bowl value of 0 shows that bowl's row in red with its empty text, and any
        // other value hides the row.
        if (d4shRecord.getTypeCode() == 0) {
            if (d4shRecord.getState().getFood1() == 0) {
                rlFoodOne.setVisibility(View.VISIBLE);
                tvFoodOne.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
                ivFoodOne.setImageResource(R.drawable.t4_state_red_icon);
                tvFoodOne.setText(context.getResources().getString(R.string.D4sh_empty_bowl_01));
            } else {
                rlFoodOne.setVisibility(View.GONE);
            }
            if (d4shRecord.getState().getFood2() == 0) {
                rlFoodTwo.setVisibility(View.VISIBLE);
                tvFoodTwo.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
                ivFoodTwo.setImageResource(R.drawable.t4_state_red_icon);
                tvFoodTwo.setText(context.getResources().getString(R.string.D4sh_empty_bowl_02));
            } else {
                rlFoodTwo.setVisibility(View.GONE);
            }
            // The device picture takes the first matching case: both bowls empty, then only bowl
            // 1, then only bowl 2, else normal. For example, food1=0, food2=3 and model 2 select
            // d4sh_3_device_state_food_one_empty_icon.
            if (d4shRecord.getState().getFood1() == 0 && d4shRecord.getState().getFood2() == 0) {
                if (d4shRecord.getModelCode() == 1) {
                    ivDeviceState.setImageResource(R.drawable.d4sh_2_device_state_food_all_empty_icon);
                } else if (d4shRecord.getModelCode() == 2) {
                    ivDeviceState.setImageResource(R.drawable.d4sh_3_device_state_food_all_empty_icon);
                } else {
                    ivDeviceState.setImageResource(R.drawable.d4sh_device_state_food_all_empty_icon);
                }
            } else if (d4shRecord.getState().getFood1() == 0) {
                if (d4shRecord.getModelCode() == 1) {
                    ivDeviceState.setImageResource(R.drawable.d4sh_2_device_state_food_one_empty_icon);
                } else if (d4shRecord.getModelCode() == 2) {
                    ivDeviceState.setImageResource(R.drawable.d4sh_3_device_state_food_one_empty_icon);
                } else {
                    ivDeviceState.setImageResource(R.drawable.d4sh_device_state_food_one_empty_icon);
                }
            } else if (d4shRecord.getState().getFood2() == 0) {
                if (d4shRecord.getModelCode() == 1) {
                    ivDeviceState.setImageResource(R.drawable.d4sh_2_device_state_food_two_empty_icon);
                } else if (d4shRecord.getModelCode() == 2) {
                    ivDeviceState.setImageResource(R.drawable.d4sh_3_device_state_food_two_empty_icon);
                } else {
                    ivDeviceState.setImageResource(R.drawable.d4sh_device_state_food_two_empty_icon);
                }
            } else {
                if (d4shRecord.getModelCode() == 1) {
                    ivDeviceState.setImageResource(R.drawable.d4sh_2_device_state_normal_icon);
                } else if (d4shRecord.getModelCode() == 2) {
                    ivDeviceState.setImageResource(R.drawable.d4sh_3_device_state_normal_icon);
                } else {
                    ivDeviceState.setImageResource(R.drawable.d4sh_device_state_normal_icon);
                }
            }
        }
        // For type 1, the single bowl is reported through the second row, and the first row is
        // always hidden.
        if (d4shRecord.getTypeCode() == 1) {
            if (d4shRecord.getState().getFood() == 0) {
                rlFoodTwo.setVisibility(View.VISIBLE);
                rlFoodOne.setVisibility(View.GONE);
                tvFoodTwo.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
                ivFoodTwo.setImageResource(R.drawable.t4_state_red_icon);
                tvFoodTwo.setText(context.getResources().getString(R.string.D4h_empty_bowl));

                if (d4shRecord.getModelCode() == 1) {
                    ivDeviceState.setImageResource(R.drawable.d4h_2_device_state_food_empty_icon);
                } else if (d4shRecord.getModelCode() == 2) {
                    ivDeviceState.setImageResource(R.drawable.d4h_3_device_state_food_empty_icon);
                } else {
                    ivDeviceState.setImageResource(R.drawable.d4h_device_state_food_empty_icon);
                }
            } else {
                rlFoodOne.setVisibility(View.GONE);
                rlFoodTwo.setVisibility(View.GONE);
                if (d4shRecord.getModelCode() == 1) {
                    ivDeviceState.setImageResource(R.drawable.d4h_2_device_state_normal_icon);
                } else if (d4shRecord.getModelCode() == 2) {
                    ivDeviceState.setImageResource(R.drawable.d4h_3_device_state_normal_icon);
                } else {
                    ivDeviceState.setImageResource(R.drawable.d4h_device_state_normal_icon);
                }
            }
            // Only model 2 of type 1 touches the animation icon: it plays when page 1 is current
            // and is made invisible otherwise. Type 0 never changes its visibility.
            if (d4shRecord.getModelCode() == 2) {
                if (currentPosition == 1) {
                    startAni();
                } else {
                    ivCenterDeviceStateAniIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    // Plays the one-shot state animation once, then hides the icon after it finishes
    private void startAni() {
        // Keeps repeated refreshes from restarting the animation once it has been started.
        if (isNeedShowAni) {
            return;
        }
        if (ivCenterDeviceStateAniIcon != null) {
            isNeedShowAni = true;
            ivCenterDeviceStateAniIcon.setVisibility(View.VISIBLE);
            animationDrawable = (AnimationDrawable) ivCenterDeviceStateAniIcon.getDrawable();
            // One-shot mode stops the animation on its last frame instead of looping; the 1350 ms
            // hide below is a fixed delay, not read from the animation's frame durations.
            animationDrawable.setOneShot(true);
            animationDrawable.start();
            if (handler != null) {
                // The lambda reads the field when it runs, so if page 1 is rebuilt within the
                // delay, it hides the new icon rather than the one that was animated.
                handler.postDelayed(() -> ivCenterDeviceStateAniIcon.setVisibility(View.INVISIBLE), 1350L);
            }
        }
    }

    /**
     * Only stores the record; nothing is redrawn until refreshData is called.
     */
    public void updateData(D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;
    }

    /**
     * Same as initData, so the record and page-1 guards apply.
     */
    public void refreshData() {
        initData();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the root returned by instantiateItem. The status fields still reference removed
        // views until page 1 is instantiated again, and the live view stays a child of the removed
        // page-0 wrapper.
        container.removeView((View) object);
    }

    /**
     * Callbacks for taps on the desiccant row and on the first and second bowl rows of page 1.
     */
    public interface OnClickListener {
        void onFilterClick();

        void onFoodOneClick();

        void onFoodTwoClick();
    }
}
