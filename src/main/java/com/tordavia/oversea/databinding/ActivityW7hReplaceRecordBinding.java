/*
 * Holds typed references to the views of the activity_w7h_replace_record layout: a record list, a
 * scroll view, an empty-state container, a loading image, a record count text and the toolbar with
 * back, title and edit views. Static inflate and bind factories produce the instance. Each factory
 * passes R.layout.activity_w7h_replace_record to ViewDataBinding, which builds the subclass
 * registered for that layout. The overloads without a component forward to the deprecated ones
 * using DataBindingUtil's default component.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

/**
 * Abstract so that the layout-specific subclass supplies the views; callers normally get one from
 * inflate or bind.
 */
public abstract class ActivityW7hReplaceRecordBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivLoading;
    @NonNull
    public final LinearLayout rlEmptyView;
    @NonNull
    public final InterceptRecyclerView rvReplaceRecord;
    @NonNull
    public final VerticalScrollView scrollview;
    @NonNull
    public final AutoToolbar toolbar;
    @NonNull
    public final ImageView toolbarBack;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final TextView tvEdit;
    @NonNull
    public final TextView tvSumRecordNum;

    /**
     * Final fields set once from the subclass, so the same view objects are returned for the
     * binding's whole life; _localFieldCount goes unchanged to ViewDataBinding.
     */
    public ActivityW7hReplaceRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivLoading, LinearLayout rlEmptyView, InterceptRecyclerView rvReplaceRecord, VerticalScrollView scrollview, AutoToolbar toolbar, ImageView toolbarBack, TextView toolbarTitle, TextView tvEdit, TextView tvSumRecordNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLoading = ivLoading;
        this.rlEmptyView = rlEmptyView;
        this.rvReplaceRecord = rvReplaceRecord;
        this.scrollview = scrollview;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarTitle = toolbarTitle;
        this.tvEdit = tvEdit;
        this.tvSumRecordNum = tvSumRecordNum;
    }

    /**
     * With attachToRoot false, root only provides layout parameters and the new tree is not added
     * to it.
     */
    @NonNull
    public static ActivityW7hReplaceRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates by layout id so the registry can pick the matching subclass; component may be null
     * and is passed through as is.
     */
    @NonNull
    @Deprecated
    public static ActivityW7hReplaceRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityW7hReplaceRecordBinding>inflateInternal(inflater, R.layout.activity_w7h_replace_record, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the root view has no container layout parameters until it is added to
     * one.
     */
    @NonNull
    public static ActivityW7hReplaceRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the four-argument inflate with a null root and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static ActivityW7hReplaceRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityW7hReplaceRecordBinding>inflateInternal(inflater, R.layout.activity_w7h_replace_record, null, false, component);
    }

    /**
     * Wraps an existing view tree inflated from this layout instead of inflating a new one.
     */
    public static ActivityW7hReplaceRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast expects view to come from activity_w7h_replace_record, whose layout id chooses the
     * binding class.
     */
    @Deprecated
    public static ActivityW7hReplaceRecordBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityW7hReplaceRecordBinding)bind(component, view, R.layout.activity_w7h_replace_record);
    }
}
