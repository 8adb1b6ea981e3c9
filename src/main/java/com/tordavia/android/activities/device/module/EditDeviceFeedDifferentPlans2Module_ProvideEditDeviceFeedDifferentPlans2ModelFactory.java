/*
 * Factory adapting the module's model method to Dagger's Factory interface. get() fetches an
 * EditDeviceFeedDifferentPlans2Model from modelProvider, hands it to the module, and null-checks
 * what the module returns. create only calls the constructor. The static provide method lets a
 * caller with a model perform the same checked call.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.EditDeviceFeedDifferentPlans2Contract;
import com.tordavia.android.activities.device.model.EditDeviceFeedDifferentPlans2Model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditDeviceFeedDifferentPlans2Module_ProvideEditDeviceFeedDifferentPlans2ModelFactory
        implements Factory<EditDeviceFeedDifferentPlans2Contract.Model> {
  public final EditDeviceFeedDifferentPlans2Module module;

  public final Provider<EditDeviceFeedDifferentPlans2Model> modelProvider;

  public EditDeviceFeedDifferentPlans2Module_ProvideEditDeviceFeedDifferentPlans2ModelFactory(
      EditDeviceFeedDifferentPlans2Module module,
      Provider<EditDeviceFeedDifferentPlans2Model> modelProvider) {
    this.module = module;
    // Storing the Provider instead of a model means nothing is built until get() is called.
    this.modelProvider = modelProvider;
  }

  @Override
  public EditDeviceFeedDifferentPlans2Contract.Model get() {
    // Every call asks modelProvider afresh. Whether callers share one model depends on that
    // provider or a scope applied around this factory, not on this class.
    return provideEditDeviceFeedDifferentPlans2Model(module, modelProvider.get());
  }

  public static EditDeviceFeedDifferentPlans2Module_ProvideEditDeviceFeedDifferentPlans2ModelFactory
      create(
          EditDeviceFeedDifferentPlans2Module module,
          Provider<EditDeviceFeedDifferentPlans2Model> modelProvider) {
    // create adds nothing beyond the constructor: no caching and no checks.
    return new EditDeviceFeedDifferentPlans2Module_ProvideEditDeviceFeedDifferentPlans2ModelFactory(
        module, modelProvider);
  }

  /**
   * Proxies
   * {@link EditDeviceFeedDifferentPlans2Module#provideEditDeviceFeedDifferentPlans2Model(EditDeviceFeedDifferentPlans2Model)}.
   */
  public static EditDeviceFeedDifferentPlans2Contract.Model
      provideEditDeviceFeedDifferentPlans2Model(
          EditDeviceFeedDifferentPlans2Module instance, EditDeviceFeedDifferentPlans2Model model) {
    // A null from the module becomes a NullPointerException with this message, stopping the null
    // before it is injected. Since the module returns its argument unchanged, this happens only if
    // the model passed in was null.
    return Preconditions.checkNotNull(
        instance.provideEditDeviceFeedDifferentPlans2Model(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
