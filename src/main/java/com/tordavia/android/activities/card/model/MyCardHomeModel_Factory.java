/*
 * Builds MyCardHomeModel instances: get() constructs the model from a repository manager, then
 * sets its Gson and Application fields through MyCardHomeModel_MembersInjector so the returned
 * object is complete. create and the constructor only keep the three providers, and each get()
 * call resolves them again and creates a separate model.
 */
package com.tordavia.android.activities.card.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCardHomeModel_Factory implements Factory<MyCardHomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public MyCardHomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MyCardHomeModel get() {
    // The repository manager is the only constructor argument, and the model's request methods all
    // reach their services through it.
    MyCardHomeModel instance = newInstance(repositoryManagerProvider.get());
    MyCardHomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MyCardHomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MyCardHomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MyCardHomeModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static MyCardHomeModel newInstance(IRepositoryManager repositoryManager) {
    return new MyCardHomeModel(repositoryManager);
  }
}
