/*
 * Dagger factory behind the BleHomeContract.Model binding that RemoteBleModule declares: get()
 * fetches a BleHomeModel from modelProvider and passes it to the module's provideRemoteBleModel.
 * create() builds the factory from module and provider, and the static provideRemoteBleModel makes
 * the module call and enforces a non-null result.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleHomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteBleModule_ProvideRemoteBleModelFactory implements Factory<BleHomeContract.Model> {
    public final RemoteBleModule module;

    /**
     * Resolved on each get(), so this factory adds no caching of its own.
     */
    public final Provider<BleHomeModel> modelProvider;

    public RemoteBleModule_ProvideRemoteBleModelFactory(RemoteBleModule module,
                                                        Provider<BleHomeModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public BleHomeContract.Model get() {
        return provideRemoteBleModel(module, modelProvider.get());
    }

    public static RemoteBleModule_ProvideRemoteBleModelFactory create(RemoteBleModule module,
                                                                      Provider<BleHomeModel> modelProvider) {
        return new RemoteBleModule_ProvideRemoteBleModelFactory(module, modelProvider);
    }

    public static BleHomeContract.Model provideRemoteBleModel(RemoteBleModule instance,
                                                              BleHomeModel model) {
        // If the module returns null this throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideRemoteBleModel(model),"Cannot return null from a non-@Nullable @Provides method");
    }
}
