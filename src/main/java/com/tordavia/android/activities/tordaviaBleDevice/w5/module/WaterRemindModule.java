/*
 * Dagger module for the water-reminder screen: it provides the view stored at construction and
 * exposes the injected WaterRemindModel as the contract Model, both scoped to the activity
 * component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.WaterRemindContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.WaterRemindModel;

import dagger.Module;
import dagger.Provides;

/**
 * 饮水提醒
 */
@Module
public class WaterRemindModule {

    public WaterRemindContract.View view;

    /**
     * 构建WaterRemindModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public WaterRemindModule(WaterRemindContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public WaterRemindContract.View provideWaterRemindView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public WaterRemindContract.Model provideWaterRemindModel(WaterRemindModel model) {
        return model;
    }
}
