/*
 * Dagger factory that returns the view held by a BleDeviceBindIntroductionModule. The view is read
 * from the module on each get() call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindIntroductionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BleDeviceBindIntroductionModule_ProvideBleDeviceBindIntroductionViewFactory implements Factory<BleDeviceBindIntroductionContract.View> {
  /**
   * This is the module whose stored view is returned; the factory keeps no copy of its own.
   */
  public final BleDeviceBindIntroductionModule module;

  public BleDeviceBindIntroductionModule_ProvideBleDeviceBindIntroductionViewFactory(
      BleDeviceBindIntroductionModule module) {
    this.module = module;
  }

  @Override
  public BleDeviceBindIntroductionContract.View get() {
    return provideBleDeviceBindIntroductionView(module);
  }

  public static BleDeviceBindIntroductionModule_ProvideBleDeviceBindIntroductionViewFactory create(
      BleDeviceBindIntroductionModule module) {
    return new BleDeviceBindIntroductionModule_ProvideBleDeviceBindIntroductionViewFactory(module);
  }

  public static BleDeviceBindIntroductionContract.View provideBleDeviceBindIntroductionView(
      BleDeviceBindIntroductionModule instance) {
    // A module created with a null view makes injection fail here with a NullPointerException,
    // instead of failing at the view's first use.
    return Preconditions.checkNotNull(instance.provideBleDeviceBindIntroductionView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
