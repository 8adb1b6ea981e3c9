/*
 * Supplies P3SettingModel to Dagger. get() takes one value from each of its repository-manager,
 * Gson and Application providers and builds the model through newInstance(), and create() wraps
 * the three providers in a new factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class P3SettingModel_Factory implements Factory<P3SettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public P3SettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public P3SettingModel get() {
    // Nothing is cached here: each get() returns a new model, so any single-instance rule has to
    // come from whatever wraps this factory.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static P3SettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new P3SettingModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Mirrors the injected constructor's argument order exactly.
   */
  public static P3SettingModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new P3SettingModel(repositoryManager, gson, application);
  }
}
