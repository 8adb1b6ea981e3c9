/*
 * Creates UsingInstructionsModel instances for Dagger by constructor injection. The factory holds
 * three providers, and every get() takes one value from each and passes them straight to the model
 * constructor via newInstance. The static create wires a factory from providers, while newInstance
 * builds a model from ready values without any provider.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsingInstructionsModel_Factory implements Factory<UsingInstructionsModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public UsingInstructionsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UsingInstructionsModel get() {
    // Argument order must match the constructor: repository manager, then Gson, then Application.
    // A new model is built on each call.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static UsingInstructionsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new UsingInstructionsModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static UsingInstructionsModel newInstance(IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new UsingInstructionsModel(repositoryManager, gson, application);
  }
}
