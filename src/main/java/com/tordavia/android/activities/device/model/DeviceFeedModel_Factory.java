/*
 * Builds DeviceFeedModel objects in two steps: the constructor gets the repository manager, then
 * DeviceFeedModel_MembersInjector assigns Gson and Application to the fields. Each get() reads all
 * three providers again and returns a new model.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceFeedModel_Factory implements Factory<DeviceFeedModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceFeedModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public DeviceFeedModel get() {
    // The injected fields are written only after construction, so the constructor cannot use them.
    // Gson is assigned before Application.
    DeviceFeedModel instance = newInstance(repositoryManagerProvider.get());
    DeviceFeedModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    DeviceFeedModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only keeps the providers; nothing is fetched until get().
   */
  public static DeviceFeedModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DeviceFeedModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Needs only the repository manager; a model made here directly leaves mGson and mApplication
   * null until someone assigns them.
   */
  public static DeviceFeedModel newInstance(IRepositoryManager repositoryManager) {
    return new DeviceFeedModel(repositoryManager);
  }
}
