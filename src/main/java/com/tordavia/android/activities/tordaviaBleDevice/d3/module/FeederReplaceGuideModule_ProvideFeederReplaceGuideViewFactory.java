/*
 * Wraps FeederReplaceGuideModule's stored view as a Factory. Every get() call returns whatever
 * view the module was built with, after a null check.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.FeederReplaceGuideContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeederReplaceGuideModule_ProvideFeederReplaceGuideViewFactory implements Factory<FeederReplaceGuideContract.View> {
  public final FeederReplaceGuideModule module;

  public FeederReplaceGuideModule_ProvideFeederReplaceGuideViewFactory(
      FeederReplaceGuideModule module) {
    this.module = module;
  }

  @Override
  public FeederReplaceGuideContract.View get() {
    return provideFeederReplaceGuideView(module);
  }

  public static FeederReplaceGuideModule_ProvideFeederReplaceGuideViewFactory create(
      FeederReplaceGuideModule module) {
    return new FeederReplaceGuideModule_ProvideFeederReplaceGuideViewFactory(module);
  }

  /**
   * If the module was constructed with a null view, this throws a NullPointerException at
   * injection time and stops null from reaching the presenter.
   */
  public static FeederReplaceGuideContract.View provideFeederReplaceGuideView(
      FeederReplaceGuideModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFeederReplaceGuideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
