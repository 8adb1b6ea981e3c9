/*
 * Holds typed references to twelve views of the activity_w7h_night_not_disturb_setting layout and
 * offers static ways to obtain a binding. The inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, optionally into a parent, and the bind overloads attach a
 * binding to a view that is already inflated. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated component-taking versions,
 * which do the work. A concrete subclass supplies the views through the constructor.
 */
package com.tordavia.oversea.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Here toolbarBack is an ImageButton, unlike the ImageView of the same name in the intelligent
 * detection binding, so callers must use that type.
 */
public abstract class ActivityW7hNightNotDisturbSettingBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.CheckBox cbCustomTimePeriod;
    @NonNull
    public final android.widget.ImageButton ibSetting;
    @NonNull
    public final android.widget.LinearLayout llTimeContainer;
    @NonNull
    public final android.widget.RelativeLayout rlCustomTimePeriod;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvLightTime;
    @NonNull
    public final com.jess.arms.widget.autolayout.AutoToolbar toolbar;
    @NonNull
    public final android.widget.ImageButton toolbarBack;
    @NonNull
    public final android.widget.TextView toolbarTitle;
    @NonNull
    public final android.widget.TextView tvAddTime;
    @NonNull
    public final android.widget.TextView tvCustomTimePeriod;
    @NonNull
    public final android.widget.TextView tvSetting;
    @NonNull
    public final android.view.View viewLineAdd;

    /**
     * Each view is stored in the field of the same name after the superclass constructor runs. The
     * subclass must pass views in exactly this order. Several neighbours share a type, such as the
     * three TextViews tvAddTime, tvCustomTimePeriod and tvSetting, so a swap would compile and
     * only show up on screen.
     */
    public ActivityW7hNightNotDisturbSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox cbCustomTimePeriod
        , android.widget.ImageButton ibSetting
        , android.widget.LinearLayout llTimeContainer
        , android.widget.RelativeLayout rlCustomTimePeriod
        , androidx.recyclerview.widget.RecyclerView rvLightTime
        , com.jess.arms.widget.autolayout.AutoToolbar toolbar
        , android.widget.ImageButton toolbarBack
        , android.widget.TextView toolbarTitle
        , android.widget.TextView tvAddTime
        , android.widget.TextView tvCustomTimePeriod
        , android.widget.TextView tvSetting
        , android.view.View viewLineAdd
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbCustomTimePeriod = cbCustomTimePeriod;
        this.ibSetting = ibSetting;
        this.llTimeContainer = llTimeContainer;
        this.rlCustomTimePeriod = rlCustomTimePeriod;
        this.rvLightTime = rvLightTime;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarTitle = toolbarTitle;
        this.tvAddTime = tvAddTime;
        this.tvCustomTimePeriod = tvCustomTimePeriod;
        this.tvSetting = tvSetting;
        this.viewLineAdd = viewLineAdd;
    }

    @NonNull
    public static ActivityW7hNightNotDisturbSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityW7hNightNotDisturbSettingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityW7hNightNotDisturbSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is not null, LayoutInflater uses it for the new view's layout params. With
        // attachToRoot true, the view is also added to root.
        return (ActivityW7hNightNotDisturbSettingBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.tordavia.oversea.R.layout.activity_w7h_night_not_disturb_setting, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityW7hNightNotDisturbSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated view is not attached anywhere.
        return (ActivityW7hNightNotDisturbSettingBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.tordavia.oversea.R.layout.activity_w7h_night_not_disturb_setting, null, false, component);
    }
    public static ActivityW7hNightNotDisturbSettingBinding bind(@NonNull android.view.View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityW7hNightNotDisturbSettingBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Uses the same layout id as inflate, so the view passed in is expected to come from that
        // layout.
        return (ActivityW7hNightNotDisturbSettingBinding)bind(component, view, com.tordavia.oversea.R.layout.activity_w7h_night_not_disturb_setting);
    }
}
