/*
 * Dagger factory for the add-remind Model binding. get draws an AddRemindModel from its provider
 * and runs it through the module's provide method. The static helper then rejects a null result.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AddRemindContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.AddRemindModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddRemindModule_ProvideAddRemindModelFactory implements Factory<AddRemindContract.Model> {
  public final AddRemindModule module;

  public final Provider<AddRemindModel> modelProvider;

  public AddRemindModule_ProvideAddRemindModelFactory(
      AddRemindModule module, Provider<AddRemindModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AddRemindContract.Model get() {
    // The model is resolved before the module is called, so the module never sees an unresolved
    // provider.
    return provideAddRemindModel(module, modelProvider.get());
  }

  public static AddRemindModule_ProvideAddRemindModelFactory create(
      AddRemindModule module, Provider<AddRemindModel> modelProvider) {
    // Only stores the module and the provider, and nothing is built until get.
    return new AddRemindModule_ProvideAddRemindModelFactory(module, modelProvider);
  }

  public static AddRemindContract.Model provideAddRemindModel(
      AddRemindModule instance, AddRemindModel model) {
    // checkNotNull throws a NullPointerException with the message below if the module returns
    // null, so a null binding fails at injection time.
    return Preconditions.checkNotNull(
        instance.provideAddRemindModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
