/*
 * Creates T6WorkingTimeModel instances for Dagger. get calls newInstance with the repository
 * manager from its provider, then writes Gson and Application into the new model through
 * T6WorkingTimeModel_MembersInjector. Each provider is read once per get call. create just stores
 * the three providers in a new factory, and newInstance returns a model whose injected fields are
 * still null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6WorkingTimeModel_Factory implements Factory<T6WorkingTimeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6WorkingTimeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6WorkingTimeModel get() {
    // The constructor runs first, so the model cannot read mGson or mApplication while it is being
    // built.
    T6WorkingTimeModel instance = newInstance(repositoryManagerProvider.get());
    T6WorkingTimeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6WorkingTimeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6WorkingTimeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6WorkingTimeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T6WorkingTimeModel newInstance(IRepositoryManager repositoryManager) {
    return new T6WorkingTimeModel(repositoryManager);
  }
}
