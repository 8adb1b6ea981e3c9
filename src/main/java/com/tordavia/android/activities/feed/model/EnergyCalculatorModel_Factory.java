/*
 * Dagger factory that builds EnergyCalculatorModel from three providers. get() reads one value
 * from each provider, in the order repository manager, Gson, Application, and hands them to the
 * constructor through newInstance, so each call yields a new model unless an outer scope caches
 * it. create only stores the providers without reading them, and newInstance builds the model from
 * ready values with no providers involved.
 */
package com.tordavia.android.activities.feed.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnergyCalculatorModel_Factory implements Factory<EnergyCalculatorModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public EnergyCalculatorModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EnergyCalculatorModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static EnergyCalculatorModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new EnergyCalculatorModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static EnergyCalculatorModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new EnergyCalculatorModel(repositoryManager, gson, application);
  }
}
