/*
 * Factory that yields the home screen's Model by asking its provider for a VirtualHgHomeModel and
 * routing it through the module's provides method.
 */
package com.tordavia.android.activities.virtual.hg.module;

import com.tordavia.android.activities.virtual.hg.contract.VirtualHgHomeContract;
import com.tordavia.android.activities.virtual.hg.model.VirtualHgHomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VirtualHgHomeModule_ProvideVirtualHgHomeModelFactory implements Factory<VirtualHgHomeContract.Model> {
  public final VirtualHgHomeModule module;

  public final Provider<VirtualHgHomeModel> modelProvider;

  public VirtualHgHomeModule_ProvideVirtualHgHomeModelFactory(VirtualHgHomeModule module,
      Provider<VirtualHgHomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  // The model provider is read on every call, and this class holds no model instance of its own.
  @Override
  public VirtualHgHomeContract.Model get() {
    return provideVirtualHgHomeModel(module, modelProvider.get());
  }

  public static VirtualHgHomeModule_ProvideVirtualHgHomeModelFactory create(
      VirtualHgHomeModule module, Provider<VirtualHgHomeModel> modelProvider) {
    return new VirtualHgHomeModule_ProvideVirtualHgHomeModelFactory(module, modelProvider);
  }

  // checkNotNull throws a NullPointerException with the given message if the module method returns
  // null, because the binding is not marked nullable.
  public static VirtualHgHomeContract.Model provideVirtualHgHomeModel(
      VirtualHgHomeModule instance, VirtualHgHomeModel model) {
    return Preconditions.checkNotNull(instance.provideVirtualHgHomeModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
