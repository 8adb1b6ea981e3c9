/*
 * Produces OverseaToiletLitterSettingModel objects for Dagger. The constructor receives the
 * repository manager, and Gson and Application are then written through
 * OverseaToiletLitterSettingModel_MembersInjector's static setters. Each get() calls each provider
 * once and returns a new model, whose request methods only need the repository manager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverseaToiletLitterSettingModel_Factory implements Factory<OverseaToiletLitterSettingModel> {
  /**
   * The providers are stored rather than resolved here, so nothing is fetched until get() runs.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public OverseaToiletLitterSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public OverseaToiletLitterSettingModel get() {
    // Field injection needs the built object, so construction must come first.
    OverseaToiletLitterSettingModel instance = newInstance(repositoryManagerProvider.get());
    OverseaToiletLitterSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    OverseaToiletLitterSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static OverseaToiletLitterSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new OverseaToiletLitterSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Sets no fields; get() adds Gson and Application after this returns.
   */
  public static OverseaToiletLitterSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new OverseaToiletLitterSettingModel(repositoryManager);
  }
}
