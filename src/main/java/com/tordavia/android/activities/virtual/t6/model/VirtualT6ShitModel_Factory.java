/*
 * Builds VirtualT6ShitModel instances. The repository manager is passed to the constructor, and
 * the Gson and Application fields are injected afterwards through the members-injector setters, so
 * get() returns a complete instance.
 */
package com.tordavia.android.activities.virtual.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualT6ShitModel_Factory implements Factory<VirtualT6ShitModel> {
  /**
   * Every get() call asks each of these providers for a value again.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VirtualT6ShitModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public VirtualT6ShitModel get() {
    // Construction precedes field injection because the setters need an instance to write to. Each
    // call creates a separate object.
    VirtualT6ShitModel instance = newInstance(repositoryManagerProvider.get());
    VirtualT6ShitModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    VirtualT6ShitModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static VirtualT6ShitModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VirtualT6ShitModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructs without injecting fields, so mGson and mApplication are null until the setters run.
   */
  public static VirtualT6ShitModel newInstance(IRepositoryManager repositoryManager) {
    return new VirtualT6ShitModel(repositoryManager);
  }
}
