/*
 * Produces AqrSettingModel for Dagger from three providers kept in final fields. get() resolves
 * them and delegates to newInstance, which calls the model's injected constructor. The static
 * create() builds a factory around given providers without involving the injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AqrSettingModel_Factory implements Factory<AqrSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public AqrSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * A fresh model on every call, with each dependency read from its provider at call time, so
   * nothing is shared between results by this class.
   */
  @Override
  public AqrSettingModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static AqrSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AqrSettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static AqrSettingModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new AqrSettingModel(repositoryManager, gson, application);
  }
}
