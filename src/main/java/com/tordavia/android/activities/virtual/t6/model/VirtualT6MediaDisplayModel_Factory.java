/*
 * Produces media display models. The constructor receives the repository manager, and the Gson and
 * Application fields are set afterwards via the members-injector setters, so get() delivers an
 * instance with every dependency filled.
 */
package com.tordavia.android.activities.virtual.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualT6MediaDisplayModel_Factory implements Factory<VirtualT6MediaDisplayModel> {
  /**
   * Values are pulled from each provider on every get() call rather than stored here.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VirtualT6MediaDisplayModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public VirtualT6MediaDisplayModel get() {
    // The object must exist before its fields can be injected, hence constructor first. A new
    // instance is made on each call.
    VirtualT6MediaDisplayModel instance = newInstance(repositoryManagerProvider.get());
    VirtualT6MediaDisplayModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    VirtualT6MediaDisplayModel_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    return instance;
  }

  public static VirtualT6MediaDisplayModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VirtualT6MediaDisplayModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only runs the constructor, so mGson and mApplication remain null until injectMGson and
   * injectMApplication fill them.
   */
  public static VirtualT6MediaDisplayModel newInstance(IRepositoryManager repositoryManager) {
    return new VirtualT6MediaDisplayModel(repositoryManager);
  }
}
