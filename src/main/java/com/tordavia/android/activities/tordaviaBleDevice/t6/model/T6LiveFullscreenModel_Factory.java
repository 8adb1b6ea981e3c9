/*
 * Builds T6LiveFullscreenModel instances for Dagger. get passes the repository manager to the
 * constructor and then fills Gson and Application through the live-fullscreen members injector's
 * static setters. Each get call reads all three providers again and returns a new model, so
 * whether the injected values are shared is decided by the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6LiveFullscreenModel_Factory implements Factory<T6LiveFullscreenModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6LiveFullscreenModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6LiveFullscreenModel get() {
    // Construction comes first, because the field setters need an existing instance.
    T6LiveFullscreenModel instance = newInstance(repositoryManagerProvider.get());
    // Gson is set before Application; this step depends on the members injector's setters keeping
    // their names.
    T6LiveFullscreenModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6LiveFullscreenModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers only; none is read until get is called.
   */
  public static T6LiveFullscreenModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6LiveFullscreenModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds without field injection, so mGson and mApplication stay null when this is used alone.
   */
  public static T6LiveFullscreenModel newInstance(IRepositoryManager repositoryManager) {
    return new T6LiveFullscreenModel(repositoryManager);
  }
}
