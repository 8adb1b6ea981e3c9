/*
 * Builds D4shVideoModel objects for the injection graph. get() first constructs one through
 * newInstance with a repository manager, then fills its mGson and mApplication fields through the
 * static setters of D4shVideoModel_MembersInjector. The three providers are stored once at
 * construction, and each get() call asks every one of them for a value, so whether instances share
 * dependencies depends on those providers.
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
public final class D4shVideoModel_Factory implements Factory<D4shVideoModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shVideoModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shVideoModel get() {
    // Construction must come first because the two field setters below need an existing instance
    // to write into.
    D4shVideoModel instance = newInstance(repositoryManagerProvider.get());
    D4shVideoModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shVideoModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shVideoModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shVideoModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // Static, so a model can be built without a factory object; the result has mGson and
  // mApplication still unset until the setters run.
  public static D4shVideoModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shVideoModel(repositoryManager);
  }
}
