/*
 * Supplies K3EditTimerModel to Dagger using providers of a repository manager, Gson and
 * Application. create builds the factory, get resolves the three providers and constructs a model,
 * and newInstance carries out that constructor call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K3EditTimerModel_Factory implements Factory<K3EditTimerModel> {
  /**
   * The providers are held unresolved and are only read when get is called.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public K3EditTimerModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Reads the repository manager, Gson and Application providers in that order on every call and
   * returns a new model each time. Whether dependencies are shared depends on the providers'
   * scopes.
   */
  @Override
  public K3EditTimerModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Wraps the providers without resolving them; no model is made here.
   */
  public static K3EditTimerModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new K3EditTimerModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Constructs the model from ready values; get funnels through this so that both paths match.
   */
  public static K3EditTimerModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new K3EditTimerModel(repositoryManager, gson, application);
  }
}
