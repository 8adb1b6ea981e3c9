/*
 * Supplies K2EditTimerModel objects. It first constructs the model with the repository manager,
 * then sets mGson and mApplication through the static setters of K2EditTimerModel_MembersInjector.
 * The providers are kept from construction and read on every get call, which returns a new model
 * each time.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K2EditTimerModel_Factory implements Factory<K2EditTimerModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2EditTimerModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public K2EditTimerModel get() {
    // Field assignment has to follow construction, so the model's constructor cannot see either
    // value.
    K2EditTimerModel instance = newInstance(repositoryManagerProvider.get());
    K2EditTimerModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    K2EditTimerModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static K2EditTimerModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2EditTimerModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Gives a model whose two injected fields have not been set, since only the constructor is run.
   */
  public static K2EditTimerModel newInstance(IRepositoryManager repositoryManager) {
    return new K2EditTimerModel(repositoryManager);
  }
}
