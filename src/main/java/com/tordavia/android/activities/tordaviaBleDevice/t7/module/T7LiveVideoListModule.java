/*
 * Dagger module that binds T7LiveVideoListModel, with its injectable constructor, wherever
 * T7LiveVideoListContract.Model is injected.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.module;

import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7LiveVideoListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.model.T7LiveVideoListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T7LiveVideoListModule {

    @Binds
    public abstract T7LiveVideoListContract.Model bindT7LiveVideoListModel(T7LiveVideoListModel model);
}
