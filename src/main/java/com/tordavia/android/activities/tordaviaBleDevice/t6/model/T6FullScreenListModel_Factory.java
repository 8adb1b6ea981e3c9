/*
 * Creates T6FullScreenListModel objects in two steps. get builds the model through newInstance
 * with a repository manager from its provider, then sets Gson and Application through
 * T6FullScreenListModel_MembersInjector's static setters. Until that second step both fields are
 * null, so the model must not be used between the two. The static create wraps three providers in
 * a new factory, and each get call asks those providers afresh rather than caching a model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6FullScreenListModel_Factory implements Factory<T6FullScreenListModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6FullScreenListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6FullScreenListModel get() {
    T6FullScreenListModel instance = newInstance(repositoryManagerProvider.get());
    T6FullScreenListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6FullScreenListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6FullScreenListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6FullScreenListModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T6FullScreenListModel newInstance(IRepositoryManager repositoryManager) {
    return new T6FullScreenListModel(repositoryManager);
  }
}
