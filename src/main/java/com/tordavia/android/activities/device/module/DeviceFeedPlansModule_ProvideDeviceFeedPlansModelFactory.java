/*
 * Factory wrapping the module's model method. get() pulls a DeviceFeedPlansModel from
 * modelProvider, passes it to the module, and throws if the module answers null. The static
 * provide method performs the same checked call for callers that already hold a model.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceFeedPlansContract;
import com.tordavia.android.activities.device.model.DeviceFeedPlansModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceFeedPlansModule_ProvideDeviceFeedPlansModelFactory
        implements Factory<DeviceFeedPlansContract.Model> {
  public final DeviceFeedPlansModule module;

  public final Provider<DeviceFeedPlansModel> modelProvider;

  public DeviceFeedPlansModule_ProvideDeviceFeedPlansModelFactory(
      DeviceFeedPlansModule module, Provider<DeviceFeedPlansModel> modelProvider) {
    this.module = module;
    // The provider is kept and only called inside get(), so building the factory creates no model.
    this.modelProvider = modelProvider;
  }

  @Override
  public DeviceFeedPlansContract.Model get() {
    // A new call to modelProvider happens each time; sharing a single model relies on scoping
    // outside this class.
    return provideDeviceFeedPlansModel(module, modelProvider.get());
  }

  public static DeviceFeedPlansModule_ProvideDeviceFeedPlansModelFactory
      create(DeviceFeedPlansModule module, Provider<DeviceFeedPlansModel> modelProvider) {
    return new DeviceFeedPlansModule_ProvideDeviceFeedPlansModelFactory(module, modelProvider);
  }

  /** Proxies {@link DeviceFeedPlansModule#provideDeviceFeedPlansModel(DeviceFeedPlansModel)}. */
  public static DeviceFeedPlansContract.Model provideDeviceFeedPlansModel(
      DeviceFeedPlansModule instance, DeviceFeedPlansModel model) {
    // A null return becomes a NullPointerException with this message instead of reaching the
    // injected code.
    return Preconditions.checkNotNull(
        instance.provideDeviceFeedPlansModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
