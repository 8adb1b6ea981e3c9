/*
 * Base fragment that loads its data lazily. The layout is inflated once and kept, and views are
 * bound in initPrepare once the activity is created. initData runs a single time, the first moment
 * the fragment is both prepared and visible. Visibility comes from setUserVisibleHint, which
 * onResume replays, and every hide calls onInvisible.
 */
package com.tordavia.android.activities.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;

public abstract class ListFragment<P extends IPresenter> extends BaseFragment<P> {

    protected boolean isVisible;

    private boolean isPrepared;

    /**
     * Cleared after the first initData, so later visible calls to lazyLoad do nothing.
     */
    private boolean isFirst = true;


    protected View mRootView;


    protected Context mContext;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the kept root view means a recreated view returns the same view object instead
        // of a fresh layout.
        if (mRootView == null) {
            mRootView = inflater.inflate(initFragmentView(), container, false);
        }

        return mRootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The flag is set before initPrepare, and lazyLoad is not called here. Data therefore
        // loads on the next visible hint, such as the one onResume replays.
        isPrepared = true;
        initPrepare(mRootView);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A hint that arrived before the view existed could not load. Replaying it here lets
        // lazyLoad run now that isPrepared is true.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }


    /***
     * 获取布局文件
     */
    public abstract int initFragmentView();

    /***
     * 进行页面布局
     */
    public abstract void initPrepare(View view);

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Example: a true hint before creation finds isPrepared false and skips. After
     * onActivityCreated, onResume replays the hint and initData runs once.
     */
    public void lazyLoad() {
        if (isPrepared && isVisible && isFirst) {
            initData();
            isFirst = false;
        }
    }

    /***
     * 初始化数据操作
     */
    public abstract void initData();

    /***
     * 不可见页面所需要进行的逻辑处理
     */
    public abstract void onInvisible();

}
