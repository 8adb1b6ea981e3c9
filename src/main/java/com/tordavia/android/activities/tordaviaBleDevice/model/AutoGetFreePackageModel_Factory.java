/*
 * Creates AutoGetFreePackageModel instances in two steps. First the constructor receives the
 * repository manager, then the Gson and Application providers are read and written into the
 * model's fields through the members injector. create builds the factory from its providers, while
 * newInstance runs only the constructor step and leaves both fields null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoGetFreePackageModel_Factory implements Factory<AutoGetFreePackageModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AutoGetFreePackageModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AutoGetFreePackageModel get() {
    // Field injection has to follow construction, because the fields belong to the instance. A
    // model returned by newInstance alone lacks Gson and Application.
    AutoGetFreePackageModel instance = newInstance(repositoryManagerProvider.get());
    AutoGetFreePackageModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AutoGetFreePackageModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AutoGetFreePackageModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AutoGetFreePackageModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static AutoGetFreePackageModel newInstance(IRepositoryManager repositoryManager) {
    return new AutoGetFreePackageModel(repositoryManager);
  }
}
