package com.jess.arms.mvp;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * The view side of a screen: what every presenter may ask of its root view.
 * BaseActivity and BaseFragment implement these; a screen overrides them as it needs.
 */
public interface IView {

    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();

    /**
     * 显示信息
     */
    void showMessage(@NonNull String message);

    /**
     * 跳转activity
     */
    void launchActivity(@NonNull Intent intent);

    /**
     * 杀死自己
     */
    void killMyself();
}
