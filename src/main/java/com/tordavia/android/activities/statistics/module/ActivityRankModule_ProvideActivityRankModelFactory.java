/*
 * Builds the rank model contract for the component: each get() asks the provider for a model,
 * passes it through the module's provide method and rejects a null result. The factory keeps no
 * instance itself, so every call reaches the provider again, and any reuse has to come from
 * whatever wraps it.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.ActivityRankContract;
import com.tordavia.android.activities.statistics.model.ActivityRankModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityRankModule_ProvideActivityRankModelFactory implements Factory<ActivityRankContract.Model> {
  public final ActivityRankModule module;

  public final Provider<ActivityRankModel> modelProvider;

  public ActivityRankModule_ProvideActivityRankModelFactory(
      ActivityRankModule module, Provider<ActivityRankModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ActivityRankContract.Model get() {
    // The provider is asked first and the module method then runs on its result.
    return provideActivityRankModel(module, modelProvider.get());
  }

  public static ActivityRankModule_ProvideActivityRankModelFactory create(
      ActivityRankModule module, Provider<ActivityRankModel> modelProvider) {
    return new ActivityRankModule_ProvideActivityRankModelFactory(module, modelProvider);
  }

  public static ActivityRankContract.Model provideActivityRankModel(
      ActivityRankModule instance, ActivityRankModel model) {
    // Throws NullPointerException with this message if the module returns null, because the method
    // is not marked nullable.
    return Preconditions.checkNotNull(instance.provideActivityRankModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
