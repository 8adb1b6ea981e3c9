/*
 * Supplies CatBodyPhotoModel objects. get() reads the repository manager, builds the model through
 * newInstance, and then writes mGson and mApplication through the static setters in
 * CatBodyPhotoModel_MembersInjector. The static create() and newInstance() let callers build
 * either the factory or a bare model. A model from newInstance alone has both fields null until
 * something injects them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatBodyPhotoModel_Factory implements Factory<CatBodyPhotoModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CatBodyPhotoModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CatBodyPhotoModel get() {
    // Providers are read once each per get() call, in the order repository manager, Gson,
    // Application.
    CatBodyPhotoModel instance = newInstance(repositoryManagerProvider.get());
    CatBodyPhotoModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CatBodyPhotoModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CatBodyPhotoModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CatBodyPhotoModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CatBodyPhotoModel newInstance(IRepositoryManager repositoryManager) {
    return new CatBodyPhotoModel(repositoryManager);
  }
}
