/*
 * Holds typed references to the views of the activity_w7h_privacy_setting layout and offers static
 * factories that either inflate that layout or wrap a view tree that is already inflated. The
 * layout's views are five check boxes, three plain divider views, a linear layout, and the toolbar
 * with its back button, title and edit text. Every factory ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.activity_w7h_privacy_setting, and that layout id selects
 * the concrete binding class. The non-deprecated overloads only add DataBindingUtil's default
 * component and forward to the deprecated ones. Callers then reach the views through the public
 * final fields instead of findViewById.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.oversea.R;

/**
 * Abstract so that the layout-specific subclass supplies the views; callers normally obtain an
 * instance through inflate or bind, which return that subclass.
 */
public abstract class ActivityW7hPrivacySettingBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox cbFeederImg;
    @NonNull
    public final CheckBox cbFeederLiveEncrypt;
    @NonNull
    public final CheckBox cbFeederLivePreview;
    @NonNull
    public final CheckBox cbFeederVideo;
    @NonNull
    public final CheckBox cbVlog;
    @NonNull
    public final View lineCameraMicrophone;
    @NonNull
    public final View lineFeederImg;
    @NonNull
    public final View lineFeederVideo;
    @NonNull
    public final LinearLayout llVlog;
    @NonNull
    public final AutoToolbar toolbar;
    @NonNull
    public final ImageView toolbarBack;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final TextView tvEdit;

    /**
     * Each field is final and assigned once here, so the view references stay fixed for the life
     * of the binding. _localFieldCount is the number of observable fields the subclass tracks and
     * is passed straight to ViewDataBinding.
     */
    public ActivityW7hPrivacySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbFeederImg, CheckBox cbFeederLiveEncrypt, CheckBox cbFeederLivePreview, CheckBox cbFeederVideo, CheckBox cbVlog, View lineCameraMicrophone, View lineFeederImg, View lineFeederVideo, LinearLayout llVlog, AutoToolbar toolbar, ImageView toolbarBack, TextView toolbarTitle, TextView tvEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbFeederImg = cbFeederImg;
        this.cbFeederLiveEncrypt = cbFeederLiveEncrypt;
        this.cbFeederLivePreview = cbFeederLivePreview;
        this.cbFeederVideo = cbFeederVideo;
        this.cbVlog = cbVlog;
        this.lineCameraMicrophone = lineCameraMicrophone;
        this.lineFeederImg = lineFeederImg;
        this.lineFeederVideo = lineFeederVideo;
        this.llVlog = llVlog;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarTitle = toolbarTitle;
        this.tvEdit = tvEdit;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated tree is not
     * added to it; a null root supplies no parent layout parameters.
     */
    @NonNull
    public static ActivityW7hPrivacySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflating by layout id lets the data binding registry build the subclass registered for this
     * layout; component is handed through unchanged and may be null.
     */
    @NonNull
    @Deprecated
    public static ActivityW7hPrivacySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityW7hPrivacySettingBinding>inflateInternal(inflater, R.layout.activity_w7h_privacy_setting, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view gets no container layout parameters until the
     * caller adds it somewhere.
     */
    @NonNull
    public static ActivityW7hPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the four-argument inflate with a null root and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static ActivityW7hPrivacySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityW7hPrivacySettingBinding>inflateInternal(inflater, R.layout.activity_w7h_privacy_setting, null, false, component);
    }

    /**
     * Wraps views already inflated from this layout, for example by setContentView, instead of
     * creating a new tree.
     */
    public static ActivityW7hPrivacySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast expects view to come from activity_w7h_privacy_setting; the layout id passed here
     * decides which binding class is built around it.
     */
    @Deprecated
    public static ActivityW7hPrivacySettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityW7hPrivacySettingBinding)bind(component, view, R.layout.activity_w7h_privacy_setting);
    }
}
