/*
 * Dagger factory for the associated-device Model binding. get obtains an AssociatedDeviceModel
 * from its provider and hands it to the module's provide method. The static helper then guards the
 * result against null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AssociatedDeviceContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.AssociatedDeviceModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AssociatedDeviceModule_ProvideAssociatedDeviceModelFactory implements Factory<AssociatedDeviceContract.Model> {
  public final AssociatedDeviceModule module;

  public final Provider<AssociatedDeviceModel> modelProvider;

  public AssociatedDeviceModule_ProvideAssociatedDeviceModelFactory(
      AssociatedDeviceModule module, Provider<AssociatedDeviceModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AssociatedDeviceContract.Model get() {
    // The provider is resolved first, and the resolved model then goes through the module so that
    // the contract binding is used.
    return provideAssociatedDeviceModel(module, modelProvider.get());
  }

  public static AssociatedDeviceModule_ProvideAssociatedDeviceModelFactory create(
      AssociatedDeviceModule module, Provider<AssociatedDeviceModel> modelProvider) {
    // Stores the module and the provider, and construction is deferred until get.
    return new AssociatedDeviceModule_ProvideAssociatedDeviceModelFactory(module, modelProvider);
  }

  public static AssociatedDeviceContract.Model provideAssociatedDeviceModel(
      AssociatedDeviceModule instance, AssociatedDeviceModel model) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying the message
    // below, so the failure shows at injection and not on first use.
    return Preconditions.checkNotNull(
        instance.provideAssociatedDeviceModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
