/*
 * Binds WallPaperContract.Model to the fragment-scoped WallPaperModel, so Dagger provides that
 * model wherever the interface is injected.
 */
package com.tordavia.android.activities.family.module;

import com.tordavia.android.activities.family.contract.WallPaperContract;
import com.tordavia.android.activities.family.model.WallPaperModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class WallPaperModule {

    @Binds
    public abstract WallPaperContract.Model bindWallPaperModel(WallPaperModel model);
}
