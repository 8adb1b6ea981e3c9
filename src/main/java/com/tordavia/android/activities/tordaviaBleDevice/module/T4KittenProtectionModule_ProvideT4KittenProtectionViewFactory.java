/*
 * Hands out the T4 kitten protection View held by T4KittenProtectionModule. get() and the static
 * provide method both call the module's provide method and throw NullPointerException with a fixed
 * message if it yields null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T4KittenProtectionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class T4KittenProtectionModule_ProvideT4KittenProtectionViewFactory
    implements Factory<T4KittenProtectionContract.View> {
  public final T4KittenProtectionModule module;

  public T4KittenProtectionModule_ProvideT4KittenProtectionViewFactory(
      T4KittenProtectionModule module) {
    this.module = module;
  }

  @Override
  public T4KittenProtectionContract.View get() {
    return provideT4KittenProtectionView(module);
  }

  /**
   * Static construction entry taking only the module, because the view needs no other dependency.
   */
  public static T4KittenProtectionModule_ProvideT4KittenProtectionViewFactory create(
      T4KittenProtectionModule module) {
    return new T4KittenProtectionModule_ProvideT4KittenProtectionViewFactory(module);
  }

  public static T4KittenProtectionContract.View provideT4KittenProtectionView(
      T4KittenProtectionModule instance) {
    return Preconditions.checkNotNull(
        instance.provideT4KittenProtectionView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
