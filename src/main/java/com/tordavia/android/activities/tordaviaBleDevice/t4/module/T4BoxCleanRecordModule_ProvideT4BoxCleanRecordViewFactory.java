/*
 * Dagger factory that returns the module's current View, with a null check as its only added
 * logic.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4BoxCleanRecordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T4BoxCleanRecordModule_ProvideT4BoxCleanRecordViewFactory implements Factory<T4BoxCleanRecordContract.View> {
  public final T4BoxCleanRecordModule module;

  public T4BoxCleanRecordModule_ProvideT4BoxCleanRecordViewFactory(T4BoxCleanRecordModule module) {
    this.module = module;
  }

  @Override
  public T4BoxCleanRecordContract.View get() {
    // Every call reads the same module field, so all callers get the same View while the field is
    // unchanged.
    return provideT4BoxCleanRecordView(module);
  }

  public static T4BoxCleanRecordModule_ProvideT4BoxCleanRecordViewFactory create(
      T4BoxCleanRecordModule module) {
    return new T4BoxCleanRecordModule_ProvideT4BoxCleanRecordViewFactory(module);
  }

  public static T4BoxCleanRecordContract.View provideT4BoxCleanRecordView(
      T4BoxCleanRecordModule instance) {
    // Throws NullPointerException if the module was built with a null view.
    return Preconditions.checkNotNull(instance.provideT4BoxCleanRecordView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
