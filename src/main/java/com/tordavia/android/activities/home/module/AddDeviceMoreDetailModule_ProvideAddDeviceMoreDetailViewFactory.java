/*
 * Supplies the AddDeviceMoreDetailContract.View held by an AddDeviceMoreDetailModule, reading it
 * from the module on each get() and refusing null.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.AddDeviceMoreDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddDeviceMoreDetailModule_ProvideAddDeviceMoreDetailViewFactory
    implements Factory<AddDeviceMoreDetailContract.View> {
  public final AddDeviceMoreDetailModule module;

  public AddDeviceMoreDetailModule_ProvideAddDeviceMoreDetailViewFactory(
      AddDeviceMoreDetailModule module) {
    this.module = module;
  }

  /**
   * Reads the module's public view field at call time, so a later reassignment of that field
   * changes what is returned.
   */
  @Override
  public AddDeviceMoreDetailContract.View get() {
    return provideAddDeviceMoreDetailView(module);
  }

  public static AddDeviceMoreDetailModule_ProvideAddDeviceMoreDetailViewFactory create(
      AddDeviceMoreDetailModule module) {
    return new AddDeviceMoreDetailModule_ProvideAddDeviceMoreDetailViewFactory(module);
  }

  /**
   * Throws NullPointerException if the module was built with a null view.
   */
  public static AddDeviceMoreDetailContract.View provideAddDeviceMoreDetailView(
      AddDeviceMoreDetailModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAddDeviceMoreDetailView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
