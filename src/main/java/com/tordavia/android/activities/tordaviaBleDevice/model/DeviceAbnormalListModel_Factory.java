/*
 * Builds DeviceAbnormalListModel instances in two stages: construct with the repository manager,
 * then fill the Gson and Application fields through the static setters of
 * DeviceAbnormalListModel_MembersInjector. The three providers are captured once and queried again
 * on every get, and each get creates a new model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceAbnormalListModel_Factory implements Factory<DeviceAbnormalListModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceAbnormalListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public DeviceAbnormalListModel get() {
    // The instance has to exist before the field setters can write to it, so construction comes
    // first and the fields are filled afterwards, Gson then Application.
    DeviceAbnormalListModel instance = newInstance(repositoryManagerProvider.get());
    DeviceAbnormalListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    DeviceAbnormalListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static DeviceAbnormalListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DeviceAbnormalListModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Calls only the constructor, so a model obtained through this method alone has null mGson and
   * mApplication.
   */
  public static DeviceAbnormalListModel newInstance(IRepositoryManager repositoryManager) {
    return new DeviceAbnormalListModel(repositoryManager);
  }
}
