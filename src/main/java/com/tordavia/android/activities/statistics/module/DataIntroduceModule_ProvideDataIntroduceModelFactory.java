/*
 * Creates the data introduce model contract: get() takes a model from the provider, runs it
 * through the module's provide method and throws if the result is null. The factory caches
 * nothing, so each get() asks the provider again; the static helper does the same check without a
 * factory instance.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.DataIntroduceContract;
import com.tordavia.android.activities.statistics.model.DataIntroduceModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataIntroduceModule_ProvideDataIntroduceModelFactory implements Factory<DataIntroduceContract.Model> {
  public final DataIntroduceModule module;

  public final Provider<DataIntroduceModel> modelProvider;

  public DataIntroduceModule_ProvideDataIntroduceModelFactory(
      DataIntroduceModule module, Provider<DataIntroduceModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public DataIntroduceContract.Model get() {
    // The provider call runs before the module method, which receives its result.
    return provideDataIntroduceModel(module, modelProvider.get());
  }

  public static DataIntroduceModule_ProvideDataIntroduceModelFactory create(
      DataIntroduceModule module, Provider<DataIntroduceModel> modelProvider) {
    return new DataIntroduceModule_ProvideDataIntroduceModelFactory(module, modelProvider);
  }

  public static DataIntroduceContract.Model provideDataIntroduceModel(
      DataIntroduceModule instance, DataIntroduceModel model) {
    // Throws NullPointerException with this message if the module returns null, because the method
    // is not marked nullable.
    return Preconditions.checkNotNull(instance.provideDataIntroduceModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
