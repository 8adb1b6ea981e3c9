/*
 * Dagger Factory for D3HomeModel. It builds the model through the constructor with the repository
 * manager, then sets mGson and mApplication through the MembersInjector's static methods. Each
 * get() pulls every provider again and returns a new instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D3HomeModel_Factory implements Factory<D3HomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D3HomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D3HomeModel get() {
    // The model must exist before the field setters run; skipping them leaves both fields null.
    D3HomeModel instance = newInstance(repositoryManagerProvider.get());
    D3HomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D3HomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D3HomeModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new D3HomeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor only, with no field injection; callers must inject mGson and mApplication
   * themselves if they need them.
   */
  public static D3HomeModel newInstance(IRepositoryManager repositoryManager) {
    return new D3HomeModel(repositoryManager);
  }
}
