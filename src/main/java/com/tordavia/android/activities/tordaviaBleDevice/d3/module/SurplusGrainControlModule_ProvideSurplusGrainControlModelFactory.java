/*
 * Connects SurplusGrainControlModule's model method to the Factory interface. get() obtains a
 * SurplusGrainControlModel from modelProvider, passes it to the module, and null-checks what comes
 * back. The module reference is set once in the constructor, so each call runs against the same
 * module and the same provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.SurplusGrainControlContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.model.SurplusGrainControlModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SurplusGrainControlModule_ProvideSurplusGrainControlModelFactory implements Factory<SurplusGrainControlContract.Model> {
  public final SurplusGrainControlModule module;

  public final Provider<SurplusGrainControlModel> modelProvider;

  public SurplusGrainControlModule_ProvideSurplusGrainControlModelFactory(
      SurplusGrainControlModule module, Provider<SurplusGrainControlModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SurplusGrainControlContract.Model get() {
    return provideSurplusGrainControlModel(module, modelProvider.get());
  }

  public static SurplusGrainControlModule_ProvideSurplusGrainControlModelFactory create(
      SurplusGrainControlModule module, Provider<SurplusGrainControlModel> modelProvider) {
    return new SurplusGrainControlModule_ProvideSurplusGrainControlModelFactory(module, modelProvider);
  }

  /**
   * A null return from the module triggers a NullPointerException with the given message. That
   * keeps a missing model from surfacing later as an unexplained failure in the presenter.
   */
  public static SurplusGrainControlContract.Model provideSurplusGrainControlModel(
      SurplusGrainControlModule instance, SurplusGrainControlModel model) {
    return Preconditions.checkNotNull(
        instance.provideSurplusGrainControlModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
