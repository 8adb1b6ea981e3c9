/*
 * Produces the walk-pet statistics Model for Dagger. On each get() it pulls a
 * WalkPetStatisticsModel from the provider, hands it to the module's provide method and rejects a
 * null result. The static create and provide methods give the same result without calling get() on
 * an instance.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.WalkPetStatisticsContract;
import com.tordavia.android.activities.statistics.model.WalkPetStatisticsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WalkPetStatisticsModule_ProvideWalkPetStatisticsModelFactory implements Factory<WalkPetStatisticsContract.Model> {
  public final WalkPetStatisticsModule module;

  /**
   * Queried once per get() call; whether it hands back a new or shared model depends on the
   * provider supplied at construction.
   */
  public final Provider<WalkPetStatisticsModel> modelProvider;

  public WalkPetStatisticsModule_ProvideWalkPetStatisticsModelFactory(
      WalkPetStatisticsModule module, Provider<WalkPetStatisticsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public WalkPetStatisticsContract.Model get() {
    // Order matters only in that the provider is queried before the module, whose method needs the
    // model as its argument.
    return provideWalkPetStatisticsModel(module, modelProvider.get());
  }

  public static WalkPetStatisticsModule_ProvideWalkPetStatisticsModelFactory create(
      WalkPetStatisticsModule module, Provider<WalkPetStatisticsModel> modelProvider) {
    return new WalkPetStatisticsModule_ProvideWalkPetStatisticsModelFactory(module, modelProvider);
  }

  public static WalkPetStatisticsContract.Model provideWalkPetStatisticsModel(
      WalkPetStatisticsModule instance, WalkPetStatisticsModel model) {
    // Throws NullPointerException with this message when provideWalkPetStatisticsModel returns
    // null; since it returns its argument unchanged, that happens only for a null model from the
    // provider.
    return Preconditions.checkNotNull(instance.provideWalkPetStatisticsModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
