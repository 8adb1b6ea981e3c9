/*
 * Creates DeviceFeedDifferentPlans2Model using the constructor only. get() fetches the repository
 * manager, Gson and Application from their providers and hands all three to the constructor, with
 * no field injection afterwards. Because every get() reads the providers anew, sharing between
 * instances is decided by the providers' scoping.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceFeedDifferentPlans2Model_Factory implements Factory<DeviceFeedDifferentPlans2Model> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public DeviceFeedDifferentPlans2Model_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceFeedDifferentPlans2Model get() {
    // The arguments follow the constructor's order, which is repository manager, Gson, then
    // Application.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Stores the providers without reading them; no value is fetched before get().
   */
  public static DeviceFeedDifferentPlans2Model_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DeviceFeedDifferentPlans2Model_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model straight from values the caller already has.
   */
  public static DeviceFeedDifferentPlans2Model newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new DeviceFeedDifferentPlans2Model(repositoryManager, gson, application);
  }
}
