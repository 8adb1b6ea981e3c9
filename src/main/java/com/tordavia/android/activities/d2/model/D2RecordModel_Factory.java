/*
 * Dagger factory that builds D2RecordModel from three providers: a repository manager, a Gson and
 * the Application. create only wraps the providers. get pulls one value from each and passes them
 * to newInstance, which calls the injected constructor.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D2RecordModel_Factory implements Factory<D2RecordModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D2RecordModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2RecordModel get() {
    // Each call asks all three providers again and returns a new model, because this factory keeps
    // no instance of its own.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D2RecordModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D2RecordModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Takes ready objects instead of providers and wires them the same way get does.
   */
  public static D2RecordModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D2RecordModel(repositoryManager, gson, application);
  }
}
