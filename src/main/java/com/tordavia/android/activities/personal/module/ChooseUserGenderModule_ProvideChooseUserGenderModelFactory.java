/*
 * Produces the gender screen's model for Dagger. On each call, get() pulls a model from the
 * provider and passes it through the module's binding method, which returns it unchanged.
 */
package com.tordavia.android.activities.personal.module;

import com.tordavia.android.activities.personal.contract.ChooseUserGenderContract;
import com.tordavia.android.activities.personal.model.ChooseUserGenderModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChooseUserGenderModule_ProvideChooseUserGenderModelFactory implements Factory<ChooseUserGenderContract.Model> {
  public final ChooseUserGenderModule module;

  public final Provider<ChooseUserGenderModel> modelProvider;

  public ChooseUserGenderModule_ProvideChooseUserGenderModelFactory(
      ChooseUserGenderModule module, Provider<ChooseUserGenderModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ChooseUserGenderContract.Model get() {
    // Each call asks modelProvider again, so this factory itself keeps no instance.
    return provideChooseUserGenderModel(module, modelProvider.get());
  }

  /**
   * Static shortcut with the same effect as the constructor.
   */
  public static ChooseUserGenderModule_ProvideChooseUserGenderModelFactory create(
      ChooseUserGenderModule module, Provider<ChooseUserGenderModel> modelProvider) {
    return new ChooseUserGenderModule_ProvideChooseUserGenderModelFactory(module, modelProvider);
  }

  public static ChooseUserGenderContract.Model provideChooseUserGenderModel(
      ChooseUserGenderModule instance, ChooseUserGenderModel model) {
    // Throws NullPointerException with this message if the module method returns null, so a null
    // model cannot reach the presenter.
    return Preconditions.checkNotNull(instance.provideChooseUserGenderModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
