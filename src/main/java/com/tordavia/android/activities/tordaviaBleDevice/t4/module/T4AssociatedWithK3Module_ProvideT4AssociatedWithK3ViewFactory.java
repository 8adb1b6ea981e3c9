/*
 * Dagger factory that returns whatever View the module's view field holds at call time, adding
 * only a null check.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4AssociatedWithK3Contract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T4AssociatedWithK3Module_ProvideT4AssociatedWithK3ViewFactory implements Factory<T4AssociatedWithK3Contract.View> {
  public final T4AssociatedWithK3Module module;

  public T4AssociatedWithK3Module_ProvideT4AssociatedWithK3ViewFactory(
      T4AssociatedWithK3Module module) {
    this.module = module;
  }

  @Override
  public T4AssociatedWithK3Contract.View get() {
    // The module is the single source of the View, so every call reads the same field.
    return provideT4AssociatedWithK3View(module);
  }

  public static T4AssociatedWithK3Module_ProvideT4AssociatedWithK3ViewFactory create(
      T4AssociatedWithK3Module module) {
    return new T4AssociatedWithK3Module_ProvideT4AssociatedWithK3ViewFactory(module);
  }

  public static T4AssociatedWithK3Contract.View provideT4AssociatedWithK3View(
      T4AssociatedWithK3Module instance) {
    // A module built with a null view makes this throw NullPointerException.
    return Preconditions.checkNotNull(instance.provideT4AssociatedWithK3View(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
