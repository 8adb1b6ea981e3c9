/*
 * Dagger factory for VirtualHgStartOzoneModel that combines constructor and field injection. The
 * repository manager goes to the constructor, then Gson and Application are set on the fields
 * through the members injector's static helpers.
 */
package com.tordavia.android.activities.virtual.hg.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VirtualHgStartOzoneModel_Factory implements Factory<VirtualHgStartOzoneModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VirtualHgStartOzoneModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  // The instance must exist before its fields can be assigned, so construction comes first and the
  // two field writes follow. Each call reads the providers again and returns a new model.
  @Override
  public VirtualHgStartOzoneModel get() {
    VirtualHgStartOzoneModel instance = newInstance(repositoryManagerProvider.get());
    VirtualHgStartOzoneModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    VirtualHgStartOzoneModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static VirtualHgStartOzoneModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VirtualHgStartOzoneModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // Runs only the constructor, so a model obtained this way has null mGson and mApplication until
  // they are injected.
  public static VirtualHgStartOzoneModel newInstance(IRepositoryManager repositoryManager) {
    return new VirtualHgStartOzoneModel(repositoryManager);
  }
}
