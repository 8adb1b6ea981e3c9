/*
 * Builds the feed statistics model contract for the component: each get() pulls a model from the
 * provider, passes it through the module's provide method and rejects a null result. The factory
 * stores nothing, so a second get() asks the provider again; the static helper applies the same
 * check without a factory instance.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.FeedStatisticsContract;
import com.tordavia.android.activities.statistics.model.FeedStatisticsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedStatisticsModule_ProvideFeedStatisticsModelFactory implements Factory<FeedStatisticsContract.Model> {
  public final FeedStatisticsModule module;

  public final Provider<FeedStatisticsModel> modelProvider;

  public FeedStatisticsModule_ProvideFeedStatisticsModelFactory(
      FeedStatisticsModule module, Provider<FeedStatisticsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FeedStatisticsContract.Model get() {
    // The model is resolved before the module method runs on it.
    return provideFeedStatisticsModel(module, modelProvider.get());
  }

  public static FeedStatisticsModule_ProvideFeedStatisticsModelFactory create(
      FeedStatisticsModule module, Provider<FeedStatisticsModel> modelProvider) {
    return new FeedStatisticsModule_ProvideFeedStatisticsModelFactory(module, modelProvider);
  }

  public static FeedStatisticsContract.Model provideFeedStatisticsModel(
      FeedStatisticsModule instance, FeedStatisticsModel model) {
    // Throws NullPointerException with this message if the module returns null, because the method
    // is not marked nullable.
    return Preconditions.checkNotNull(instance.provideFeedStatisticsModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
