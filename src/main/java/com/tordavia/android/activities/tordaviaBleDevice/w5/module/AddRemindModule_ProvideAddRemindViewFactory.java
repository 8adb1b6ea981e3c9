/*
 * Dagger factory that yields the add-remind View by asking the module for the view it was built
 * with. A null view is rejected with a NullPointerException.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AddRemindContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddRemindModule_ProvideAddRemindViewFactory implements Factory<AddRemindContract.View> {
  public final AddRemindModule module;

  public AddRemindModule_ProvideAddRemindViewFactory(AddRemindModule module) {
    this.module = module;
  }

  @Override
  public AddRemindContract.View get() {
    // The module returns the same stored view on every call.
    return provideAddRemindView(module);
  }

  public static AddRemindModule_ProvideAddRemindViewFactory create(AddRemindModule module) {
    return new AddRemindModule_ProvideAddRemindViewFactory(module);
  }

  public static AddRemindContract.View provideAddRemindView(AddRemindModule instance) {
    // If the module was constructed with a null view, this throws instead of injecting null.
    return Preconditions.checkNotNull(
        instance.provideAddRemindView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
