/*
 * Builds the Model binding for the T3 scale calibration progress screen. Each get() asks
 * modelProvider for a T3ScaleCalibrationProgressModel and hands it to the module's
 * provideT3ScaleCalibrationProgressModel, which returns it unchanged as the contract Model. It
 * then throws if that result is null. create() is the static entry for building the factory from a
 * module and a provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ScaleCalibrationProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3ScaleCalibrationProgressModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class T3ScaleCalibrationProgressModule_ProvideT3ScaleCalibrationProgressModelFactory implements Factory<T3ScaleCalibrationProgressContract.Model> {
  public final T3ScaleCalibrationProgressModule module;

  public final Provider<T3ScaleCalibrationProgressModel> modelProvider;

  public T3ScaleCalibrationProgressModule_ProvideT3ScaleCalibrationProgressModelFactory(
      T3ScaleCalibrationProgressModule module, Provider<T3ScaleCalibrationProgressModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public T3ScaleCalibrationProgressContract.Model get() {
    // The provider runs before the module method, so an exception while building the model
    // surfaces from here before any null check.
    return provideT3ScaleCalibrationProgressModel(module, modelProvider.get());
  }

  public static T3ScaleCalibrationProgressModule_ProvideT3ScaleCalibrationProgressModelFactory create(
      T3ScaleCalibrationProgressModule module, Provider<T3ScaleCalibrationProgressModel> modelProvider) {
    return new T3ScaleCalibrationProgressModule_ProvideT3ScaleCalibrationProgressModelFactory(module, modelProvider);
  }

  public static T3ScaleCalibrationProgressContract.Model provideT3ScaleCalibrationProgressModel(
      T3ScaleCalibrationProgressModule instance, T3ScaleCalibrationProgressModel model) {
    return Preconditions.checkNotNull(
        instance.provideT3ScaleCalibrationProgressModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
