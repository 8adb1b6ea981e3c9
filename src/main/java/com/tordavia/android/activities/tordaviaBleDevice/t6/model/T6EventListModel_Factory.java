/*
 * Builds T6EventListModel instances for Dagger: get constructs the model from the repository
 * manager, then sets its Gson and Application fields through T6EventListModel_MembersInjector's
 * static setters. get itself keeps no instance, so each call constructs a new one.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6EventListModel_Factory implements Factory<T6EventListModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6EventListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6EventListModel get() {
    // Construction comes before assignment because the setters need an existing object; all three
    // providers are read on each call.
    T6EventListModel instance = newInstance(repositoryManagerProvider.get());
    T6EventListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6EventListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers without reading them.
   */
  public static T6EventListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6EventListModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor only, so mGson and mApplication remain null on the result.
   */
  public static T6EventListModel newInstance(IRepositoryManager repositoryManager) {
    return new T6EventListModel(repositoryManager);
  }
}
