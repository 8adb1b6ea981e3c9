/*
 * Creates T4KittenProtectionModel objects for Dagger in a single step. get reads the repository
 * manager, Gson and Application providers and passes all three to the constructor through
 * newInstance. The model has no injected fields, so no setter call follows. Each get returns a new
 * object built from fresh provider values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class T4KittenProtectionModel_Factory implements Factory<T4KittenProtectionModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4KittenProtectionModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4KittenProtectionModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T4KittenProtectionModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T4KittenProtectionModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  // Because it is static and takes plain values, it builds a model without any providers; its
  // arguments must stay in the constructor's order.
  public static T4KittenProtectionModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new T4KittenProtectionModel(repositoryManager, gson, application);
  }
}
