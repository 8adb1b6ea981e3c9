/*
 * Adapts the module's model provider method to Dagger's Factory interface. get() takes a
 * DeviceFeedPlanSwitchModel from modelProvider, passes it through the module, and null-checks the
 * result. The static create and provide methods let callers build the factory, or run the same
 * checked call, without going through get().
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceFeedPlanSwitchContract;
import com.tordavia.android.activities.device.model.DeviceFeedPlanSwitchModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceFeedPlanSwitchModule_ProvideDeviceFeedPlanSwitchModelFactory
        implements Factory<DeviceFeedPlanSwitchContract.Model> {
  public final DeviceFeedPlanSwitchModule module;

  public final Provider<DeviceFeedPlanSwitchModel> modelProvider;

  public DeviceFeedPlanSwitchModule_ProvideDeviceFeedPlanSwitchModelFactory(
      DeviceFeedPlanSwitchModule module, Provider<DeviceFeedPlanSwitchModel> modelProvider) {
    this.module = module;
    // The provider is stored, not called, so no model is built until get() runs.
    this.modelProvider = modelProvider;
  }

  @Override
  public DeviceFeedPlanSwitchContract.Model get() {
    // modelProvider.get() runs on every call. Any reuse of one model across calls comes from how
    // the component wraps this factory, such as an @ActivityScope cache.
    return provideDeviceFeedPlanSwitchModel(module, modelProvider.get());
  }

  public static DeviceFeedPlanSwitchModule_ProvideDeviceFeedPlanSwitchModelFactory
      create(DeviceFeedPlanSwitchModule module, Provider<DeviceFeedPlanSwitchModel> modelProvider) {
    return new DeviceFeedPlanSwitchModule_ProvideDeviceFeedPlanSwitchModelFactory(module, modelProvider);
  }

  /** Proxies {@link DeviceFeedPlanSwitchModule#provideDeviceFeedPlanSwitchModel(DeviceFeedPlanSwitchModel)}. */
  public static DeviceFeedPlanSwitchContract.Model provideDeviceFeedPlanSwitchModel(
      DeviceFeedPlanSwitchModule instance, DeviceFeedPlanSwitchModel model) {
    // A null from the module becomes a NullPointerException with this message, so the failure
    // shows up here rather than later where the model is used.
    return Preconditions.checkNotNull(
        instance.provideDeviceFeedPlanSwitchModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
