/*
 * Supplies HistoryMsgModel objects by taking the repository manager, Gson and Application from
 * their providers and passing all three to the model's injected constructor. No members-injection
 * step follows, because the model receives everything through its constructor. create() wraps the
 * providers in a factory, and newInstance() builds a model straight from ready values.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryMsgModel_Factory implements Factory<HistoryMsgModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public HistoryMsgModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HistoryMsgModel get() {
    // The providers are queried in constructor-argument order on every call, so each get() yields
    // a new model unless the providers or the binding add scoping.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static HistoryMsgModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new HistoryMsgModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static HistoryMsgModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new HistoryMsgModel(repositoryManager, gson, application);
  }
}
