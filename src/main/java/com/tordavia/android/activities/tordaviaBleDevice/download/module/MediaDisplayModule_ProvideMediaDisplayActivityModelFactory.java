/*
 * Supplies MediaDisplayContract.Model on request. It takes a MediaDisplayModel from modelProvider
 * and passes it through the module's provider method. The static helper rejects a null result.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.module;

import com.tordavia.android.activities.tordaviaBleDevice.download.contract.MediaDisplayContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.model.MediaDisplayModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaDisplayModule_ProvideMediaDisplayActivityModelFactory implements Factory<MediaDisplayContract.Model> {
  public final MediaDisplayModule module;

  public final Provider<MediaDisplayModel> modelProvider;

  public MediaDisplayModule_ProvideMediaDisplayActivityModelFactory(MediaDisplayModule module,
      Provider<MediaDisplayModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MediaDisplayContract.Model get() {
    // Each call first asks modelProvider for a model and then routes it through the module.
    // Whether that model is new or shared depends on how the provider is bound.
    return provideMediaDisplayActivityModel(module, modelProvider.get());
  }

  public static MediaDisplayModule_ProvideMediaDisplayActivityModelFactory create(
      MediaDisplayModule module, Provider<MediaDisplayModel> modelProvider) {
    return new MediaDisplayModule_ProvideMediaDisplayActivityModelFactory(module, modelProvider);
  }

  public static MediaDisplayContract.Model provideMediaDisplayActivityModel(
      MediaDisplayModule instance, MediaDisplayModel model) {
    // A null return from the module method throws NullPointerException with this message, so
    // callers never receive a null Model.
    return Preconditions.checkNotNull(instance.provideMediaDisplayActivityModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
