/*
 * Produces T6EditTimerModel objects for Dagger: get constructs one from the repository manager
 * provider, then sets its Gson and Application fields through the members injector's static
 * setters and returns the fully injected model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6EditTimerModel_Factory implements Factory<T6EditTimerModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6EditTimerModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6EditTimerModel get() {
    // Assignment needs a built object, so construction comes first; each call builds another model
    // and reads all three providers again.
    T6EditTimerModel instance = newInstance(repositoryManagerProvider.get());
    T6EditTimerModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6EditTimerModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Keeps the providers as passed; none is read here.
   */
  public static T6EditTimerModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6EditTimerModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, leaving both fields null.
   */
  public static T6EditTimerModel newInstance(IRepositoryManager repositoryManager) {
    return new T6EditTimerModel(repositoryManager);
  }
}
