/*
 * Dagger factory that returns the view held by an AddLiquidRecordModule, reading it from the
 * module on every get() call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.AddLiquidRecordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddLiquidRecordModule_ProvideAddLiquidRecordViewFactory implements Factory<AddLiquidRecordContract.View> {
  /**
   * This is the module whose view field is read each time the factory is asked for a view.
   */
  public final AddLiquidRecordModule module;

  public AddLiquidRecordModule_ProvideAddLiquidRecordViewFactory(AddLiquidRecordModule module) {
    this.module = module;
  }

  @Override
  public AddLiquidRecordContract.View get() {
    return provideAddLiquidRecordView(module);
  }

  public static AddLiquidRecordModule_ProvideAddLiquidRecordViewFactory create(
      AddLiquidRecordModule module) {
    return new AddLiquidRecordModule_ProvideAddLiquidRecordViewFactory(module);
  }

  public static AddLiquidRecordContract.View provideAddLiquidRecordView(
      AddLiquidRecordModule instance) {
    // A module built with a null view fails here with a NullPointerException when injection
    // happens, instead of failing later when the view is first used.
    return Preconditions.checkNotNull(instance.provideAddLiquidRecordView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
