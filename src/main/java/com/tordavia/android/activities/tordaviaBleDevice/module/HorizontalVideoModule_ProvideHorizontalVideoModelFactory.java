package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.HorizontalVideoContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.HorizontalVideoModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the module's model method so the component can request the contract Model as a Provider.
 */
public final class HorizontalVideoModule_ProvideHorizontalVideoModelFactory
    implements Factory<HorizontalVideoContract.Model> {
  public final HorizontalVideoModule module;

  public final Provider<HorizontalVideoModel> modelProvider;

  public HorizontalVideoModule_ProvideHorizontalVideoModelFactory(
      HorizontalVideoModule module, Provider<HorizontalVideoModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public HorizontalVideoContract.Model get() {
    // The concrete model is obtained first, then given to the module method, on every call.
    return provideHorizontalVideoModel(module, modelProvider.get());
  }

  public static HorizontalVideoModule_ProvideHorizontalVideoModelFactory create(
      HorizontalVideoModule module, Provider<HorizontalVideoModel> modelProvider) {
    return new HorizontalVideoModule_ProvideHorizontalVideoModelFactory(module, modelProvider);
  }

  public static HorizontalVideoContract.Model provideHorizontalVideoModel(
      HorizontalVideoModule instance, HorizontalVideoModel model) {
    // A null return throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideHorizontalVideoModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
