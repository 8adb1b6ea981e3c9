/*
 * Returns the service-detail View to Dagger by reading it through the module and rejecting null.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.ServiceDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceDetailModule_ProvideServiceDetailViewFactory implements Factory<ServiceDetailContract.View> {
  public final ServiceDetailModule module;

  public ServiceDetailModule_ProvideServiceDetailViewFactory(ServiceDetailModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached; each call goes back to the module.
   */
  @Override
  public ServiceDetailContract.View get() {
    return provideServiceDetailView(module);
  }

  public static ServiceDetailModule_ProvideServiceDetailViewFactory create(
      ServiceDetailModule module) {
    return new ServiceDetailModule_ProvideServiceDetailViewFactory(module);
  }

  /**
   * A module constructed with a null View makes this throw a NullPointerException with the
   * message.
   */
  public static ServiceDetailContract.View provideServiceDetailView(ServiceDetailModule instance) {
    return Preconditions.checkNotNull(instance.provideServiceDetailView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
