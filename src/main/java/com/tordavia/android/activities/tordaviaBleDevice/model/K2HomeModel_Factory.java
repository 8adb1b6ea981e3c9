/*
 * Builds K2HomeModel objects. newInstance runs the constructor with the repository manager, and
 * get then sets mGson and mApplication using K2HomeModel_MembersInjector's static setters. The
 * three providers are held from construction and read on every get call, so each call returns a
 * fresh model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K2HomeModel_Factory implements Factory<K2HomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2HomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public K2HomeModel get() {
    // The two fields are assigned only after the constructor returns, so the constructor cannot
    // use them.
    K2HomeModel instance = newInstance(repositoryManagerProvider.get());
    K2HomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    K2HomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static K2HomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2HomeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor only; mGson and mApplication stay null on the result because the constructor just
   * calls super.
   */
  public static K2HomeModel newInstance(IRepositoryManager repositoryManager) {
    return new K2HomeModel(repositoryManager);
  }
}
