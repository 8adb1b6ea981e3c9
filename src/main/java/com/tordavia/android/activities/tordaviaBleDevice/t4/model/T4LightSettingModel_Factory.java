/*
 * Dagger factory for T4LightSettingModel. create stores three providers, and get resolves them and
 * calls newInstance, which invokes the constructor directly for callers holding plain values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4LightSettingModel_Factory implements Factory<T4LightSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4LightSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4LightSettingModel get() {
    // Arguments are pulled in constructor order, repository manager, Gson, Application, and a
    // brand-new model is made every time.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T4LightSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Only wraps the providers; nothing is resolved or built until get is called.
    return new T4LightSettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static T4LightSettingModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new T4LightSettingModel(repositoryManager, gson, application);
  }
}
