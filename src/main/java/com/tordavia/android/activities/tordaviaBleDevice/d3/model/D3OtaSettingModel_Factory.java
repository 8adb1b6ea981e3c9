/*
 * Creates the OTA settings model by calling its constructor with the repository manager, then
 * writing the Gson and Application fields through the members injector's static helpers. The
 * static create and newInstance methods build either the factory itself or a bare model whose
 * fields are not yet injected.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D3OtaSettingModel_Factory implements Factory<D3OtaSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D3OtaSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Each call yields a new model and reads all three providers again. An instance from newInstance
   * alone would still have null mGson and mApplication, which is why both injector helpers run
   * before the return.
   */
  @Override
  public D3OtaSettingModel get() {
    D3OtaSettingModel instance = newInstance(repositoryManagerProvider.get());
    D3OtaSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D3OtaSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D3OtaSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D3OtaSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static D3OtaSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new D3OtaSettingModel(repositoryManager);
  }
}
