package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2ReplaceGuideContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Delegates every get() to the module, and this factory stores no view of its own.
 */
public final class K2ReplaceGuideModule_ProvideK2ReplaceGuideViewFactory
    implements Factory<K2ReplaceGuideContract.View> {
  public final K2ReplaceGuideModule module;

  public K2ReplaceGuideModule_ProvideK2ReplaceGuideViewFactory(K2ReplaceGuideModule module) {
    this.module = module;
  }

  @Override
  public K2ReplaceGuideContract.View get() {
    return provideK2ReplaceGuideView(module);
  }

  public static K2ReplaceGuideModule_ProvideK2ReplaceGuideViewFactory create(
      K2ReplaceGuideModule module) {
    return new K2ReplaceGuideModule_ProvideK2ReplaceGuideViewFactory(module);
  }

  public static K2ReplaceGuideContract.View provideK2ReplaceGuideView(
      K2ReplaceGuideModule instance) {
    // A module built with a null view fails here with a NullPointerException at injection time.
    return Preconditions.checkNotNull(
        instance.provideK2ReplaceGuideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
