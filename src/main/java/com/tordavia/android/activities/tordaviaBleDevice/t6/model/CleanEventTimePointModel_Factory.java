/*
 * Creates CleanEventTimePointModel instances. get() builds the model through the constructor,
 * using the repository manager from its provider. It then fills mGson and mApplication via the
 * static setters of CleanEventTimePointModel_MembersInjector and returns the model. create() just
 * stores the three providers in the final fields, and nothing is fetched from them until get().
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CleanEventTimePointModel_Factory implements Factory<CleanEventTimePointModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CleanEventTimePointModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CleanEventTimePointModel get() {
    // Construction comes before field injection, so the constructor must not depend on mGson or
    // mApplication; both stay null until the two calls below.
    CleanEventTimePointModel instance = newInstance(repositoryManagerProvider.get());
    CleanEventTimePointModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CleanEventTimePointModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CleanEventTimePointModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CleanEventTimePointModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CleanEventTimePointModel newInstance(IRepositoryManager repositoryManager) {
    return new CleanEventTimePointModel(repositoryManager);
  }
}
