/*
 * Factory that builds FeederNewSettingShareModel in two steps. It first uses constructor injection
 * with the repository manager, then field injection of Gson and Application through
 * FeederNewSettingShareModel_MembersInjector. Each get() builds a new model and calls each
 * provider once.
 */
package com.tordavia.android.activities.feeder.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeederNewSettingShareModel_Factory implements Factory<FeederNewSettingShareModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FeederNewSettingShareModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FeederNewSettingShareModel get() {
    // The constructor must run before the member injectors, which set fields on the finished
    // instance.
    FeederNewSettingShareModel instance = newInstance(repositoryManagerProvider.get());
    FeederNewSettingShareModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FeederNewSettingShareModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FeederNewSettingShareModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FeederNewSettingShareModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs only the constructor, so a model made here has null mGson and mApplication until they are
   * injected.
   */
  public static FeederNewSettingShareModel newInstance(IRepositoryManager repositoryManager) {
    return new FeederNewSettingShareModel(repositoryManager);
  }
}
