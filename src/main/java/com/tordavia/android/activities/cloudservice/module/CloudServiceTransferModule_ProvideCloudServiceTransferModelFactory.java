/*
 * Produces the transfer contract's Model for Dagger. Each get call takes a
 * CloudServiceTransferModel from modelProvider and passes it to the module's provide method. Both
 * get and the static provideCloudServiceTransferModel go through the same null check, so a null
 * result fails the same way on either path.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.CloudServiceTransferContract;
import com.tordavia.android.activities.cloudservice.model.CloudServiceTransferModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudServiceTransferModule_ProvideCloudServiceTransferModelFactory implements Factory<CloudServiceTransferContract.Model> {
  /**
   * Its provide method decides which object is returned for the concrete model passed in.
   */
  public final CloudServiceTransferModule module;

  /**
   * Queried afresh on every get call; this class keeps no model between calls.
   */
  public final Provider<CloudServiceTransferModel> modelProvider;

  public CloudServiceTransferModule_ProvideCloudServiceTransferModelFactory(
      CloudServiceTransferModule module, Provider<CloudServiceTransferModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CloudServiceTransferContract.Model get() {
    return provideCloudServiceTransferModel(module, modelProvider.get());
  }

  /**
   * Static entry point that just wraps the two arguments in a new factory.
   */
  public static CloudServiceTransferModule_ProvideCloudServiceTransferModelFactory create(
      CloudServiceTransferModule module, Provider<CloudServiceTransferModel> modelProvider) {
    return new CloudServiceTransferModule_ProvideCloudServiceTransferModelFactory(module, modelProvider);
  }

  public static CloudServiceTransferContract.Model provideCloudServiceTransferModel(
      CloudServiceTransferModule instance, CloudServiceTransferModel model) {
    // A null from the module raises a NullPointerException with this message, so a null Model
    // never reaches the caller.
    return Preconditions.checkNotNull(instance.provideCloudServiceTransferModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
