/*
 * Builds D4shVideoDownloadModel objects from three held providers. get() takes the repository
 * manager from its provider and passes it to the constructor. It then takes a Gson and an
 * Application and sets them on the model's public fields with the members-injector's static
 * setters, so construction and field injection happen in a fixed order inside one call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shVideoDownloadModel_Factory implements Factory<D4shVideoDownloadModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shVideoDownloadModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shVideoDownloadModel get() {
    // Every call yields a new model. Its injected fields are unset at this point and are filled by
    // the next two lines, so the constructor must not read them.
    D4shVideoDownloadModel instance = newInstance(repositoryManagerProvider.get());
    D4shVideoDownloadModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shVideoDownloadModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shVideoDownloadModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shVideoDownloadModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Uses no provider, so the returned model has null Gson and Application fields.
   */
  public static D4shVideoDownloadModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shVideoDownloadModel(repositoryManager);
  }
}
