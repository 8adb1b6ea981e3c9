/*
 * Creates AddCatPhotoModel instances. get() constructs one from the repository manager provider
 * and then sets its mGson and mApplication fields through AddCatPhotoModel_MembersInjector, so the
 * returned object is fully injected. create() and newInstance() are static entry points that wrap
 * the constructors without reading any provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCatPhotoModel_Factory implements Factory<AddCatPhotoModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AddCatPhotoModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AddCatPhotoModel get() {
    // Each get() call yields a fresh model and reads every provider once, so three calls build
    // three separate objects.
    AddCatPhotoModel instance = newInstance(repositoryManagerProvider.get());
    AddCatPhotoModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AddCatPhotoModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AddCatPhotoModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AddCatPhotoModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static AddCatPhotoModel newInstance(IRepositoryManager repositoryManager) {
    return new AddCatPhotoModel(repositoryManager);
  }
}
