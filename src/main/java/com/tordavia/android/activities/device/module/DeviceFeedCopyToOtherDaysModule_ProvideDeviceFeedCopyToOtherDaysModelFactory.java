/*
 * Produces DeviceFeedCopyToOtherDaysContract.Model by passing a model from modelProvider into the
 * held module's provide method. get() delegates to the static
 * provideDeviceFeedCopyToOtherDaysModel, which can also be called directly with a module and a
 * model. That method rejects a null return with a NullPointerException carrying the not-@Nullable
 * message. create builds the factory from a module and a provider.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceFeedCopyToOtherDaysContract;
import com.tordavia.android.activities.device.model.DeviceFeedCopyToOtherDaysModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceFeedCopyToOtherDaysModule_ProvideDeviceFeedCopyToOtherDaysModelFactory
    implements Factory<DeviceFeedCopyToOtherDaysContract.Model> {
  public final DeviceFeedCopyToOtherDaysModule module;

  public final Provider<DeviceFeedCopyToOtherDaysModel> modelProvider;

  public DeviceFeedCopyToOtherDaysModule_ProvideDeviceFeedCopyToOtherDaysModelFactory(
      DeviceFeedCopyToOtherDaysModule module,
      Provider<DeviceFeedCopyToOtherDaysModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public DeviceFeedCopyToOtherDaysContract.Model get() {
    // Each call fetches a model from the provider before invoking the module, and no instance is
    // kept here, so any reuse depends on what the provider returns.
    return provideDeviceFeedCopyToOtherDaysModel(module, modelProvider.get());
  }

  public static DeviceFeedCopyToOtherDaysModule_ProvideDeviceFeedCopyToOtherDaysModelFactory
      create(
          DeviceFeedCopyToOtherDaysModule module,
          Provider<DeviceFeedCopyToOtherDaysModel> modelProvider) {
    return new DeviceFeedCopyToOtherDaysModule_ProvideDeviceFeedCopyToOtherDaysModelFactory(
        module, modelProvider);
  }

  /**
   * Proxies {@link DeviceFeedCopyToOtherDaysModule#provideDeviceFeedCopyToOtherDaysModel(DeviceFeedCopyToOtherDaysModel)}.
   */
  public static DeviceFeedCopyToOtherDaysContract.Model
      provideDeviceFeedCopyToOtherDaysModel(
          DeviceFeedCopyToOtherDaysModule instance, DeviceFeedCopyToOtherDaysModel model) {
    return Preconditions.checkNotNull(
        instance.provideDeviceFeedCopyToOtherDaysModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
