/*
 * Pet binding module that supplies the View passed in at construction and exposes BindPetModel as
 * the contract Model, both under activity scope.
 */
package com.tordavia.android.activities.device.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.contract.BindPetContract;
import com.tordavia.android.activities.device.model.BindPetModel;

import dagger.Module;
import dagger.Provides;

/**
 * 宠物绑定
 */

@Module
public class BindPetModule {
    public BindPetContract.View view;

    /**
     * 构建 BindPetModule 时传入 View 的实现类
     */
    public BindPetModule(BindPetContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public BindPetContract.View provideBindPetView() {
        // Returns the stored view as is; a null view fails the not-null check in the view provider
        // factory.
        return this.view;
    }

    @ActivityScope
    @Provides
    public BindPetContract.Model provideBindPetModel(BindPetModel model) {
        return model;
    }
}
