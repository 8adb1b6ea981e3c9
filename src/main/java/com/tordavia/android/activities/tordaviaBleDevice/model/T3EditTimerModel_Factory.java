/*
 * Makes T3EditTimerModel objects by constructing each with just the repository manager. It then
 * sets the Gson and Application fields through the members injector's static setters. get() reads
 * every provider each time in a fixed order: build, then inject Gson, then inject Application.
 * create() only stores the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T3EditTimerModel_Factory implements Factory<T3EditTimerModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3EditTimerModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T3EditTimerModel get() {
    // The object must exist before its fields can be assigned, so between these lines it is only
    // partly set up.
    T3EditTimerModel instance = newInstance(repositoryManagerProvider.get());
    T3EditTimerModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T3EditTimerModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T3EditTimerModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T3EditTimerModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Leaves mGson and mApplication null; only get() fills them.
   */
  public static T3EditTimerModel newInstance(IRepositoryManager repositoryManager) {
    return new T3EditTimerModel(repositoryManager);
  }
}
