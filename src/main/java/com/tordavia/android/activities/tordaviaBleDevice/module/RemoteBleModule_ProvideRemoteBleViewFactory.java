/*
 * Dagger factory yielding the BleHomeContract.View stored in RemoteBleModule through the static
 * provideRemoteBleView, which calls the module and checks for null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleHomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteBleModule_ProvideRemoteBleViewFactory implements Factory<BleHomeContract.View> {
    public final RemoteBleModule module;

    public RemoteBleModule_ProvideRemoteBleViewFactory(RemoteBleModule module) {
        this.module = module;
    }

    @Override
    public BleHomeContract.View get() {
        // Reads the module's view field on every call instead of caching it.
        return provideRemoteBleView(module);
    }

    public static RemoteBleModule_ProvideRemoteBleViewFactory create(RemoteBleModule module) {
        return new RemoteBleModule_ProvideRemoteBleViewFactory(module);
    }

    public static BleHomeContract.View provideRemoteBleView(RemoteBleModule instance) {
        // Null from the module, such as from a module built with a null View, throws here.
        return Preconditions.checkNotNull(instance.provideRemoteBleView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
