/*
 * Supplies the T3 scale calibration View from the module. get() delegates to the static
 * provideT3ScaleCalibrationView, which calls the module's provide method and throws if that
 * returns null. There are no provider dependencies, because the view comes from the module
 * instance itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ScaleCalibrationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class T3ScaleCalibrationModule_ProvideT3ScaleCalibrationViewFactory
    implements Factory<T3ScaleCalibrationContract.View> {
  public final T3ScaleCalibrationModule module;

  public T3ScaleCalibrationModule_ProvideT3ScaleCalibrationViewFactory(
      T3ScaleCalibrationModule module) {
    this.module = module;
  }

  @Override
  public T3ScaleCalibrationContract.View get() {
    return provideT3ScaleCalibrationView(module);
  }

  public static T3ScaleCalibrationModule_ProvideT3ScaleCalibrationViewFactory create(
      T3ScaleCalibrationModule module) {
    return new T3ScaleCalibrationModule_ProvideT3ScaleCalibrationViewFactory(module);
  }

  /**
   * Preconditions.checkNotNull throws NullPointerException carrying this message on a null result,
   * so a missing view fails here rather than later where it is used.
   */
  public static T3ScaleCalibrationContract.View provideT3ScaleCalibrationView(
      T3ScaleCalibrationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideT3ScaleCalibrationView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
