/*
 * Dagger factory that supplies the ServiceManagementContract.View binding by reading the view held
 * by the given ServiceManagementModule.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.ServiceManagementContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceManagementModule_ProvideServiceManagementViewFactory implements Factory<ServiceManagementContract.View> {
  public final ServiceManagementModule module;

  public ServiceManagementModule_ProvideServiceManagementViewFactory(
      ServiceManagementModule module) {
    this.module = module;
  }

  @Override
  public ServiceManagementContract.View get() {
    // Delegates to the static helper so the null check is shared with direct callers.
    return provideServiceManagementView(module);
  }

  public static ServiceManagementModule_ProvideServiceManagementViewFactory create(
      ServiceManagementModule module) {
    return new ServiceManagementModule_ProvideServiceManagementViewFactory(module);
  }

  public static ServiceManagementContract.View provideServiceManagementView(
      ServiceManagementModule instance) {
    // A module constructed with a null view makes this throw NullPointerException with the given
    // message.
    return Preconditions.checkNotNull(instance.provideServiceManagementView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
