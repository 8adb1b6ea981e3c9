/*
 * Builds LocalAlbumModel instances for the dependency graph in two steps. get() first constructs
 * the model through newInstance with a repository manager taken from its provider. It then fills
 * the Gson and Application fields through the static setters of LocalAlbumModel_MembersInjector.
 * The three providers are fixed at construction, and each call to get() queries them again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalAlbumModel_Factory implements Factory<LocalAlbumModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public LocalAlbumModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public LocalAlbumModel get() {
    // Construction has to come before the field setters, so mGson and mApplication are still null
    // while the LocalAlbumModel constructor runs.
    LocalAlbumModel instance = newInstance(repositoryManagerProvider.get());
    LocalAlbumModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    LocalAlbumModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  // Static entry point that only wraps the given providers; no provider is queried until get() is
  // called.
  public static LocalAlbumModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new LocalAlbumModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static LocalAlbumModel newInstance(IRepositoryManager repositoryManager) {
    return new LocalAlbumModel(repositoryManager);
  }
}
