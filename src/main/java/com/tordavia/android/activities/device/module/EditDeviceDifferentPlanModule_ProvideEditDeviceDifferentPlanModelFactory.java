/*
 * Dagger Factory over the module's model method. get() obtains an EditDeviceDifferentPlanModel
 * from modelProvider, passes it through the module, and checks that the module did not return
 * null. create builds the factory from a module and provider. The static provide method runs the
 * checked call when a model is already at hand.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.EditDeviceDifferentPlanContract;
import com.tordavia.android.activities.device.model.EditDeviceDifferentPlanModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditDeviceDifferentPlanModule_ProvideEditDeviceDifferentPlanModelFactory
        implements Factory<EditDeviceDifferentPlanContract.Model> {
  public final EditDeviceDifferentPlanModule module;

  public final Provider<EditDeviceDifferentPlanModel> modelProvider;

  public EditDeviceDifferentPlanModule_ProvideEditDeviceDifferentPlanModelFactory(
      EditDeviceDifferentPlanModule module, Provider<EditDeviceDifferentPlanModel> modelProvider) {
    this.module = module;
    // Only the Provider is kept, so creating the factory builds no model; construction waits for
    // get().
    this.modelProvider = modelProvider;
  }

  @Override
  public EditDeviceDifferentPlanContract.Model get() {
    // modelProvider is asked again on each get(). Any reuse of one model comes from the provider
    // or a scope wrapped around this factory.
    return provideEditDeviceDifferentPlanModel(module, modelProvider.get());
  }

  public static EditDeviceDifferentPlanModule_ProvideEditDeviceDifferentPlanModelFactory
      create(
          EditDeviceDifferentPlanModule module,
          Provider<EditDeviceDifferentPlanModel> modelProvider) {
    // Plain construction; create adds neither caching nor checks.
    return new EditDeviceDifferentPlanModule_ProvideEditDeviceDifferentPlanModelFactory(
        module, modelProvider);
  }

  /** Proxies {@link EditDeviceDifferentPlanModule#provideEditDeviceDifferentPlanModel(EditDeviceDifferentPlanModel)}. */
  public static EditDeviceDifferentPlanContract.Model provideEditDeviceDifferentPlanModel(
      EditDeviceDifferentPlanModule instance, EditDeviceDifferentPlanModel model) {
    // A null return becomes a NullPointerException carrying this message, so the fault surfaces at
    // provision time rather than at first use of the model.
    return Preconditions.checkNotNull(
        instance.provideEditDeviceDifferentPlanModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
