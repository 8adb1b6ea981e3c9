/*
 * Dagger-side factory for AqrTimingSettingModel. The three providers are fixed at construction,
 * and get() pulls a value from each and builds the model via newInstance, the same path a caller
 * can use directly with ready dependencies. create() simply wraps the providers in a new factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AqrTimingSettingModel_Factory implements Factory<AqrTimingSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public AqrTimingSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Returns a new instance on each call, since no model is kept between calls.
   */
  @Override
  public AqrTimingSettingModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static AqrTimingSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AqrTimingSettingModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Bypasses the providers entirely, so the caller must supply all three dependencies itself.
   */
  public static AqrTimingSettingModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new AqrTimingSettingModel(repositoryManager, gson, application);
  }
}
