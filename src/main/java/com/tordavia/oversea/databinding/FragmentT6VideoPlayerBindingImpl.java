/*
 * Builds the concrete binding for fragment_t6_video_player. A static table maps each view id to a
 * slot, mapBindings fills a 61-slot array by walking the inflated tree, and the second constructor
 * casts each slot into the matching parameter of the abstract parent. The layout declares no
 * variables and watches no observables, so the rebinding logic tracks a single dirty bit: the
 * constructor and invalidateAll set it, and executeBindings clears it without touching any view.
 * The methods read and write mDirtyFlags only inside blocks synchronized on this instance, so
 * hasPendingBindings sees a consistent value from any thread.
 */
package com.tordavia.oversea.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

public class FragmentT6VideoPlayerBindingImpl extends FragmentT6VideoPlayerBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no nested bindings to
     * create.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; slot 0 is left for the root, which
     * mapBindings places by its layout tag rather than by id, so the slots here run from 1 to 60.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Trace: when mapBindings meets the view with id rl_bar it stores it in slot 1, and the
        // constructor later casts bindings[1] to RelativeLayout and passes it on as rlBar.
        sViewsWithIds.put(R.id.rl_bar, 1);
        sViewsWithIds.put(R.id.ib_back, 2);
        sViewsWithIds.put(R.id.tv_back, 3);
        sViewsWithIds.put(R.id.iv_more_action, 4);
        sViewsWithIds.put(R.id.iv_voice, 5);
        sViewsWithIds.put(R.id.tv_video_event, 6);
        sViewsWithIds.put(R.id.ll_service, 7);
        sViewsWithIds.put(R.id.ll_trial_remaining_time, 8);
        sViewsWithIds.put(R.id.tv_trial_remaining_time, 9);
        sViewsWithIds.put(R.id.iv_trial_remaining_time_close, 10);
        sViewsWithIds.put(R.id.cl_pic_banner, 11);
        sViewsWithIds.put(R.id.iv_activity_pic, 12);
        sViewsWithIds.put(R.id.iv_pic_banner_close, 13);
        sViewsWithIds.put(R.id.rl_tip_panel, 14);
        sViewsWithIds.put(R.id.tv_name, 15);
        sViewsWithIds.put(R.id.tv_time, 16);
        sViewsWithIds.put(R.id.tv_immediate_renewal, 17);
        sViewsWithIds.put(R.id.iv_banner_close, 18);
        sViewsWithIds.put(R.id.ll_speed_view, 19);
        sViewsWithIds.put(R.id.double_speed_image_view, 20);
        sViewsWithIds.put(R.id.rl_player, 21);
        sViewsWithIds.put(R.id.rl_dynamic, 22);
        sViewsWithIds.put(R.id.view_pager, 23);
        sViewsWithIds.put(R.id.iv_not_buy, 24);
        sViewsWithIds.put(R.id.iv_pause, 25);
        sViewsWithIds.put(R.id.cl_no_video, 26);
        sViewsWithIds.put(R.id.group_no_video, 27);
        sViewsWithIds.put(R.id.group_video_error, 28);
        sViewsWithIds.put(R.id.tv_no_video, 29);
        sViewsWithIds.put(R.id.tv_no_video_str, 30);
        sViewsWithIds.put(R.id.tv_video_error, 31);
        sViewsWithIds.put(R.id.tv_full_expire, 32);
        sViewsWithIds.put(R.id.ll_expire, 33);
        sViewsWithIds.put(R.id.tv_expire, 34);
        sViewsWithIds.put(R.id.tv_private, 35);
        sViewsWithIds.put(R.id.tv_buy_service, 36);
        sViewsWithIds.put(R.id.tv_free_buy_service, 37);
        sViewsWithIds.put(R.id.cl_bottom, 38);
        sViewsWithIds.put(R.id.tab_vew_pager, 39);
        sViewsWithIds.put(R.id.cl_event_info, 40);
        sViewsWithIds.put(R.id.iv_event_pic, 41);
        sViewsWithIds.put(R.id.tv_event_name, 42);
        sViewsWithIds.put(R.id.ll_event_style, 43);
        sViewsWithIds.put(R.id.tv_event_time, 44);
        sViewsWithIds.put(R.id.nsv_info, 45);
        sViewsWithIds.put(R.id.tv_voice_title, 46);
        sViewsWithIds.put(R.id.ai_voice, 47);
        sViewsWithIds.put(R.id.space_nsv, 48);
        sViewsWithIds.put(R.id.rl_seek_bar, 49);
        sViewsWithIds.put(R.id.seek_bar_group, 50);
        sViewsWithIds.put(R.id.seek, 51);
        sViewsWithIds.put(R.id.tv_start_time, 52);
        sViewsWithIds.put(R.id.tv_end_time, 53);
        sViewsWithIds.put(R.id.tv_drag_time, 54);
        sViewsWithIds.put(R.id.bar_space, 55);
        sViewsWithIds.put(R.id.rl_voice, 56);
        sViewsWithIds.put(R.id.iv_dot_shadow, 57);
        sViewsWithIds.put(R.id.rv_voice, 58);
        sViewsWithIds.put(R.id.ll_shit, 59);
        sViewsWithIds.put(R.id.iv_clear_screen, 60);
    }

    /**
     * Used when the binding is created for a newly inflated or bound root; the count 61 is one
     * root slot plus the 60 id slots above, and the array must have room for the highest index in
     * the table.
     */
    public FragmentT6VideoPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    public FragmentT6VideoPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observables are tracked; each cast takes the slot of the view
        // that belongs at that parameter position, and bindings[0], the root, becomes clParent.
        super(bindingComponent, root, 0
            , (com.tordavia.android.activities.tordaviaBleDevice.utils.AiLinearLayout) bindings[47]
            , (androidx.legacy.widget.Space) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[27]
            , (androidx.constraintlayout.widget.Group) bindings[28]
            , (android.widget.ImageButton) bindings[2]
            , (com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageButton) bindings[4]
            , (uk.co.senab.photoview.PhotoView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[8]
            , (com.tordavia.android.activities.tordaviaBleDevice.t6.widget.CustomNestedScrollView) bindings[45]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[56]
            , (androidx.recyclerview.widget.RecyclerView) bindings[58]
            , (com.tordavia.android.activities.tordaviaBleDevice.t6.widget.ToiletSeekBar) bindings[51]
            , (com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MySeekBarGroup) bindings[50]
            , (android.widget.TextView) bindings[48]
            , (com.tordavia.android.activities.tordaviaBleDevice.widget.TwoOptionsSwitchView) bindings[39]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[46]
            , (com.jess.arms.widget.InterceptViewPager) bindings[23]
            );
        // Clears the layout tag that mapBindings read from the root, so the view's plain tag is
        // left free for other code.
        this.clParent.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding(root) returns it
        // later.
        setRootTag(root);
        // Runs only after the parent fields are set, and marks the binding dirty so that a first
        // executeBindings pass is scheduled.
        invalidateAll();
    }

    /**
     * Sets the dirty bit, then calls requestRebind, which schedules the pending bindings for a
     * later frame instead of running them at once.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used because the layout has no variables that would need bits of
                // their own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again after each
        // invalidateAll, because only these change the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so nothing is stored, and the method returns true for any
     * id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields are registered; returning false tells the base class that the change
     * needs no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing in the layout is bound to data, so running the pending bindings only resets the
     * flags to zero, after which hasPendingBindings returns false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
