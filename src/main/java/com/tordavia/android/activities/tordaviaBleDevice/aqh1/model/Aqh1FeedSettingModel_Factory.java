/*
 * Supplies Aqh1FeedSettingModel instances to Dagger from three providers held in final fields. get
 * reads one value from each and forwards them to newInstance, which calls the model's injecting
 * constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Aqh1FeedSettingModel_Factory implements Factory<Aqh1FeedSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public Aqh1FeedSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Aqh1FeedSettingModel get() {
    // No model is cached here, so each call creates a new one; the repository manager, Gson and
    // Application providers are read in that order.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static counterpart of the constructor; the providers are only stored, not read.
   */
  public static Aqh1FeedSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new Aqh1FeedSettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static Aqh1FeedSettingModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new Aqh1FeedSettingModel(repositoryManager, gson, application);
  }
}
