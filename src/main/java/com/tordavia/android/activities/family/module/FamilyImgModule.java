/*
 * Declares that FamilyImgContract.Model is provided by FamilyImgModel, so Dagger can inject the
 * interface without an explicit provider body.
 */
package com.tordavia.android.activities.family.module;

import com.tordavia.android.activities.family.contract.FamilyImgContract;
import com.tordavia.android.activities.family.model.FamilyImgModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FamilyImgModule {

    @Binds
    public abstract FamilyImgContract.Model bindFamilyImgModel(FamilyImgModel model);
}
