/*
 * Dagger factory for D4NotificationModel. get builds the model from the repository manager
 * provider and then writes mGson and mApplication through D4NotificationModel_MembersInjector's
 * static helpers. Construction has to come before field injection, because the fields belong to
 * the new instance. create wraps the three providers for generated components.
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
public final class D4NotificationModel_Factory implements Factory<D4NotificationModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4NotificationModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4NotificationModel get() {
    // Each get builds a new model and reads every provider again.
    D4NotificationModel instance = newInstance(repositoryManagerProvider.get());
    D4NotificationModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    // Application is set after Gson. The model's constructor has already returned by this point.
    D4NotificationModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4NotificationModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4NotificationModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // Does no field injection, so the caller must set mGson and mApplication or they stay null.
  public static D4NotificationModel newInstance(IRepositoryManager repositoryManager) {
    return new D4NotificationModel(repositoryManager);
  }
}
