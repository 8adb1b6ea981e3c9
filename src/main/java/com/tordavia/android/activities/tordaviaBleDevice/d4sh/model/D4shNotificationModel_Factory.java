/*
 * Produces D4shNotificationModel instances. get() builds one from the repository manager and then
 * sets its Gson and Application fields using the static setters of
 * D4shNotificationModel_MembersInjector. Nothing is cached here: each get() asks all three
 * providers again and returns a new object.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shNotificationModel_Factory implements Factory<D4shNotificationModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shNotificationModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shNotificationModel get() {
    // Constructor first, fields second, because the setters need an existing instance. Without
    // them, the model's mGson and mApplication would stay null.
    D4shNotificationModel instance = newInstance(repositoryManagerProvider.get());
    D4shNotificationModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shNotificationModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shNotificationModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shNotificationModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This can also be called on its own, but then the caller must set the two fields itself.
   */
  public static D4shNotificationModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shNotificationModel(repositoryManager);
  }
}
