/*
 * Dagger factory for the module's Model binding: get() obtains a HistoryRemindModel from its
 * provider and passes it, with the stored module, to the static provideHistoryRemindModel. That
 * method calls the module and rejects a null result, and create() builds the factory for generated
 * wiring.
 */
package com.tordavia.android.activities.remind.module;

import com.tordavia.android.activities.remind.contract.HistoryRemindContract;
import com.tordavia.android.activities.remind.model.HistoryRemindModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HistoryRemindModule_ProvideHistoryRemindModelFactory implements Factory<HistoryRemindContract.Model> {
  public final HistoryRemindModule module;

  public final Provider<HistoryRemindModel> modelProvider;

  public HistoryRemindModule_ProvideHistoryRemindModelFactory(HistoryRemindModule module,
      Provider<HistoryRemindModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public HistoryRemindContract.Model get() {
    return provideHistoryRemindModel(module, modelProvider.get());
  }

  public static HistoryRemindModule_ProvideHistoryRemindModelFactory create(
      HistoryRemindModule module, Provider<HistoryRemindModel> modelProvider) {
    return new HistoryRemindModule_ProvideHistoryRemindModelFactory(module, modelProvider);
  }

  public static HistoryRemindContract.Model provideHistoryRemindModel(HistoryRemindModule instance,
      HistoryRemindModel model) {
    // If the module method returns null, Preconditions.checkNotNull throws a NullPointerException
    // with this message, because the @Provides method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideHistoryRemindModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
