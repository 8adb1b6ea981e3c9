/*
 * Turns PetDailyLifeModule.providePetDailyLifeModel into a Dagger Factory. Each get call pulls a
 * PetDailyLifeModel from modelProvider, passes it through the module method and rejects a null
 * result.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.PetDailyLifeContract;
import com.tordavia.android.activities.home.model.PetDailyLifeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PetDailyLifeModule_ProvidePetDailyLifeModelFactory implements Factory<PetDailyLifeContract.Model> {
  public final PetDailyLifeModule module;

  /**
   * Supplies the concrete model that the module method receives as its argument. It is queried
   * once per get call.
   */
  public final Provider<PetDailyLifeModel> modelProvider;

  public PetDailyLifeModule_ProvidePetDailyLifeModelFactory(PetDailyLifeModule module,
      Provider<PetDailyLifeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PetDailyLifeContract.Model get() {
    return providePetDailyLifeModel(module, modelProvider.get());
  }

  public static PetDailyLifeModule_ProvidePetDailyLifeModelFactory create(PetDailyLifeModule module,
      Provider<PetDailyLifeModel> modelProvider) {
    return new PetDailyLifeModule_ProvidePetDailyLifeModelFactory(module, modelProvider);
  }

  public static PetDailyLifeContract.Model providePetDailyLifeModel(PetDailyLifeModule instance,
      PetDailyLifeModel model) {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null, because the binding is not marked Nullable.
    return Preconditions.checkNotNull(instance.providePetDailyLifeModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
