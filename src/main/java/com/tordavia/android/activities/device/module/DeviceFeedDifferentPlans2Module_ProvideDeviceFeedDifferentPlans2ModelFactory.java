/*
 * Produces DeviceFeedDifferentPlans2Contract.Model by passing a model from modelProvider into the
 * held module's provide method. get() delegates to the static
 * provideDeviceFeedDifferentPlans2Model, which can also be called directly with a module and a
 * model. That method turns a null return into a NullPointerException carrying the not-@Nullable
 * message. create builds the factory from a module and a provider.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceFeedDifferentPlans2Contract;
import com.tordavia.android.activities.device.model.DeviceFeedDifferentPlans2Model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceFeedDifferentPlans2Module_ProvideDeviceFeedDifferentPlans2ModelFactory
    implements Factory<DeviceFeedDifferentPlans2Contract.Model> {
  public final DeviceFeedDifferentPlans2Module module;

  public final Provider<DeviceFeedDifferentPlans2Model> modelProvider;

  public DeviceFeedDifferentPlans2Module_ProvideDeviceFeedDifferentPlans2ModelFactory(
      DeviceFeedDifferentPlans2Module module,
      Provider<DeviceFeedDifferentPlans2Model> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public DeviceFeedDifferentPlans2Contract.Model get() {
    // The provider is asked for a model on every call before the module runs, and this factory
    // stores no result, so any reuse depends on the provider.
    return provideDeviceFeedDifferentPlans2Model(module, modelProvider.get());
  }

  public static DeviceFeedDifferentPlans2Module_ProvideDeviceFeedDifferentPlans2ModelFactory
      create(
          DeviceFeedDifferentPlans2Module module,
          Provider<DeviceFeedDifferentPlans2Model> modelProvider) {
    return new DeviceFeedDifferentPlans2Module_ProvideDeviceFeedDifferentPlans2ModelFactory(
        module, modelProvider);
  }

  /**
   * Proxies {@link DeviceFeedDifferentPlans2Module#provideDeviceFeedDifferentPlans2Model(DeviceFeedDifferentPlans2Model)}.
   */
  public static DeviceFeedDifferentPlans2Contract.Model
      provideDeviceFeedDifferentPlans2Model(
          DeviceFeedDifferentPlans2Module instance, DeviceFeedDifferentPlans2Model model) {
    return Preconditions.checkNotNull(
        instance.provideDeviceFeedDifferentPlans2Model(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
