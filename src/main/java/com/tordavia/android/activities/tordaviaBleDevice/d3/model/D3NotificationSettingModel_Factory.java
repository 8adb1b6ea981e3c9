/*
 * Builds a ready notification settings model in two steps. The constructor receives the repository
 * manager, then the Gson and Application fields are set through the members injector's static
 * helpers. The three providers are kept for the factory's life. Each get() asks every provider
 * again, so whether instances are shared depends on how those providers are scoped.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D3NotificationSettingModel_Factory implements Factory<D3NotificationSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D3NotificationSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Field injection has to follow construction because the fields belong to an existing instance.
   * A model made by newInstance alone keeps mGson and mApplication null.
   */
  @Override
  public D3NotificationSettingModel get() {
    D3NotificationSettingModel instance =
        newInstance(repositoryManagerProvider.get());
    D3NotificationSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D3NotificationSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D3NotificationSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D3NotificationSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static D3NotificationSettingModel newInstance(
      IRepositoryManager repositoryManager) {
    return new D3NotificationSettingModel(repositoryManager);
  }
}
