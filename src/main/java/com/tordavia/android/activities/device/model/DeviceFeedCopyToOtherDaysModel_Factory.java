/*
 * Creates DeviceFeedCopyToOtherDaysModel by constructor injection alone. get() fetches the
 * repository manager, Gson and Application from their providers and passes all three to the
 * constructor, so no field-injection step follows. Every get() reads the providers again.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceFeedCopyToOtherDaysModel_Factory implements Factory<DeviceFeedCopyToOtherDaysModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public DeviceFeedCopyToOtherDaysModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceFeedCopyToOtherDaysModel get() {
    // The providers are read in the constructor's parameter order, which is repository manager,
    // Gson, then Application; reordering the parameters would have to be matched here.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Only keeps the providers; the values are fetched lazily on each get().
   */
  public static DeviceFeedCopyToOtherDaysModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DeviceFeedCopyToOtherDaysModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Lets callers build the model directly from values they already hold, with no providers
   * involved.
   */
  public static DeviceFeedCopyToOtherDaysModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new DeviceFeedCopyToOtherDaysModel(repositoryManager, gson, application);
  }
}
