package com.tordavia.android.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;

/**
 * Base for fragments in pages and tabs: the layout is inflated from {@link #getLayoutRes()} and
 * bound in {@link #init(View)}; the work that needs the fragment on screen waits until it is first
 * seen ({@link #onFragmentFirstVisible()}), and each time it is shown or hidden after that
 * {@link #onFragmentVisible()} and {@link #onFragmentHide()} are called.
 */
public abstract class LazyFragment<P extends IPresenter> extends BaseFragment<P> {

    private boolean isFirstVisible = true;

    private boolean isShown;

    public abstract int getLayoutRes();

    public abstract void init(View view);

    /** The fragment is seen for the first time. */
    public abstract void onFragmentFirstVisible();

    public void onFragmentVisible() {
    }

    public void onFragmentHide() {
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        init(view);
        return view;
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(!isHidden() && getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden && isResumed());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisible(isVisibleToUser && isResumed() && !isHidden());
    }

    private void dispatchVisible(boolean visible) {
        if (visible == isShown) {
            return;
        }
        isShown = visible;
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentVisible();
        } else {
            onFragmentHide();
        }
    }
}
