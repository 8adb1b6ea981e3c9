/*
 * Creates D4shOtaModel objects. get() passes the repository manager to the constructor and then
 * sets the Gson and Application fields through D4shOtaModel_MembersInjector's static setters.
 * Every get() calls all three providers again and returns a new model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shOtaModel_Factory implements Factory<D4shOtaModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shOtaModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shOtaModel get() {
    // The field setters run only after construction because they need the instance. Leaving them
    // out would return a model whose mGson and mApplication are null.
    D4shOtaModel instance = newInstance(repositoryManagerProvider.get());
    D4shOtaModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shOtaModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Keeps the providers rather than their values, so nothing is resolved until get() is called.
   */
  public static D4shOtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shOtaModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static D4shOtaModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shOtaModel(repositoryManager);
  }
}
