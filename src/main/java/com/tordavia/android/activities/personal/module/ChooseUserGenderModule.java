/*
 * Supplies Dagger bindings for the gender-choice screen under activity scope: the view passed into
 * the constructor, and the model, which is bound from an injected ChooseUserGenderModel.
 */
package com.tordavia.android.activities.personal.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.personal.contract.ChooseUserGenderContract;
import com.tordavia.android.activities.personal.model.ChooseUserGenderModel;

import dagger.Module;
import dagger.Provides;

@Module
public class ChooseUserGenderModule {
    public ChooseUserGenderContract.View view;

    /**
     * 构建ChooseUserGenderModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public ChooseUserGenderModule(ChooseUserGenderContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public ChooseUserGenderContract.View provideChooseUserGenderView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public ChooseUserGenderContract.Model provideChooseUserGenderModel(ChooseUserGenderModel model) {
        return model;
    }
}
