/*
 * Dagger factory for ReplaceRecordContract.Model: get() obtains a ReplaceRecordModel from
 * modelProvider and hands it to ReplaceRecordModule.provideReplaceRecordModel, which returns it
 * typed as the contract. create() is the static constructor used for wiring, and the static
 * provideReplaceRecordModel does the module call and null check so get() stays a one-line
 * delegation.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.ReplaceRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.ReplaceRecordModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReplaceRecordModule_ProvideReplaceRecordModelFactory implements Factory<ReplaceRecordContract.Model> {
    public final ReplaceRecordModule module;

    /**
     * Queried once per get(); any reuse of models comes from this provider, not the factory.
     */
    public final Provider<ReplaceRecordModel> modelProvider;

    public ReplaceRecordModule_ProvideReplaceRecordModelFactory(ReplaceRecordModule module,
                                                                Provider<ReplaceRecordModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public ReplaceRecordContract.Model get() {
        return provideReplaceRecordModel(module, modelProvider.get());
    }

    public static ReplaceRecordModule_ProvideReplaceRecordModelFactory create(ReplaceRecordModule module,
                                                                              Provider<ReplaceRecordModel> modelProvider) {
        return new ReplaceRecordModule_ProvideReplaceRecordModelFactory(module, modelProvider);
    }

    public static ReplaceRecordContract.Model provideReplaceRecordModel(ReplaceRecordModule instance,
                                                                        ReplaceRecordModel model) {
        // Throws NullPointerException with this message if the module method returns null, failing
        // at injection time.
        return Preconditions.checkNotNull(instance.provideReplaceRecordModel(model),"Cannot return null from a non-@Nullable @Provides method");
    }
}
