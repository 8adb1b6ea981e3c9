/*
 * Dagger factory for T4EmptyCatLitterPromptModel that holds three providers and turns them into a
 * model on demand. create stores the providers, and get resolves them in the order repository
 * manager, Gson, Application. newInstance then calls the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4EmptyCatLitterPromptModel_Factory implements Factory<T4EmptyCatLitterPromptModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4EmptyCatLitterPromptModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4EmptyCatLitterPromptModel get() {
    // Resolution happens per call and the product is never stored, so two get calls give two
    // separate models.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T4EmptyCatLitterPromptModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Static create only wraps the providers; nothing is resolved until get runs.
    return new T4EmptyCatLitterPromptModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static T4EmptyCatLitterPromptModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new T4EmptyCatLitterPromptModel(repositoryManager, gson, application);
  }
}
