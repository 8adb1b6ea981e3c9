package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds Aqh1SettingOtaModel objects in two steps. It creates the model with the repository
 * manager alone, then writes Gson and Application into its public fields through the members
 * injector's static setters. The provider field names follow the model's field names, because
 * those fields are what gets filled.
 */
public final class Aqh1SettingOtaModel_Factory implements Factory<Aqh1SettingOtaModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public Aqh1SettingOtaModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public Aqh1SettingOtaModel get() {
    // The model must exist before its fields can be injected, which is why the constructor call
    // comes first.
    Aqh1SettingOtaModel instance = newInstance(repositoryManagerProvider.get());
    // Each injection draws a fresh value from its provider on every get() call.
    Aqh1SettingOtaModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    Aqh1SettingOtaModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    // The model is returned only after both fields are set, so callers never see them null before
    // onDestroy.
    return instance;
  }

  public static Aqh1SettingOtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Aqh1SettingOtaModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * A model built here has null mGson and mApplication until they are injected separately.
   */
  public static Aqh1SettingOtaModel newInstance(IRepositoryManager repositoryManager) {
    return new Aqh1SettingOtaModel(repositoryManager);
  }
}
