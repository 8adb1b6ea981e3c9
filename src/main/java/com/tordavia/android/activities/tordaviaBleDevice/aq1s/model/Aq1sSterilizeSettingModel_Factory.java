/*
 * Creates Aq1sSterilizeSettingModel objects for Dagger. Each get() call constructs a new model
 * from the current repository manager and then assigns Gson and Application through the static
 * setters of Aq1sSterilizeSettingModel_MembersInjector. The providers are stored at construction
 * time, and create is simply a static shortcut for the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Aq1sSterilizeSettingModel_Factory implements Factory<Aq1sSterilizeSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public Aq1sSterilizeSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public Aq1sSterilizeSettingModel get() {
    // Builds the model with constructor injection first; only after that can the two fields be
    // written.
    Aq1sSterilizeSettingModel instance = newInstance(repositoryManagerProvider.get());
    Aq1sSterilizeSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    Aq1sSterilizeSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static Aq1sSterilizeSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Aq1sSterilizeSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model from a repository manager alone, so mGson and mApplication stay null until
   * the injector setters run.
   */
  public static Aq1sSterilizeSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new Aq1sSterilizeSettingModel(repositoryManager);
  }
}
