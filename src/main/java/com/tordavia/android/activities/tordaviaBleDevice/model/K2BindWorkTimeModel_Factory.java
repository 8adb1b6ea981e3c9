/*
 * Builds K2BindWorkTimeModel objects in two steps. newInstance runs the constructor with the
 * repository manager. get then assigns the Gson and Application fields through the static setters
 * of K2BindWorkTimeModel_MembersInjector. The three providers are stored once and queried on every
 * get call, so each call yields a separate model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K2BindWorkTimeModel_Factory implements Factory<K2BindWorkTimeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2BindWorkTimeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public K2BindWorkTimeModel get() {
    // The constructor runs before either field is assigned, so code inside the model's constructor
    // cannot rely on mGson or mApplication coming from this path.
    K2BindWorkTimeModel instance = newInstance(repositoryManagerProvider.get());
    K2BindWorkTimeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    K2BindWorkTimeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static K2BindWorkTimeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2BindWorkTimeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only the constructor runs here, so this class has not assigned mGson or mApplication on the
   * returned model.
   */
  public static K2BindWorkTimeModel newInstance(IRepositoryManager repositoryManager) {
    return new K2BindWorkTimeModel(repositoryManager);
  }
}
