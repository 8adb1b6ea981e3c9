/*
 * Builds T6CalibrateLitterOneModel for Dagger in two steps. The constructor receives the
 * repository manager, then the members injector's static setters fill mGson and mApplication.
 * get() reads all three providers on every call, so a new model comes back each time unless a
 * scoped wrapper caches it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6CalibrateLitterOneModel_Factory implements Factory<T6CalibrateLitterOneModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6CalibrateLitterOneModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6CalibrateLitterOneModel get() {
    // The constructor runs first, so mGson and mApplication are still null inside it and must not
    // be used there.
    T6CalibrateLitterOneModel instance = newInstance(repositoryManagerProvider.get());
    // The setters are called in the same order as injectMembers, Gson and then Application, which
    // keeps both creation paths identical.
    T6CalibrateLitterOneModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6CalibrateLitterOneModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;}

  /**
   * Static entry point that a component uses to wire the providers without building a model yet.
   */
  public static T6CalibrateLitterOneModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6CalibrateLitterOneModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);}

  public static T6CalibrateLitterOneModel newInstance(IRepositoryManager repositoryManager) {
    return new T6CalibrateLitterOneModel(repositoryManager);}}
