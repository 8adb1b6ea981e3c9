/*
 * Dagger factory for D4HomeModel, which mixes constructor and field injection. get builds the
 * model with only the repository manager. It then sets mGson and then mApplication through the
 * static helpers of D4HomeModel_MembersInjector. create is the static entry point for generated
 * components.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4HomeModel_Factory implements Factory<D4HomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4HomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4HomeModel get() {
    D4HomeModel instance = newInstance(repositoryManagerProvider.get());
    // Fields are assigned after construction, so the constructor never sees Gson or Application.
    D4HomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4HomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4HomeModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new D4HomeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // Builds the model without injecting its fields. A caller using this must inject them, otherwise
  // mGson and mApplication stay null.
  public static D4HomeModel newInstance(IRepositoryManager repositoryManager) {
    return new D4HomeModel(repositoryManager);
  }
}
