/*
 * Supplies LogListModel objects by taking the repository manager, Gson and Application from their
 * providers and passing all three to the model's injected constructor. No field-injection step
 * follows construction. create() wraps the providers in a factory, and newInstance() builds a
 * model straight from values the caller already holds.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogListModel_Factory implements Factory<LogListModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public LogListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LogListModel get() {
    // Providers are read in constructor-argument order on each call, so every get() yields a new
    // model unless scoping is applied elsewhere.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static LogListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new LogListModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static LogListModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new LogListModel(repositoryManager, gson, application);
  }
}
