/*
 * Produces T6HomeModeEditModel objects. get calls newInstance with a repository manager from its
 * provider, then assigns Gson and Application through the members injector's static setters. The
 * constructor takes only the repository manager, so the two injected fields are null in anything
 * returned by newInstance alone. Every get call asks each of the three providers again and returns
 * a new model, unless the providers themselves hand back shared values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6HomeModeEditModel_Factory implements Factory<T6HomeModeEditModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6HomeModeEditModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6HomeModeEditModel get() {
    T6HomeModeEditModel instance = newInstance(repositoryManagerProvider.get());
    T6HomeModeEditModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6HomeModeEditModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6HomeModeEditModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6HomeModeEditModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T6HomeModeEditModel newInstance(IRepositoryManager repositoryManager) {
    return new T6HomeModeEditModel(repositoryManager);
  }
}
