/*
 * Creates the sleep rank model contract: get() takes a model from the provider, runs it through
 * the module's provide method and throws if the result is null. Nothing is cached here, so each
 * get() goes back to the provider.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.SleepRankContract;
import com.tordavia.android.activities.statistics.model.SleepRankModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SleepRankModule_ProvideSleepRankModelFactory implements Factory<SleepRankContract.Model> {
  public final SleepRankModule module;

  public final Provider<SleepRankModel> modelProvider;

  public SleepRankModule_ProvideSleepRankModelFactory(
      SleepRankModule module, Provider<SleepRankModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SleepRankContract.Model get() {
    // The provider call comes first and the module method then receives its result.
    return provideSleepRankModel(module, modelProvider.get());
  }

  public static SleepRankModule_ProvideSleepRankModelFactory create(
      SleepRankModule module, Provider<SleepRankModel> modelProvider) {
    return new SleepRankModule_ProvideSleepRankModelFactory(module, modelProvider);
  }

  public static SleepRankContract.Model provideSleepRankModel(
      SleepRankModule instance, SleepRankModel model) {
    // Throws NullPointerException with this message if the module returns null, because the method
    // is not marked nullable.
    return Preconditions.checkNotNull(instance.provideSleepRankModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
