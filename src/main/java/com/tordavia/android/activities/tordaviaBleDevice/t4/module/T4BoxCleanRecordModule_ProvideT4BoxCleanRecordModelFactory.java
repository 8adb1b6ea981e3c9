/*
 * Dagger factory that supplies T4BoxCleanRecordContract.Model by handing a model from
 * modelProvider to the module's provider method. get() reads modelProvider on each call and routes
 * the result through the static helper. The helper rejects a null return from the module.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4BoxCleanRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4BoxCleanRecordModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T4BoxCleanRecordModule_ProvideT4BoxCleanRecordModelFactory implements Factory<T4BoxCleanRecordContract.Model> {
  public final T4BoxCleanRecordModule module;

  public final Provider<T4BoxCleanRecordModel> modelProvider;

  public T4BoxCleanRecordModule_ProvideT4BoxCleanRecordModelFactory(T4BoxCleanRecordModule module,
      Provider<T4BoxCleanRecordModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public T4BoxCleanRecordContract.Model get() {
    // The model is read from the provider at call time; this class keeps no instance between
    // calls.
    return provideT4BoxCleanRecordModel(module, modelProvider.get());
  }

  public static T4BoxCleanRecordModule_ProvideT4BoxCleanRecordModelFactory create(
      T4BoxCleanRecordModule module, Provider<T4BoxCleanRecordModel> modelProvider) {
    return new T4BoxCleanRecordModule_ProvideT4BoxCleanRecordModelFactory(module, modelProvider);
  }

  public static T4BoxCleanRecordContract.Model provideT4BoxCleanRecordModel(
      T4BoxCleanRecordModule instance, T4BoxCleanRecordModel model) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideT4BoxCleanRecordModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
