/*
 * Dagger factory for the AddLiquidRecord Model binding. get() takes an AddLiquidRecordModel from
 * its provider and passes it through the module's provide method. The static form lets a component
 * call the module without a factory object, and both paths reject a null result.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.AddLiquidRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.AddLiquidRecordModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddLiquidRecordModule_ProvideAddLiquidRecordModelFactory implements Factory<AddLiquidRecordContract.Model> {
  public final AddLiquidRecordModule module;

  public final Provider<AddLiquidRecordModel> modelProvider;

  public AddLiquidRecordModule_ProvideAddLiquidRecordModelFactory(AddLiquidRecordModule module,
      Provider<AddLiquidRecordModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AddLiquidRecordContract.Model get() {
    // A fresh model is requested from the provider on every call; any reuse depends on that
    // provider's scope.
    return provideAddLiquidRecordModel(module, modelProvider.get());
  }

  public static AddLiquidRecordModule_ProvideAddLiquidRecordModelFactory create(
      AddLiquidRecordModule module, Provider<AddLiquidRecordModel> modelProvider) {
    return new AddLiquidRecordModule_ProvideAddLiquidRecordModelFactory(module, modelProvider);
  }

  public static AddLiquidRecordContract.Model provideAddLiquidRecordModel(
      AddLiquidRecordModule instance, AddLiquidRecordModel model) {
    // Throws NullPointerException with this message if the module returns null, because the
    // provide method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideAddLiquidRecordModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
