/*
 * Dagger factory for D4sBucketNameSettingModel: three providers are stored at construction and
 * resolved together whenever get() is called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4sBucketNameSettingModel_Factory implements Factory<D4sBucketNameSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  /**
   * Only stores the providers; none of them is called here, so building the factory creates no
   * dependencies.
   */
  public D4sBucketNameSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Resolves the repository manager, Gson and Application in that order and passes them to
   * newInstance, producing a new model per call.
   */
  @Override
  public D4sBucketNameSettingModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D4sBucketNameSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D4sBucketNameSettingModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static constructor wrapper used by get(); callers holding the dependencies directly can build
   * the model without providers.
   */
  public static D4sBucketNameSettingModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D4sBucketNameSettingModel(repositoryManager, gson, application);
  }
}
