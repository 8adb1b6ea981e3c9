/*
 * Provides MateDownloadContract.Model through MateDownloadModule.provideMateDownloadModel. get
 * takes a MateDownloadModel from the model provider and passes it, with the stored module, to the
 * static helper. The helper calls the module method and throws if that method returned null. The
 * module method returns its argument unchanged, so the result is the same object the provider
 * supplied.
 */
package com.tordavia.android.activities.mate.module;

import com.tordavia.android.activities.mate.contract.MateDownloadContract;
import com.tordavia.android.activities.mate.model.MateDownloadModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MateDownloadModule_ProvideMateDownloadModelFactory
        implements Factory<MateDownloadContract.Model> {
    public final MateDownloadModule module;

    public final Provider<MateDownloadModel> modelProvider;

    public MateDownloadModule_ProvideMateDownloadModelFactory(
            MateDownloadModule module, Provider<MateDownloadModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public MateDownloadContract.Model get() {
        return provideMateDownloadModel(module, modelProvider.get());
    }

    public static MateDownloadModule_ProvideMateDownloadModelFactory create(
            MateDownloadModule module, Provider<MateDownloadModel> modelProvider) {
        return new MateDownloadModule_ProvideMateDownloadModelFactory(module, modelProvider);
    }

    public static MateDownloadContract.Model provideMateDownloadModel(
            MateDownloadModule instance, MateDownloadModel model) {
        // checkNotNull throws a NullPointerException carrying this message when the module returns
        // null.
        return Preconditions.checkNotNull(
                instance.provideMateDownloadModel(model),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
