/*
 * Supplies CTW3LightSettingModel objects to Dagger in two steps. get() calls the constructor with
 * the repository manager, then writes the Gson and Application fields through the members
 * injector's static setters. create() only stores the three providers, and newInstance() runs the
 * constructor step without any field injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CTW3LightSettingModel_Factory implements Factory<CTW3LightSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3LightSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CTW3LightSettingModel get() {
    // Construction must happen first because the field setters need an existing object.
    CTW3LightSettingModel instance = newInstance(repositoryManagerProvider.get());
    // Each get() asks every provider again rather than reusing earlier values.
    CTW3LightSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CTW3LightSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CTW3LightSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3LightSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * A model made here alone keeps mGson and mApplication null until something injects them.
   */
  public static CTW3LightSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new CTW3LightSettingModel(repositoryManager);
  }
}
