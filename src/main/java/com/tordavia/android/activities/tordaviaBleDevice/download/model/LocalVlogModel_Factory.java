/*
 * Supplies LocalVlogModel instances for the dependency graph. get() constructs the model with the
 * repository manager from its provider. It then sets the Gson and Application fields via
 * LocalVlogModel_MembersInjector's static setters. Each get() call queries all three stored
 * providers again, so what instances the models share comes from the provider bindings, not from
 * this class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalVlogModel_Factory implements Factory<LocalVlogModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public LocalVlogModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public LocalVlogModel get() {
    // The model has to exist before its fields can be assigned, so during the constructor mGson
    // and mApplication are still null.
    LocalVlogModel instance = newInstance(repositoryManagerProvider.get());
    LocalVlogModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    LocalVlogModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static LocalVlogModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new LocalVlogModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // Bare construction; callers using this directly must apply the field setters themselves.
  public static LocalVlogModel newInstance(IRepositoryManager repositoryManager) {
    return new LocalVlogModel(repositoryManager);
  }
}
