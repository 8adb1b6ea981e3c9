/*
 * Common base for home-screen device card holders. The constructor finds the shared card views by
 * id; for every subclass except BannerHomeDeviceViewHolder, it fixes the card at 202dp high with
 * radius 16. Subclasses render their data through updateData. On top of that, the class offers a
 * skeleton placeholder toggled by setIsEmptyView and a repeating pulse on the state text
 * controlled by startAdAni and stopAdAni. Two helpers place compound drawables mirrored when
 * CommonUtils.isLanguageIsIw() is true. The skeleton and animator objects live on the holder, so
 * repeated calls reuse or cancel them.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperViewHolder;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.CircleRelativeLayout;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;
import com.ym521.skeleton.Skeleton;
import com.ym521.skeleton.core.ViewSkeletonScreen;

public abstract class BaseHomeDeviceViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

    public CircleRelativeLayout parentPanel;
    public TextView tvDeviceName;
    public ImageView ivRedPoint;
    public ImageView ivDeviceIcon;
    /**
     * Created on the first empty-state call and then only shown or hidden.
     */
    public ViewSkeletonScreen viewSkeletonScreen;

    public CircleRelativeLayout allParentPanel;
    public ImageView ivShade;
    public TextView tvShare;
    public TextView tvDeviceState;
    public LinearLayout llConsumableTip;


    public BaseHomeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        parentPanel = itemView.findViewById(R.id.rl_parent_panel);
        allParentPanel = itemView.findViewById(R.id.ll_parent_panel);
        tvDeviceName = itemView.findViewById(R.id.tv_device_name);
        ivRedPoint = itemView.findViewById(R.id.iv_red_point);
        ivDeviceIcon = itemView.findViewById(R.id.iv_device_icon);
        ivShade = itemView.findViewById(R.id.iv_shade);
        tvShare = itemView.findViewById(R.id.tv_share);
        tvDeviceState = itemView.findViewById(R.id.tv_device_state);
        llConsumableTip = itemView.findViewById(R.id.ll_consumable_tip);
        // The banner holder is skipped because it sets its own height from the screen width. Only
        // parentPanel is null-checked, so a layout with rl_parent_panel must also contain
        // ll_parent_panel.
        if (!(this instanceof BannerHomeDeviceViewHolder)) {
            if (parentPanel != null) {
                ViewGroup.LayoutParams params = parentPanel.getLayoutParams();
                params.height = ArmsUtils.dip2px(CommonUtils.getAppContext(),202);
                parentPanel.setLayoutParams(params);
                parentPanel.setRadius(16);
                allParentPanel.setRadius(16);
            }
        }
    }

    /**
     * Called on every bind; implementations must reset any view state that a recycled holder may
     * carry over.
     */
    public abstract void updateData(HomeDeviceData deviceCard);

    /**
     * 扫描骨架屏
     *
     * @param isEmptyView
     */
    public void setIsEmptyView(boolean isEmptyView) {
        // On the first empty call the skeleton is bound over parentPanel; later calls reuse it.
        // The red dot is hidden while empty, and hiding the skeleton does not restore it, so
        // updateData has to set it again.
        if (isEmptyView) {
            if (viewSkeletonScreen == null) {
                viewSkeletonScreen = Skeleton.bind(parentPanel)
                        .load(R.layout.home_card_skeleton_view_item)
                        .angle(20)
                        .duration(1000)
                        .color(R.color.ffffff_with_24_alpha)
                        .show();
            }else{
                viewSkeletonScreen.show();
            }
            ivRedPoint.setVisibility(View.GONE);
        }else{
            if (viewSkeletonScreen != null){
                viewSkeletonScreen.hide();
            }
        }
    }

    /**
     * Drag and clear callbacks from the item touch helper are not used by these cards.
     */
    @Override
    public void onItemSelected() {

    }

    @Override
    public void onItemClear() {

    }

    /**
     * These fields are non-null only between startAdAni and stopAdAni.
     */
    public ObjectAnimator iconXAnimator;
    public ObjectAnimator iconYAnimator;
    public AnimatorSet iconAnimatorSet;

    /**
     * 开始摇摆动画
     */
    public void startAdAni() {
        // A second call while the set is still running returns at once. If the set exists but has
        // stopped, fresh animators replace the old references.
        if (iconXAnimator != null && iconYAnimator != null
                && iconAnimatorSet != null && iconAnimatorSet.isRunning()) {
            return;
        }
        // Scales the state text 0.9 to 1.0 to 0.9 on both axes. The set's 1000 ms duration applies
        // to each child, giving one pulse per second after a 300 ms delay, repeated without end.
        iconXAnimator = ObjectAnimator.ofFloat(tvDeviceState, "scaleX", 0.9f, 1.0f, 0.9f);
        iconXAnimator.setRepeatMode(ValueAnimator.RESTART);
        iconXAnimator.setRepeatCount(ValueAnimator.INFINITE);  //设置动画重复次数，这里-1代表无限
        iconYAnimator = ObjectAnimator.ofFloat(tvDeviceState, "scaleY", 0.9f, 1.0f, 0.9f);
        iconYAnimator.setRepeatMode(ValueAnimator.RESTART);
        iconYAnimator.setRepeatCount(ValueAnimator.INFINITE);  //设置动画重复次数，这里-1代表无限
        iconAnimatorSet = new AnimatorSet();//组合动画
        iconAnimatorSet.setDuration(1000);  //设置动画时间
        iconAnimatorSet.setStartDelay(300);
        iconAnimatorSet.playTogether(iconXAnimator, iconYAnimator);  //两个动画同时开始
        iconAnimatorSet.start();
    }

    /**
     * 停止摇摆动画
     */
    public void stopAdAni() {
        // After cancelling, the references are cleared so the next startAdAni builds new animators
        // instead of returning early.
        if (iconAnimatorSet != null) {
            iconAnimatorSet.cancel();
            iconXAnimator = null;
            iconYAnimator = null;
            iconAnimatorSet = null;
        }
    }

    /**
     * 设置TextView的Icon
     *
     * @param state
     * @param icon
     */
    public void setTextDrawable(final TextView state, final int icon) {
        // The icon goes on the left normally and on the right when isLanguageIsIw() is true.
        if (CommonUtils.isLanguageIsIw()) {
            state.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        } else {
            state.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
    }

    /**
     * 卡片名称设置icon
     *
     * @param name
     * @param iconUp
     * @param iconDown
     */
    public void setNameDrawable(final TextView name, int iconUp, int iconDown) {
        // iconUp is placed left and iconDown right; when isLanguageIsIw() is true the two sides
        // swap.
        if (CommonUtils.isLanguageIsIw()) {
            name.setCompoundDrawablesWithIntrinsicBounds(iconDown, 0, iconUp, 0);
        } else {
            name.setCompoundDrawablesWithIntrinsicBounds(iconUp, 0, iconDown, 0);
        }
    }

}
