/*
 * Produces the service-detail contract's Model by taking a ServiceDetailModel from modelProvider
 * and running it through the module. get uses the static helper, so both paths share the null
 * check.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.ServiceDetailContract;
import com.tordavia.android.activities.cloudservice.model.ServiceDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDetailModule_ProvideServiceDetailModelFactory implements Factory<ServiceDetailContract.Model> {
  /**
   * Holds the provide method that maps the concrete model to the interface.
   */
  public final ServiceDetailModule module;

  /**
   * Asked again on every get; this factory keeps nothing between calls.
   */
  public final Provider<ServiceDetailModel> modelProvider;

  public ServiceDetailModule_ProvideServiceDetailModelFactory(ServiceDetailModule module,
      Provider<ServiceDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ServiceDetailContract.Model get() {
    return provideServiceDetailModel(module, modelProvider.get());
  }

  public static ServiceDetailModule_ProvideServiceDetailModelFactory create(
      ServiceDetailModule module, Provider<ServiceDetailModel> modelProvider) {
    return new ServiceDetailModule_ProvideServiceDetailModelFactory(module, modelProvider);
  }

  /**
   * A null from the module turns into a NullPointerException with the message.
   */
  public static ServiceDetailContract.Model provideServiceDetailModel(ServiceDetailModule instance,
      ServiceDetailModel model) {
    return Preconditions.checkNotNull(instance.provideServiceDetailModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
