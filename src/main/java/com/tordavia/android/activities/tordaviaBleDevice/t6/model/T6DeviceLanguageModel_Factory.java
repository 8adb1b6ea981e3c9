/*
 * Builds a T6DeviceLanguageModel for Dagger in two steps: the constructor takes the repository
 * manager, then the two injected fields are set through the members injector's static setters. The
 * three providers are kept exactly as given and are read only inside get.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6DeviceLanguageModel_Factory implements Factory<T6DeviceLanguageModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6DeviceLanguageModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6DeviceLanguageModel get() {
    // The setters need an existing object, so construction comes first; each get call reads every
    // provider again and builds a new model.
    T6DeviceLanguageModel instance = newInstance(repositoryManagerProvider.get());
    T6DeviceLanguageModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6DeviceLanguageModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6DeviceLanguageModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6DeviceLanguageModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor step only, so the returned model still has null mGson and mApplication.
   */
  public static T6DeviceLanguageModel newInstance(IRepositoryManager repositoryManager) {
    return new T6DeviceLanguageModel(repositoryManager);
  }
}
