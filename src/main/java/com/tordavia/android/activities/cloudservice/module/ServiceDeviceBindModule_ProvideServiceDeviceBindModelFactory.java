/*
 * Dagger factory that supplies the ServiceDeviceBindContract.Model binding. It takes a
 * ServiceDeviceBindModel from its provider and passes it through the module's
 * provideServiceDeviceBindModel method. get() calls modelProvider.get() each time, so whether the
 * same model comes back depends on that provider's scoping. The static helper can also be called
 * directly, without a factory instance.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.ServiceDeviceBindContract;
import com.tordavia.android.activities.cloudservice.model.ServiceDeviceBindModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDeviceBindModule_ProvideServiceDeviceBindModelFactory implements Factory<ServiceDeviceBindContract.Model> {
  public final ServiceDeviceBindModule module;

  public final Provider<ServiceDeviceBindModel> modelProvider;

  public ServiceDeviceBindModule_ProvideServiceDeviceBindModelFactory(
      ServiceDeviceBindModule module, Provider<ServiceDeviceBindModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ServiceDeviceBindContract.Model get() {
    // The model is fetched before the module method runs, so any failure in building it surfaces
    // here rather than inside the module.
    return provideServiceDeviceBindModel(module, modelProvider.get());
  }

  public static ServiceDeviceBindModule_ProvideServiceDeviceBindModelFactory create(
      ServiceDeviceBindModule module, Provider<ServiceDeviceBindModel> modelProvider) {
    return new ServiceDeviceBindModule_ProvideServiceDeviceBindModelFactory(module, modelProvider);
  }

  public static ServiceDeviceBindContract.Model provideServiceDeviceBindModel(
      ServiceDeviceBindModule instance, ServiceDeviceBindModel model) {
    // A null return from the module fails fast with a NullPointerException carrying this message,
    // instead of handing null to the presenter.
    return Preconditions.checkNotNull(instance.provideServiceDeviceBindModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
