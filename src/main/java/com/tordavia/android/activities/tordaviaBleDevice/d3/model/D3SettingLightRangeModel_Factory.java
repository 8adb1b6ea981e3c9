/*
 * Assembles light range models. get() builds one with the repository manager from its provider,
 * then assigns the Gson and Application fields through the members injector. The static create
 * method wraps three providers in a new factory, while newInstance runs only the constructor and
 * skips field injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D3SettingLightRangeModel_Factory implements Factory<D3SettingLightRangeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D3SettingLightRangeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Constructor injection must happen before field injection because the setters need an instance
   * to write into. Since the providers are queried on every call, whether two models share one
   * Gson depends on that provider.
   */
  @Override
  public D3SettingLightRangeModel get() {
    D3SettingLightRangeModel instance = newInstance(repositoryManagerProvider.get());
    D3SettingLightRangeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D3SettingLightRangeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D3SettingLightRangeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D3SettingLightRangeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static D3SettingLightRangeModel newInstance(IRepositoryManager repositoryManager) {
    return new D3SettingLightRangeModel(repositoryManager);
  }
}
