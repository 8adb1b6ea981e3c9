/*
 * Builds CTW3AddWaterRecordActivityModel for Dagger in two steps. First, constructor injection
 * with the repository manager; second, field injection of Gson and Application through the members
 * injector's static setters. Each get call creates a new instance and asks every provider for a
 * value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CTW3AddWaterRecordActivityModel_Factory implements Factory<CTW3AddWaterRecordActivityModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3AddWaterRecordActivityModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CTW3AddWaterRecordActivityModel get() {
    CTW3AddWaterRecordActivityModel instance = newInstance(repositoryManagerProvider.get());
    CTW3AddWaterRecordActivityModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CTW3AddWaterRecordActivityModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CTW3AddWaterRecordActivityModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3AddWaterRecordActivityModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds with the constructor alone, leaving the injected fields unset.
   */
  public static CTW3AddWaterRecordActivityModel newInstance(IRepositoryManager repositoryManager) {
    return new CTW3AddWaterRecordActivityModel(repositoryManager);
  }
}
