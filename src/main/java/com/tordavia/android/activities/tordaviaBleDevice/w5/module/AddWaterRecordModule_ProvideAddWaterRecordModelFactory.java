/*
 * Dagger factory for the add-water-record Model binding. Each get resolves an AddWaterRecordModel
 * from its provider and passes it to the module's provide method through the static helper, which
 * turns a null result into an exception.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AddWaterRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.AddWaterRecordModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddWaterRecordModule_ProvideAddWaterRecordModelFactory implements Factory<AddWaterRecordContract.Model> {
  public final AddWaterRecordModule module;

  public final Provider<AddWaterRecordModel> modelProvider;

  public AddWaterRecordModule_ProvideAddWaterRecordModelFactory(
      AddWaterRecordModule module, Provider<AddWaterRecordModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AddWaterRecordContract.Model get() {
    // The provider is resolved first, and then the module only narrows the type.
    return provideAddWaterRecordModel(module, modelProvider.get());
  }

  public static AddWaterRecordModule_ProvideAddWaterRecordModelFactory create(
      AddWaterRecordModule module, Provider<AddWaterRecordModel> modelProvider) {
    // Records the module and the provider for later get calls without building anything.
    return new AddWaterRecordModule_ProvideAddWaterRecordModelFactory(module, modelProvider);
  }

  public static AddWaterRecordContract.Model provideAddWaterRecordModel(
      AddWaterRecordModule instance, AddWaterRecordModel model) {
    // A null returned by the module causes a NullPointerException with the message below, so
    // injection stops at this binding.
    return Preconditions.checkNotNull(
        instance.provideAddWaterRecordModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
