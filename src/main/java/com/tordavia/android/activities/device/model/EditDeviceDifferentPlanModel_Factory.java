/*
 * Builds EditDeviceDifferentPlanModel instances for the dependency graph by passing three provided
 * values to the model's injected constructor. The constructor and create only keep the providers.
 * Each get() pulls a value from every provider and passes them to newInstance, which callers that
 * already hold the three objects can also use directly.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditDeviceDifferentPlanModel_Factory implements Factory<EditDeviceDifferentPlanModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public EditDeviceDifferentPlanModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EditDeviceDifferentPlanModel get() {
    // Providers are read in constructor-parameter order. No field injection follows, because the
    // model receives everything through its constructor.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static EditDeviceDifferentPlanModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new EditDeviceDifferentPlanModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static EditDeviceDifferentPlanModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new EditDeviceDifferentPlanModel(repositoryManager, gson, application);
  }
}
