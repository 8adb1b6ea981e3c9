/*
 * Dagger factory for the device-home Model binding. It keeps a module and a P3DeviceHomeModel
 * provider, and get() combines them by passing the provided model through the module's provide
 * method. The static helper wraps that call in a null check, and create() builds a factory from
 * the two inputs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3DeviceHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.model.P3DeviceHomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class P3DeviceHomeModule_ProvideP3DeviceHomeModelFactory
    implements Factory<P3DeviceHomeContract.Model> {
  public final P3DeviceHomeModule module;

  public final Provider<P3DeviceHomeModel> modelProvider;

  public P3DeviceHomeModule_ProvideP3DeviceHomeModelFactory(
      P3DeviceHomeModule module, Provider<P3DeviceHomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public P3DeviceHomeContract.Model get() {
    return provideP3DeviceHomeModel(module, modelProvider.get());
  }

  public static P3DeviceHomeModule_ProvideP3DeviceHomeModelFactory create(
      P3DeviceHomeModule module, Provider<P3DeviceHomeModel> modelProvider) {
    return new P3DeviceHomeModule_ProvideP3DeviceHomeModelFactory(module, modelProvider);
  }

  public static P3DeviceHomeContract.Model provideP3DeviceHomeModel(
      P3DeviceHomeModule instance, P3DeviceHomeModel model) {
    // Throws a NullPointerException with this message if the module method ever yields null.
    return Preconditions.checkNotNull(
        instance.provideP3DeviceHomeModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
