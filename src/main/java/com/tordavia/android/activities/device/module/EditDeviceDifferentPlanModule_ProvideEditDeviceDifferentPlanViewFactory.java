/*
 * Factory giving out the view held by an EditDeviceDifferentPlanModule. get() calls the static
 * provide method, which reads the module's view and throws on null.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.EditDeviceDifferentPlanContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditDeviceDifferentPlanModule_ProvideEditDeviceDifferentPlanViewFactory
        implements Factory<EditDeviceDifferentPlanContract.View> {
  public final EditDeviceDifferentPlanModule module;

  public EditDeviceDifferentPlanModule_ProvideEditDeviceDifferentPlanViewFactory(
      EditDeviceDifferentPlanModule module) {
    this.module = module;
  }

  @Override
  public EditDeviceDifferentPlanContract.View get() {
    return provideEditDeviceDifferentPlanView(module);
  }

  public static EditDeviceDifferentPlanModule_ProvideEditDeviceDifferentPlanViewFactory
      create(EditDeviceDifferentPlanModule module) {
    // No caching here; each get() reads the module again.
    return new EditDeviceDifferentPlanModule_ProvideEditDeviceDifferentPlanViewFactory(module);
  }

  /** Proxies {@link EditDeviceDifferentPlanModule#provideEditDeviceDifferentPlanView()}. */
  public static EditDeviceDifferentPlanContract.View provideEditDeviceDifferentPlanView(
      EditDeviceDifferentPlanModule instance) {
    // The module returns what its constructor was given. If that was null, every view request
    // fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(
        instance.provideEditDeviceDifferentPlanView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
