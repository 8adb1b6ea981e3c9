/*
 * Builds D4shVlogModel instances. get() constructs the model through newInstance with a repository
 * manager, then writes mGson and mApplication through the static setters of
 * D4shVlogModel_MembersInjector. The three providers are kept from construction, and every get()
 * call asks each one for a value, so the providers decide whether dependencies are shared between
 * instances.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4shVlogModel_Factory implements Factory<D4shVlogModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shVlogModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shVlogModel get() {
    // Construction comes before the field setters, which need a live instance to write into.
    D4shVlogModel instance = newInstance(repositoryManagerProvider.get());
    D4shVlogModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shVlogModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shVlogModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shVlogModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // Usable without a factory object; the returned model still has null Gson and Application
  // fields.
  public static D4shVlogModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shVlogModel(repositoryManager);
  }
}
