/*
 * Supplies T3RegularCleanRepeatModel instances. get() builds the model with a repository manager,
 * then fills its Gson and Application fields through the members injector's static setters. Each
 * get() pulls a fresh value from all three providers, and this class caches nothing, so any
 * scoping has to come from outside it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T3RegularCleanRepeatModel_Factory implements Factory<T3RegularCleanRepeatModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3RegularCleanRepeatModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T3RegularCleanRepeatModel get() {
    // Construction has to come first, because the two injections below write into this new
    // instance. Until they run, mGson and mApplication are still null.
    T3RegularCleanRepeatModel instance = newInstance(repositoryManagerProvider.get());
    T3RegularCleanRepeatModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T3RegularCleanRepeatModel_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    return instance;
  }

  public static T3RegularCleanRepeatModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T3RegularCleanRepeatModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This is a bare constructor call with no field injection. A model built only through it keeps
   * null mGson and mApplication unless something injects them separately.
   */
  public static T3RegularCleanRepeatModel newInstance(
      IRepositoryManager repositoryManager) {
    return new T3RegularCleanRepeatModel(repositoryManager);
  }
}
