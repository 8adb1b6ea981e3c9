/*
 * Creates CTW3FilterRemainingModel objects for Dagger. get() builds the model with the repository
 * manager from its provider, then sets Gson and Application through the members injector's static
 * setters before returning it. Every get() call produces a new model, so sharing one model per
 * activity relies on the component caching the result. create() and newInstance() let other code
 * perform either step on its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CTW3FilterRemainingModel_Factory implements Factory<CTW3FilterRemainingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3FilterRemainingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CTW3FilterRemainingModel get() {
    // The constructor runs before field injection, so mGson and mApplication are still null inside
    // it.
    CTW3FilterRemainingModel instance = newInstance(repositoryManagerProvider.get());
    CTW3FilterRemainingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CTW3FilterRemainingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CTW3FilterRemainingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3FilterRemainingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CTW3FilterRemainingModel newInstance(IRepositoryManager repositoryManager) {
    return new CTW3FilterRemainingModel(repositoryManager);
  }
}
