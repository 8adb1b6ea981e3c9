/*
 * Supplies CommonContract.Model by taking a CommonActivityModel from its provider and passing it
 * through the module's provideCommonModel, which returns it unchanged.
 */
package com.tordavia.android.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonActivityModule_ProvideCommonModelFactory implements Factory<CommonContract.Model> {
  public final CommonActivityModule module;

  public final Provider<CommonActivityModel> modelProvider;

  public CommonActivityModule_ProvideCommonModelFactory(CommonActivityModule module,
      Provider<CommonActivityModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CommonContract.Model get() {
    // A model is pulled from the provider on every get; this factory caches nothing.
    return provideCommonModel(module, modelProvider.get());
  }

  public static CommonActivityModule_ProvideCommonModelFactory create(CommonActivityModule module,
      Provider<CommonActivityModel> modelProvider) {
    return new CommonActivityModule_ProvideCommonModelFactory(module, modelProvider);
  }

  public static CommonContract.Model provideCommonModel(CommonActivityModule instance,
      CommonActivityModel model) {
    // checkNotNull throws with the given message if the module method returns null, so consumers
    // never receive a null model.
    return Preconditions.checkNotNull(instance.provideCommonModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
