/*
 * Factory that turns the module's model method into something Dagger can call on demand. get()
 * fetches a DeviceFeedPlansMainModel from modelProvider, routes it through the module's provide
 * method, and refuses a null result. create only wraps the constructor and adds no caching of its
 * own.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceFeedPlansMainContract;
import com.tordavia.android.activities.device.model.DeviceFeedPlansMainModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceFeedPlansMainModule_ProvideDeviceFeedPlansMainModelFactory
        implements Factory<DeviceFeedPlansMainContract.Model> {
  public final DeviceFeedPlansMainModule module;

  public final Provider<DeviceFeedPlansMainModel> modelProvider;

  public DeviceFeedPlansMainModule_ProvideDeviceFeedPlansMainModelFactory(
      DeviceFeedPlansMainModule module, Provider<DeviceFeedPlansMainModel> modelProvider) {
    this.module = module;
    // Keeping the Provider rather than a model defers construction to each get() call.
    this.modelProvider = modelProvider;
  }

  @Override
  public DeviceFeedPlansMainContract.Model get() {
    // Each call asks modelProvider again. Whether the same model comes back depends on that
    // provider and any scope around this factory.
    return provideDeviceFeedPlansMainModel(module, modelProvider.get());
  }

  public static DeviceFeedPlansMainModule_ProvideDeviceFeedPlansMainModelFactory
      create(DeviceFeedPlansMainModule module, Provider<DeviceFeedPlansMainModel> modelProvider) {
    return new DeviceFeedPlansMainModule_ProvideDeviceFeedPlansMainModelFactory(module, modelProvider);
  }

  /** Proxies {@link DeviceFeedPlansMainModule#provideDeviceFeedPlansMainModel(DeviceFeedPlansMainModel)}. */
  public static DeviceFeedPlansMainContract.Model provideDeviceFeedPlansMainModel(
      DeviceFeedPlansMainModule instance, DeviceFeedPlansMainModel model) {
    // Throws NullPointerException with this message if the module returns null, which it does only
    // when Dagger passed in null.
    return Preconditions.checkNotNull(
        instance.provideDeviceFeedPlansMainModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
