/*
 * Lets Dagger obtain a CardMangeContract.Model by taking a CardMangeModel from modelProvider and
 * routing it through CardMangeModule.provideCardMangeModel, with a non-null check.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.CardMangeContract;
import com.tordavia.android.activities.home.model.CardMangeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardMangeModule_ProvideCardMangeModelFactory
    implements Factory<CardMangeContract.Model> {
  public final CardMangeModule module;

  public final Provider<CardMangeModel> modelProvider;

  public CardMangeModule_ProvideCardMangeModelFactory(
      CardMangeModule module, Provider<CardMangeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * Calls modelProvider.get() on each call rather than storing the result, so whether repeated
   * calls share one model depends on that provider.
   */
  @Override
  public CardMangeContract.Model get() {
    return provideCardMangeModel(module, modelProvider.get());
  }

  public static CardMangeModule_ProvideCardMangeModelFactory create(
      CardMangeModule module, Provider<CardMangeModel> modelProvider) {
    return new CardMangeModule_ProvideCardMangeModelFactory(module, modelProvider);
  }

  public static CardMangeContract.Model provideCardMangeModel(
      CardMangeModule instance, CardMangeModel model) {
    return Preconditions.checkNotNull(
        instance.provideCardMangeModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
