/*
 * Supplies CommonContract.View by calling the module's provideCommonView, so every get returns the
 * same view object the fragment module was constructed with.
 */
package com.tordavia.android.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonFragmentModule_ProvideCommonViewFactory implements Factory<CommonContract.View> {
  public final CommonFragmentModule module;

  public CommonFragmentModule_ProvideCommonViewFactory(CommonFragmentModule module) {
    this.module = module;
  }

  @Override
  public CommonContract.View get() {
    return provideCommonView(module);
  }

  public static CommonFragmentModule_ProvideCommonViewFactory create(
      CommonFragmentModule module) {
    return new CommonFragmentModule_ProvideCommonViewFactory(module);
  }

  public static CommonContract.View provideCommonView(CommonFragmentModule instance) {
    // Throws if the module was built with a null view, instead of passing null on to the fragment
    // presenter.
    return Preconditions.checkNotNull(instance.provideCommonView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
