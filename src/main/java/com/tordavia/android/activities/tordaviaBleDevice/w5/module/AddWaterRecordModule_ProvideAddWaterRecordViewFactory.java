/*
 * Dagger factory that supplies the add-water-record View by reading it from the module. The static
 * helper rejects a null view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AddWaterRecordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddWaterRecordModule_ProvideAddWaterRecordViewFactory implements Factory<AddWaterRecordContract.View> {
  public final AddWaterRecordModule module;

  public AddWaterRecordModule_ProvideAddWaterRecordViewFactory(AddWaterRecordModule module) {
    this.module = module;
  }

  @Override
  public AddWaterRecordContract.View get() {
    // Hands out the single view the module was constructed with, every time.
    return provideAddWaterRecordView(module);
  }

  public static AddWaterRecordModule_ProvideAddWaterRecordViewFactory create(
      AddWaterRecordModule module) {
    // Only wraps the module, and no view is read until get.
    return new AddWaterRecordModule_ProvideAddWaterRecordViewFactory(module);
  }

  public static AddWaterRecordContract.View provideAddWaterRecordView(AddWaterRecordModule instance) {
    // Throws a NullPointerException with the message below when the module holds a null view.
    return Preconditions.checkNotNull(
        instance.provideAddWaterRecordView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
