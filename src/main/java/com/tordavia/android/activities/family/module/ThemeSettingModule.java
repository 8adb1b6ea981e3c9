/*
 * Supplies ThemeSettingModel, which is activity-scoped, wherever ThemeSettingContract.Model is
 * injected, by binding the interface to that class.
 */
package com.tordavia.android.activities.family.module;

import com.tordavia.android.activities.family.contract.ThemeSettingContract;
import com.tordavia.android.activities.family.model.ThemeSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ThemeSettingModule {

    @Binds
    public abstract ThemeSettingContract.Model bindThemeSettingModel(ThemeSettingModel model);
}
