/*
 * Module for the different feeding plans screen. It holds the View given to its constructor and
 * provides it, along with DeviceFeedDifferentPlans2Model as the contract Model, both under
 * activity scope.
 */
package com.tordavia.android.activities.device.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.contract.DeviceFeedDifferentPlans2Contract;
import com.tordavia.android.activities.device.model.DeviceFeedDifferentPlans2Model;

import dagger.Module;
import dagger.Provides;

/**
 * 不同喂食计划
 */

@Module
public class DeviceFeedDifferentPlans2Module {
    public DeviceFeedDifferentPlans2Contract.View view;

    /**
     * 构建 DeviceFeedDifferentPlans2Module时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public DeviceFeedDifferentPlans2Module(DeviceFeedDifferentPlans2Contract.View view) {
        // Only the reference is kept and nothing is checked here, so a null view shows up later,
        // when the View factory's not-null check runs.
        this.view = view;
    }

    @ActivityScope
    @Provides
    public DeviceFeedDifferentPlans2Contract.View provideDeviceFeedDifferentPlans2View() {
        return this.view;
    }


    @ActivityScope
    @Provides
    public DeviceFeedDifferentPlans2Contract.Model provideDeviceFeedDifferentPlans2Model(DeviceFeedDifferentPlans2Model model) {
        return model;
    }
}
