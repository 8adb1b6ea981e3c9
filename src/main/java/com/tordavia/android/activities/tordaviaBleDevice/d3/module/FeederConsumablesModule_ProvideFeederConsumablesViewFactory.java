/*
 * Exposes FeederConsumablesModule's view through the Factory interface. Each get() asks the module
 * for its stored view and rejects a null result.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.FeederConsumablesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeederConsumablesModule_ProvideFeederConsumablesViewFactory implements Factory<FeederConsumablesContract.View> {
  public final FeederConsumablesModule module;

  public FeederConsumablesModule_ProvideFeederConsumablesViewFactory(
      FeederConsumablesModule module) {
    this.module = module;
  }

  @Override
  public FeederConsumablesContract.View get() {
    return provideFeederConsumablesView(module);
  }

  public static FeederConsumablesModule_ProvideFeederConsumablesViewFactory create(
      FeederConsumablesModule module) {
    return new FeederConsumablesModule_ProvideFeederConsumablesViewFactory(module);
  }

  /**
   * The module only hands back the view it was built with. A module created with a null view
   * therefore fails here with a NullPointerException and never passes null on.
   */
  public static FeederConsumablesContract.View provideFeederConsumablesView(
      FeederConsumablesModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFeederConsumablesView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
