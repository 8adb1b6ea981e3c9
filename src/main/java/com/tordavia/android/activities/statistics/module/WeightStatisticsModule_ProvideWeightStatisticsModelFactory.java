/*
 * Produces the weight statistics Model for Dagger. Each get() pulls a WeightStatisticsModel from
 * the provider, hands it to the module's provide method and rejects a null result. The static
 * create and provide methods give the same result without calling get() on an instance.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.WeightStatisticsContract;
import com.tordavia.android.activities.statistics.model.WeightStatisticsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WeightStatisticsModule_ProvideWeightStatisticsModelFactory implements Factory<WeightStatisticsContract.Model> {
  public final WeightStatisticsModule module;

  /**
   * Queried once per get() call; whether it returns a new or shared model depends on the provider
   * given at construction.
   */
  public final Provider<WeightStatisticsModel> modelProvider;

  public WeightStatisticsModule_ProvideWeightStatisticsModelFactory(
      WeightStatisticsModule module, Provider<WeightStatisticsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public WeightStatisticsContract.Model get() {
    // The model is fetched first, because the module method needs it as its argument.
    return provideWeightStatisticsModel(module, modelProvider.get());
  }

  public static WeightStatisticsModule_ProvideWeightStatisticsModelFactory create(
      WeightStatisticsModule module, Provider<WeightStatisticsModel> modelProvider) {
    return new WeightStatisticsModule_ProvideWeightStatisticsModelFactory(module, modelProvider);
  }

  public static WeightStatisticsContract.Model provideWeightStatisticsModel(
      WeightStatisticsModule instance, WeightStatisticsModel model) {
    // Throws NullPointerException with this message if provideWeightStatisticsModel returns null;
    // since that method returns its argument unchanged, this happens only when the provider gave
    // null.
    return Preconditions.checkNotNull(instance.provideWeightStatisticsModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
