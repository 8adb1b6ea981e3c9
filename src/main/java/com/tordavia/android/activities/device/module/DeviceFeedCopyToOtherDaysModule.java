/*
 * Module for copying a feeding plan to other dates. It stores the View handed in when it is built
 * and provides it, along with DeviceFeedCopyToOtherDaysModel as the contract Model, under activity
 * scope.
 */
package com.tordavia.android.activities.device.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.contract.DeviceFeedCopyToOtherDaysContract;
import com.tordavia.android.activities.device.model.DeviceFeedCopyToOtherDaysModel;

import dagger.Module;
import dagger.Provides;

/**
 * 复制喂食计划到其他日期
 */

@Module
public class DeviceFeedCopyToOtherDaysModule {
    public DeviceFeedCopyToOtherDaysContract.View view;

    /**
     * 构建DeviceFeedCopyToOtherDaysModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public DeviceFeedCopyToOtherDaysModule(DeviceFeedCopyToOtherDaysContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public DeviceFeedCopyToOtherDaysContract.View provideDeviceFeedCopyToOtherDaysView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    public DeviceFeedCopyToOtherDaysContract.Model provideDeviceFeedCopyToOtherDaysModel(DeviceFeedCopyToOtherDaysModel model) {
        return model;
    }
}
