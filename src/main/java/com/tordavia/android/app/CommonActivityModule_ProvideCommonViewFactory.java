/*
 * Supplies CommonContract.View by calling the module's provideCommonView, so every get returns the
 * same view object the module was constructed with.
 */
package com.tordavia.android.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonActivityModule_ProvideCommonViewFactory implements Factory<CommonContract.View> {
  public final CommonActivityModule module;

  public CommonActivityModule_ProvideCommonViewFactory(CommonActivityModule module) {
    this.module = module;
  }

  @Override
  public CommonContract.View get() {
    return provideCommonView(module);
  }

  public static CommonActivityModule_ProvideCommonViewFactory create(CommonActivityModule module) {
    return new CommonActivityModule_ProvideCommonViewFactory(module);
  }

  public static CommonContract.View provideCommonView(CommonActivityModule instance) {
    // Throws if the module was built with a null view, instead of passing null on to the
    // presenter.
    return Preconditions.checkNotNull(instance.provideCommonView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
