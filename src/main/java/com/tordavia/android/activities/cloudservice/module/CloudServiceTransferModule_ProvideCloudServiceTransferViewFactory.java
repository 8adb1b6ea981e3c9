/*
 * Gives Dagger the transfer screen's View by asking the module for the object it was built with,
 * and rejects a null result.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.CloudServiceTransferContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudServiceTransferModule_ProvideCloudServiceTransferViewFactory implements Factory<CloudServiceTransferContract.View> {
  public final CloudServiceTransferModule module;

  public CloudServiceTransferModule_ProvideCloudServiceTransferViewFactory(
      CloudServiceTransferModule module) {
    this.module = module;
  }

  @Override
  public CloudServiceTransferContract.View get() {
    // Nothing is cached here; each call goes back through the module's provide method.
    return provideCloudServiceTransferView(module);
  }

  public static CloudServiceTransferModule_ProvideCloudServiceTransferViewFactory create(
      CloudServiceTransferModule module) {
    return new CloudServiceTransferModule_ProvideCloudServiceTransferViewFactory(module);
  }

  /**
   * When the module was built with a null View, this throws a NullPointerException carrying the
   * message instead of returning null.
   */
  public static CloudServiceTransferContract.View provideCloudServiceTransferView(
      CloudServiceTransferModule instance) {
    return Preconditions.checkNotNull(instance.provideCloudServiceTransferView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
