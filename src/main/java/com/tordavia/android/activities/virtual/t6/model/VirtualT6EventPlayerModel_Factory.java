/*
 * Builds event player models. The constructor receives the repository manager, and the two fields
 * are filled afterwards through the members-injector setters, so get() hands back an instance with
 * all three dependencies in place.
 */
package com.tordavia.android.activities.virtual.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualT6EventPlayerModel_Factory implements Factory<VirtualT6EventPlayerModel> {
  /**
   * Each provider is asked for a value on every get() call; nothing is cached in this class.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VirtualT6EventPlayerModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public VirtualT6EventPlayerModel get() {
    // The constructor has to run first because the field setters need an existing instance to
    // write into. Each call returns a new object.
    VirtualT6EventPlayerModel instance = newInstance(repositoryManagerProvider.get());
    VirtualT6EventPlayerModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    VirtualT6EventPlayerModel_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    return instance;
  }

  public static VirtualT6EventPlayerModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VirtualT6EventPlayerModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This builds without field injection, so mGson and mApplication stay null until injectMGson and
   * injectMApplication are called.
   */
  public static VirtualT6EventPlayerModel newInstance(IRepositoryManager repositoryManager) {
    return new VirtualT6EventPlayerModel(repositoryManager);
  }
}
