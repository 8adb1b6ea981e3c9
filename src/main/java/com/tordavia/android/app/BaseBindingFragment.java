/*
 * Sets up a fragment whose view is a DataBinding layout and whose presenter comes from the
 * BaseFragment parent. initView inflates the layout id from getLayoutView without attaching it and
 * returns its root; initData then calls onFragmentCreated; onDestroyView unbinds and clears the
 * binding so a later initView can bind anew. setData and setupFragmentComponent are left empty.
 */
package com.tordavia.android.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;

/**
 * 基于行为型设计模板初始化Fragment，支持DataBinding
 */
public abstract class  BaseBindingFragment<T extends ViewDataBinding, P extends IPresenter> extends BaseFragment<P> {
    /**
     * Valid from initView until onDestroyView; null otherwise.
     */
    protected T mBinding;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutView(), container, false);
        if (mBinding == null) {
            // Fails at once with the class name when the layout has no data-binding root.
            throw new NullPointerException("DataBinding 初始化失败，请检查布局文件：" + this.getClass().getSimpleName());
        }
        return mBinding.getRoot();
    }

    /**
     * 初始化Fragment之前回调
     */
    public abstract void onFragmentCreated(@Nullable Bundle savedInstanceState);

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        onFragmentCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null here when initView did not run or threw.
        if (mBinding != null) {
            mBinding.unbind();
            mBinding = null;
        }
    }

    /**
     * 返回Fragment布局，用于初始化视图
     *
     * @return 返回布局xml的引用，例如 R.layout.activity_user
     */
    public abstract int getLayoutView();

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }
}
