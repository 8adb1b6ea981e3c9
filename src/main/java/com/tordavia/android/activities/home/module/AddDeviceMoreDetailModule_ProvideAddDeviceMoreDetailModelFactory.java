/*
 * Supplies AddDeviceMoreDetailContract.Model to Dagger: each get() pulls a model from
 * modelProvider, passes it through the module's provide method and rejects a null result.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.AddDeviceMoreDetailContract;
import com.tordavia.android.activities.home.model.AddDeviceMoreDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddDeviceMoreDetailModule_ProvideAddDeviceMoreDetailModelFactory
    implements Factory<AddDeviceMoreDetailContract.Model> {
  public final AddDeviceMoreDetailModule module;

  public final Provider<AddDeviceMoreDetailModel> modelProvider;

  public AddDeviceMoreDetailModule_ProvideAddDeviceMoreDetailModelFactory(
      AddDeviceMoreDetailModule module, Provider<AddDeviceMoreDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * Asks modelProvider on every call; this class keeps no cached instance, so any single-instance
   * behaviour comes from whatever wraps it.
   */
  @Override
  public AddDeviceMoreDetailContract.Model get() {
    return provideAddDeviceMoreDetailModel(module, modelProvider.get());
  }

  public static AddDeviceMoreDetailModule_ProvideAddDeviceMoreDetailModelFactory create(
      AddDeviceMoreDetailModule module, Provider<AddDeviceMoreDetailModel> modelProvider) {
    return new AddDeviceMoreDetailModule_ProvideAddDeviceMoreDetailModelFactory(
        module, modelProvider);
  }

  /**
   * Static so callers can run the module method without building a factory; throws
   * NullPointerException with the given message if the module returns null, for example when the
   * model passed in is null.
   */
  public static AddDeviceMoreDetailContract.Model provideAddDeviceMoreDetailModel(
      AddDeviceMoreDetailModule instance, AddDeviceMoreDetailModel model) {
    return Preconditions.checkNotNull(
        instance.provideAddDeviceMoreDetailModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
