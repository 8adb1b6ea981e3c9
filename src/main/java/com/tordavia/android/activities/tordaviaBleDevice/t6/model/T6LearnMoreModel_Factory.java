/*
 * Builds T6LearnMoreModel instances for Dagger. The constructor gets the repository manager, and
 * then the learn-more members injector's static setters fill Gson and Application. Every get call
 * reads each provider again and returns a new model, so whether values are shared is decided by
 * the providers that are passed in.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6LearnMoreModel_Factory implements Factory<T6LearnMoreModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6LearnMoreModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6LearnMoreModel get() {
    // The instance must exist before its fields can be set, so construction comes before the two
    // setters.
    T6LearnMoreModel instance = newInstance(repositoryManagerProvider.get());
    // Field order matches injectMembers in the members injector: Gson, then Application.
    T6LearnMoreModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6LearnMoreModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers only; nothing is built until get.
   */
  public static T6LearnMoreModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6LearnMoreModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Bypasses field injection, so a model made here has null mGson and mApplication until someone
   * sets them.
   */
  public static T6LearnMoreModel newInstance(IRepositoryManager repositoryManager) {
    return new T6LearnMoreModel(repositoryManager);
  }
}
