/*
 * Builds T6VideoPlayerModel objects. get() passes the repository manager from its provider to the
 * constructor via newInstance(), then sets mGson and mApplication with the static setters of
 * T6VideoPlayerModel_MembersInjector. The three providers are fixed at construction and queried
 * again on each get(). No result is cached here, so each call returns a distinct model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class T6VideoPlayerModel_Factory implements Factory<T6VideoPlayerModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6VideoPlayerModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6VideoPlayerModel get() {
    // The constructor runs first because both setters below write into this instance; the
    // deviceType routing in the model needs only the repository manager passed here.
    T6VideoPlayerModel instance = newInstance(repositoryManagerProvider.get());
    T6VideoPlayerModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6VideoPlayerModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6VideoPlayerModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6VideoPlayerModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T6VideoPlayerModel newInstance(IRepositoryManager repositoryManager) {
    return new T6VideoPlayerModel(repositoryManager);
  }
}
