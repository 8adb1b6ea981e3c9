/*
 * Makes SurplusGrainControlModule's view available through the Factory interface. Each get() asks
 * the module for the view it stored at construction and rejects null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.SurplusGrainControlContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SurplusGrainControlModule_ProvideSurplusGrainControlViewFactory implements Factory<SurplusGrainControlContract.View> {
  public final SurplusGrainControlModule module;

  public SurplusGrainControlModule_ProvideSurplusGrainControlViewFactory(
      SurplusGrainControlModule module) {
    this.module = module;
  }

  @Override
  public SurplusGrainControlContract.View get() {
    return provideSurplusGrainControlView(module);
  }

  public static SurplusGrainControlModule_ProvideSurplusGrainControlViewFactory create(
      SurplusGrainControlModule module) {
    return new SurplusGrainControlModule_ProvideSurplusGrainControlViewFactory(module);
  }

  /**
   * A module created with a null view fails here with a NullPointerException, so the error appears
   * at injection rather than on first use of the view.
   */
  public static SurplusGrainControlContract.View provideSurplusGrainControlView(
      SurplusGrainControlModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSurplusGrainControlView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
