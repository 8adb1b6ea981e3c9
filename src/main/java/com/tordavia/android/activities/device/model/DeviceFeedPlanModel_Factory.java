/*
 * Builds DeviceFeedPlanModel objects in two steps: the constructor gets the repository manager,
 * then DeviceFeedPlanModel_MembersInjector writes Gson and Application into the public fields.
 * Each get() asks all three providers again and returns a new model, so sharing depends on the
 * providers' scoping.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceFeedPlanModel_Factory implements Factory<DeviceFeedPlanModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceFeedPlanModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public DeviceFeedPlanModel get() {
    // The fields are written after the constructor returns, so the constructor cannot use them.
    // Gson is set first, then Application.
    DeviceFeedPlanModel instance = newInstance(repositoryManagerProvider.get());
    DeviceFeedPlanModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    DeviceFeedPlanModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers only; they are read on each get().
   */
  public static DeviceFeedPlanModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DeviceFeedPlanModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Takes just the repository manager, so a model built directly here leaves both fields null
   * until they are assigned.
   */
  public static DeviceFeedPlanModel newInstance(IRepositoryManager repositoryManager) {
    return new DeviceFeedPlanModel(repositoryManager);
  }
}
