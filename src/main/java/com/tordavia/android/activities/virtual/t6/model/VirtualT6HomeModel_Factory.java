/*
 * Creates home models. The repository manager goes into the constructor, and the Gson and
 * Application fields are then set through the members-injector setters, so get() returns a fully
 * populated instance.
 */
package com.tordavia.android.activities.virtual.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualT6HomeModel_Factory implements Factory<VirtualT6HomeModel> {
  /**
   * All three providers are queried again on each get() call.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VirtualT6HomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public VirtualT6HomeModel get() {
    // Construction comes before field injection because the setters write into an existing object.
    // Every call yields a new instance.
    VirtualT6HomeModel instance = newInstance(repositoryManagerProvider.get());
    VirtualT6HomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    VirtualT6HomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static VirtualT6HomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VirtualT6HomeModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so the returned model has null mGson and mApplication until its setters
   * are applied.
   */
  public static VirtualT6HomeModel newInstance(IRepositoryManager repositoryManager) {
    return new VirtualT6HomeModel(repositoryManager);
  }
}
