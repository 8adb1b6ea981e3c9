/*
 * Produces the eat statistics model contract: get() asks the provider for a model, passes it to
 * the module's provide method and rejects a null result. No instance is kept between calls, so
 * every get() reaches the provider, and reuse depends on whatever wraps this factory.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.EatStatisticsContract;
import com.tordavia.android.activities.statistics.model.EatStatisticsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EatStatisticsModule_ProvideEatStatisticsModelFactory implements Factory<EatStatisticsContract.Model> {
  public final EatStatisticsModule module;

  public final Provider<EatStatisticsModel> modelProvider;

  public EatStatisticsModule_ProvideEatStatisticsModelFactory(
      EatStatisticsModule module, Provider<EatStatisticsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public EatStatisticsContract.Model get() {
    // The provider is called first and the module method then receives the model.
    return provideEatStatisticsModel(module, modelProvider.get());
  }

  public static EatStatisticsModule_ProvideEatStatisticsModelFactory create(
      EatStatisticsModule module, Provider<EatStatisticsModel> modelProvider) {
    return new EatStatisticsModule_ProvideEatStatisticsModelFactory(module, modelProvider);
  }

  public static EatStatisticsContract.Model provideEatStatisticsModel(
      EatStatisticsModule instance, EatStatisticsModel model) {
    // Throws NullPointerException with this message if the module returns null, because the method
    // is not marked nullable.
    return Preconditions.checkNotNull(instance.provideEatStatisticsModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
