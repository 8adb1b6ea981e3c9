/*
 * Dagger factory that supplies T4CalibrateLitterContract.Model by handing a model from
 * modelProvider to the module's provider method. get() draws the model at call time and routes it
 * through the static helper, which rejects a null return.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4CalibrateLitterModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T4CalibrateLitterModule_ProvideT4CalibrateLitterModelFactory implements Factory<T4CalibrateLitterContract.Model> {
  public final T4CalibrateLitterModule module;

  public final Provider<T4CalibrateLitterModel> modelProvider;

  public T4CalibrateLitterModule_ProvideT4CalibrateLitterModelFactory(
      T4CalibrateLitterModule module, Provider<T4CalibrateLitterModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public T4CalibrateLitterContract.Model get() {
    // The provider is read on each call, so this class holds no model of its own.
    return provideT4CalibrateLitterModel(module, modelProvider.get());
  }

  public static T4CalibrateLitterModule_ProvideT4CalibrateLitterModelFactory create(
      T4CalibrateLitterModule module, Provider<T4CalibrateLitterModel> modelProvider) {
    return new T4CalibrateLitterModule_ProvideT4CalibrateLitterModelFactory(module, modelProvider);
  }

  public static T4CalibrateLitterContract.Model provideT4CalibrateLitterModel(
      T4CalibrateLitterModule instance, T4CalibrateLitterModel model) {
    // checkNotNull throws NullPointerException with this message, so a module returning null fails
    // at injection time instead of later in the presenter.
    return Preconditions.checkNotNull(instance.provideT4CalibrateLitterModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
