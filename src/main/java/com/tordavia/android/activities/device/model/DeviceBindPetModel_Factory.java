/*
 * Builds DeviceBindPetModel objects for Dagger in two steps: the repository manager goes through
 * the constructor, then the Gson and Application are assigned to the new object's fields through
 * DeviceBindPetModel_MembersInjector. Each call to get() asks every provider again, so whether two
 * models share the same Gson or Application depends on how those providers are scoped.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceBindPetModel_Factory implements Factory<DeviceBindPetModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceBindPetModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public DeviceBindPetModel get() {
    // The fields are assigned only after the constructor returns, so the constructor must not read
    // mGson or mApplication, because they are still unset while it runs.
    DeviceBindPetModel instance = newInstance(repositoryManagerProvider.get());
    DeviceBindPetModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    DeviceBindPetModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; no value is fetched until get() is called.
   */
  public static DeviceBindPetModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DeviceBindPetModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Takes only the repository manager, so a model built here directly has no Gson or Application
   * until the caller assigns them.
   */
  public static DeviceBindPetModel newInstance(IRepositoryManager repositoryManager) {
    return new DeviceBindPetModel(repositoryManager);
  }
}
