/*
 * Builds the renewal-history contract's Model by passing a RenewalHistoryModel from modelProvider
 * through the module. get and the static helper run the same call, and both fail on null.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.RenewalHistoryContract;
import com.tordavia.android.activities.cloudservice.model.RenewalHistoryModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RenewalHistoryModule_ProvideRenewalHistoryModelFactory implements Factory<RenewalHistoryContract.Model> {
  /**
   * Its provide method chooses what object stands for the Model.
   */
  public final RenewalHistoryModule module;

  /**
   * Queried on each get, so this factory keeps no instance between calls.
   */
  public final Provider<RenewalHistoryModel> modelProvider;

  public RenewalHistoryModule_ProvideRenewalHistoryModelFactory(RenewalHistoryModule module,
      Provider<RenewalHistoryModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public RenewalHistoryContract.Model get() {
    return provideRenewalHistoryModel(module, modelProvider.get());
  }

  public static RenewalHistoryModule_ProvideRenewalHistoryModelFactory create(
      RenewalHistoryModule module, Provider<RenewalHistoryModel> modelProvider) {
    return new RenewalHistoryModule_ProvideRenewalHistoryModelFactory(module, modelProvider);
  }

  /**
   * Throws a NullPointerException with the message if the module returns null.
   */
  public static RenewalHistoryContract.Model provideRenewalHistoryModel(RenewalHistoryModule instance,
      RenewalHistoryModel model) {
    return Preconditions.checkNotNull(instance.provideRenewalHistoryModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
