/*
 * Supplies the T3 scale calibration Model for injection. Each get() takes a
 * T3ScaleCalibrationModel from modelProvider, passes it through the module's
 * provideT3ScaleCalibrationModel method and rejects a null result. The static create method builds
 * a factory instance. The static provide method runs the same module call and null check without
 * needing one.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ScaleCalibrationContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3ScaleCalibrationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class T3ScaleCalibrationModule_ProvideT3ScaleCalibrationModelFactory implements Factory<T3ScaleCalibrationContract.Model> {
  public final T3ScaleCalibrationModule module;

  /**
   * Queried once on every get() call. This factory keeps no result of its own, so any reuse of a
   * model has to come from the provider it wraps.
   */
  public final Provider<T3ScaleCalibrationModel> modelProvider;

  public T3ScaleCalibrationModule_ProvideT3ScaleCalibrationModelFactory(
      T3ScaleCalibrationModule module, Provider<T3ScaleCalibrationModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public T3ScaleCalibrationContract.Model get() {
    return provideT3ScaleCalibrationModel(module, modelProvider.get());
  }

  public static T3ScaleCalibrationModule_ProvideT3ScaleCalibrationModelFactory create(
      T3ScaleCalibrationModule module, Provider<T3ScaleCalibrationModel> modelProvider) {
    return new T3ScaleCalibrationModule_ProvideT3ScaleCalibrationModelFactory(module, modelProvider);
  }

  public static T3ScaleCalibrationContract.Model provideT3ScaleCalibrationModel(
      T3ScaleCalibrationModule instance, T3ScaleCalibrationModel model) {
    return Preconditions.checkNotNull(
        instance.provideT3ScaleCalibrationModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
