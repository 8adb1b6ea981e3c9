/*
 * Dagger module that binds the checklist contract's Model interface to PersonalInfoChecklistModel,
 * so anything that asks for the interface gets that injectable model.
 */
package com.tordavia.android.activities.setting.module;

import com.tordavia.android.activities.setting.contract.PersonalInfoChecklistContract;
import com.tordavia.android.activities.setting.model.PersonalInfoChecklistModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PersonalInfoChecklistModule {

    @Binds
    public abstract PersonalInfoChecklistContract.Model bindPersonalInfoChecklistModel(PersonalInfoChecklistModel model);
}
