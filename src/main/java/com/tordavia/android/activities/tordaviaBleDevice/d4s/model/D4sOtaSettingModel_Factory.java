/*
 * Dagger factory for D4sOtaSettingModel that builds the model with only the repository manager,
 * then sets Gson and Application through D4sOtaSettingModel_MembersInjector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4sOtaSettingModel_Factory implements Factory<D4sOtaSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  /**
   * Named after the injected fields mGson and mApplication rather than constructor parameters,
   * since these values are assigned after construction.
   */
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4sOtaSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Order matters: the object is constructed first and the two fields are assigned only
   * afterwards, so the constructor itself cannot use them.
   */
  @Override
  public D4sOtaSettingModel get() {
    D4sOtaSettingModel instance = newInstance(repositoryManagerProvider.get());
    D4sOtaSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4sOtaSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4sOtaSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4sOtaSettingModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model whose mGson and mApplication are still null; callers using this directly must
   * inject them.
   */
  public static D4sOtaSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new D4sOtaSettingModel(repositoryManager);
  }
}
