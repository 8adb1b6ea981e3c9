/*
 * Connects the views of an inflated layout to the typed view fields of its parent binding class. A
 * static table pairs view ids with slots in an object array. The first constructor has mapBindings
 * fill a 102-slot array by walking the root view, and the second constructor casts each slot into
 * the matching superclass field. No variables or observable fields are bound, so the dirty-flag
 * methods only record whether a rebind is pending. invalidateAll sets that flag and schedules a
 * rebind, executeBindings clears it without touching any view, and hasPendingBindings reads it
 * under the same lock.
 */
package com.tordavia.oversea.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

/**
 * Besides the inherited view fields, each instance holds only the root view mboundView0 and the
 * dirty flag word.
 */
public class ActivityW7hHomeBindingImpl extends ActivityW7hHomeBinding {

    /**
     * Starts at -1, with every bit set, so a new instance already counts as having pending
     * bindings. The constructor's invalidateAll then narrows it to 1. Every method below reads or
     * writes it inside synchronized(this).
     */
    public long mDirtyFlags = -1L;

    /**
     * Null, so mapBindings is given no included-layout entries to resolve.
     */
    @Nullable
    public static final IncludedLayouts sIncludes;
    /**
     * Maps each resource id to the slot of the bindings array where mapBindings stores the view
     * with that id. Slots 4 to 101 are filled this way.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The first id-mapped slot is 4. Slots 0 to 3 are not listed here; they hold the root and
        // the three views whose tags the second constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_root, 4);
        sViewsWithIds.put(R.id.srl, 5);
        sViewsWithIds.put(R.id.iv_anim, 6);
        // Slot 7 is read back in the second constructor and cast to AppBarLayout. An id, its slot
        // and the cast there must therefore stay in step: a slot holding some other view type
        // would throw ClassCastException when the binding is built.
        sViewsWithIds.put(R.id.app_bar, 7);
        sViewsWithIds.put(R.id.scrollview, 8);
        sViewsWithIds.put(R.id.lay_top_card, 9);
        sViewsWithIds.put(R.id.vp_live_panel, 10);
        sViewsWithIds.put(R.id.live_indicator, 11);
        sViewsWithIds.put(R.id.ll_data_stats, 12);
        sViewsWithIds.put(R.id.tv_today_drink, 13);
        sViewsWithIds.put(R.id.tv_today_drink_tools, 14);
        sViewsWithIds.put(R.id.tv_today_drink_mark, 15);
        sViewsWithIds.put(R.id.tv_avg_duration, 16);
        sViewsWithIds.put(R.id.tv_avg_duration_tools, 17);
        sViewsWithIds.put(R.id.refund_mark_num, 18);
        sViewsWithIds.put(R.id.wave, 19);
        sViewsWithIds.put(R.id.iv_color, 20);
        sViewsWithIds.put(R.id.fl_home_banner, 21);
        sViewsWithIds.put(R.id.vp_home_banner, 22);
        sViewsWithIds.put(R.id.iv_pager_close, 23);
        sViewsWithIds.put(R.id.indicator, 24);
        sViewsWithIds.put(R.id.ll_trial_remaining_time, 25);
        sViewsWithIds.put(R.id.tv_trial_remaining_time, 26);
        sViewsWithIds.put(R.id.iv_trial_remaining_time_close, 27);
        sViewsWithIds.put(R.id.rl_device_state, 28);
        sViewsWithIds.put(R.id.iv_device_state_icon, 29);
        sViewsWithIds.put(R.id.device_state_text, 30);
        sViewsWithIds.put(R.id.iv_right_arrow, 31);
        sViewsWithIds.put(R.id.rl_device_error_one, 32);
        sViewsWithIds.put(R.id.iv_device_error_one_icon, 33);
        sViewsWithIds.put(R.id.device_error_one_text, 34);
        sViewsWithIds.put(R.id.iv_device_error_one_right_arrow, 35);
        sViewsWithIds.put(R.id.ll_know_more_one, 36);
        sViewsWithIds.put(R.id.btn_ignore_one, 37);
        sViewsWithIds.put(R.id.btn_know_more_one, 38);
        sViewsWithIds.put(R.id.rl_device_error_two, 39);
        sViewsWithIds.put(R.id.iv_device_error_two_icon, 40);
        sViewsWithIds.put(R.id.device_error_two_text, 41);
        sViewsWithIds.put(R.id.iv_device_error_two_right_arrow, 42);
        sViewsWithIds.put(R.id.ll_know_more_two, 43);
        sViewsWithIds.put(R.id.btn_ignore_two, 44);
        sViewsWithIds.put(R.id.btn_know_more_two, 45);
        sViewsWithIds.put(R.id.rl_work_state, 46);
        sViewsWithIds.put(R.id.device_work_state_text, 47);
        sViewsWithIds.put(R.id.iv_warn_right, 48);
        sViewsWithIds.put(R.id.rl_highlights_tip, 49);
        sViewsWithIds.put(R.id.iv_highlights_tip, 50);
        sViewsWithIds.put(R.id.tv_highlights_open, 51);
        sViewsWithIds.put(R.id.iv_highlights_close, 52);
        sViewsWithIds.put(R.id.ll_highlights, 53);
        sViewsWithIds.put(R.id.tv_highlights, 54);
        sViewsWithIds.put(R.id.tv_more_vlog, 55);
        sViewsWithIds.put(R.id.rv_highlights, 56);
        sViewsWithIds.put(R.id.tv_today_event, 57);
        sViewsWithIds.put(R.id.iv_event_anim, 58);
        sViewsWithIds.put(R.id.iv_today_event, 59);
        sViewsWithIds.put(R.id.iv_chart_show, 60);
        sViewsWithIds.put(R.id.tv_today_event_chart, 61);
        sViewsWithIds.put(R.id.ll_pets, 62);
        sViewsWithIds.put(R.id.sc_point, 63);
        sViewsWithIds.put(R.id.tv_pet_name, 64);
        sViewsWithIds.put(R.id.sc_point2, 65);
        sViewsWithIds.put(R.id.tv_pet_name2, 66);
        sViewsWithIds.put(R.id.tv_today_drank_amount, 67);
        sViewsWithIds.put(R.id.rl_list, 68);
        sViewsWithIds.put(R.id.tv_tab_all, 69);
        sViewsWithIds.put(R.id.iv_all_dot, 70);
        sViewsWithIds.put(R.id.tv_tab_pet, 71);
        sViewsWithIds.put(R.id.tv_tab_drank, 72);
        sViewsWithIds.put(R.id.vp_list, 73);
        sViewsWithIds.put(R.id.rl_pop, 74);
        sViewsWithIds.put(R.id.rl_pop_content, 75);
        sViewsWithIds.put(R.id.ll_select_event, 76);
        sViewsWithIds.put(R.id.iv_last_event, 77);
        sViewsWithIds.put(R.id.tv_pop_time, 78);
        sViewsWithIds.put(R.id.iv_next_event, 79);
        sViewsWithIds.put(R.id.ll_select_time, 80);
        sViewsWithIds.put(R.id.sd_pet, 81);
        sViewsWithIds.put(R.id.tv_pop_pet_name, 82);
        sViewsWithIds.put(R.id.rl_pop_image, 83);
        sViewsWithIds.put(R.id.iv_pop_image, 84);
        sViewsWithIds.put(R.id.iv_chart_play, 85);
        sViewsWithIds.put(R.id.iv_arrow, 86);
        sViewsWithIds.put(R.id.rl_top_tab, 87);
        sViewsWithIds.put(R.id.tv_tab_all_top, 88);
        sViewsWithIds.put(R.id.iv_all_dot_top, 89);
        sViewsWithIds.put(R.id.tv_tab_pet_top, 90);
        sViewsWithIds.put(R.id.tv_tab_drank_top, 91);
        sViewsWithIds.put(R.id.iv_today_event2, 92);
        sViewsWithIds.put(R.id.tv_top_pao_pao, 93);
        sViewsWithIds.put(R.id.promoteView, 94);
        // Slot 95 becomes the third superclass argument, cast to W7hBottomView. This shows that
        // the arguments follow the superclass parameter order, not slot order.
        sViewsWithIds.put(R.id.bottom_view, 95);
        sViewsWithIds.put(R.id.sound_wave_view, 96);
        sViewsWithIds.put(R.id.rl_landscape, 97);
        sViewsWithIds.put(R.id.rl_landscape_video, 98);
        sViewsWithIds.put(R.id.ls_srl, 99);
        sViewsWithIds.put(R.id.ls_viewPager, 100);
        // The highest slot is 101, which is why the first constructor asks mapBindings for 102
        // entries. A new id given slot 102 would need that size raised as well.
        sViewsWithIds.put(R.id.ls_iv_anim, 101);
    }
    /**
     * The root FrameLayout from slot 0. It is not one of the inherited fields, so this class keeps
     * it itself.
     */
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    /**
     * Used with an already inflated root. mapBindings walks root, places each view matched through
     * sViewsWithIds into its slot of a 102-entry array, and hands the array to the constructor
     * below.
     */
    public ActivityW7hHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 102, sIncludes, sViewsWithIds));
    }
    public ActivityW7hHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type its superclass parameter expects. For example, the second
        // argument is slot 1 as a LinearLayout, the third is slot 95 and the fourth is slot 37 as
        // a TextView. Two neighbouring arguments of the same type can be swapped without a compile
        // error, so the slot numbers must be checked against sViewsWithIds.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (com.tordavia.android.activities.tordaviaBleDevice.w7h.widget.W7hBottomView) bindings[95]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[47]
            , (android.widget.FrameLayout) bindings[21]
            , (com.tordavia.android.widget.CirclePageIndicator) bindings[24]
            , (com.tordavia.android.widget.SmallCircleDotView) bindings[70]
            , (com.tordavia.android.widget.SmallCircleDotView) bindings[89]
            , (com.tordavia.android.activities.home.widget.MyHeader) bindings[6]
            , (android.widget.ImageView) bindings[86]
            , (android.widget.ImageView) bindings[85]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[77]
            , (android.widget.ImageView) bindings[79]
            , (android.widget.ImageView) bindings[23]
            , (com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview) bindings[84]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[92]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.tordavia.android.widget.CirclePageIndicator) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[80]
            , (android.widget.LinearLayout) bindings[25]
            , (com.tordavia.android.activities.home.widget.MyHeader) bindings[101]
            , (com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MySmartRefreshView) bindings[99]
            , (androidx.viewpager2.widget.ViewPager2) bindings[100]
            , (com.tordavia.android.activities.mall.widget.PromoteView) bindings[94]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[97]
            , (android.widget.RelativeLayout) bindings[98]
            , (android.widget.HorizontalScrollView) bindings[68]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[74]
            , (android.widget.RelativeLayout) bindings[75]
            , (android.widget.RelativeLayout) bindings[83]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.HorizontalScrollView) bindings[87]
            , (android.widget.RelativeLayout) bindings[46]
            , (androidx.recyclerview.widget.RecyclerView) bindings[56]
            , (android.view.View) bindings[63]
            , (android.view.View) bindings[65]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (com.tordavia.android.widget.SmallCircleDotView) bindings[81]
            , (com.tordavia.android.activities.tordaviaBleDevice.w7h.widget.W7hPlayerSoundWaveView) bindings[96]
            , (com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MySmartRefreshView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[88]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[93]
            , (android.widget.TextView) bindings[26]
            , (androidx.viewpager.widget.ViewPager) bindings[22]
            , (com.jess.arms.widget.InterceptViewPager) bindings[73]
            , (com.jess.arms.widget.InterceptViewPager) bindings[10]
            , (android.widget.RelativeLayout) bindings[19]
            );
        // bar, llDay and rlMyLayout, together with the root in slot 0, are the only views whose
        // tags are reset here. They are also the slots 0 to 3 that have no entry in sViewsWithIds.
        this.bar.setTag(null);
        this.llDay.setTag(null);
        // Slot 0 is read separately because it is not passed to the superclass.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlMyLayout.setTag(null);
        // Links the root view to this binding so that it can be found again from the root.
        setRootTag(root);
        // Has to run last: it sets the dirty word to 1 and schedules a rebind, and by this point
        // every field has been assigned.
        invalidateAll();
    }

    /**
     * Sets the single bit 1 under the instance lock, then calls requestRebind outside the lock so
     * the rebind is scheduled without holding it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, which is the case right after construction or after
     * invalidateAll. It turns false once executeBindings has zeroed the word.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and value, stores neither, and returns true in every case. The dirty bits are
     * left untouched.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for every field, so no field change ever triggers a rebind here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty word under the lock. No view property is written, so a rebind changes
     * nothing on screen.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
