/*
 * Gives Dagger the renewal-history View by asking the module for the object it was constructed
 * with.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.RenewalHistoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RenewalHistoryModule_ProvideRenewalHistoryViewFactory implements Factory<RenewalHistoryContract.View> {
  public final RenewalHistoryModule module;

  public RenewalHistoryModule_ProvideRenewalHistoryViewFactory(RenewalHistoryModule module) {
    this.module = module;
  }

  /**
   * No caching; each request goes through the module's provide method again.
   */
  @Override
  public RenewalHistoryContract.View get() {
    return provideRenewalHistoryView(module);
  }

  public static RenewalHistoryModule_ProvideRenewalHistoryViewFactory create(
      RenewalHistoryModule module) {
    return new RenewalHistoryModule_ProvideRenewalHistoryViewFactory(module);
  }

  /**
   * If the module holds a null View, this throws a NullPointerException carrying the message.
   */
  public static RenewalHistoryContract.View provideRenewalHistoryView(RenewalHistoryModule instance) {
    return Preconditions.checkNotNull(instance.provideRenewalHistoryView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
