/*
 * Produces T6InitHomeModeModel objects on demand: the three providers are stored at construction,
 * and each get() builds a fresh model from the repository manager before setting mGson and
 * mApplication through the members injector's static methods. create() wraps the same providers,
 * while newInstance() alone performs only the constructor step.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6InitHomeModeModel_Factory implements Factory<T6InitHomeModeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6InitHomeModeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6InitHomeModeModel get() {
    // Construction comes first because the setters need an object to write into. Until the next
    // two lines run, mGson and mApplication hold null.
    T6InitHomeModeModel instance = newInstance(repositoryManagerProvider.get());
    T6InitHomeModeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6InitHomeModeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6InitHomeModeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6InitHomeModeModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T6InitHomeModeModel newInstance(IRepositoryManager repositoryManager) {
    return new T6InitHomeModeModel(repositoryManager);
  }
}
