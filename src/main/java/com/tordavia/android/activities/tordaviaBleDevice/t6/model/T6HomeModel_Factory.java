/*
 * Creates T6HomeModel instances: each get() calls newInstance with the repository manager from its
 * provider, then fills mGson and mApplication in that order through T6HomeModel_MembersInjector's
 * static setters. Nothing is cached here, so every get() call yields a new model and pulls one
 * value from each of the three providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6HomeModel_Factory implements Factory<T6HomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6HomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6HomeModel get() {
    // Field injection has to follow construction because the two fields can only be assigned on an
    // existing object, so the constructor sees them as null.
    T6HomeModel instance = newInstance(repositoryManagerProvider.get());
    T6HomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6HomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6HomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6HomeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T6HomeModel newInstance(IRepositoryManager repositoryManager) {
    return new T6HomeModel(repositoryManager);
  }
}
