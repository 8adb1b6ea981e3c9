/*
 * Supplies WarningListContract.Model. On each get() it asks modelProvider for a WarningListModel,
 * passes it to WarningListModule.provideWarningListModel and null-checks the result. The static
 * methods let callers build the factory, or run the same provide-and-check step directly from a
 * module and a model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.WarningListContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.WarningListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WarningListModule_ProvideWarningListModelFactory
    implements Factory<WarningListContract.Model> {
  public final WarningListModule module;

  public final Provider<WarningListModel> modelProvider;

  public WarningListModule_ProvideWarningListModelFactory(
      WarningListModule module, Provider<WarningListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public WarningListContract.Model get() {
    // The provider is consulted before the module, so any failure it raises propagates from here
    // unchanged.
    return provideWarningListModel(module, modelProvider.get());
  }

  public static WarningListModule_ProvideWarningListModelFactory create(
      WarningListModule module, Provider<WarningListModel> modelProvider) {
    return new WarningListModule_ProvideWarningListModelFactory(module, modelProvider);
  }

  public static WarningListContract.Model provideWarningListModel(
      WarningListModule instance, WarningListModel model) {
    return Preconditions.checkNotNull(
        instance.provideWarningListModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
