/*
 * Builds DeviceFeedPlanSwitchModel instances for the Dagger graph from three providers, one per
 * constructor argument. get() resolves every provider on each call and hands the values to
 * newInstance, which runs the constructor. create() only wraps the given providers in a new
 * factory.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceFeedPlanSwitchModel_Factory implements Factory<DeviceFeedPlanSwitchModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public DeviceFeedPlanSwitchModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceFeedPlanSwitchModel get() {
    // Providers are read in constructor-argument order, and every get() builds a new model. Any
    // reuse of one instance has to come from outside this class.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static DeviceFeedPlanSwitchModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DeviceFeedPlanSwitchModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Lets code that already holds resolved values build the model without going through providers.
   */
  public static DeviceFeedPlanSwitchModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new DeviceFeedPlanSwitchModel(repositoryManager, gson, application);
  }
}
