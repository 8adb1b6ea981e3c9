/*
 * Produces the toilet statistics Model for Dagger. Each get() first pulls a ToiletStatisticsModel
 * from the provider, then passes it through the module's provide method and rejects a null result.
 * The static create and provide methods let callers build the factory or obtain the binding
 * without going through get().
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.ToiletStatisticsContract;
import com.tordavia.android.activities.statistics.model.ToiletStatisticsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ToiletStatisticsModule_ProvideToiletStatisticsModelFactory implements Factory<ToiletStatisticsContract.Model> {
  public final ToiletStatisticsModule module;

  /**
   * Queried once per get() call; whether that yields a new or shared model is decided by the
   * provider passed in, not here.
   */
  public final Provider<ToiletStatisticsModel> modelProvider;

  public ToiletStatisticsModule_ProvideToiletStatisticsModelFactory(ToiletStatisticsModule module,
      Provider<ToiletStatisticsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ToiletStatisticsContract.Model get() {
    // The model is fetched before the module is called, because the module method takes it as its
    // argument.
    return provideToiletStatisticsModel(module, modelProvider.get());
  }

  public static ToiletStatisticsModule_ProvideToiletStatisticsModelFactory create(
      ToiletStatisticsModule module, Provider<ToiletStatisticsModel> modelProvider) {
    return new ToiletStatisticsModule_ProvideToiletStatisticsModelFactory(module, modelProvider);
  }

  public static ToiletStatisticsContract.Model provideToiletStatisticsModel(
      ToiletStatisticsModule instance, ToiletStatisticsModel model) {
    // Throws NullPointerException with this message if provideToiletStatisticsModel returns null;
    // since that method returns its argument unchanged, this happens only when the provider gave
    // null.
    return Preconditions.checkNotNull(instance.provideToiletStatisticsModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
