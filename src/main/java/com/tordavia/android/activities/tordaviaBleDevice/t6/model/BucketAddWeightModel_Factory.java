/*
 * Dagger Factory that creates a BucketAddWeightModel in two steps. First, newInstance calls the
 * constructor with the repository manager. Then get() sets mGson and mApplication through the
 * static setters of BucketAddWeightModel_MembersInjector. create() only wraps the three providers,
 * and no provider is read until get() is called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BucketAddWeightModel_Factory implements Factory<BucketAddWeightModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BucketAddWeightModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BucketAddWeightModel get() {
    // The constructor runs first, so mGson and mApplication are null inside it and are set only
    // when the next two lines run. Each get() yields a new model object.
    BucketAddWeightModel instance = newInstance(repositoryManagerProvider.get());
    BucketAddWeightModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BucketAddWeightModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BucketAddWeightModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BucketAddWeightModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static BucketAddWeightModel newInstance(IRepositoryManager repositoryManager) {
    return new BucketAddWeightModel(repositoryManager);
  }
}
