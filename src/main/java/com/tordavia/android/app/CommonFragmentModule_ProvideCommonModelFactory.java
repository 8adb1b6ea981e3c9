/*
 * Supplies CommonContract.Model by taking a CommonFragmentModel from its provider and passing it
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
public final class CommonFragmentModule_ProvideCommonModelFactory implements Factory<CommonContract.Model> {
  public final CommonFragmentModule module;

  public final Provider<CommonFragmentModel> modelProvider;

  public CommonFragmentModule_ProvideCommonModelFactory(CommonFragmentModule module,
      Provider<CommonFragmentModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CommonContract.Model get() {
    // A model is pulled from the provider on every get; this factory caches nothing.
    return provideCommonModel(module, modelProvider.get());
  }

  public static CommonFragmentModule_ProvideCommonModelFactory create(CommonFragmentModule module,
      Provider<CommonFragmentModel> modelProvider) {
    return new CommonFragmentModule_ProvideCommonModelFactory(module, modelProvider);
  }

  public static CommonContract.Model provideCommonModel(CommonFragmentModule instance,
      CommonFragmentModel model) {
    // checkNotNull throws with the given message if the module method returns null, so consumers
    // never receive a null model.
    return Preconditions.checkNotNull(instance.provideCommonModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
