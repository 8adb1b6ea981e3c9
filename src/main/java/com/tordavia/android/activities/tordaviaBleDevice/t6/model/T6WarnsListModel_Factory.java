/*
 * Builds T6WarnsListModel instances for Dagger from three providers. get first runs the
 * constructor with the repository manager, then sets Gson and Application through the static
 * setters of T6WarnsListModel_MembersInjector. create only wraps the providers, and newInstance
 * only calls the constructor, so both fields stay null until a setter runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6WarnsListModel_Factory implements Factory<T6WarnsListModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6WarnsListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6WarnsListModel get() {
    // Construction must come first because the setters need an instance to write into; inside the
    // constructor, mGson and mApplication are still null.
    T6WarnsListModel instance = newInstance(repositoryManagerProvider.get());
    T6WarnsListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6WarnsListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6WarnsListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6WarnsListModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T6WarnsListModel newInstance(IRepositoryManager repositoryManager) {
    return new T6WarnsListModel(repositoryManager);
  }
}
