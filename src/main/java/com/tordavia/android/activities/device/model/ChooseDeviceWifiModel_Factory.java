/*
 * Creates ChooseDeviceWifiModel instances for dependency injection. It keeps three providers.
 * get() builds a new model from the repository manager on every call, then uses
 * ChooseDeviceWifiModel_MembersInjector's static setters to fill the Gson and Application fields.
 * create wraps the providers in a factory, and newInstance builds an uninjected model from a
 * repository manager alone.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseDeviceWifiModel_Factory implements Factory<ChooseDeviceWifiModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ChooseDeviceWifiModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ChooseDeviceWifiModel get() {
    // The model exists with null mGson and mApplication until the two setter calls that follow.
    // Moving them before construction is not possible because they need the instance.
    ChooseDeviceWifiModel instance = newInstance(repositoryManagerProvider.get());
    ChooseDeviceWifiModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ChooseDeviceWifiModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ChooseDeviceWifiModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChooseDeviceWifiModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only the constructor runs here, so the caller must inject the two fields separately if it
   * needs them.
   */
  public static ChooseDeviceWifiModel newInstance(IRepositoryManager repositoryManager) {
    return new ChooseDeviceWifiModel(repositoryManager);
  }
}
