/*
 * Builds EditDeviceFeedModel instances by passing a repository manager, a Gson and an Application,
 * taken from three stored providers, to the model's injected constructor. The constructor and
 * create only keep the providers. Each get() reads every provider once and delegates to
 * newInstance, which callers holding the three objects can use directly.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditDeviceFeedModel_Factory implements Factory<EditDeviceFeedModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public EditDeviceFeedModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EditDeviceFeedModel get() {
    // Constructor-only injection: the returned model is complete, with no fields set afterwards.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static EditDeviceFeedModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new EditDeviceFeedModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static EditDeviceFeedModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new EditDeviceFeedModel(repositoryManager, gson, application);
  }
}
