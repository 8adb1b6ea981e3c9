/*
 * Produces main settings models. Each get() constructs one with the repository manager from its
 * provider, then sets the Gson and Application fields through the members injector's static
 * setters. create wraps three providers into a factory, and newInstance only constructs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D3SettingModel_Factory implements Factory<D3SettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D3SettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * A new model is built on every call, and each provider is asked again. Skipping the two
   * injector calls would leave mGson and mApplication null until some other injection ran.
   */
  @Override
  public D3SettingModel get() {
    D3SettingModel instance = newInstance(repositoryManagerProvider.get());
    D3SettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D3SettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D3SettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D3SettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static D3SettingModel newInstance(IRepositoryManager repositoryManager) {
    return new D3SettingModel(repositoryManager);
  }
}
