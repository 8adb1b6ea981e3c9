/*
 * Provides HistoryMsgContract.Model to Dagger: get() takes a HistoryMsgModel from modelProvider
 * and returns what HistoryMsgModule.provideHistoryMsgModel makes of it, failing on null.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.HistoryMsgContract;
import com.tordavia.android.activities.home.model.HistoryMsgModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HistoryMsgModule_ProvideHistoryMsgModelFactory
    implements Factory<HistoryMsgContract.Model> {
  public final HistoryMsgModule module;

  /**
   * Consulted on every get(); nothing is cached in this factory.
   */
  public final Provider<HistoryMsgModel> modelProvider;

  public HistoryMsgModule_ProvideHistoryMsgModelFactory(
      HistoryMsgModule module, Provider<HistoryMsgModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public HistoryMsgContract.Model get() {
    return provideHistoryMsgModel(module, modelProvider.get());
  }

  public static HistoryMsgModule_ProvideHistoryMsgModelFactory create(
      HistoryMsgModule module, Provider<HistoryMsgModel> modelProvider) {
    return new HistoryMsgModule_ProvideHistoryMsgModelFactory(module, modelProvider);
  }

  public static HistoryMsgContract.Model provideHistoryMsgModel(
      HistoryMsgModule instance, HistoryMsgModel model) {
    return Preconditions.checkNotNull(
        instance.provideHistoryMsgModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
