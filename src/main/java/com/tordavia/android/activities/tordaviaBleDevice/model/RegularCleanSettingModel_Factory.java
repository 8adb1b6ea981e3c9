/*
 * Supplies RegularCleanSettingModel instances in two stages. The constructor receives only the
 * repository manager, and the Gson and Application fields are then filled through
 * RegularCleanSettingModel_MembersInjector's static setters. create wraps three providers in a new
 * factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegularCleanSettingModel_Factory implements Factory<RegularCleanSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public RegularCleanSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public RegularCleanSettingModel get() {
    // The instance exists here, but mGson and mApplication are still null. The two following lines
    // must run before it is returned.
    RegularCleanSettingModel instance = newInstance(repositoryManagerProvider.get());
    RegularCleanSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    RegularCleanSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static RegularCleanSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new RegularCleanSettingModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs the constructor alone, with no field injection. Callers that use only this method get a
   * model whose Gson and Application fields stay null.
   */
  public static RegularCleanSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new RegularCleanSettingModel(repositoryManager);
  }
}
