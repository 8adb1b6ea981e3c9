/*
 * Produces the statistics model contract: get() fetches a model from the provider, passes it to
 * the module's provide method and checks the result is not null. Nothing is stored between calls,
 * so two calls yield two models unless the provider itself reuses one. The static create() and
 * provide methods let callers use the factory or call the check directly without an instance.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.ActivityStatisticsContract;
import com.tordavia.android.activities.statistics.model.ActivityStatisticsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityStatisticsModule_ProvideActivityStatisticsModelFactory implements Factory<ActivityStatisticsContract.Model> {
  public final ActivityStatisticsModule module;

  /**
   * Source of the concrete model; asked once per get().
   */
  public final Provider<ActivityStatisticsModel> modelProvider;

  public ActivityStatisticsModule_ProvideActivityStatisticsModelFactory(
      ActivityStatisticsModule module, Provider<ActivityStatisticsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ActivityStatisticsContract.Model get() {
    // Resolves the model before the module method runs, so a failure in the provider surfaces here
    // before any null check.
    return provideActivityStatisticsModel(module, modelProvider.get());
  }

  public static ActivityStatisticsModule_ProvideActivityStatisticsModelFactory create(
      ActivityStatisticsModule module, Provider<ActivityStatisticsModel> modelProvider) {
    return new ActivityStatisticsModule_ProvideActivityStatisticsModelFactory(module, modelProvider);
  }

  public static ActivityStatisticsContract.Model provideActivityStatisticsModel(
      ActivityStatisticsModule instance, ActivityStatisticsModel model) {
    // Throws NullPointerException with this message if the module returns null, because the method
    // is not marked nullable.
    return Preconditions.checkNotNull(instance.provideActivityStatisticsModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
