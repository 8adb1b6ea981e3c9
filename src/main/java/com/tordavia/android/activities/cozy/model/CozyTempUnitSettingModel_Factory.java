/*
 * Creates CozyTempUnitSettingModel for Dagger. get() reads the repository-manager, Gson and
 * Application providers on every call and passes the values straight to the model's three-argument
 * constructor. create() only stores the providers, and newInstance is the direct path when all
 * three values are already at hand.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CozyTempUnitSettingModel_Factory implements Factory<CozyTempUnitSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public CozyTempUnitSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CozyTempUnitSettingModel get() {
    // Values are fetched per call and in constructor order, so each get() constructs a separate
    // model.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static CozyTempUnitSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CozyTempUnitSettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  // Bypasses providers entirely; the three arguments go to the constructor exactly as given.
  public static CozyTempUnitSettingModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new CozyTempUnitSettingModel(repositoryManager, gson, application);
  }
}
