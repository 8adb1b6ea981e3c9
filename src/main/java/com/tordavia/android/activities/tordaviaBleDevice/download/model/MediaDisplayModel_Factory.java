/*
 * Builds MediaDisplayModel instances. get() constructs the model through newInstance with a
 * repository manager from its provider, which the remove methods use to reach their services. It
 * then fills the Gson and Application fields through MediaDisplayModel_MembersInjector's static
 * setters. All three providers are queried again on every get() call.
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
public final class MediaDisplayModel_Factory implements Factory<MediaDisplayModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public MediaDisplayModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MediaDisplayModel get() {
    // The constructor runs before any field is set, so only the repository manager is available
    // inside it.
    MediaDisplayModel instance = newInstance(repositoryManagerProvider.get());
    MediaDisplayModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MediaDisplayModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MediaDisplayModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MediaDisplayModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // Constructs without field injection; the remove methods still have the repository manager, but
  // mGson and mApplication stay null.
  public static MediaDisplayModel newInstance(IRepositoryManager repositoryManager) {
    return new MediaDisplayModel(repositoryManager);
  }
}
