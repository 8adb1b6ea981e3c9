/*
 * Builds a T6ConsumablesModel from three stored providers. It constructs the model with the
 * repository manager and then writes the Gson and Application fields through
 * T6ConsumablesModel_MembersInjector's static setters. This order matters: the fields are unset
 * while the constructor runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6ConsumablesModel_Factory implements Factory<T6ConsumablesModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6ConsumablesModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Reads every provider afresh and returns a new model on each call; nothing is cached in this
   * class.
   */
  @Override
  public T6ConsumablesModel get() {
    T6ConsumablesModel instance = newInstance(repositoryManagerProvider.get());
    T6ConsumablesModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6ConsumablesModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static shortcut for the constructor, with the same argument order.
   */
  public static T6ConsumablesModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6ConsumablesModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only the constructor dependency is applied; both injected fields remain null until the setters
   * run.
   */
  public static T6ConsumablesModel newInstance(IRepositoryManager repositoryManager) {
    return new T6ConsumablesModel(repositoryManager);
  }
}
