/*
 * Provides the progress screen's View by returning the instance stored in
 * T3ScaleCalibrationProgressModule, with a null check on the way out. Nothing is built here. get()
 * and the static provide method both read the module's view field through its provide method, so
 * every call sees whatever view the module currently holds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ScaleCalibrationProgressContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class T3ScaleCalibrationProgressModule_ProvideT3ScaleCalibrationProgressViewFactory
    implements Factory<T3ScaleCalibrationProgressContract.View> {
  public final T3ScaleCalibrationProgressModule module;

  public T3ScaleCalibrationProgressModule_ProvideT3ScaleCalibrationProgressViewFactory(
      T3ScaleCalibrationProgressModule module) {
    this.module = module;
  }

  @Override
  public T3ScaleCalibrationProgressContract.View get() {
    return provideT3ScaleCalibrationProgressView(module);
  }

  public static T3ScaleCalibrationProgressModule_ProvideT3ScaleCalibrationProgressViewFactory create(
      T3ScaleCalibrationProgressModule module) {
    return new T3ScaleCalibrationProgressModule_ProvideT3ScaleCalibrationProgressViewFactory(module);
  }

  public static T3ScaleCalibrationProgressContract.View provideT3ScaleCalibrationProgressView(
      T3ScaleCalibrationProgressModule instance) {
    // If the module was constructed with a null view, that null ends up as a NullPointerException
    // here.
    return Preconditions.checkNotNull(
        instance.provideT3ScaleCalibrationProgressView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
