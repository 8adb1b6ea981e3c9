/*
 * Builds D4SettingLightRangeModel objects for Dagger in two steps. get() first takes a repository
 * manager from its provider and passes it to the constructor, then writes Gson and Application
 * into the new object through D4SettingLightRangeModel_MembersInjector's static setters. Every
 * get() call asks all three providers again, so whether objects are shared depends on the
 * providers passed to create.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4SettingLightRangeModel_Factory implements Factory<D4SettingLightRangeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4SettingLightRangeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4SettingLightRangeModel get() {
    // The repository manager is the only constructor argument, and the two fields are set only
    // after construction, so they are still unset while the constructor runs.
    D4SettingLightRangeModel instance = newInstance(repositoryManagerProvider.get());
    D4SettingLightRangeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4SettingLightRangeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4SettingLightRangeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4SettingLightRangeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs the constructor alone, without setting mGson or mApplication; a caller using it directly
   * must set both itself.
   */
  public static D4SettingLightRangeModel newInstance(IRepositoryManager repositoryManager) {
    return new D4SettingLightRangeModel(repositoryManager);
  }
}
