/*
 * Holds typed references to the views of the activity_w7h_screen_on_time_setting layout. These are
 * an all-day row and a custom-period row, each with a check box and labels, a time list with an
 * add-time text and divider, and the toolbar with image-button back and setting controls.
 * Instances come from static inflate and bind factories, which pass
 * R.layout.activity_w7h_screen_on_time_setting to ViewDataBinding so that it builds the subclass
 * for this layout. The overloads without a component forward to the deprecated ones with
 * DataBindingUtil's default component. Here toolbarBack is an ImageButton, so code written for the
 * other toolbar bindings' ImageView type does not carry over unchanged.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.oversea.R;

/**
 * Abstract so that the layout-specific subclass supplies the views; callers normally obtain it
 * through inflate or bind.
 */
public abstract class ActivityW7hScreenOnTimeSettingBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox cbAllDay;
    @NonNull
    public final CheckBox cbCustomTimePeriod;
    @NonNull
    public final ImageButton ibSetting;
    @NonNull
    public final RelativeLayout rlAllDay;
    @NonNull
    public final RelativeLayout rlCustomTimePeriod;
    @NonNull
    public final RecyclerView rvLightTime;
    @NonNull
    public final AutoToolbar toolbar;
    @NonNull
    public final ImageButton toolbarBack;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final TextView tvAddTime;
    @NonNull
    public final TextView tvAllDay;
    @NonNull
    public final TextView tvAllDayPrompt;
    @NonNull
    public final TextView tvCustomTimePeriod;
    @NonNull
    public final TextView tvSetting;
    @NonNull
    public final View viewLineAdd;

    /**
     * The final fields are set once here and keep the same views for the binding's life.
     * _localFieldCount is passed straight to ViewDataBinding as the number of observed fields.
     */
    public ActivityW7hScreenOnTimeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbAllDay, CheckBox cbCustomTimePeriod, ImageButton ibSetting, RelativeLayout rlAllDay, RelativeLayout rlCustomTimePeriod, RecyclerView rvLightTime, AutoToolbar toolbar, ImageButton toolbarBack, TextView toolbarTitle, TextView tvAddTime, TextView tvAllDay, TextView tvAllDayPrompt, TextView tvCustomTimePeriod, TextView tvSetting, View viewLineAdd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbAllDay = cbAllDay;
        this.cbCustomTimePeriod = cbCustomTimePeriod;
        this.ibSetting = ibSetting;
        this.rlAllDay = rlAllDay;
        this.rlCustomTimePeriod = rlCustomTimePeriod;
        this.rvLightTime = rvLightTime;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarTitle = toolbarTitle;
        this.tvAddTime = tvAddTime;
        this.tvAllDay = tvAllDay;
        this.tvAllDayPrompt = tvAllDayPrompt;
        this.tvCustomTimePeriod = tvCustomTimePeriod;
        this.tvSetting = tvSetting;
        this.viewLineAdd = viewLineAdd;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated tree is not
     * added to it; a null root supplies none.
     */
    @NonNull
    public static ActivityW7hScreenOnTimeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflating by layout id lets the registry return the subclass tied to this layout; component
     * is passed through and may be null.
     */
    @NonNull
    @Deprecated
    public static ActivityW7hScreenOnTimeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityW7hScreenOnTimeSettingBinding>inflateInternal(inflater, R.layout.activity_w7h_screen_on_time_setting, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the root view lacks container layout parameters until the
     * caller adds it.
     */
    @NonNull
    public static ActivityW7hScreenOnTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the four-argument inflate with a null root and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static ActivityW7hScreenOnTimeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityW7hScreenOnTimeSettingBinding>inflateInternal(inflater, R.layout.activity_w7h_screen_on_time_setting, null, false, component);
    }

    /**
     * Binds to a view tree already inflated from this layout, for example after setContentView,
     * instead of inflating again.
     */
    public static ActivityW7hScreenOnTimeSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast expects view to come from activity_w7h_screen_on_time_setting, whose layout id
     * chooses the binding class.
     */
    @Deprecated
    public static ActivityW7hScreenOnTimeSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityW7hScreenOnTimeSettingBinding)bind(component, view, R.layout.activity_w7h_screen_on_time_setting);
    }
}
