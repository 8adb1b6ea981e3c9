/*
 * Dagger factory that resolves T4AssociatedWithK3Contract.Model by calling the module's provider
 * method with a concrete model taken from modelProvider. get() draws a model from modelProvider on
 * each call and passes it through the static helper. The helper rejects a null return from the
 * module.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4AssociatedWithK3Contract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4AssociatedWithK3Model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T4AssociatedWithK3Module_ProvideT4AssociatedWithK3ModelFactory implements Factory<T4AssociatedWithK3Contract.Model> {
  public final T4AssociatedWithK3Module module;

  public final Provider<T4AssociatedWithK3Model> modelProvider;

  public T4AssociatedWithK3Module_ProvideT4AssociatedWithK3ModelFactory(
      T4AssociatedWithK3Module module, Provider<T4AssociatedWithK3Model> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public T4AssociatedWithK3Contract.Model get() {
    // A provider is read here rather than the model being held in a field, so a new model can be
    // supplied on each call.
    return provideT4AssociatedWithK3Model(module, modelProvider.get());
  }

  public static T4AssociatedWithK3Module_ProvideT4AssociatedWithK3ModelFactory create(
      T4AssociatedWithK3Module module, Provider<T4AssociatedWithK3Model> modelProvider) {
    return new T4AssociatedWithK3Module_ProvideT4AssociatedWithK3ModelFactory(module, modelProvider);
  }

  public static T4AssociatedWithK3Contract.Model provideT4AssociatedWithK3Model(
      T4AssociatedWithK3Module instance, T4AssociatedWithK3Model model) {
    // checkNotNull throws NullPointerException with this message, so a module returning null fails
    // at injection time instead of later in the presenter.
    return Preconditions.checkNotNull(instance.provideT4AssociatedWithK3Model(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
