/*
 * Factory serving the view stored in an EditDeviceFeedDifferentPlans2Module. get() routes through
 * the static provide method, which reads the module's view and rejects null.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.EditDeviceFeedDifferentPlans2Contract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditDeviceFeedDifferentPlans2Module_ProvideEditDeviceFeedDifferentPlans2ViewFactory
        implements Factory<EditDeviceFeedDifferentPlans2Contract.View> {
  public final EditDeviceFeedDifferentPlans2Module module;

  public EditDeviceFeedDifferentPlans2Module_ProvideEditDeviceFeedDifferentPlans2ViewFactory(
      EditDeviceFeedDifferentPlans2Module module) {
    this.module = module;
  }

  @Override
  public EditDeviceFeedDifferentPlans2Contract.View get() {
    // Nothing is cached here; the module is read again on each call, and its public view field can
    // be reassigned between calls.
    return provideEditDeviceFeedDifferentPlans2View(module);
  }

  public static EditDeviceFeedDifferentPlans2Module_ProvideEditDeviceFeedDifferentPlans2ViewFactory
      create(EditDeviceFeedDifferentPlans2Module module) {
    // Only wraps the constructor.
    return new EditDeviceFeedDifferentPlans2Module_ProvideEditDeviceFeedDifferentPlans2ViewFactory(
        module);
  }

  /**
   * Proxies
   * {@link EditDeviceFeedDifferentPlans2Module#provideEditDeviceFeedDifferentPlans2View()}.
   */
  public static EditDeviceFeedDifferentPlans2Contract.View
      provideEditDeviceFeedDifferentPlans2View(EditDeviceFeedDifferentPlans2Module instance) {
    // The module hands back its constructor argument. A module built with a null view therefore
    // throws NullPointerException with this message whenever the view is requested.
    return Preconditions.checkNotNull(
        instance.provideEditDeviceFeedDifferentPlans2View(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
