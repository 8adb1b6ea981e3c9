/*
 * Gives Dagger the future-service View by asking the module for the object it was built with.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.FutureServiceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FutureServiceModule_ProvideFutureServiceViewFactory implements Factory<FutureServiceContract.View> {
  public final FutureServiceModule module;

  public FutureServiceModule_ProvideFutureServiceViewFactory(FutureServiceModule module) {
    this.module = module;
  }

  /**
   * Nothing is stored here; each request goes through the module's provide method again.
   */
  @Override
  public FutureServiceContract.View get() {
    return provideFutureServiceView(module);
  }

  public static FutureServiceModule_ProvideFutureServiceViewFactory create(
      FutureServiceModule module) {
    return new FutureServiceModule_ProvideFutureServiceViewFactory(module);
  }

  /**
   * A null View on the module turns into a NullPointerException carrying the message.
   */
  public static FutureServiceContract.View provideFutureServiceView(FutureServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideFutureServiceView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
