/*
 * Dagger factory for CTW3BatteryGuideModel. get builds the model with the repository manager, then
 * injects Gson and Application through the static setters of
 * CTW3BatteryGuideModel_MembersInjector, giving a new instance on each call. create only wraps the
 * three providers; no value is requested until get runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CTW3BatteryGuideModel_Factory implements Factory<CTW3BatteryGuideModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3BatteryGuideModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CTW3BatteryGuideModel get() {
    CTW3BatteryGuideModel instance = newInstance(repositoryManagerProvider.get());
    CTW3BatteryGuideModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CTW3BatteryGuideModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CTW3BatteryGuideModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3BatteryGuideModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so the result's mGson and mApplication stay null.
   */
  public static CTW3BatteryGuideModel newInstance(IRepositoryManager repositoryManager) {
    return new CTW3BatteryGuideModel(repositoryManager);
  }
}
