/*
 * Produces the sleep statistics model contract: get() fetches a model from the provider, passes it
 * through the module's provide method and checks it is not null. The factory keeps no instance, so
 * each call asks the provider again, and the static helper runs the same check without a factory
 * object.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.SleepStatisticsContract;
import com.tordavia.android.activities.statistics.model.SleepStatisticsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SleepStatisticsModule_ProvideSleepStatisticsModelFactory implements Factory<SleepStatisticsContract.Model> {
  public final SleepStatisticsModule module;

  public final Provider<SleepStatisticsModel> modelProvider;

  public SleepStatisticsModule_ProvideSleepStatisticsModelFactory(
      SleepStatisticsModule module, Provider<SleepStatisticsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SleepStatisticsContract.Model get() {
    // The provider is asked first; the module method then receives that model.
    return provideSleepStatisticsModel(module, modelProvider.get());
  }

  public static SleepStatisticsModule_ProvideSleepStatisticsModelFactory create(
      SleepStatisticsModule module, Provider<SleepStatisticsModel> modelProvider) {
    return new SleepStatisticsModule_ProvideSleepStatisticsModelFactory(module, modelProvider);
  }

  public static SleepStatisticsContract.Model provideSleepStatisticsModel(
      SleepStatisticsModule instance, SleepStatisticsModel model) {
    // Throws NullPointerException with this message if the module returns null, because the method
    // is not marked nullable.
    return Preconditions.checkNotNull(instance.provideSleepStatisticsModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
