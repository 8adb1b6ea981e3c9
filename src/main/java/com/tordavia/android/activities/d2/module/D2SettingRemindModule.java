/*
 * Wires the reminder settings screen: Dagger gets the view held from the constructor and a
 * D2SettingRemindModel as the contract's Model, each scoped to the activity component.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2SettingRemindContract;
import com.tordavia.android.activities.d2.model.D2SettingRemindModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2SettingRemindModule {

    public D2SettingRemindContract.View view;

    public D2SettingRemindModule(D2SettingRemindContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D2SettingRemindContract.View provideD2SettingRemindView() {
        return this.view;
    }

    /**
     * The model goes out as D2SettingRemindContract.Model, the interface through which settings
     * changes are sent.
     */
    @ActivityScope
    @Provides
    public D2SettingRemindContract.Model provideD2SettingRemindModel(D2SettingRemindModel model) {
        return model;
    }
}
