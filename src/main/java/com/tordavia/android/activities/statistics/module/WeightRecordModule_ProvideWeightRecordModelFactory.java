/*
 * Produces the weight record Model for Dagger. Each get() pulls a WeightRecordModel from the
 * provider, passes it through the module's provide method and rejects a null result. The static
 * create and provide methods offer the same steps without calling get().
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.WeightRecordContract;
import com.tordavia.android.activities.statistics.model.WeightRecordModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WeightRecordModule_ProvideWeightRecordModelFactory implements Factory<WeightRecordContract.Model> {
  public final WeightRecordModule module;

  /**
   * Queried once per get() call; whether it yields a new or shared model is decided by the
   * provider passed in.
   */
  public final Provider<WeightRecordModel> modelProvider;

  public WeightRecordModule_ProvideWeightRecordModelFactory(WeightRecordModule module,
      Provider<WeightRecordModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public WeightRecordContract.Model get() {
    // The provider is queried before the module is called, because the module method takes the
    // model as its argument.
    return provideWeightRecordModel(module, modelProvider.get());
  }

  public static WeightRecordModule_ProvideWeightRecordModelFactory create(WeightRecordModule module,
      Provider<WeightRecordModel> modelProvider) {
    return new WeightRecordModule_ProvideWeightRecordModelFactory(module, modelProvider);
  }

  public static WeightRecordContract.Model provideWeightRecordModel(WeightRecordModule instance,
      WeightRecordModel model) {
    // Throws NullPointerException with this message if provideWeightRecordModel returns null,
    // which, as it returns its argument, means the provider gave null.
    return Preconditions.checkNotNull(instance.provideWeightRecordModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
