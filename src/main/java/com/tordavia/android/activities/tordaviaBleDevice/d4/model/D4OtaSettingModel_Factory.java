/*
 * Dagger factory for D4OtaSettingModel. get builds the model with the repository manager only,
 * then assigns mGson and mApplication through D4OtaSettingModel_MembersInjector. The static create
 * and newInstance methods let generated components get a factory or a bare model. Each get returns
 * a new instance.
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
public final class D4OtaSettingModel_Factory implements Factory<D4OtaSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4OtaSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4OtaSettingModel get() {
    D4OtaSettingModel instance = newInstance(repositoryManagerProvider.get());
    // Injection has to follow construction because it writes fields of the new instance. Gson is
    // written before Application.
    D4OtaSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4OtaSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4OtaSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4OtaSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // Returns a model whose injected fields are still null until a caller sets them.
  public static D4OtaSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new D4OtaSettingModel(repositoryManager);
  }
}
