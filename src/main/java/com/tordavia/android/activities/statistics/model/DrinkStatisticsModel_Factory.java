/*
 * Produces DrinkStatisticsModel for Dagger in two steps. It first constructs the model with the
 * repository manager alone, then fills the Gson and Application fields through
 * DrinkStatisticsModel_MembersInjector. The providers for all three values are held in fields set
 * by the constructor or create().
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrinkStatisticsModel_Factory implements Factory<DrinkStatisticsModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DrinkStatisticsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * The order matters: the instance must exist before its fields can be set. The constructor
   * therefore runs while mGson and mApplication are still null, and nothing in it may use them.
   */
  @Override
  public DrinkStatisticsModel get() {
    DrinkStatisticsModel instance = newInstance(repositoryManagerProvider.get());
    DrinkStatisticsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    DrinkStatisticsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static DrinkStatisticsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DrinkStatisticsModel_Factory(
        repositoryManagerProvider,
        mGsonProvider,
        mApplicationProvider);
  }

  /**
   * Calls only the constructor, so a model built this way has unset Gson and Application fields.
   */
  public static DrinkStatisticsModel newInstance(IRepositoryManager repositoryManager) {
    return new DrinkStatisticsModel(repositoryManager);
  }
}
