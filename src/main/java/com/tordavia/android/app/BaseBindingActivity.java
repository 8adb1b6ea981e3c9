/*
 * Sets up an activity whose layout is bound through DataBinding and whose presenter comes from the
 * BaseActivity parent. initData runs the subclass hook, inflates the layout id returned by
 * initView, makes the activity the binding's lifecycle owner, then calls bindPresenter and
 * initBindingListener in that order; onDestroy releases the binding.
 */
package com.tordavia.android.app;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IPresenter;

/**
 * 基于行为型设计模板初始化Activity，支持DataBinding
 */
public abstract class
BaseBindingActivity<T extends ViewDataBinding, P extends IPresenter> extends BaseActivity<P> {
    /**
     * Set in initData and cleared in onDestroy, so it is null outside that window.
     */
    protected T mBinding;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 数据初始化前回调
        onActivityCreate(savedInstanceState);
        // 初始化DataBinding绑定视图
        mBinding = DataBindingUtil.setContentView(this, initView(savedInstanceState));
        // Fails at once with the class name, so a layout without a data-binding root is easy to
        // trace.
        if (mBinding == null) {
            throw new NullPointerException("DataBinding 初始化失败，请检查布局文件：" + this.getClass().getSimpleName());
        }
        // 生命周期感应器
        mBinding.setLifecycleOwner(this);
        // 将Presenter与DataBinding绑定
        bindPresenter();

        // Runs last so listeners see a binding that already has its lifecycle owner and presenter
        // hooked up.
        initBindingListener();
    }

    /**
     * 初始化Activity之前回调
     */
    public abstract void onActivityCreate(@Nullable Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding can still be null here if initData never ran or threw before assigning it.
        if (mBinding != null) {
            mBinding.unbind();
            mBinding = null;
        }
    }

    /**
     * 将Presenter与DataBinding绑定
     */
    public void bindPresenter() {
    }

    /**
     * 初始化所有事件监听
     */
    public void initBindingListener() {

    }
}
