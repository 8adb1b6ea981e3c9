/*
 * Dagger factory that supplies the ServiceDeviceBindContract.View binding by asking the held
 * module for its view. It needs no other provider because the module already holds the view.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.ServiceDeviceBindContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceDeviceBindModule_ProvideServiceDeviceBindViewFactory implements Factory<ServiceDeviceBindContract.View> {
  public final ServiceDeviceBindModule module;

  public ServiceDeviceBindModule_ProvideServiceDeviceBindViewFactory(
      ServiceDeviceBindModule module) {
    this.module = module;
  }

  @Override
  public ServiceDeviceBindContract.View get() {
    // Each call asks the module again, so the result is whatever view the module holds at that
    // moment.
    return provideServiceDeviceBindView(module);
  }

  public static ServiceDeviceBindModule_ProvideServiceDeviceBindViewFactory create(
      ServiceDeviceBindModule module) {
    return new ServiceDeviceBindModule_ProvideServiceDeviceBindViewFactory(module);
  }

  public static ServiceDeviceBindContract.View provideServiceDeviceBindView(
      ServiceDeviceBindModule instance) {
    // If the module returns null, for example because it was built with a null view, this throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideServiceDeviceBindView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
