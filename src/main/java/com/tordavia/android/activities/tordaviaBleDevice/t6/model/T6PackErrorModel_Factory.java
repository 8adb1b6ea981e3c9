package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6PackErrorModel_Factory implements Factory<T6PackErrorModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6PackErrorModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6PackErrorModel get() {
    // The instance must exist before its fields can be assigned, which is why this line precedes
    // the two injections.
    T6PackErrorModel instance = newInstance(repositoryManagerProvider.get());
    T6PackErrorModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6PackErrorModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6PackErrorModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6PackErrorModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so both fields stay null.
   */
  public static T6PackErrorModel newInstance(IRepositoryManager repositoryManager) {
    return new T6PackErrorModel(repositoryManager);
  }
}
