/*
 * Supplies K3HomeModel to Dagger from providers of a repository manager, Gson and Application.
 * create builds the factory, get resolves all three providers and constructs a model, and
 * newInstance holds the constructor call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K3HomeModel_Factory implements Factory<K3HomeModel> {
  /**
   * Each provider is kept unresolved until get is called.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public K3HomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Calls get on all three providers every time, in constructor-argument order, so every call
   * yields a new K3HomeModel. Sharing of dependencies follows the providers' scopes.
   */
  @Override
  public K3HomeModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Only wraps the providers; building a model waits until get.
   */
  public static K3HomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new K3HomeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Skips the providers and builds the model from values the caller supplies.
   */
  public static K3HomeModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new K3HomeModel(repositoryManager, gson, application);
  }
}
