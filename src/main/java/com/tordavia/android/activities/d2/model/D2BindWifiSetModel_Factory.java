/*
 * Produces D2BindWifiSetModel instances from three providers matching the constructor's
 * parameters. Every get() call reads each provider once and builds a new model through
 * newInstance, so this class never holds a model itself. create() builds a factory around the
 * providers, and newInstance() builds a model from values supplied directly.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D2BindWifiSetModel_Factory implements Factory<D2BindWifiSetModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D2BindWifiSetModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2BindWifiSetModel get() {
    // Reading order is repository manager, Gson, then Application, matching the constructor
    // signature.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D2BindWifiSetModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D2BindWifiSetModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static D2BindWifiSetModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D2BindWifiSetModel(repositoryManager, gson, application);
  }
}
