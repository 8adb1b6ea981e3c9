/*
 * Creates D4shVideoRecordModel objects: get() constructs the model with a repository manager from
 * its provider, then assigns mGson and mApplication through the static setters of
 * D4shVideoRecordModel_MembersInjector. All three providers are fixed when the factory is
 * constructed and are queried again on every get() call, so how often dependencies are shared is
 * governed by the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4shVideoRecordModel_Factory implements Factory<D4shVideoRecordModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shVideoRecordModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shVideoRecordModel get() {
    // The model has to be constructed before its fields can be set, so this line must stay ahead
    // of the two setter calls.
    D4shVideoRecordModel instance = newInstance(repositoryManagerProvider.get());
    D4shVideoRecordModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shVideoRecordModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shVideoRecordModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // A static path to the constructor, letting wiring code build the factory without calling new.
    return new D4shVideoRecordModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // Builds a model with only the repository manager; its Gson and Application fields remain unset
  // after this call alone.
  public static D4shVideoRecordModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shVideoRecordModel(repositoryManager);
  }
}
