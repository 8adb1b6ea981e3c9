/*
 * Holds typed references to eight views of the activity_w7h_intelligent_detection layout and
 * provides static ways to obtain a binding. The inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads attach a binding to a view that is
 * already inflated. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated component-taking versions,
 * which do the work. A concrete subclass supplies the views through the constructor.
 */
package com.tordavia.oversea.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * All fields are final and set once in the constructor, so a binding refers to the same view
 * objects for its whole life.
 */
public abstract class ActivityW7hIntelligentDetectionBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.CheckBox cbDrankWaterDetection;
    @NonNull
    public final android.widget.CheckBox cbPetDetectionPrompt;
    @NonNull
    public final android.view.View linePetDetectionPrompt;
    @NonNull
    public final android.widget.LinearLayout llW7hSettingDrankWaterDetection;
    @NonNull
    public final com.jess.arms.widget.autolayout.AutoToolbar toolbar;
    @NonNull
    public final android.widget.ImageView toolbarBack;
    @NonNull
    public final android.widget.TextView toolbarTitle;
    @NonNull
    public final android.widget.TextView tvEdit;

    /**
     * The first three arguments go to the ViewDataBinding constructor; each view argument is then
     * stored in the field of the same name.
     */
    public ActivityW7hIntelligentDetectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox cbDrankWaterDetection
        , android.widget.CheckBox cbPetDetectionPrompt
        , android.view.View linePetDetectionPrompt
        , android.widget.LinearLayout llW7hSettingDrankWaterDetection
        , com.jess.arms.widget.autolayout.AutoToolbar toolbar
        , android.widget.ImageView toolbarBack
        , android.widget.TextView toolbarTitle
        , android.widget.TextView tvEdit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbDrankWaterDetection = cbDrankWaterDetection;
        this.cbPetDetectionPrompt = cbPetDetectionPrompt;
        this.linePetDetectionPrompt = linePetDetectionPrompt;
        this.llW7hSettingDrankWaterDetection = llW7hSettingDrankWaterDetection;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarTitle = toolbarTitle;
        this.tvEdit = tvEdit;
    }

    @NonNull
    public static ActivityW7hIntelligentDetectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityW7hIntelligentDetectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the two-argument component form.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityW7hIntelligentDetectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding that inflateInternal builds for this layout id. The cast relies on
        // that layout producing this binding type.
        return (ActivityW7hIntelligentDetectionBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.tordavia.oversea.R.layout.activity_w7h_intelligent_detection, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityW7hIntelligentDetectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ActivityW7hIntelligentDetectionBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.tordavia.oversea.R.layout.activity_w7h_intelligent_detection, null, false, component);
    }
    /**
     * Binds a view that is already inflated instead of inflating a new one, using the default
     * component.
     */
    public static ActivityW7hIntelligentDetectionBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityW7hIntelligentDetectionBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Uses the same layout id as the inflate methods, so the view passed in is expected to
        // come from that layout.
        return (ActivityW7hIntelligentDetectionBinding)bind(component, view, com.tordavia.oversea.R.layout.activity_w7h_intelligent_detection);
    }
}
