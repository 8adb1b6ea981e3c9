/*
 * Dagger factory that supplies the ServiceManagementContract.Model binding. It takes a
 * ServiceManagementModel from its provider and passes it through the module's
 * provideServiceManagementModel method, which returns it as the contract type. get() calls
 * modelProvider.get() each time. The static helper serves code that already holds both objects.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.ServiceManagementContract;
import com.tordavia.android.activities.cloudservice.model.ServiceManagementModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceManagementModule_ProvideServiceManagementModelFactory implements Factory<ServiceManagementContract.Model> {
  public final ServiceManagementModule module;

  public final Provider<ServiceManagementModel> modelProvider;

  public ServiceManagementModule_ProvideServiceManagementModelFactory(
      ServiceManagementModule module, Provider<ServiceManagementModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ServiceManagementContract.Model get() {
    // The model is obtained first, so a failure while constructing it is thrown from here before
    // the module is consulted.
    return provideServiceManagementModel(module, modelProvider.get());
  }

  public static ServiceManagementModule_ProvideServiceManagementModelFactory create(
      ServiceManagementModule module, Provider<ServiceManagementModel> modelProvider) {
    return new ServiceManagementModule_ProvideServiceManagementModelFactory(module, modelProvider);
  }

  public static ServiceManagementContract.Model provideServiceManagementModel(
      ServiceManagementModule instance, ServiceManagementModel model) {
    // Throws NullPointerException with this message if the module returns null, so a null model
    // never reaches the presenter.
    return Preconditions.checkNotNull(instance.provideServiceManagementModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
