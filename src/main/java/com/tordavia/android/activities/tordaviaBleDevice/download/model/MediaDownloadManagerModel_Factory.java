/*
 * Creates MediaDownloadManagerModel instances for the dependency graph. get() constructs the model
 * from the repository manager provider. It then assigns the Gson and Application fields through
 * MediaDownloadManagerModel_MembersInjector's static setters. The three providers are stored once
 * in the constructor, and every get() call asks each for a value again, so repeated calls may or
 * may not share dependencies depending on the bindings.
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
public final class MediaDownloadManagerModel_Factory implements Factory<MediaDownloadManagerModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public MediaDownloadManagerModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MediaDownloadManagerModel get() {
    // The object must exist before its fields are written, so mGson and mApplication are null
    // throughout the MediaDownloadManagerModel constructor.
    MediaDownloadManagerModel instance = newInstance(repositoryManagerProvider.get());
    MediaDownloadManagerModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MediaDownloadManagerModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  // Static helper that only stores the providers; nothing is resolved until get() runs.
  public static MediaDownloadManagerModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MediaDownloadManagerModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // Constructor call only; the Gson and Application fields remain unset unless the setters are
  // applied afterwards.
  public static MediaDownloadManagerModel newInstance(IRepositoryManager repositoryManager) {
    return new MediaDownloadManagerModel(repositoryManager);
  }
}
