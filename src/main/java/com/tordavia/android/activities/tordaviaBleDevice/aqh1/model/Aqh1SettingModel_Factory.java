package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds Aqh1SettingModel objects for Dagger. The three providers are kept from construction, and
 * each get() pulls one value from each and hands them to the model constructor through
 * newInstance. The static create() wraps providers into a factory, and newInstance() builds a
 * model from values already in hand.
 */
public final class Aqh1SettingModel_Factory implements Factory<Aqh1SettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public Aqh1SettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Aqh1SettingModel get() {
    // Arguments follow constructor order: repository manager, Gson, Application. This factory
    // returns a new model on every call.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static Aqh1SettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new Aqh1SettingModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static Aqh1SettingModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new Aqh1SettingModel(repositoryManager, gson, application);
  }
}
