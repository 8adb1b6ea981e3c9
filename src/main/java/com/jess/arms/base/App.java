package com.jess.arms.base;

import androidx.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;

/**
 * Implemented by the Application: gives BaseActivity and BaseFragment the component that
 * their setupActivityComponent / setupFragmentComponent receive.
 */
public interface App {

    @NonNull
    AppComponent getAppComponent();
}
