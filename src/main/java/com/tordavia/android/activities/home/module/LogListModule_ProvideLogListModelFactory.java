/*
 * Lets Dagger build a LogListContract.Model: get() pulls a LogListModel from modelProvider, runs
 * it through LogListModule.provideLogListModel and refuses a null result.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.LogListContract;
import com.tordavia.android.activities.home.model.LogListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LogListModule_ProvideLogListModelFactory
    implements Factory<LogListContract.Model> {
  public final LogListModule module;

  public final Provider<LogListModel> modelProvider;

  public LogListModule_ProvideLogListModelFactory(
      LogListModule module, Provider<LogListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * Nothing is stored between calls; each get() asks modelProvider again.
   */
  @Override
  public LogListContract.Model get() {
    return provideLogListModel(module, modelProvider.get());
  }

  public static LogListModule_ProvideLogListModelFactory create(
      LogListModule module, Provider<LogListModel> modelProvider) {
    return new LogListModule_ProvideLogListModelFactory(module, modelProvider);
  }

  public static LogListContract.Model provideLogListModel(
      LogListModule instance, LogListModel model) {
    return Preconditions.checkNotNull(
        instance.provideLogListModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
